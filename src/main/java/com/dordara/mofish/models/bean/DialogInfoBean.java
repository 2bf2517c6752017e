/*
 * Wraps one alert_info object with no code field. It holds articleid, title, author, imagefname,
 * description and a keyword list, plus btn_text, line_1 and line_2. Every getter returns the
 * parsed value unchanged.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class DialogInfoBean {
    private DialogInfoBean.AlertInfoBean alert_info;

    public DialogInfoBean.AlertInfoBean getAlert_info() {
        return alert_info;
    }

    public static class AlertInfoBean {
        private String articleid;
        private String author;
        private String btn_text;
        private String description;
        private String imagefname;
        /**
         * A list of strings that stays null when the key is missing, so check it before joining or
         * iterating.
         */
        private List<String> keyword;
        private String line_1;
        private String line_2;
        private String title;

        public String getArticleid() {
            return articleid;
        }

        public String getAuthor() {
            return author;
        }

        public String getBtn_text() {
            return btn_text;
        }

        public String getDescription() {
            return description;
        }

        public String getImagefname() {
            return imagefname;
        }

        public List<String> getKeyword() {
            return keyword;
        }

        public String getLine_1() {
            return line_1;
        }

        public String getLine_2() {
            return line_2;
        }

        public String getTitle() {
            return title;
        }
    }
}
