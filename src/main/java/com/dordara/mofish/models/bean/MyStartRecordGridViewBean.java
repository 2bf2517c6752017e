/*
 * Response wrapper with a code, a message and a DataBean holding a title, a list of Book
 * recommendations, a list of HelpBean title-and-content entries and a list of RecordBean records.
 * Values are read through getters only; nothing here fills, parses or checks them, so any list can
 * be null.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class MyStartRecordGridViewBean {
    private int code;
    private MyStartRecordGridViewBean.DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public MyStartRecordGridViewBean.DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private List<MyStartRecordGridViewBean.DataBean.HelpBean> help;
        private List<MyStartRecordGridViewBean.DataBean.RecordBean> record;
        private String title;
        /**
         * Book items; null when the list was not supplied.
         */
        private List<Book> rec;

        public List<MyStartRecordGridViewBean.DataBean.HelpBean> getHelp() {
            return help;
        }

        public List<MyStartRecordGridViewBean.DataBean.RecordBean> getRecord() {
            return record;
        }

        public String getTitle() {
            return title;
        }

        public List<Book> getRec() {
            return rec;
        }

        /**
         * One vote record: what it was for, its time (numeric text) and the number of votes.
         */
        public static class RecordBean {
            private String description;
            /**
             * Parse it before any numeric use; a non-numeric value would make Integer or Long
             * parsing throw NumberFormatException.
             */
            private String time;
            private String num;

            public String getDescription() {
                return description;
            }

            public String getTime() {
                return time;
            }

            public String getNum() {
                return num;
            }
        }

        /**
         * Plain title-and-content pair with no ordering or id field, so list order is the only
         * order it has.
         */
        public static class HelpBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
