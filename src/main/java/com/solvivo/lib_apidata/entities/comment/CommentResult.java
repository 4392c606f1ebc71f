package com.solvivo.lib_apidata.entities.comment;

/**
 * The reply to a posted comment: its new id.
 */
public class CommentResult {
    public String cid;
}
