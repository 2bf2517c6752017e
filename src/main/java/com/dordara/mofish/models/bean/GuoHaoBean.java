/*
 * Holds a list of DataBean entries, each pairing a country string with a num string; num is text,
 * so any numeric use needs parsing.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class GuoHaoBean {
    private List<GuoHaoBean.DataBean> data;

    public List<GuoHaoBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String country;
        private String num;

        public String getCountry() {
            return country;
        }

        public String getNum() {
            return num;
        }
    }
}
