/*
 * One month entry: id, month, year and selected are strings, and selected alone has a setter, so a
 * selection change is written into the same object.
 */
package com.dordara.mofish.models.bean;

public class BookRankMonthBean {
    private String id;
    private String month;
    private String selected;
    private String year;

    public String getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getYear() {
        return year;
    }
}
