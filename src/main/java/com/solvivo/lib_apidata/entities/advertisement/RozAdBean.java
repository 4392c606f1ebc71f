/*
 * Holds one of the app's own ads as mutable fields, each with a getter and setter; nothing is
 * validated. There are two constructors: an empty one, and one taking every field except
 * imageList, which is set only through setImageList. Only adId, the strings and the list can be
 * null; the int and long fields read as 0 when unset.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import com.solvivo.lib_apidata.entities.ImageItem;

import java.util.List;

/**
 * One of the app's own ads: its landing page, show time window and images.
 * Ads of type AD_TYPE_WEBSITE_NAVIGATION are shown among the website navigation entries, at
 * showPosition (1-based).
 */
public class RozAdBean {
    /**
     * Compare getAdType() with this value to pick out navigation ads; no other type constant is
     * declared here.
     */
    public static final int AD_TYPE_WEBSITE_NAVIGATION = 3;

    private Long adId;
    private String actType;
    /**
     * adType is a raw code; no check limits it to known values.
     */
    private int adType;
    private String content;
    private String landingUrl;
    private int showStyle;
    private int showType;
    private int showTime;
    /**
     * startTime and endTime are stored as given, and no method here compares them with the clock.
     */
    private long startTime;
    private long endTime;
    /**
     * showPosition is 1-based, so the first navigation entry matches 1 and its list index is
     * showPosition - 1; the default 0 matches no entry.
     */
    private int showPosition;
    /**
     * imagePath is a single string kept beside imageList, and only imagePath is taken by the full
     * constructor.
     */
    private String imagePath;
    /** The ad's images as the server sends them; not stored in the database. */
    private List<ImageItem> imageList;

    public RozAdBean() {
    }

    /**
     * Twelve arguments in field order; imageList is not among them, so an object built here starts
     * with a null image list.
     */
    public RozAdBean(Long adId, String actType, int adType, String content, String landingUrl,
                     int showStyle, int showType, int showTime, long startTime, long endTime,
                     int showPosition, String imagePath) {
        this.adId = adId;
        this.actType = actType;
        this.adType = adType;
        this.content = content;
        this.landingUrl = landingUrl;
        this.showStyle = showStyle;
        this.showType = showType;
        this.showTime = showTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.showPosition = showPosition;
        this.imagePath = imagePath;
    }

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    /**
     * Keeps a reference to the list passed in, not a copy, so later changes to that list show
     * through getImageList.
     */
    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }
}
