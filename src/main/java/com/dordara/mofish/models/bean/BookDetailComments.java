/*
 * Pairs a list of Comment with a postsCount string; it has no code field of its own.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class BookDetailComments {
    private List<Comment> commentList;
    private String postsCount;

    public List<Comment> getCommentList() {
        return commentList;
    }

    public String getPostsCount() {
        return postsCount;
    }
}
