/*
 * Receives the results of comment-list, reply-list, add-comment and add-reply requests. Each has a
 * success method carrying data or an updated count string and a failure method carrying a message,
 * with netError kept separate.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.CommentList;
import com.dordara.mofish.models.bean.ReplyCommentBean;

import java.util.List;

public interface BookCommentAllPresenterListener {

    void getAllComment(List<CommentList> data);

    void failure(String message);

    void addCommentSuccess(String message,String comment_num);

    void addCommentFailure(String message);

    void addCommentReplyFailure(String message);

    void addCommentReplySuccess(String message,String response_num);

    void getAllCommentReply(ReplyCommentBean.DataBean data);

    void replyFailure(String message);

    void netError(String message);
}
