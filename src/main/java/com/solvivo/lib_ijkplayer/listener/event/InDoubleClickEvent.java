package com.solvivo.lib_ijkplayer.listener.event;

import android.view.MotionEvent;

/**
 * What a screen does on a double tap on the video; without one the tap plays or pauses.
 */
public interface InDoubleClickEvent {

    void doubleClick(MotionEvent e);
}
