/*
 * Wraps a single InfoBean holding four task values as strings. getInfo returns null until setInfo
 * runs, and InfoBean's getters also return null for any field left unset.
 */
package com.dordara.mofish.models.bean;

public class ReadTaskInfoBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Keeps its values as raw strings; nothing here converts or validates them, so callers must
     * parse or format them themselves.
     */
    public static class InfoBean {

        private String beleft_minute;
        private String beleft_amount;
        private String down_text;
        private String today_amount;

        public String getToday_amount() {
            return today_amount;
        }

        public void setToday_amount(String today_amount) {
            this.today_amount = today_amount;
        }

        public String getBeleft_minute() {
            return beleft_minute;
        }

        public void setBeleft_minute(String beleft_minute) {
            this.beleft_minute = beleft_minute;
        }

        public String getBeleft_amount() {
            return beleft_amount;
        }

        public void setBeleft_amount(String beleft_amount) {
            this.beleft_amount = beleft_amount;
        }

        public String getDown_text() {
            return down_text;
        }

        public void setDown_text(String down_text) {
            this.down_text = down_text;
        }
    }
}
