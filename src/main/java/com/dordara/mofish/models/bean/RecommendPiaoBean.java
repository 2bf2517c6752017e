/*
 * Wraps a response about recommendation votes: an int code, a message, and a DataBean holding
 * counts and a list of ReclistBean entries. Every String getter turns a stored null into an empty
 * string, and getReclist turns a null list into a new empty one, so callers can use those values
 * without null checks. getData and getCode are the exceptions and return null or 0 as stored.
 */
package com.dordara.mofish.models.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取推荐票初始信息
 */
public class RecommendPiaoBean {

    /**
     * Plain int with no default handling; it reads 0 when the value is absent.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        // A null message becomes an empty string, but the field itself stays null, so only reads
        // through this getter are guarded.
        if (null == msg) {
            return "";
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        // Returns null when no data was set; unlike the other getters it has no empty fallback, so
        // check it first.
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Counts are kept as strings, and the empty-string fallback in their getters will not
         * parse: Integer.parseInt("") throws NumberFormatException.
         */
        private String recCount;
        private String recMonthCount;
        private String userRec; //用户推荐票数
        private String needNum; //每次投票给几票
        private String monthRecNum; //月票列表的数量
        private String topNum;
        private List<ReclistBean> reclist;

        public String getRecCount() {
            if (null == recCount) {
                return "";
            }
            return recCount;
        }

        public void setRecCount(String recCount) {
            this.recCount = recCount;
        }

        public String getRecMonthCount() {
            if (null == recMonthCount) {
                return "";
            }
            return recMonthCount;
        }

        public void setRecMonthCount(String recMonthCount) {
            this.recMonthCount = recMonthCount;
        }

        public String getUserRec() {
            if (null == userRec) {
                return "";
            }
            return userRec;
        }

        public void setUserRec(String userRec) {
            this.userRec = userRec;
        }

        public String getNeedNum() {
            if (null == needNum) {
                return "";
            }
            return needNum;
        }

        public void setNeedNum(String needNum) {
            this.needNum = needNum;
        }

        public String getTopNum() {
            if (null == topNum) {
                return "";
            }
            return topNum;
        }

        public void setTopNum(String topNum) {
            this.topNum = topNum;
        }

        public String getMonthRecNum() {
            if (null == monthRecNum) {
                return "";
            }
            return monthRecNum;
        }

        public void setMonthRecNum(String monthRecNum) {
            this.monthRecNum = monthRecNum;
        }

        public List<ReclistBean> getReclist() {
            // When the list is null, a fresh ArrayList is returned but not stored, so items added
            // to it are lost. For example, add one entry, call getReclist again, and its size is
            // back to 0.
            if (null == reclist) {
                return new ArrayList<>();
            }
            // A list that was set comes back by reference, so edits to it do change this bean.
            return reclist;
        }

        public void setReclist(List<ReclistBean> reclist) {
            this.reclist = reclist;
        }

        /**
         * One entry in the vote list; its three string getters use the same null-to-empty
         * fallback.
         */
        public static class ReclistBean {

            private String num;
            private String logo;  // 头像

            private String sender_username; //用户名

            public String getNum() {
                if (null == num) {
                    return "";
                }
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getLogo() {
                // A missing value comes back as an empty string rather than null.
                if (null == logo) {
                    return "";
                }
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getSender_username() {
                if (null == sender_username) {
                    return "";
                }
                return sender_username;
            }

            public void setSender_username(String sender_username) {
                this.sender_username = sender_username;
            }
        }
    }
}
