/*
 * Holds a VIP purchase page: a description text in the same form as SignInfoBean's, the list of
 * VipPackageBean packages and one promotion. PromotionBean carries its own price, duration,
 * product id, real amount and text strings, and it is a separate type from the packages, so a
 * promotion is not one of packageList's entries.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class VipBean {
    /**
     * Reuses SignInfoBean.DataBean.DescTextBean, so a change to that class also changes what this
     * field holds.
     */
    private SignInfoBean.DataBean.DescTextBean desc_text;
    private List<VipPackageBean> packageList;
    private VipBean.PromotionBean promotion;

    public SignInfoBean.DataBean.DescTextBean getDesc_text() {
        return desc_text;
    }

    public List<VipPackageBean> getPackageList() {
        return packageList;
    }

    public VipBean.PromotionBean getPromotion() {
        return promotion;
    }

    public static class PromotionBean {
        private String duration;
        private String id;
        private String price;
        private String product_id;
        private String real_amount;
        private String status;
        private String left_text;
        private String promotion_text;

        public String getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getReal_amount() {
            return real_amount;
        }

        public String getStatus() {
            return status;
        }

        public String getLeft_text() {
            return left_text;
        }

        public String getPromotion_text() {
            return promotion_text;
        }
    }
}
