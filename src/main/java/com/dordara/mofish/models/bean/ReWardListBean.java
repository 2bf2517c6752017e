/*
 * Models an envelope made of an int code, a message and a DataBean payload. DataBean carries
 * counters as strings and four entry lists, each typed by its own nested bean. getMsg, DataBean's
 * getters, ReclistBean and RewardlistBean replace null with "" or a new empty list. getData,
 * StarlistBean and CommentListBean return fields as stored, so those values can be null.
 */
package com.dordara.mofish.models.bean;

import java.util.ArrayList;
import java.util.List;

public class ReWardListBean {

    /**
     * A primitive int, so it reads 0 until setCode runs and is never null.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        // Null becomes "", so the message can be shown or compared without a null check.
        if (msg == null) return  "";
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null until setData is called, so callers must check it before reaching into
     * DataBean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds counts such as needNum, topNum and recCount as strings alongside four entry lists;
     * every getter in this class substitutes "" or an empty list for null.
     */
    public static class DataBean {

        /**
         * None of these counters is parsed here. A missing one reads as "", which Integer.parseInt
         * rejects with NumberFormatException, so numeric use needs an empty check first.
         */
        private String needNum;
        private String topNum;
        private String monthRecNum;
        private String starCount;
        private String starMonthCount;
        private String userStar;
        private String postsCount;
        private String recCount;
        private String recMonthCount;
        private String userRec;
        private String rewardCount;

        public String getRewardCount() {
            if (rewardCount == null) return "";
            return rewardCount;
        }

        public void setRewardCount(String rewardCount) {
            this.rewardCount = rewardCount;
        }

        public List<RewardlistBean> getRewardlist() {
            // On null a new ArrayList is returned and not stored, so adding to it leaves the bean
            // unchanged; use setRewardlist to attach entries.
            if (rewardlist == null) return new ArrayList<>();
            return rewardlist;
        }

        public void setRewardlist(List<RewardlistBean> rewardlist) {
            this.rewardlist = rewardlist;
        }

        /**
         * These list fields sit after some accessors, which does not matter in Java; each has a
         * getter that returns a per-call empty list while the field is null.
         */
        private List<RewardlistBean> rewardlist;
        private List<ReclistBean> reclist;
        private List<StarlistBean> starlist;
        private List<CommentListBean> commentList;

        public String getRecCount() {
            if (recCount == null) return "";
            return recCount;
        }

        public void setRecCount(String recCount) {
            this.recCount = recCount;
        }

        public String getRecMonthCount() {
            if (recMonthCount == null) return "";
            return recMonthCount;
        }

        public void setRecMonthCount(String recMonthCount) {
            this.recMonthCount = recMonthCount;
        }

        public String getUserRec() {
            if (userRec == null) return "";
            return userRec;
        }

        public void setUserRec(String userRec) {
            this.userRec = userRec;
        }

        public String getNeedNum() {
            if (needNum == null) return "";
            return needNum;
        }

        public void setNeedNum(String needNum) {
            this.needNum = needNum;
        }

        public String getTopNum() {
            if (topNum == null) return "";
            return topNum;
        }

        public void setTopNum(String topNum) {
            this.topNum = topNum;
        }

        public String getMonthRecNum() {
            if (monthRecNum == null) return "";
            return monthRecNum;
        }

        public void setMonthRecNum(String monthRecNum) {
            this.monthRecNum = monthRecNum;
        }

        public List<ReclistBean> getReclist() {
            // Uses the same rule as getRewardlist: a new empty list on each call while unset.
            if (reclist == null) return new ArrayList<>();
            return reclist;
        }

        public void setReclist(List<ReclistBean> reclist) {
            this.reclist = reclist;
        }

        public String getStarCount() {
            if (starCount == null) return "";
            return starCount;
        }

        public void setStarCount(String starCount) {
            this.starCount = starCount;
        }

        public String getStarMonthCount() {
            if (starMonthCount == null) return "";
            return starMonthCount;
        }

        public void setStarMonthCount(String starMonthCount) {
            this.starMonthCount = starMonthCount;
        }

        public String getUserStar() {
            if (userStar == null) return "";
            return userStar;
        }

        public void setUserStar(String userStar) {
            this.userStar = userStar;
        }

        public List<StarlistBean> getStarlist() {
            // Returns an empty starlist on null even though StarlistBean's own getters return null
            // fields unchanged.
            if (starlist == null) return new ArrayList<>();
            return starlist;
        }

        public void setStarlist(List<StarlistBean> starlist) {
            this.starlist = starlist;
        }

        public String getPostsCount() {
            if (postsCount == null) return "";
            return postsCount;
        }

        public void setPostsCount(String postsCount) {
            this.postsCount = postsCount;
        }

        public List<CommentListBean> getCommentList() {
            // Same empty-list fallback; the CommentListBean entries inside still return raw
            // values.
            if (commentList == null) return new ArrayList<>();
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        /**
         * One reclist entry with a count, sender name and logo; each getter returns "" for null.
         */
        public static class ReclistBean {

            private String num;
            private String sender_username;
            private String logo;

            public String getNum() {
                if (num == null) return "";
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getLogo() {
                if (logo == null) return "";
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }



            public String getSender_username() {
                if (sender_username == null) return "";
                return sender_username;
            }

            public void setSender_username(String sender_username) {
                this.sender_username = sender_username;
            }
        }

        /**
         * Unlike ReclistBean, these getters do not guard against null, so an unset num, logo or
         * sender_username is returned as null.
         */
        public static class StarlistBean {

            private String logo;
            private String num;
            private String sender_username;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getSender_username() {
                return sender_username;
            }

            public void setSender_username(String sender_username) {
                this.sender_username = sender_username;
            }
        }
        /**
         * One rewardlist entry, describing an item by name, image and itemid along with a count,
         * logo and sender; every getter maps null to "" through a ternary.
         */
        public static class RewardlistBean {

            private String logo;
            private String num;
            private String item;
            private String item_image;
            private String sender_username;
            private String itemid;

            /**
             * Uses the ternary form, which behaves the same as the if-return checks in the other
             * nested beans.
             */
            public String getSender_username() {
                return sender_username == null ? "" : sender_username;
            }

            public void setSender_username(String sender_username) {
                this.sender_username = sender_username;
            }

            public String getItemid() {
                return itemid == null ? "" : itemid;
            }

            public void setItemid(String itemid) {
                this.itemid = itemid;
            }

            public String getNum() {
                return num == null ? "" : num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getLogo() {
                return logo == null ? "" : logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getItem_image() {
                return item_image == null ? "" : item_image;
            }

            public void setItem_image(String item_image) {
                this.item_image = item_image;
            }

            public String getItem() {
                return item == null ? "" : item;
            }

            public void setItem(String item) {
                this.item = item;
            }
        }
        /**
         * A comment entry whose getters return fields as stored, so any field never set comes back
         * null.
         */
        public static class CommentListBean {

            private String message;
            private String join_type;
            private String logo;
            private String is_year_payment;

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getJoin_type() {
                return join_type;
            }

            public void setJoin_type(String join_type) {
                this.join_type = join_type;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getIs_year_payment() {
                return is_year_payment;
            }

            public void setIs_year_payment(String is_year_payment) {
                this.is_year_payment = is_year_payment;
            }
        }
    }
}
