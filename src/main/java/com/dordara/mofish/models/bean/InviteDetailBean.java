/*
 * Response wrapper: a code plus a DataBean with all and count strings and a list of ListBean
 * records, each holding a username, time, week and invite_xsb value. Every value is text with only
 * a getter, so nothing here assigns or converts them.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class InviteDetailBean {
    private int code;
    private InviteDetailBean.DataBean data;

    public int getCode() {
        return code;
    }

    public InviteDetailBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InviteDetailBean.DataBean.ListBean> list;
        private String all;
        private String count;

        public List<InviteDetailBean.DataBean.ListBean> getList() {
            return list;
        }

        public String getAll() {
            return all;
        }

        public String getCount() {
            return count;
        }

        /**
         * One record of the list; invite_xsb is kept as text like every other field here.
         */
        public static class ListBean {
            private String invite_xsb;
            private String time;
            private String username;
            private String week;

            public String getInvite_xsb() {
                return invite_xsb;
            }

            public String getTime() {
                return time;
            }

            public String getUsername() {
                return username;
            }

            public String getWeek() {
                return week;
            }
        }
    }
}
