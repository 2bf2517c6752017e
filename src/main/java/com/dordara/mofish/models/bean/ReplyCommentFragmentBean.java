/*
 * Holds a DataBeanX with a systemnum string and a list of DataBean entries, each tied to one
 * article: its articleID and articleName, the replying user's id, name and avatar, the content, a
 * money value, a pid, a type and add_time. Everything is text with getters only, so add_time and
 * money need parsing before numeric use, and type is not checked against any set of values.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class ReplyCommentFragmentBean {
    private ReplyCommentFragmentBean.DataBeanX data;

    public ReplyCommentFragmentBean.DataBeanX getData() {
        return data;
    }

    /**
     * data appears at two levels: the outer field holds this DataBeanX and this class's data holds
     * the list, so reading the rows is getData().getData().
     */
    public static class DataBeanX {
        private List<ReplyCommentFragmentBean.DataBeanX.DataBean> data;
        private String systemnum;

        public List<ReplyCommentFragmentBean.DataBeanX.DataBean> getData() {
            return data;
        }

        public String getSystemnum() {
            return systemnum;
        }

        public static class DataBean {
            private String add_time;
            private String articleID;
            private String articleName;
            private String content;
            private String money;
            private String pid;
            private String replyUserID;
            private String replyUserName;
            private String replyUserNameAvatar;
            private String type;

            public String getAdd_time() {
                return add_time;
            }

            public String getArticleID() {
                return articleID;
            }

            public String getArticleName() {
                return articleName;
            }

            public String getContent() {
                return content;
            }

            public String getMoney() {
                return money;
            }

            public String getPid() {
                return pid;
            }

            public String getReplyUserID() {
                return replyUserID;
            }

            public String getReplyUserName() {
                return replyUserName;
            }

            public String getReplyUserNameAvatar() {
                return replyUserNameAvatar;
            }

            public String getType() {
                return type;
            }
        }
    }
}
