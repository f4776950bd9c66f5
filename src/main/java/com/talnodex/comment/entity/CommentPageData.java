/*
 * A page of comments: the total comment count and the comments carried in this page.
 */
package com.talnodex.comment.entity;

import com.talnodex.db.entity.Comment;

import java.util.List;

public class CommentPageData {

    private int total;
    private List<Comment> detail;

    public int getTotal() {
        return total;
    }

    public List<Comment> getDetail() {
        return detail;
    }
}
