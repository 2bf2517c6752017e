/*
 * Holds an int code and one DataBean with chapter-level articleid, chapterid, textid, title,
 * subhead, totalPrice and balance, plus a content list. Only ContentBean has setters, so its
 * entries can be filled or adjusted after parsing while DataBean stays as read.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class CartoonBean {
    private int code;
    private CartoonBean.DataBean data;

    public int getCode() {
        return code;
    }

    public CartoonBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String articleid;
        private String balance;
        private String chapterid;
        private String subhead;
        private String textid;
        private String totalPrice;
        /**
         * Null when the key is missing; each element carries an img_path together with its own
         * chapter fields.
         */
        private List<CartoonBean.DataBean.ContentBean> content;
        private String title;

        public String getArticleid() {
            return articleid;
        }

        public String getBalance() {
            return balance;
        }

        public String getChapterid() {
            return chapterid;
        }

        public String getSubhead() {
            return subhead;
        }

        public String getTextid() {
            return textid;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public List<CartoonBean.DataBean.ContentBean> getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Holds its own chapterid, subhead, totalPrice, articleid, balance and textid, separate
         * from DataBean's fields of the same names. Updating DataBean therefore does not change
         * any entry, and each entry keeps whatever was parsed or set on it.
         */
        public static class ContentBean {
            private String chapterid;
            /**
             * chaterPosition, isVip and listSize are ints, so an absent key reads as 0 rather than
             * null, and a missing value cannot be told apart from a real 0.
             */
            private int chaterPosition;
            private String img_path;
            private int isVip;
            private int listSize;
            private String subhead;
            private String totalPrice;
            private String articleid;
            private String balance;
            private String textid;

            public String getChapterid() {
                return chapterid;
            }

            public void setChapterid(String chapterid) {
                this.chapterid = chapterid;
            }

            public int getChaterPosition() {
                return chaterPosition;
            }

            /**
             * Example: an entry set to chaterPosition 3 and listSize 20 keeps both values until
             * they are set again, and nothing here checks that the position stays below the size.
             */
            public void setChaterPosition(int chaterPosition) {
                this.chaterPosition = chaterPosition;
            }

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }

            public int getIsVip() {
                return isVip;
            }

            public void setIsVip(int isVip) {
                this.isVip = isVip;
            }

            public int getListSize() {
                return listSize;
            }

            public void setListSize(int listSize) {
                this.listSize = listSize;
            }

            public String getSubhead() {
                return subhead;
            }

            public void setSubhead(String subhead) {
                this.subhead = subhead;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public void setArticleid(String articleid) {
                this.articleid = articleid;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public void setTextid(String textid) {
                this.textid = textid;
            }
        }
    }
}
