/*
 * Stores one channel, with its language and position, as mutable fields, each with a getter and
 * setter. There are two constructors: an empty one, and one taking all eleven fields in
 * declaration order. Nothing is validated.
 */
package com.solvivo.lib_apidata.entities.channel;

/**
 * A stored channel of one scope and language; channelType 3 is the local (city) channel.
 */
public class ChannelItem {
    private Long id;
    /**
     * channelId is text here, while ChannelBean keeps its id as an int, so copying between the two
     * needs a conversion.
     */
    private String channelId;
    private int type;
    /**
     * channelType is a raw code; compare it with 3 to find the local channel.
     */
    private int channelType;
    /**
     * position is stored as given; this class does not keep values unique or without gaps.
     */
    private int position;
    private String lang;
    private int showType;
    private String name;
    private boolean readOnly;
    private String icon;
    private int serverRoute;

    public ChannelItem() {
    }

    /**
     * Eleven arguments in field order; id, channelId, lang, name and icon are object types and may
     * be null, while the rest are primitives.
     */
    public ChannelItem(Long id, String channelId, int type, int channelType, int position,
                       String lang, int showType, String name, boolean readOnly, String icon,
                       int serverRoute) {
        this.id = id;
        this.channelId = channelId;
        this.type = type;
        this.channelType = channelType;
        this.position = position;
        this.lang = lang;
        this.showType = showType;
        this.name = name;
        this.readOnly = readOnly;
        this.icon = icon;
        this.serverRoute = serverRoute;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The boolean getter here is named getReadOnly, while ChannelBean uses isReadOnly for the same
     * flag.
     */
    public boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getServerRoute() {
        return serverRoute;
    }

    public void setServerRoute(int serverRoute) {
        this.serverRoute = serverRoute;
    }
}
