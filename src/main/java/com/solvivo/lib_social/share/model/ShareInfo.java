package com.solvivo.lib_social.share.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * The item that a "more" popup shares or a download saves, as the screens hand it over: a detail
 * screen or feed row gives all of it, a download only what it needs. The share link is asked for
 * by device id and the file is saved by uuid, so the activity, context, loading dialog, uid,
 * package name, strategy id and channel id that the screens also pass are not kept.
 */
public class ShareInfo {
    private String uuid;
    private String content;
    private int atype;
    private int sourceId;
    private String playUrl;

    public ShareInfo(Activity activity, Context context, String uuid, String content, int atype, int sourceId,
                     Dialog dialog, String playUrl, String uid, String packageName, int strategyId, String cid) {
        this(context, uuid, atype, sourceId, playUrl, strategyId, cid);
        this.content = content;
    }

    public ShareInfo(Context context, String uuid, int atype, int sourceId, String playUrl, int strategyId,
                     String cid) {
        this.uuid = uuid;
        this.atype = atype;
        this.sourceId = sourceId;
        this.playUrl = playUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public String getContent() {
        return content;
    }

    public int getAtype() {
        return atype;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
