/*
 * Response wrapper for one comment and what hangs off it: a code and a DataBean holding the
 * comment's text, author details, like and money values, a MoneyListBean list and a ReplyBean
 * list. Almost everything is a string, including counts such as like_num, replyNum and moneyNum
 * and flags such as is_like. DataBean and ReplyBean have setters only for is_like and like_num, so
 * those two values can be changed in place on a loaded object while every other field stays as
 * loaded.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class ReplyCommentBean {
    private int code;
    private ReplyCommentBean.DataBean data;

    public int getCode() {
        return code;
    }

    public ReplyCommentBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String dateline;
        /**
         * String flag; its allowed values are not checked here, and setIs_like accepts any string,
         * including null.
         */
        private String is_like;
        private String item_image;
        private String level;
        /**
         * Count kept as text, so a change goes through strings, e.g. parsing "12", adding 1 and
         * passing "13" to setLike_num; non-numeric text would make Integer.parseInt throw.
         */
        private String like_num;
        private String logo;
        private String message;
        private String money;
        /**
         * Each entry has its own money, message and author fields; nothing here keeps money or
         * moneyNum in step with this list's size or sum.
         */
        private List<ReplyCommentBean.DataBean.MoneyListBean> moneyList;
        private String moneyNum;
        private String nickname;
        private String pid;
        /**
         * Replies to this comment; replyNum is a separate string and is not derived from this
         * list's size.
         */
        private List<ReplyCommentBean.DataBean.ReplyBean> reply;
        private String replyNum;
        private String vip_level;
        private String vip_show;

        public String getDateline() {
            return dateline;
        }

        public String getIs_like() {
            return is_like;
        }

        /**
         * Overwrites the loaded value in place; no other field, such as like_num, changes with it.
         */
        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getItem_image() {
            return item_image;
        }

        public String getLevel() {
            return level;
        }

        public String getLike_num() {
            return like_num;
        }

        /**
         * The caller keeps this in step with setIs_like, since neither setter updates the other.
         */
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

        public List<ReplyCommentBean.DataBean.MoneyListBean> getMoneyList() {
            return moneyList;
        }

        public String getMoneyNum() {
            return moneyNum;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPid() {
            return pid;
        }

        public List<ReplyCommentBean.DataBean.ReplyBean> getReply() {
            return reply;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public String getVip_level() {
            return vip_level;
        }

        public String getVip_show() {
            return vip_show;
        }

        /**
         * One entry of moneyList; like ReplyBean it carries author, level, badge and vip_level,
         * but it has no pid, is_like or like_num, so it offers nothing to change in place.
         */
        public static class MoneyListBean {
            private String authorid;
            private String badge;
            private String dateline;
            private String is_year_payment;
            private String level;
            private String logo;
            private String message;
            private String money;
            private String nickname;
            private String vip_level;

            public String getAuthorid() {
                return authorid;
            }

            public String getBadge() {
                return badge;
            }

            public String getDateline() {
                return dateline;
            }

            public String getIs_year_payment() {
                return is_year_payment;
            }

            public String getLevel() {
                return level;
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

            public String getVip_level() {
                return vip_level;
            }
        }

        /**
         * One reply: the same author fields as MoneyListBean plus its own pid, vip_show, is_like
         * and like_num, the last two with setters of their own.
         */
        public static class ReplyBean {
            private String authorid;
            private String badge;
            private String dateline;
            private String is_like;
            private String is_year_payment;
            private String level;
            private String like_num;
            private String logo;
            private String message;
            private String money;
            private String nickname;
            private String pid;
            private String vip_level;
            private String vip_show;

            public String getAuthorid() {
                return authorid;
            }

            public String getBadge() {
                return badge;
            }

            public String getDateline() {
                return dateline;
            }

            public String getIs_year_payment() {
                return is_year_payment;
            }

            public String getLevel() {
                return level;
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

            public String getVip_level() {
                return vip_level;
            }

            public String getIs_like() {
                return is_like;
            }

            /**
             * Changes this reply only; the parent DataBean's is_like and like_num are separate and
             * stay as they were.
             */
            public void setIs_like(String is_like) {
                this.is_like = is_like;
            }

            public String getLike_num() {
                return like_num;
            }

            /**
             * Text like the parent's like_num; the caller updates it alongside setIs_like, as
             * neither setter adjusts the other.
             */
            public void setLike_num(String like_num) {
                this.like_num = like_num;
            }

            public String getPid() {
                return pid;
            }

            public String getVip_show() {
                return vip_show;
            }
        }
    }
}
