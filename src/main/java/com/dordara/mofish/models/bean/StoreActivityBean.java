/*
 * Holds a response code and a list of activity entries, each with an id, activity type, article
 * id, image, link and type, all as Strings. The int code is 0 when not filled.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class StoreActivityBean {
    private int code;
    private List<StoreActivityBean.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<StoreActivityBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ac_id;
        /**
         * act_type and type are separate fields; nothing here ties one to the other.
         */
        private String act_type;
        private String articleid;
        private String image;
        private String link;
        private String type;

        public String getAc_id() {
            return ac_id;
        }

        public String getAct_type() {
            return act_type;
        }

        public String getArticleid() {
            return articleid;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getType() {
            return type;
        }
    }
}
