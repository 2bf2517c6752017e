/*
 * Response wrapper with a code, a message and a list of DataBean groups. Each group has a name, a
 * type, an is_show string and its own data list of TypeBean entries, each an img with a key and
 * val pair.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class RankingBean {
    private int code;
    private List<RankingBean.DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<RankingBean.DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        /**
         * Named data like the outer list, but it holds the TypeBean entries of one group, not
         * groups.
         */
        private List<RankingBean.DataBean.TypeBean> data;
        private String is_show;
        private String name;
        private String type;

        public List<RankingBean.DataBean.TypeBean> getData() {
            return data;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public static class TypeBean {
            private String img;
            private String key;
            private String val;

            public String getImg() {
                return img;
            }

            public String getKey() {
                return key;
            }

            public String getVal() {
                return val;
            }
        }
    }
}
