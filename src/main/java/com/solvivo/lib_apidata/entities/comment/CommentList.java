package com.solvivo.lib_apidata.entities.comment;

/**
 * A comment on an item; add_time is in epoch seconds, digg_count the like count.
 */
public class CommentList {
    public String cid;
    public String content;
    public String add_time;
    public String digg_count;
    public int reply_count;
    public boolean isLiked;
    public CommentUser user;
}
