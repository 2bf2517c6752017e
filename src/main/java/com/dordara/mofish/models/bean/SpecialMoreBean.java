/*
 * Holds a response code, a message and a list of items with description, image, link, status,
 * title, type and view count strings. code is an int and reads as 0 when not filled, and the item
 * list may be null.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class SpecialMoreBean {
    private int code;
    private List<SpecialMoreBean.DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<SpecialMoreBean.DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String description;
        private String image;
        private String link;
        private String status;
        private String title;
        private String type;
        /**
         * The view count is a String, so sorting or arithmetic needs parsing first.
         */
        private String viewnum;

        public String getDescription() {
            return description;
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

        public String getViewnum() {
            return viewnum;
        }
    }
}
