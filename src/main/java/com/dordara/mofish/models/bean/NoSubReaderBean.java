/*
 * Carries one chapter's text together with its payment context: identifiers, word count, balance
 * and price, config options and payment ways, plus nested VIP, sales and ad beans. Most String
 * getters turn null into "", and both list getters turn null into a new empty list, so callers can
 * read them without null checks. The getters for reward_on, remain2, common_to_pay_text, is_paid
 * and the three nested beans return fields as stored. ConfigBean also implements Serializable,
 * which the config list's elements need for Java serialization to succeed.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoSubReaderBean implements Serializable {

    private String articleid;
    private String word_count;

    private String balance;
    private String textid;
    private String content;
    private String displayorder;
    private String subhead;
    /**
     * Can stay null; getConfig hides that from callers by handing back an empty list.
     */
    private List<ConfigBean> config;
    private String reward_on;
    private String remain2;
    private String is_paid;
    private String chapterid;
    private String totalPrice;
    private String is_first;

    private List<String> payway;
    private String msg;
    private String common_to_pay_text;
    /**
     * Neither this bean nor common_user_vip_info or common_ad_info has a null fallback, so their
     * getters return null when unset.
     */
    private ReadVipSalesBean common_vip_pro_package;

    public String getReward_on() {
        return reward_on;
    }

    public void setReward_on(String reward_on) {
        this.reward_on = reward_on;
    }

    public String getRemain2() {
        return remain2;
    }

    public void setRemain2(String remain2) {
        this.remain2 = remain2;
    }

    public String getCommon_to_pay_text() {
        return common_to_pay_text;
    }

    public void setCommon_to_pay_text(String common_to_pay_text) {
        this.common_to_pay_text = common_to_pay_text;
    }

    public ReadVipSalesBean getCommon_vip_pro_package() {
        return common_vip_pro_package;
    }

    public void setCommon_vip_pro_package(ReadVipSalesBean common_vip_pro_package) {
        this.common_vip_pro_package = common_vip_pro_package;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    private ReadUserVipInfoBean common_user_vip_info;

    public ReadUserVipInfoBean getCommon_user_vip_info() {
        return common_user_vip_info;
    }

    public void setCommon_user_vip_info(ReadUserVipInfoBean common_user_vip_info) {
        this.common_user_vip_info = common_user_vip_info;
    }

    private ReaderAdControllerBean common_ad_info;

    public ReaderAdControllerBean getCommon_ad_info() {
        return common_ad_info;
    }

    public void setCommon_ad_info(ReaderAdControllerBean common_ad_info) {
        this.common_ad_info = common_ad_info;
    }

    public List<ConfigBean> getConfig() {
        // Returns a fresh list when unset without storing it in the field, so items added to it
        // are lost; call setConfig to attach a list.
        if (config == null) return new ArrayList<>();
        return config;
    }

    public void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    public List<String> getPayway() {
        // Follows the same rule as getConfig: on null it returns a new empty list that is
        // discarded after the call.
        if (payway == null) return new ArrayList<>();
        return payway;
    }

    /**
     * The String getters from here on map null to "". For example, an unset totalPrice reads as
     * "", and Integer.parseInt("") throws NumberFormatException, so numeric use needs an isEmpty
     * check first.
     */
    public String getIs_first() {
        if (is_first == null) return "";
        return is_first;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    public void setPayway(List<String> payway) {
        this.payway = payway;
    }

    public String getMsg() {
        if (msg == null) return "";
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getArticleid() {
        if (articleid == null) return "";
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getChapterid() {
        if (chapterid == null) return "";
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getTotalPrice() {
        if (totalPrice == null) return "";
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getWord_count() {
        if (word_count == null) return "";
        return word_count;
    }

    public void setWord_count(String word_count) {
        this.word_count = word_count;
    }

    public String getBalance() {
        if (balance == null) return "";
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTextid() {
        if (textid == null) return "";
        return textid;
    }

    public void setTextid(String textid) {
        this.textid = textid;
    }

    public String getContent() {
        if (content == null) return "";
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDisplayorder() {
        if (displayorder == null) return "";
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getSubhead() {
        if (subhead == null) return "";
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }
    /**
     * One entry of the config list, holding amount, ratio and an is_default flag as strings; each
     * getter returns "" when its field is null.
     */
    public static class ConfigBean implements Serializable {
        private String is_default;
        private String amount;

        public String getAmount() {
            if (amount == null) return "";
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRatio() {
            if (ratio == null) return "";
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        /**
         * This accessor pair reads and writes is_default, but under JavaBeans naming the property
         * it exposes is defaultX, not is_default.
         */
        public String getDefaultX() {
            if (is_default == null) return "";
            return is_default;
        }

        public void setDefaultX(String is_default) {
            this.is_default = is_default;
        }

        /**
         * Declared after its accessors; Java fields are visible throughout the class whatever
         * their position.
         */
        private String ratio;


    }
}
