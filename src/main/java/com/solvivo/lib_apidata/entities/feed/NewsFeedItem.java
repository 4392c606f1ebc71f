/*
 * Holds one feed or detail item as mutable fields, each with a plain getter and setter, plus a
 * nested ShareInfo for share counts. No constructor is declared, so only the default one exists
 * and every field starts as null, 0 or false until set. author, covers, images and shareInfo are
 * stored by reference, so changes to a list passed in show through its getter. Nothing converts or
 * validates values.
 */
package com.solvivo.lib_apidata.entities.feed;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.User;

import java.util.List;

/**
 * An article, video, short video or post in a feed or detail (atype tells which).
 * Counts are shown as given; addTime is in milliseconds, displayTime is ready to show.
 */
public class NewsFeedItem {
    private String uuid;
    private String cid;
    /**
     * atype is a raw int code for the kind of item; unknown codes are kept unchanged.
     */
    private int atype;
    private int sourceId;
    private int strategyId;
    private String title;
    private String content;
    private String playUrl;
    /**
     * displayTime is not derived from addTime here; setting one does not update the other.
     */
    private String displayTime;
    /**
     * addTime is in milliseconds, so an addTime of 60000 is one minute after the epoch; comparing
     * it with CommentList.add_time, which is in seconds, needs a factor of 1000.
     */
    private long addTime;
    /**
     * The counts are plain ints; nothing here keeps likeCount in step with liked, so calling
     * setLiked does not change it.
     */
    private int likeCount;
    private int commentCount;
    private int downCount;
    private int readCount;
    private int contentLen;
    /**
     * Both dimensions read as 0 when unset, so any aspect ratio computed from them must guard
     * against a zero height.
     */
    private int videoDisplayWidth;
    private int videoDisplayHeight;
    /**
     * These flags default to false and change only through their setters.
     */
    private boolean liked;
    private boolean read;
    private boolean topNews;
    private boolean lastReadItem;
    /**
     * author stays null when none was set.
     */
    private User author;
    /**
     * covers and images are separate lists, and either may be null rather than empty.
     */
    private List<ImageItem> covers;
    private List<ImageItem> images;
    private ShareInfo shareInfo;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getContentLen() {
        return contentLen;
    }

    public void setContentLen(int contentLen) {
        this.contentLen = contentLen;
    }

    public int getVideoDisplayWidth() {
        return videoDisplayWidth;
    }

    public void setVideoDisplayWidth(int videoDisplayWidth) {
        this.videoDisplayWidth = videoDisplayWidth;
    }

    public int getVideoDisplayHeight() {
        return videoDisplayHeight;
    }

    public void setVideoDisplayHeight(int videoDisplayHeight) {
        this.videoDisplayHeight = videoDisplayHeight;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isTopNews() {
        return topNews;
    }

    public void setTopNews(boolean topNews) {
        this.topNews = topNews;
    }

    public boolean isLastReadItem() {
        return lastReadItem;
    }

    public void setLastReadItem(boolean lastReadItem) {
        this.lastReadItem = lastReadItem;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public List<ImageItem> getCovers() {
        return covers;
    }

    public void setCovers(List<ImageItem> covers) {
        this.covers = covers;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * How often the item was shared.
     */
    public static class ShareInfo {
        private int shareCountWhatsApp;

        public int getShareCountWhatsApp() {
            return shareCountWhatsApp;
        }

        public void setShareCountWhatsApp(int shareCountWhatsApp) {
            this.shareCountWhatsApp = shareCountWhatsApp;
        }
    }
}
