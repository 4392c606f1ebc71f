package com.solvivo.lib_common.config;

/**
 * Settings handed to the media picker that the avatar picker route opens
 * (AppRouter.openAvatarPicker); the picker is another app's screen and its callers set none here.
 */
public class MediaSelConfig {
}
