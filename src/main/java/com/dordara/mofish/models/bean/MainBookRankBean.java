/*
 * Holds a ranking made of three parts. rank_text is a label, book_list holds BookRankBean rows
 * that each pair a Book with fraction, sort and must_remark strings, and config is a ConfigBean of
 * image, rule-text and rule-link strings. Every getter returns the stored value, so any field,
 * list or nested bean may be null.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class MainBookRankBean {
    private String rank_text;
    private List<BookRankBean> book_list;
    private ConfigBean config;

    /**
     * Returns the list passed to setBook_list, not a copy, so changes made through it alter this
     * bean's rows.
     */
    public List<BookRankBean> getBook_list() {
        return book_list;
    }

    public void setBook_list(List<BookRankBean> book_list) {
        this.book_list = book_list;
    }

    public String getRank_text() {
        return rank_text;
    }

    public void setRank_text(String rank_text) {
        this.rank_text = rank_text;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public static class BookRankBean {
        private Book book_info;
        private String fraction;
        /**
         * Held as a String, so comparing two values as text puts "10" before "9". Numeric ordering
         * needs the values parsed first.
         */
        private String sort;
        private String must_remark;

        public String getMust_remark() {
            return must_remark;
        }

        public void setMust_remark(String must_remark) {
            this.must_remark = must_remark;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getFraction() {
            return fraction;
        }

        public void setFraction(String fraction) {
            this.fraction = fraction;
        }

        public Book getBook_info() {
            return book_info;
        }

        public void setBook_info(Book book_info) {
            this.book_info = book_info;
        }
    }

    /**
     * Four independent Strings; none falls back to another or to "" when null.
     */
    public static class ConfigBean {
        private String main_img;
        private String rule_text;
        private String rule_img;
        private String rule_link;

        public String getMain_img() {
            return main_img;
        }

        public void setMain_img(String main_img) {
            this.main_img = main_img;
        }

        public String getRule_img() {
            return rule_img;
        }

        public void setRule_img(String rule_img) {
            this.rule_img = rule_img;
        }

        public String getRule_text() {
            return rule_text;
        }

        public void setRule_text(String rule_text) {
            this.rule_text = rule_text;
        }

        public String getRule_link() {
            return rule_link;
        }

        public void setRule_link(String rule_link) {
            this.rule_link = rule_link;
        }
    }
}
