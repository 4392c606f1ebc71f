package com.solvivo.lib_apidata.entities.comment;

/**
 * A like of comment cid on item tid, with the app and device facts sent with it.
 */
public class CommentOperateParam {
    public String mos;
    public String mver;
    public String net;
    public String appname;
    public String dcid;
    public String tempid;
    public String lang;
    public String did;
    public String tid;
    public String uid;
    public String pid;
    public int atype;
    public int sourceId;
    public String cid;
}
