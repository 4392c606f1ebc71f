package com.solvivo.lib_apidata.entities.comment;

import java.util.List;

/**
 * One page of a comment's replies, hot ones and all others; np is the next page, "-1" after
 * the last.
 */
public class CommentDetailResult {
    public Comments comments;
    public String np;

    /**
     * The two groups of replies.
     */
    public static class Comments {
        public List<CommentAllReply> hot_comm;
        public List<CommentAllReply> normal_comm;
    }
}
