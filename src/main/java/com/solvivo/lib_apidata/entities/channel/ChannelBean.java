/*
 * Gives a read-only view of one channel from the config: every field has a getter but none has a
 * setter, and absent values read as 0, false or null.
 */
package com.solvivo.lib_apidata.entities.channel;

/**
 * One channel as the channel config lists it.
 */
public class ChannelBean {
    private int id;
    private int type;
    private int showType;
    private String title;
    private boolean readOnly;
    private String icon;
    private int serverRoute;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getShowType() {
        return showType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getIcon() {
        return icon;
    }

    public int getServerRoute() {
        return serverRoute;
    }
}
