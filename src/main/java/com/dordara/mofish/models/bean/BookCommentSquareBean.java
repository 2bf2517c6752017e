/*
 * Holds one reply of a comment list: a numeric code, a message and a list of DataBean entries,
 * each a flat set of String fields read through getters. Every entry value is a String, including
 * counts such as like_num and replyNum and the is_like flag, so callers convert them themselves.
 * Only is_like and like_num have setters, so those two can change on an entry after it is filled
 * while the rest stay as they were.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class BookCommentSquareBean {
    private int code;
    /**
     * Null until filled in, and then possibly empty, so callers check both before reading entries.
     */
    private List<BookCommentSquareBean.DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<BookCommentSquareBean.DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One entry of the list; no getter here checks, trims or converts its field, and unfilled
     * fields return null.
     */
    public static class DataBean {
        private String articleid;
        private String author;
        private String authorid;
        private String dateline;
        private String grade;
        private String imagefname;
        private String is_like;
        private String level;
        private String like_num;
        private String logo;
        private String message;
        private String money;
        private String nickname;
        private String pid;
        private String replyNum;
        private String title;
        private String vip_level;

        public String getArticleid() {
            return articleid;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getDateline() {
            return dateline;
        }

        public String getGrade() {
            return grade;
        }

        public String getImagefname() {
            return imagefname;
        }

        public String getIs_like() {
            return is_like;
        }

        /**
         * Pairs with setLike_num to change an entry's like state in place; nothing here keeps the
         * flag and the count consistent with each other.
         */
        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getLevel() {
            return level;
        }

        public String getLike_num() {
            return like_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public String getLogo() {
            return logo;
        }

        public String getMessage() {
            return message;
        }

        public String getMoney() {
            return money;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPid() {
            return pid;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public String getTitle() {
            return title;
        }

        public String getVip_level() {
            return vip_level;
        }
    }
}
