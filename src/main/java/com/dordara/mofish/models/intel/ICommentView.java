/*
 * Comment callbacks. Adding a comment reports an info string and comment id on success,
 * getAllComment delivers CommentList entries, and failures arrive as Strings.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.CommentList;

import java.util.List;

public interface ICommentView {
    void addCommentFailure(String msg);

    void addCommentSuccess(String info, String commentId);

    void failure(String msg);

    void getAllComment(List<CommentList> postList);

    void netError(String msg);
}
