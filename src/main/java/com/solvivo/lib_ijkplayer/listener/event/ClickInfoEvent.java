/*
 * Holds up to three callbacks that a controller reads back through the getters. Plain setters fill
 * each field with no checks, so each getter returns null until its setter has run, and a later
 * call replaces the earlier listener.
 */
package com.solvivo.lib_ijkplayer.listener.event;

/**
 * The listeners a screen sets on a controller (GestureVideoController.getClickInfoEvent()); each
 * may be left unset.
 */
public class ClickInfoEvent {
    private InControllerEvent controllerEvent;
    private InMoreEvent moreEvent;
    /**
     * A null here leaves a double tap to play or pause, as InDoubleClickEvent describes.
     */
    private InDoubleClickEvent doubleClickEvent;

    public InControllerEvent getControllerEvent() {
        return controllerEvent;
    }

    public void setControllerEvent(InControllerEvent controllerEvent) {
        this.controllerEvent = controllerEvent;
    }

    public InMoreEvent getMoreEvent() {
        return moreEvent;
    }

    public void setMoreEvent(InMoreEvent moreEvent) {
        this.moreEvent = moreEvent;
    }

    public InDoubleClickEvent getDoubleClickEvent() {
        return doubleClickEvent;
    }

    public void setDoubleClickEvent(InDoubleClickEvent doubleClickEvent) {
        this.doubleClickEvent = doubleClickEvent;
    }
}
