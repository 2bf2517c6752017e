/*
 * Holds a three-level category tree. At the top are a status code, a message and a list of
 * DataBean sections. Each section has a title and a list of SelectBean options, and each option
 * has its own list of SelectBean1 key/val pairs. Every String getter returns "" and every List
 * getter returns a new empty ArrayList when its field is null, so display code can read and loop
 * over any level without null checks.
 */
package com.dordara.mofish.models.bean;

import java.util.ArrayList;
import java.util.List;

public class BookRoomCategoryBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        if (msg==null){
            return "";
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The empty list made for a null field is new on each call and is not stored, so adding to it
     * changes nothing in the bean; use setData to attach a list whose edits stick.
     */
    public List<DataBean> getData() {
        if (data==null){
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One section of the tree; its select getter keeps the same rule of a fresh empty list when
     * the field is null.
     */
    public static class DataBean {

        private String title;
        private List<SelectBean> select;

        public String getTitle() {
            if (title==null){
                return "";
            }
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SelectBean> getSelect() {
            if (select==null){
                return new ArrayList<>();
            }
            return select;
        }

        public void setSelect(List<SelectBean> select) {
            this.select = select;
        }

        /**
         * Innermost level: a plain key/val pair whose getters turn null into "".
         */
        public static class SelectBean1 {
            private String key;
            private String val;

            public String getKey() {
                if (key==null){
                    return "";
                }
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getVal() {
                if (val==null){
                    return "";
                }
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }
        }
        public static class SelectBean {

            private List<SelectBean1> select;
            private String key;
            private String val;

            public List<SelectBean1> getSelect() {
                if (select==null){
                    return new ArrayList<>();
                }
                return select;
            }

            public void setSelect(List<SelectBean1> select) {
                this.select = select;
            }

            public String getKey() {
                if (key==null){
                    return "";
                }
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getVal() {
                if (val==null){
                    return "";
                }
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }
        }
    }
}
