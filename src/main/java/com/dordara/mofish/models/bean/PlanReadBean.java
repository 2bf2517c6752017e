/*
 * Response wrapper with a code, a message and a DataBean for a reading plan: its own msg,
 * readtarget, readtime and weekreadtime strings, plus a list of RewardlistBean entries. Each entry
 * holds type, title, reward, status, rewardnum and dotstatus as text. Fields have getters only, so
 * comparing readtime against readtarget needs parsing first.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class PlanReadBean {
    private int code;
    private PlanReadBean.DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public PlanReadBean.DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        /**
         * Separate from the outer msg field; the two are read independently and can differ.
         */
        private String msg;
        private String readtarget;
        private String readtime;
        private List<PlanReadBean.DataBean.RewardlistBean> rewardlist;
        private String weekreadtime;

        public String getMsg() {
            return msg;
        }

        public String getReadtarget() {
            return readtarget;
        }

        public String getReadtime() {
            return readtime;
        }

        public List<PlanReadBean.DataBean.RewardlistBean> getRewardlist() {
            return rewardlist;
        }

        public String getWeekreadtime() {
            return weekreadtime;
        }

        /**
         * Nothing here ties status and dotstatus together; each is read on its own.
         */
        public static class RewardlistBean {
            private String type;
            private String title;
            private String reward;
            private String status;
            private String rewardnum;
            private String dotstatus;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getReward() {
                return reward;
            }

            public String getStatus() {
                return status;
            }

            public String getRewardnum() {
                return rewardnum;
            }

            public String getDotstatus() {
                return dotstatus;
            }
        }
    }
}
