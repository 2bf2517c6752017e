/*
 * Nests the payload twice: the outer data holds a DataBeanX, whose own data is the list of notices
 * next to a systemnum string. Each notice carries add time, article id, content and target
 * strings.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class SysInformFragmentBean {
    private SysInformFragmentBean.DataBeanX data;

    public SysInformFragmentBean.DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Reached through getData().getData(); either level can be null, so both need checking
         * before use.
         */
        private List<SysInformFragmentBean.DataBeanX.DataBean> data;
        private String systemnum;

        public List<SysInformFragmentBean.DataBeanX.DataBean> getData() {
            return data;
        }

        public String getSystemnum() {
            return systemnum;
        }

        public static class DataBean {
            private String add_time;
            private String articleid;
            private String content;
            private String target;

            public String getAdd_time() {
                return add_time;
            }

            public String getArticleid() {
                return articleid;
            }

            public String getContent() {
                return content;
            }

            public String getTarget() {
                return target;
            }
        }
    }
}
