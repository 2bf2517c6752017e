/*
 * Holds an int code, a msg and a data object with authorid, description, link, logo, pname and a
 * list of BookBean entries. Every value except code is a string, bound by field name.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class AuthorDateBean {
    private int code;
    private AuthorDateBean.DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public AuthorDateBean.DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String authorid;
        /**
         * Gson leaves this null when the key is missing, so check before iterating.
         */
        private List<AuthorDateBean.DataBean.BookBean> book;
        private String description;
        private String link;
        private String logo;
        private String pname;

        public String getAuthorid() {
            return authorid;
        }

        public List<AuthorDateBean.DataBean.BookBean> getBook() {
            return book;
        }

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }

        public String getLogo() {
            return logo;
        }

        public String getPname() {
            return pname;
        }

        public static class BookBean {
            private String articleid;
            private String description;
            private String imagefname;
            private String is_collect;
            private String title;

            public String getArticleid() {
                return articleid;
            }

            public String getDescription() {
                return description;
            }

            public String getImagefname() {
                return imagefname;
            }

            public String getIs_collect() {
                return is_collect;
            }

            /**
             * The only setter in the class: is_collect is the one field that can change after
             * parsing, while all others keep the values read from the response.
             */
            public void setIs_collect(String is_collect) {
                this.is_collect = is_collect;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
