/*
 * Holds one SwitchBean with two Strings, bookshelf and myinfo, both returned as stored and null
 * until set.
 */
package com.dordara.mofish.models.bean;

import com.google.gson.annotations.SerializedName;

public class MonthSwitchBean {
    @SerializedName("switch")
    private SwitchBean switchX;

    public SwitchBean getSwitchX() {
        return switchX;
    }

    public void setSwitchX(SwitchBean switchX) {
        this.switchX = switchX;
    }

    public static class SwitchBean {
        private String bookshelf;
        private String myinfo;

        public String getBookshelf() {
            return bookshelf;
        }

        public void setBookshelf(String bookshelf) {
            this.bookshelf = bookshelf;
        }

        public String getMyinfo() {
            return myinfo;
        }

        public void setMyinfo(String myinfo) {
            this.myinfo = myinfo;
        }
    }
}
