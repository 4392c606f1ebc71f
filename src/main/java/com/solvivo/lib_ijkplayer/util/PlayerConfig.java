/*
 * Holds one global switch, enabled, which is false until something sets it.
 */
package com.solvivo.lib_ijkplayer.util;

public class PlayerConfig {

    public static boolean enabled = false;
}
