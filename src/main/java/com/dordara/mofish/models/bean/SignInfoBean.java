/*
 * Wraps one DataBean that holds a description text, a list of date strings and one recommended
 * article. DescTextBean pairs a content string with a list of key-to-url pairs. It and
 * KeywordLinkBean implement Serializable, while the outer classes do not, so only the description
 * part can be passed where Java serialization is needed. VipBean reuses DescTextBean for its own
 * description.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;
import java.util.List;

public class SignInfoBean {
    private SignInfoBean.DataBean data;

    public SignInfoBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private SignInfoBean.DataBean.DescTextBean desc_text;
        /**
         * The dates are plain strings; no parsing or ordering is done here.
         */
        private List<String> dates;
        private SignInfoBean.DataBean.RecommendBean recommend;

        public SignInfoBean.DataBean.DescTextBean getDesc_text() {
            return desc_text;
        }

        public List<String> getDates() {
            return dates;
        }

        public SignInfoBean.DataBean.RecommendBean getRecommend() {
            return recommend;
        }

        public static class RecommendBean {
            private String articleid;
            private String coverimg;
            private String link;
            private String title;

            public String getArticleid() {
                return articleid;
            }

            public String getCoverimg() {
                return coverimg;
            }

            public String getLink() {
                return link;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class DescTextBean implements Serializable {
            private String desc_content;
            /**
             * Each entry pairs a key string with a url; the list is null until filled.
             */
            private List<SignInfoBean.DataBean.DescTextBean.KeywordLinkBean> keyword_link;

            public String getDesc_content() {
                return desc_content;
            }

            public List<SignInfoBean.DataBean.DescTextBean.KeywordLinkBean> getKeyword_link() {
                return keyword_link;
            }

            public static class KeywordLinkBean implements Serializable {
                private String key;
                private String url;

                public String getKey() {
                    return key;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
