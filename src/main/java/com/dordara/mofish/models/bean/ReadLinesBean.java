/*
 * Holds read_lines, a list of ReadLineBean days, each with a date string and a list of LinesBean
 * entries pairing read_text with read_time. The date and times stay as text, so grouping or
 * sorting by time needs parsing outside this class.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class ReadLinesBean {
    private List<ReadLinesBean.ReadLineBean> read_lines;

    public List<ReadLinesBean.ReadLineBean> getRead_lines() {
        return read_lines;
    }

    public static class ReadLineBean {
        private String date;
        private List<ReadLinesBean.ReadLineBean.LinesBean> lines;

        public String getDate() {
            return date;
        }

        public List<ReadLinesBean.ReadLineBean.LinesBean> getLines() {
            return lines;
        }

        public static class LinesBean {
            private String read_text;
            private String read_time;

            public String getRead_text() {
                return read_text;
            }

            public String getRead_time() {
                return read_time;
            }
        }
    }
}
