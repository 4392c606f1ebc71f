package com.solvivo.lib_apidata.entities.comment;

/**
 * Local record of a liked comment.
 */
public class CommentLiked {
    public String cid;
    public String uid;
    public String tid;
}
