/*
 * Holds an int code and a single DataBean, not a list, with articleid, image, link and position.
 * position is a string, so ordering by it needs parsing.
 */
package com.dordara.mofish.models.bean;

public class BannerNewsBean {
    private int code;
    private BannerNewsBean.DataBean data;

    public int getCode() {
        return code;
    }

    public BannerNewsBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String articleid;
        private String image;
        private String link;
        private String position;

        public String getArticleid() {
            return articleid;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getPosition() {
            return position;
        }
    }
}
