package com.solvivo.lib_apidata.entities.comment;

import java.util.List;

/**
 * One page of comments; np is the next page, -1 after the last.
 */
public class CommentListResult {
    public List<CommentList> comments;
    public int np;
    public int total;
}
