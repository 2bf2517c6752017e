/*
 * Holds seven String values, among them book_id, h5_link and selected_sort, with plain accessors
 * that return null for any unset field. Implementing Serializable lets Java serialization write
 * and restore the whole object, since every field is a String. LoadingBean declares its own nested
 * JumpBean, which is a different type from this one.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;

public class JumpBean implements Serializable {
    private String go_type;
    private String channel;
    private String rec_id;
    private String title;

    private String book_id;
    private String h5_link;

    private String selected_sort;

    public String getSelected_sort() {
        return selected_sort;
    }

    public void setSelected_sort(String selected_sort) {
        this.selected_sort = selected_sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGo_type() {
        return go_type;
    }

    public void setGo_type(String go_type) {
        this.go_type = go_type;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getH5_link() {
        return h5_link;
    }

    public void setH5_link(String h5_link) {
        this.h5_link = h5_link;
    }
}
