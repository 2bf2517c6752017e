/*
 * Wraps a BookInfoBean under data with an int code, and has no msg field.
 */
package com.dordara.mofish.models.bean;

public class BookInfoBaseBean {
    private int code;
    private BookInfoBean data;

    public int getCode() {
        return code;
    }

    public BookInfoBean getData() {
        return data;
    }
}
