/*
 * Holds an int code and a list of rows with logo, nickname and num. num is a string, so any
 * sorting or arithmetic on it needs parsing first.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class AwardRankingBean {
    private int code;
    private List<AwardRankingBean.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<AwardRankingBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String logo;
        private String nickname;
        private String num;

        public String getLogo() {
            return logo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNum() {
            return num;
        }
    }
}
