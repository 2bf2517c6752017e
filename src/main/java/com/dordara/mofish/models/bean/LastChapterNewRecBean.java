/*
 * Response wrapper with a code, a message and a DataBean holding two Book lists, shortBook and
 * longBook, either of which stays null when absent.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class LastChapterNewRecBean {
    private int code;
    private LastChapterNewRecBean.DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public LastChapterNewRecBean.DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private List<Book> shortBook;
        private List<Book> longBook;

        public List<Book> getShortBook() {
            return shortBook;
        }

        public List<Book> getLongBook() {
            return longBook;
        }
    }
}
