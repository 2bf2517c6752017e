/*
 * Wraps one task's details: condition, link, rate, reminder, reward, status, target, title and
 * type strings, plus a list of log entries, each with an add time and content. The outer class
 * holds only data, so callers go through getData() before reaching any field, and it is null until
 * filled.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class TaskDetailsBean {
    private TaskDetailsBean.DataBean data;

    public TaskDetailsBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String condition;
        private String link;
        /**
         * logs is null until filled, so callers check it before iterating.
         */
        private List<TaskDetailsBean.DataBean.LogsBean> logs;
        private String rate;
        private String reminder;
        private String reward;
        private String status;
        private String target;
        private String title;
        private String type;

        public String getCondition() {
            return condition;
        }

        public String getLink() {
            return link;
        }

        public List<TaskDetailsBean.DataBean.LogsBean> getLogs() {
            return logs;
        }

        public String getRate() {
            return rate;
        }

        public String getReminder() {
            return reminder;
        }

        public String getReward() {
            return reward;
        }

        public String getStatus() {
            return status;
        }

        public String getTarget() {
            return target;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public static class LogsBean {
            /**
             * The add time is kept as a String; nothing here parses it or orders the logs.
             */
            private String addtime;
            private String content;

            public String getAddtime() {
                return addtime;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
