/*
 * Wraps one string value, readlength, behind a getter and setter; it reads null until set.
 */
package com.dordara.mofish.models.bean;

public class ReadLengthBean {

    private String readlength;

    public String getReadlength() {
        return readlength;
    }

    public void setReadlength(String readlength) {
        this.readlength = readlength;
    }
}
