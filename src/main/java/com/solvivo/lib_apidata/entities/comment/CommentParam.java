package com.solvivo.lib_apidata.entities.comment;

/**
 * A comment or reply on item tid: its content, author and target, sent with the same app and
 * device facts as a like (cid stays empty).
 */
public class CommentParam extends CommentOperateParam {
    public String content;
    public CommentUser user;
    public CommentInfo target;
}
