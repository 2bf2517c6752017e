/*
 * Bundles the reader's ad settings: a platform number, an id list, several setting strings, and
 * two nested beans for texts and numbers. The whole graph implements Serializable and is carried
 * inside RederBookBean. Every value is stored and returned as is, with no checks or defaults, so
 * unset objects read as null and the platform reads as 0.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;

/**
 * 阅读器开关
 */
public class ReaderAdControllerBean implements Serializable {

    /**
     * Plain int, so it reads 0 when it was never set.
     */
    private int ad_platform;
    /**
     * AdIdListBean is declared elsewhere; Java serialization of this object throws
     * NotSerializableException unless that class is Serializable too.
     */
    private AdIdListBean ad_id_list;
    /**
     * Three separate fields share the name ad_reward_chapter_one: this one, one in AdTextBean and
     * one in NumberBean. Setting one never updates the other two.
     */
    private String ad_reward_chapter_one;
    private AdTextBean ad_text;
    private String ad_bookshelf;
    private NumberBean number;
    /**
     * The four ad_read_* strings are stored uninterpreted; any meaning is applied by the code that
     * reads them.
     */
    private String ad_read_bottom;
    private String ad_read_chapter_middle;
    private String ad_read_chapter_end;
    private String ad_read_chapter_force;

    public int getAd_platform() {
        return ad_platform;
    }

    public void setAd_platform(int ad_platform) {
        this.ad_platform = ad_platform;
    }

    public AdIdListBean getAd_id_list() {
        return ad_id_list;
    }

    public void setAd_id_list(AdIdListBean ad_id_list) {
        this.ad_id_list = ad_id_list;
    }

    public String getAd_reward_chapter_one() {
        return ad_reward_chapter_one;
    }

    public void setAd_reward_chapter_one(String ad_reward_chapter_one) {
        this.ad_reward_chapter_one = ad_reward_chapter_one;
    }

    public AdTextBean getAd_text() {
        return ad_text;
    }

    public void setAd_text(AdTextBean ad_text) {
        this.ad_text = ad_text;
    }

    public String getAd_bookshelf() {
        return ad_bookshelf;
    }

    public void setAd_bookshelf(String ad_bookshelf) {
        this.ad_bookshelf = ad_bookshelf;
    }

    public NumberBean getNumber() {
        return number;
    }

    public void setNumber(NumberBean number) {
        this.number = number;
    }

    public String getAd_read_bottom() {
        return ad_read_bottom;
    }

    public void setAd_read_bottom(String ad_read_bottom) {
        this.ad_read_bottom = ad_read_bottom;
    }

    public String getAd_read_chapter_middle() {
        return ad_read_chapter_middle;
    }

    public void setAd_read_chapter_middle(String ad_read_chapter_middle) {
        this.ad_read_chapter_middle = ad_read_chapter_middle;
    }

    public String getAd_read_chapter_end() {
        return ad_read_chapter_end;
    }

    public void setAd_read_chapter_end(String ad_read_chapter_end) {
        this.ad_read_chapter_end = ad_read_chapter_end;
    }

    public String getAd_read_chapter_force() {
        return ad_read_chapter_force;
    }

    public void setAd_read_chapter_force(String ad_read_chapter_force) {
        this.ad_read_chapter_force = ad_read_chapter_force;
    }

    /**
     * Non-static inner class, so every instance keeps a hidden reference to an enclosing
     * ReaderAdControllerBean and can only be built through one, as in outer.new AdTextBean().
     * Serializing it therefore also writes that enclosing object.
     */
    public class AdTextBean implements Serializable{

        private String ad_reward_chapter_one;

        public String getAd_reward_chapter_one() {
            return ad_reward_chapter_one;
        }

        public void setAd_reward_chapter_one(String ad_reward_chapter_one) {
            this.ad_reward_chapter_one = ad_reward_chapter_one;
        }
    }

    /**
     * Also a non-static inner class with the same hidden link to its enclosing object; its
     * ad_read_chapter_middle and ad_read_chapter_force are distinct from the outer fields of the
     * same names.
     */
    public class NumberBean implements Serializable{

        private String ad_read_chapter_middle;
        private String ad_read_chapter_force;
        private String ad_read_chapter_middle_big;
        private String ad_reward_chapter_one;

        /**
         * The _big field has no counterpart in the outer class; it exists only in this nested
         * bean.
         */
        public String getAd_read_chapter_middle_big() {
            return ad_read_chapter_middle_big;
        }

        public void setAd_read_chapter_middle_big(String ad_read_chapter_middle_big) {
            this.ad_read_chapter_middle_big = ad_read_chapter_middle_big;
        }

        public String getAd_reward_chapter_one() {
            return ad_reward_chapter_one;
        }

        public void setAd_reward_chapter_one(String ad_reward_chapter_one) {
            this.ad_reward_chapter_one = ad_reward_chapter_one;
        }

        public String getAd_read_chapter_middle() {
            return ad_read_chapter_middle;
        }

        public void setAd_read_chapter_middle(String ad_read_chapter_middle) {
            this.ad_read_chapter_middle = ad_read_chapter_middle;
        }

        public String getAd_read_chapter_force() {
            return ad_read_chapter_force;
        }

        public void setAd_read_chapter_force(String ad_read_chapter_force) {
            this.ad_read_chapter_force = ad_read_chapter_force;
        }
    }
}
