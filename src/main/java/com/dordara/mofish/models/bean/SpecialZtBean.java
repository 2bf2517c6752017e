/*
 * Holds a response code, a message and a list of items like SpecialMoreBean's, plus an id and a
 * viewType per item. allData starts as an empty list, unlike data, which stays null until filled.
 */
package com.dordara.mofish.models.bean;

import java.util.ArrayList;
import java.util.List;

public class SpecialZtBean {
    /**
     * Starts as an empty ArrayList, and getAllData returns this same list object, so items added
     * through it stay in the bean.
     */
    private List<SpecialZtBean.DataBean> allData = new ArrayList<>();
    private int code;
    private List<SpecialZtBean.DataBean> data;
    private String msg;

    public List<SpecialZtBean.DataBean> getAllData() {
        return allData;
    }

    public int getCode() {
        return code;
    }

    public List<SpecialZtBean.DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String description;
        private String id;
        private String image;
        private String link;
        private String status;
        private String title;
        private String type;
        private int viewType;
        private String viewnum;

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * viewType is the only writable item field, an int that is 0 until set.
         */
        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getViewnum() {
            return viewnum;
        }
    }
}
