package com.solvivo.lib_apidata.entities.comment;

/**
 * What a reply answers: the comment replied to and the root of its thread.
 */
public class CommentInfo {
    public String uid;
    public String cid;
    public String root_cid;
}
