/*
 * Holds a reply with a numeric code, a message and a list of DataBean entries. The entries carry a
 * smaller set of the comment fields than the comment-square entries, plus a postcount. All entry
 * values are Strings, postcount included, and there are only getters, so nothing here changes an
 * entry once it is filled.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class FindNewCommentBean {
    private int code;
    /**
     * Null until filled in; callers check it before iterating.
     */
    private List<FindNewCommentBean.DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<FindNewCommentBean.DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One entry; every getter returns its field as stored, which is null where no value was filled
     * in.
     */
    public static class DataBean {
        private String articleid;
        private String authorid;
        private String grade;
        private String imagefname;
        private String logo;
        private String message;
        private String nickname;
        private String pid;
        private String postcount;
        private String title;

        public String getArticleid() {
            return articleid;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getGrade() {
            return grade;
        }

        public String getImagefname() {
            return imagefname;
        }

        public String getLogo() {
            return logo;
        }

        public String getMessage() {
            return message;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPid() {
            return pid;
        }

        public String getPostcount() {
            return postcount;
        }

        public String getTitle() {
            return title;
        }
    }
}
