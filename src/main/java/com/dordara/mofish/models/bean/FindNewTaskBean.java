/*
 * Holds a status code, a message and a DataBean of three entry lists (rewardlist, daytask and
 * activitytask), each entry being a flat set of String fields with plain accessors. Null handling
 * sits in the getters: every String getter in the three entry classes, and the top-level getMsg,
 * turn null into "", and DataBean's list getters turn null into a fresh empty ArrayList. Callers
 * can therefore iterate and call String methods without null checks. getData and getCode have no
 * such fallback: data may come back null, and code is 0 until set.
 */
package com.dordara.mofish.models.bean;

import java.util.ArrayList;
import java.util.List;

public class FindNewTaskBean {

    /**
     * Stays 0 until setCode runs, so an unset code cannot be told apart from a real 0.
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
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Unlike the String and list getters, this returns null when no DataBean was set, so check it
     * before calling getDaytask or the other list getters.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each list field may be null, but its getter never returns null.
     */
    public static class DataBean {
        private List<RewardlistBean> rewardlist;
        private List<DaytaskBean> daytask;
        private List<ActivitytaskBean> activitytask;

        /**
         * The empty list returned for a null field is new on each call and is never stored, so
         * anything added to it is lost. For example, after setDaytask(null), getDaytask().add(t)
         * leaves getDaytask().size() at 0. Once a list is set, the getter returns that same
         * instance, so changes made through it are kept.
         */
        public List<DaytaskBean> getDaytask() {
            if (daytask == null) {
                return new ArrayList<>();
            }
            return daytask;
        }

        public void setDaytask(List<DaytaskBean> daytask) {
            this.daytask = daytask;
        }

        /**
         * Same null handling as getDaytask: a throwaway empty list when unset, otherwise the
         * stored list itself.
         */
        public List<ActivitytaskBean> getActivitytask() {
            if (activitytask == null) {
                return new ArrayList<>();
            }
            return activitytask;
        }

        public void setActivitytask(List<ActivitytaskBean> activitytask) {
            this.activitytask = activitytask;
        }

        /**
         * Same rule again: modify a returned list only after a non-null list has been set.
         */
        public List<RewardlistBean> getRewardlist() {
            if (rewardlist == null) {
                return new ArrayList<>();
            }
            return rewardlist;
        }

        /**
         * Null is accepted, and getRewardlist then falls back to an empty list.
         */
        public void setRewardlist(List<RewardlistBean> rewardlist) {
            this.rewardlist = rewardlist;
        }

        /**
         * Every value, rewardnum included, is kept as a String. A caller that parses one as a
         * number must handle the "" an unset field yields, because Integer.parseInt("") throws
         * NumberFormatException.
         */
        public static class RewardlistBean {
            private String title;
            private String reward;
            private String status;
            private String dotstatus;
            private String rewardnum;
            private String type;
            private String target;

            public String getTitle() {
                return title == null ? "" : title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getReward() {
                return reward == null ? "" : reward;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            public String getStatus() {
                return status == null ? "" : status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getDotstatus() {
                return dotstatus == null ? "" : dotstatus;
            }

            public void setDotstatus(String dotstatus) {
                this.dotstatus = dotstatus;
            }

            public String getRewardnum() {
                return rewardnum == null ? "" : rewardnum;
            }

            public void setRewardnum(String rewardnum) {
                this.rewardnum = rewardnum;
            }

            public String getType() {
                return type == null ? "" : type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTarget() {
                return target == null ? "" : target;
            }

            public void setTarget(String target) {
                this.target = target;
            }
        }

        /**
         * Entry type of the daytask list: seven String fields, each getter mapping null to "".
         */
        public static class DaytaskBean {
            private String title;
            private String reward;
            private String integral;
            private String type;
            private String status;
            private String target;
            private String rate;

            /**
             * An empty result means rate was never set, was set to null or was set to "". The
             * getter gives no way to tell these cases apart.
             */
            public String getRate() {
                return rate == null ? "" : rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getReward() {
                return reward == null ? "" : reward;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            public String getIntegral() {
                return integral == null ? "" : integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getType() {
                return type == null ? "" : type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status == null ? "" : status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTarget() {
                return target == null ? "" : target;
            }

            public void setTarget(String target) {
                this.target = target;
            }
        }

        /**
         * Entry type of the activitytask list, with eleven String fields. It has condition,
         * reminder, msg and link in addition to the seven fields it shares with DaytaskBean.
         */
        public static class ActivitytaskBean {
            private String title;
            private String reward;
            private String condition;
            private String status;
            private String reminder;
            private String rate;
            private String target;
            private String msg;
            private String link;
            private String integral;
            private String type;

            public String getTitle() {
                return title == null ? "" : title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getReward() {
                return reward == null ? "" : reward;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            public String getIntegral() {
                return integral == null ? "" : integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getType() {
                return type == null ? "" : type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getReminder() {
                return reminder == null ? "" : reminder;
            }

            public void setReminder(String reminder) {
                this.reminder = reminder;
            }

            public String getCondition() {
                return condition == null ? "" : condition;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public String getStatus() {
                return status == null ? "" : status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getRate() {
                return rate == null ? "" : rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getTarget() {
                return target == null ? "" : target;
            }

            public void setTarget(String target) {
                this.target = target;
            }

            /**
             * This msg belongs to the entry and is separate from the top-level FindNewTaskBean
             * msg.
             */
            public String getMsg() {
                return msg == null ? "" : msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            /**
             * Returns "" rather than null for an unset link, so test isEmpty() before using the
             * value as an address.
             */
            public String getLink() {
                return link == null ? "" : link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }
}
