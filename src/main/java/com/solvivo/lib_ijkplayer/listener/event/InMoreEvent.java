package com.solvivo.lib_ijkplayer.listener.event;

/**
 * What a screen does on the controller's more button.
 */
public interface InMoreEvent {

    void moreEvent();
}
