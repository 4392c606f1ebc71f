/*
 * Carries one event's values, all set by the constructors. The shorter constructors default the
 * channel to null, the position to 0 and the data to null, and only the data can be replaced
 * later.
 */
package com.solvivo.lib_common.event;

/**
 * The app-wide event posted on {@link EventBus}: an action name, the channel (or author pid) it
 * concerns, a list position and an optional payload.
 */
public class ArticleEvent {

    private String action;
    private String channelId;
    private int position;
    private Object data;

    public ArticleEvent(String action) {
        this(action, null, 0, null);
    }

    public ArticleEvent(String action, String channelId) {
        this(action, channelId, 0, null);
    }

    public ArticleEvent(String action, String channelId, int position) {
        this(action, channelId, position, null);
    }

    public ArticleEvent(String action, int position, Object data) {
        this(action, null, position, data);
    }

    public ArticleEvent(String action, String channelId, int position, Object data) {
        this.action = action;
        this.channelId = channelId;
        this.position = position;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    /**
     * getType and getEventType return the same action as getAction.
     */
    public String getType() {
        return action;
    }

    public String getEventType() {
        return action;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns the channel field, which holds the author pid for events that concern an author.
     */
    public String getPid() {
        return channelId;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
