/*
 * Wraps a commentList whose element type is ReWardListBean.DataBean.CommentListBean, plus a
 * postsCount string. Changing that nested class changes how these entries parse; there is no code
 * field.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class DialogCommentBean {
    private DialogCommentBean.DataBean data;

    public DialogCommentBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ReWardListBean.DataBean.CommentListBean> commentList;
        private String postsCount;

        public List<ReWardListBean.DataBean.CommentListBean> getCommentList() {
            return commentList;
        }

        public String getPostsCount() {
            return postsCount;
        }
    }
}
