/*
 * Describes a ranking: a total user count, an end day, the current user's own entry and the list
 * of ranked users. ThisUserBean and UserListBean share the rank, reward and vip fields, but only
 * list entries add a logo and a nickname. All values, including ranks, are Strings.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class RewardRankListBean {
    private String count_user;
    private String end_day;
    /**
     * Read separately from user_list, and nothing here links it to a list entry, so finding the
     * current user in the list is up to callers.
     */
    private RewardRankListBean.ThisUserBean this_user;
    private List<RewardRankListBean.UserListBean> user_list;

    public String getCount_user() {
        return count_user;
    }

    public String getEnd_day() {
        return end_day;
    }

    public RewardRankListBean.ThisUserBean getThis_user() {
        return this_user;
    }

    public List<RewardRankListBean.UserListBean> getUser_list() {
        return user_list;
    }

    public static class ThisUserBean {
        private String rank_num;
        private String reward_value;
        private String vip_show;

        public String getRank_num() {
            return rank_num;
        }

        public String getReward_value() {
            return reward_value;
        }

        public String getVip_show() {
            return vip_show;
        }
    }

    public static class UserListBean {
        private String logo;
        private String nickname;
        private String rank_num;
        private String reward_value;
        private String vip_show;

        /**
         * The rank number is a String, so ordering entries by rank needs parsing first.
         */
        public String getRank_num() {
            return rank_num;
        }

        public String getReward_value() {
            return reward_value;
        }

        public String getVip_show() {
            return vip_show;
        }

        public String getLogo() {
            return logo;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
