/*
 * Holds an int code, a msg and a list of entries with num, remain, expire_time, status and note,
 * all strings. There are no setters, so only parsing fills them.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class BookRollBean {
    private int code;
    private List<BookRollBean.DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<BookRollBean.DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String expire_time;
        private String note;
        private String num;
        /**
         * remain and num are separate strings, so any comparison between them needs both parsed
         * first.
         */
        private String remain;
        private String status;

        public String getExpire_time() {
            return expire_time;
        }

        public String getNote() {
            return note;
        }

        public String getNum() {
            return num;
        }

        public String getRemain() {
            return remain;
        }

        public String getStatus() {
            return status;
        }
    }
}
