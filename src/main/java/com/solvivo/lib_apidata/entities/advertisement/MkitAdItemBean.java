/*
 * Holds one ad slot as plain fields with getters and setters. There are two constructors: an empty
 * one, and one that sets every field in declaration order. source and showType are bare ints with
 * no named constants here, so callers compare them against the numeric codes.
 */
package com.solvivo.lib_apidata.entities.advertisement;

/**
 * An ad slot: key, location, channel (-1 for all) and source (1 Audience Network, 2 AdMob).
 */
public class MkitAdItemBean {
    private Long id;
    private String adKey;
    private int locationId;
    /**
     * channelId is text, so the "-1" all-channels value is matched as a String, while locationId
     * is an int.
     */
    private String channelId;
    /**
     * Nothing limits source to 1 or 2; any other code is stored as given.
     */
    private int source;
    private int showType;
    private String tid;

    public MkitAdItemBean() {
    }

    /**
     * Seven arguments in field order; locationId, source and showType are primitives and cannot be
     * null.
     */
    public MkitAdItemBean(Long id, String adKey, int locationId, String channelId, int source,
                          int showType, String tid) {
        this.id = id;
        this.adKey = adKey;
        this.locationId = locationId;
        this.channelId = channelId;
        this.source = source;
        this.showType = showType;
        this.tid = tid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
