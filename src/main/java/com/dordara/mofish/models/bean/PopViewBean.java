/*
 * Holds a data string and a select flag, both readable only.
 */
package com.dordara.mofish.models.bean;

public class PopViewBean {
    private String data;
    private boolean select;

    public String getData() {
        return data;
    }

    public boolean isSelect() {
        return select;
    }
}
