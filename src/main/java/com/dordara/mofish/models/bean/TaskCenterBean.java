/*
 * Gathers a task center: activity tasks, daily tasks, a reminder text and the user's level info.
 * ActivitytaskBean adds a link, a message and a rate to the five fields that daily tasks have.
 * UserinfoBean holds level and point values as Strings, which callers parse for any progress math.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class TaskCenterBean {
    private List<TaskCenterBean.ActivitytaskBean> activitytask;
    private List<TaskCenterBean.DaytaskBean> daytask;
    private String reminder;
    private TaskCenterBean.UserinfoBean userinfo;

    public List<TaskCenterBean.ActivitytaskBean> getActivitytask() {
        return activitytask;
    }

    public List<TaskCenterBean.DaytaskBean> getDaytask() {
        return daytask;
    }

    public String getReminder() {
        return reminder;
    }

    public TaskCenterBean.UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class ActivitytaskBean {
        private String link;
        private String msg;
        /**
         * rate is a String, as are target and reward; nothing here checks their format.
         */
        private String rate;
        private String reward;
        private String status;
        private String target;
        private String title;
        private String type;

        public String getLink() {
            return link;
        }

        public String getMsg() {
            return msg;
        }

        public String getRate() {
            return rate;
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
    }

    /**
     * Holds the same five fields that ActivitytaskBean also declares. The two are separate classes
     * with no inheritance between them, so a field added to one does not reach the other.
     */
    public static class DaytaskBean {
        private String reward;
        private String status;
        private String target;
        private String title;
        private String type;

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
    }

    /**
     * All six values are Strings with no setters, so changing a user's level means replacing the
     * whole bean.
     */
    public static class UserinfoBean {
        private String integral;
        private String level;
        private String nextintergral;
        private String nextlevel;
        private String score;
        private String lastintergral;

        public String getIntegral() {
            return integral;
        }

        public String getLevel() {
            return level;
        }

        public String getNextintergral() {
            return nextintergral;
        }

        public String getNextlevel() {
            return nextlevel;
        }

        public String getScore() {
            return score;
        }

        public String getLastintergral() {
            return lastintergral;
        }
    }
}
