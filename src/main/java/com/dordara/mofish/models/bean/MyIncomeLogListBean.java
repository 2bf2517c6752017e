/*
 * Holds a total amount string, a list of IncomeLogBean rows, a wallet object typed as
 * WithDrawListBean.UserWalletBean, and rule_link and load_text strings. Every getter returns the
 * stored value, null included. No arithmetic happens here, so all amounts stay as text.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class MyIncomeLogListBean {
    private String cash_all_amount;
    private List<IncomeLogBean> data_list;
    /**
     * Reuses the wallet type nested in WithDrawListBean, so changing that class changes what this
     * field holds.
     */
    private WithDrawListBean.UserWalletBean user_wallet;
    private String rule_link;
    private String load_text;

    public String getLoad_text() {
        return load_text;
    }

    public void setLoad_text(String load_text) {
        this.load_text = load_text;
    }

    public String getRule_link() {
        return rule_link;
    }

    public void setRule_link(String rule_link) {
        this.rule_link = rule_link;
    }

    public WithDrawListBean.UserWalletBean getUser_wallet() {
        return user_wallet;
    }

    public void setUser_wallet(WithDrawListBean.UserWalletBean user_wallet) {
        this.user_wallet = user_wallet;
    }

    public String getCash_all_amount() {
        return cash_all_amount;
    }

    public void setCash_all_amount(String cash_all_amount) {
        this.cash_all_amount = cash_all_amount;
    }

    public List<IncomeLogBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<IncomeLogBean> data_list) {
        this.data_list = data_list;
    }

    /**
     * Each row's amount stays a String, so summing rows or comparing them with cash_all_amount
     * requires parsing, and an unset amount must be handled as null first.
     */
    public static class IncomeLogBean {
        //金额
        private String amount;
        //显示文本
        private String show_text;
        //显示类型 增收还是减收
        private String option;
        //日期
        private String show_date;


        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getShow_text() {
            return show_text;
        }

        public void setShow_text(String show_text) {
            this.show_text = show_text;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public String getShow_date() {
            return show_date;
        }

        public void setShow_date(String show_date) {
            this.show_date = show_date;
        }
    }
}
