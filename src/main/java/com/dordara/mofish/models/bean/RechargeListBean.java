/*
 * Describes a recharge choice list: a description object of the nested DescTextBean type from
 * SignInfoBean plus a list of RechargeBean products. Both are stored by reference and can be null.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

/**
 * 充值弹窗
 */
public class RechargeListBean {

    /**
     * Reuses the nested type from SignInfoBean, so any change to that class also changes what this
     * bean carries.
     */
    private SignInfoBean.DataBean.DescTextBean desc_text;
    private List<RechargeBean> prod_list;

    public List<RechargeBean> getProd_list() {
        return prod_list;
    }

    public void setProd_list(List<RechargeBean> prod_list) {
        this.prod_list = prod_list;
    }

    public SignInfoBean.DataBean.DescTextBean getDesc_text() {
        return desc_text;
    }

    public void setDesc_text(SignInfoBean.DataBean.DescTextBean desc_text) {
        this.desc_text = desc_text;
    }


    /**
     * One purchasable product; coin count, product id and amount are all strings, so arithmetic
     * needs parsing first.
     */
    public static class RechargeBean {

        private String gold_coin;
        private String product_id;
        private String amount;

        public String getGold_coin() {
            return gold_coin;
        }

        public void setGold_coin(String gold_coin) {
            this.gold_coin = gold_coin;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }
}
