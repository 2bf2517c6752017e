/*
 * Models a task list together with the user's wallet. Each TaskListBean has button state, a jump
 * configuration, a reward-video ad slot and its own list of DataListBean rows, so rendering walks
 * task_list and then each task's data_list. UserWalletBean holds coin and cash amounts with an
 * exchange text and a rule link. All amounts are Strings, so they need parsing before any
 * arithmetic.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class TaskAllBean {
    private List<TaskAllBean.TaskListBean> task_list;
    private TaskAllBean.UserWalletBean user_wallet;

    public List<TaskAllBean.TaskListBean> getTask_list() {
        return task_list;
    }

    public TaskAllBean.UserWalletBean getUser_wallet() {
        return user_wallet;
    }

    /**
     * These are the rows of a task's data_list. The class is declared at the top level of
     * TaskAllBean rather than inside TaskListBean, and each row carries its own amount and status
     * strings.
     */
    public static class DataListBean {
        private String amount;
        private String gift_show;
        private String name;
        private String task_status;
        private String title;

        public String getAmount() {
            return amount;
        }

        public String getGift_show() {
            return gift_show;
        }

        public String getName() {
            return name;
        }

        public String getTask_status() {
            return task_status;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class TaskListBean {
        private String all_amount;
        /**
         * The button flag is an int, while its label btn_text is a String; an unfilled flag reads
         * as 0.
         */
        private int btn_click;
        private String btn_text;
        private List<TaskAllBean.DataListBean> data_list;
        private String desc;
        private String id;
        private JumpBean jump_conf;
        private TaskAllBean.TaskListBean.ShowAdIdBean show_ad_id;
        private String title;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getAll_amount() {
            return all_amount;
        }

        public int getBtn_click() {
            return btn_click;
        }

        public String getBtn_text() {
            return btn_text;
        }

        public List<TaskAllBean.DataListBean> getData_list() {
            return data_list;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public JumpBean getJump_conf() {
            return jump_conf;
        }

        public TaskAllBean.TaskListBean.ShowAdIdBean getShow_ad_id() {
            return show_ad_id;
        }

        public String getType() {
            return type;
        }

        /**
         * The reward-video ad slot of a task: its id and the ad platform that serves it.
         */
        public static class ShowAdIdBean {
            private String android;
            /**
             * The ad platform is an int next to the String slot id android; an unfilled platform
             * reads as 0.
             */
            private int android_ad_platform;

            public String getAndroid() {
                return android;
            }

            public int getAndroid_ad_platform() {
                return android_ad_platform;
            }
        }
    }

    public static class UserWalletBean {
        /**
         * fish_coin and fish_cash are separate balances. WithDrawListBean.UserWalletBean keeps its
         * own copy of both fields, so the two classes are not interchangeable.
         */
        private String fish_coin;
        private String fish_cash;
        private String exchange_text;
        private String rule_link;

        public String getFish_coin() {
            return fish_coin;
        }

        public String getFish_cash() {
            return fish_cash;
        }

        public String getExchange_text() {
            return exchange_text;
        }

        public String getRule_link() {
            return rule_link;
        }
    }
}
