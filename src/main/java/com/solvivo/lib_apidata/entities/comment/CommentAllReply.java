package com.solvivo.lib_apidata.entities.comment;

import com.solvivo.lib_apidata.entities.User;

/**
 * A reply in a comment thread, or a group header row (showCategory) when category is set.
 */
public class CommentAllReply {
    public String cid;
    public String content;
    public String add_time;
    public String digg_count;
    public CommentUser user;
    public ReplyToComment reply_to_comment = new ReplyToComment();
    public String category;
    public boolean showCategory;

    /**
     * The reply that this reply answers.
     */
    public static class ReplyToComment {
        public User user;
        public String content;
    }
}
