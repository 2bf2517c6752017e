/*
 * Reply callbacks. A successful addition reports an info string plus the comment id, and
 * getReplyList delivers one ReplyCommentBean.DataBean rather than a list.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.ReplyCommentBean;

public interface ICommentReplyView {
    void addCommentReplyFailure(String msg);

    void addCommentReplySuccess(String info, String commentId);

    void failure(String msg);

    void getReplyList(ReplyCommentBean.DataBean replyCommentBean);

    void netError(String msg);
}
