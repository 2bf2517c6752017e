/*
 * Holds a list of reward entries, each a set of String fields read through getters; only an
 * entry's default value can be changed after it is filled. Every value is kept as a String, so
 * callers parse any number themselves.
 */
package com.dordara.mofish.models.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardBean {
    private List<RewardBean.DataBean> data;

    public List<RewardBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bonus;
        private String comment;
        /**
         * The key default is a Java keyword, so Gson maps it onto defaultX through this
         * annotation.
         */
        @SerializedName("default")
        private String defaultX;
        private String image;
        private String itemid;
        private String name;

        public String getBonus() {
            return bonus;
        }

        public String getComment() {
            return comment;
        }

        public String getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(String defaultX) {
            this.defaultX = defaultX;
        }

        public String getImage() {
            return image;
        }

        public String getItemid() {
            return itemid;
        }

        public String getName() {
            return name;
        }
    }
}
