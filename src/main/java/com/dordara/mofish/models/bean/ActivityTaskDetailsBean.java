/*
 * Holds an int code and a data object with two strings, is_use_code and use_code. Neither class
 * has setters, so only reflective parsing such as Gson fills them.
 */
package com.dordara.mofish.models.bean;

public class ActivityTaskDetailsBean {
    private int code;
    private ActivityTaskDetailsBean.DataBean data;

    public int getCode() {
        return code;
    }

    public ActivityTaskDetailsBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String is_use_code;
        private String use_code;

        public String getIs_use_code() {
            return is_use_code;
        }

        public String getUse_code() {
            return use_code;
        }
    }
}
