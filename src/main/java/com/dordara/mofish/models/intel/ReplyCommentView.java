/*
 * Callbacks where success passes a raw JSON string and failures pass messages.
 */
package com.dordara.mofish.models.intel;

public interface ReplyCommentView {
    void Error(String msg);

    void getReplyCommentFul(String msg);

    void getReplyCommentSuc(String json);
}
