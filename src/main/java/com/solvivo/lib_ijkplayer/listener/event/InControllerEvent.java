package com.solvivo.lib_ijkplayer.listener.event;

/**
 * What a screen does on the controller's share buttons and when playback starts and ends.
 */
public interface InControllerEvent {

    void shareFacebook();

    void shareWhatsApp();

    void startPlay();

    void endPlay();
}
