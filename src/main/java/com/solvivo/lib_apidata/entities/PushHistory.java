/*
 * Holds one received push as twelve mutable fields and turns it into the item a tap should open.
 * convertToPgcNewsItem builds a PgcNewsItem and convertToNewsItem builds a NewsFeedItem. Both take
 * tid as the uuid and title as the title, and both parse the string type fields into ints. Only
 * those fields carry over; img, the notification text and the flags are not copied.
 */
package com.solvivo.lib_apidata.entities;

import android.text.TextUtils;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

/**
 * A received push, stored per language with its read and shown flags; tid is the pushed item's id.
 */
public class PushHistory {
    private String tid;
    /**
     * datetime is a boxed Long, so a push without a time holds null rather than 0.
     */
    private Long datetime;
    private String atype;
    private String notification;
    private String title;
    private String img;
    private String pushSwitch;
    private String sroute;
    private String sourceId;
    private String lang;
    /**
     * readStatus and showStatus are primitives and default to false when the no-argument
     * constructor is used.
     */
    private boolean readStatus;
    private boolean showStatus;

    public PushHistory() {
    }

    /**
     * Parameters follow the field order; readStatus and showStatus come last.
     */
    public PushHistory(String tid, Long datetime, String atype, String notification, String title,
                       String img, String pushSwitch, String sroute, String sourceId, String lang,
                       boolean readStatus, boolean showStatus) {
        this.tid = tid;
        this.datetime = datetime;
        this.atype = atype;
        this.notification = notification;
        this.title = title;
        this.img = img;
        this.pushSwitch = pushSwitch;
        this.sroute = sroute;
        this.sourceId = sourceId;
        this.lang = lang;
        this.readStatus = readStatus;
        this.showStatus = showStatus;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPushSwitch() {
        return pushSwitch;
    }

    public void setPushSwitch(String pushSwitch) {
        this.pushSwitch = pushSwitch;
    }

    public String getSroute() {
        return sroute;
    }

    public void setSroute(String sroute) {
        this.sroute = sroute;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public boolean getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public boolean getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    /** The article that the push opens. */
    public static PgcNewsItem convertToPgcNewsItem(PushHistory history) {
        PgcNewsItem item = new PgcNewsItem();
        item.setUuid(history.getTid());
        // A null or empty atype maps to 0. Any other value goes to Integer.parseInt, so "2" gives
        // 2, while text such as "abc" throws NumberFormatException and the conversion fails.
        item.setAtype(TextUtils.isEmpty(history.getAtype()) ? 0 : Integer.parseInt(history.getAtype()));
        item.setTitle(history.getTitle());
        return item;
    }

    /** The video or post that the push opens. */
    public static NewsFeedItem convertToNewsItem(PushHistory history) {
        // The feed item gets one field more than the article version: sourceId.
        NewsFeedItem item = new NewsFeedItem();
        item.setUuid(history.getTid());
        item.setAtype(TextUtils.isEmpty(history.getAtype()) ? 0 : Integer.parseInt(history.getAtype()));
        item.setTitle(history.getTitle());
        // sourceId follows the same rule as atype: null or empty gives 0, digits such as "15" give
        // 15, and anything non-numeric throws.
        item.setSourceId(TextUtils.isEmpty(history.getSourceId()) ? 0 : Integer.parseInt(history.getSourceId()));
        return item;
    }
}
