/*
 * Holds a list of hot topics, each with an article id, id, keyword, title and a list of image
 * strings.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class TopicHotBean {
    private List<TopicHotBean.DataBean> data;

    public List<TopicHotBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String articleid;
        private String id;
        /**
         * image is a list, not a single string, so a topic can carry several images or none, and
         * the list stays null until filled.
         */
        private List<String> image;
        private String keyword;
        private String title;

        public String getArticleid() {
            return articleid;
        }

        public String getId() {
            return id;
        }

        public List<String> getImage() {
            return image;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getTitle() {
            return title;
        }
    }
}
