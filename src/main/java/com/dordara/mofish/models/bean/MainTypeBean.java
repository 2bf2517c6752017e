/*
 * Describes one category page: a banner of BookCityRecommendBean's banner type and a list of
 * TypeMode sections, each with a title, a type and Content cards. Each card carries a cover, a
 * title, an is_hot string, keyword strings and a JumpBean jump_conf, all read through getters
 * only.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class MainTypeBean {
    private BookCityRecommendBean.BookCityBannerBean banner;
    private List<MainTypeBean.TypeMode> mode;

    public BookCityRecommendBean.BookCityBannerBean getBanner() {
        return banner;
    }

    public List<MainTypeBean.TypeMode> getMode() {
        return mode;
    }

    /**
     * One section; its type string is separate from title and is not checked against any set of
     * values here.
     */
    public static class TypeMode {
        private List<MainTypeBean.TypeMode.Content> content;
        private String title;
        private String type;

        public List<MainTypeBean.TypeMode.Content> getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public static class Content {
            private String cover;
            private JumpBean jump_conf;
            /**
             * is_hot is text rather than a boolean, so callers compare its string value.
             */
            private String is_hot;
            private List<String> keyword;
            private String title;

            public JumpBean getJump_conf() {
                return jump_conf;
            }

            public String getCover() {
                return cover;
            }

            public String getIs_hot() {
                return is_hot;
            }

            public List<String> getKeyword() {
                return keyword;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
