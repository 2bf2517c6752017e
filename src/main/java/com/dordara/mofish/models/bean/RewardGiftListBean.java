/*
 * Carries a gift list together with recharge options, a remaining balance, a user count and a list
 * of user logo strings. Each gift keeps a writable count next to its read-only price fields, and
 * the top-level remain can be overwritten; every other value is read-only once filled.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class RewardGiftListBean {
    private List<RewardGiftListBean.RewardGiftBean> gift_list;
    private RechargeListBean ios_iap_list;
    private String remain;
    private String sum_user;
    private List<String> user_logo;

    public List<RewardGiftListBean.RewardGiftBean> getGift_list() {
        return gift_list;
    }

    public RechargeListBean getIos_iap_list() {
        return ios_iap_list;
    }

    public String getRemain() {
        return remain;
    }

    /**
     * The only writable top-level field, so the balance can be replaced in place while the gift
     * list and the other fields keep their values.
     */
    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getSum_user() {
        return sum_user;
    }

    public List<String> getUser_logo() {
        return user_logo;
    }

    public static class RewardGiftBean {
        private String comment;
        /**
         * The count is an int, unlike the String price fields, so it reads as 0 when not filled
         * and can be changed through setCount.
         */
        private int count;
        private String id;
        private String img;
        private String name;
        private String price;
        private String unit_price;

        public String getComment() {
            return comment;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit_price() {
            return unit_price;
        }
    }
}
