/*
 * Carries reading-time figures: two totals kept as strings plus a ReadTimsBean holding three
 * series for week, year and all time. Each series is a list of ChartBean key/value points. The
 * getters return the stored references, so a null list or total from the source reaches the caller
 * unchanged.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

/**
 * 阅读时长和图表
 */
public class ReadTimeChartBean {

    private String all_times;
    /**
     * Wrapper for the three series; it is null until set, so guard it before calling any of its
     * list getters.
     */
    private ReadTimsBean read_tims;
    private String this_week_times;

    public String getThis_week_times() {
        return this_week_times;
    }

    public void setThis_week_times(String this_week_times) {
        this.this_week_times = this_week_times;
    }

    public String getAll_times() {
        return all_times;
    }

    public void setAll_times(String all_times) {
        this.all_times = all_times;
    }

    public ReadTimsBean getRead_tims() {
        return read_tims;
    }

    public void setRead_tims(ReadTimsBean read_tims) {
        this.read_tims = read_tims;
    }

    public static class ReadTimsBean {
        private List<ChartBean> week_read;
        private List<ChartBean> year_read;
        private List<ChartBean> all_read;

        /**
         * Returns the list itself rather than a copy, so editing the result changes the data held
         * here.
         */
        public List<ChartBean> getWeek_read() {
            return week_read;
        }

        public void setWeek_read(List<ChartBean> week_read) {
            this.week_read = week_read;
        }

        public List<ChartBean> getYear_read() {
            return year_read;
        }

        public void setYear_read(List<ChartBean> year_read) {
            this.year_read = year_read;
        }

        public List<ChartBean> getAll_read() {
            return all_read;
        }

        public void setAll_read(List<ChartBean> all_read) {
            this.all_read = all_read;
        }


    }

    /**
     * One chart point; key and value are both strings, so a caller must parse value before
     * plotting it as a number.
     */
    public static class ChartBean {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
