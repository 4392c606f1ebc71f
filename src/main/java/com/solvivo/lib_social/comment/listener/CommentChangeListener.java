package com.solvivo.lib_social.comment.listener;

/**
 * Told the new comment count whenever a comment is posted or removed in a CommentView.
 */
public interface CommentChangeListener {
    void updateCount(int count);
}
