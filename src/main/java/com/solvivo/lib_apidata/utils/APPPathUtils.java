package com.solvivo.lib_apidata.utils;

/**
 * The path under which this app's video feed lives on the server.
 */
public class APPPathUtils {

    public static String getFunctionPath() {
        return "video";
    }
}
