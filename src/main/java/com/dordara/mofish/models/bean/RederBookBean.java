/*
 * Carries one chapter for the reader: id, title, word count, text, and payment and red-packet
 * status strings. It also holds three nested beans for a sales package, the user's membership and
 * ad settings. Every getter returns the stored value unchanged, so any field missing from the
 * source is null, including the nested beans.
 */
package com.dordara.mofish.models.bean;

/**
 * 章节内容
 */
public class RederBookBean {
    /**
     * Stored as raw strings; this class gives them no meaning.
     */
    private String reward_on;
    private String reward_user;
    /**
     * ReadVipSalesBean is declared elsewhere; it is held and returned by reference.
     */
    private ReadVipSalesBean common_vip_pro_package;

    private String chapterid;
    //章节购买状态
    private String is_paid;
    //是否有红包：0-没有，1-有
    private String is_redpacket;
    //距离下次下发红包所需字数
    private String words_until;
    private String title;
    /**
     * Kept as a string even though it is a count, so compare or sum it only after parsing.
     */
    private String word;
    private String content;
    /**
     * Nested membership bean; calling getVip_status through it needs a null check on this field
     * first.
     */
    private ReadUserVipInfoBean common_user_vip_info;
    /**
     * The same ReaderAdControllerBean instance is returned on each call, so changes made to it
     * stay in this chapter object.
     */
    private ReaderAdControllerBean common_ad_info;

    public String getReward_on() {
        return reward_on;
    }

    public void setReward_on(String reward_on) {
        this.reward_on = reward_on;
    }

    public String getReward_user() {
        return reward_user;
    }

    public void setReward_user(String reward_user) {
        this.reward_user = reward_user;
    }

    public ReadVipSalesBean getCommon_vip_pro_package() {
        return common_vip_pro_package;
    }

    public void setCommon_vip_pro_package(ReadVipSalesBean common_vip_pro_package) {
        this.common_vip_pro_package = common_vip_pro_package;
    }

    /**
     * 章节id
     * @return
     */
    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    /**
     * 章节购买状态：0-未购买，1-已购买，2-会员免费，3-等级未达标，4-等级免费阅读
     * @return
     */
    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    /**
     * Returns the raw string; compare it with equals, because == checks string identity rather
     * than content.
     */
    public String getIs_redpacket() {
        return is_redpacket;
    }

    public void setIs_redpacket(String is_redpacket) {
        this.is_redpacket = is_redpacket;
    }

    /**
     * 距离下次下发红包所需字数
     * @return
     */
    public String getWords_until() {
        return words_until;
    }

    public void setWords_until(String words_until) {
        this.words_until = words_until;
    }

    /**
     * 章节标题
     * @return
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 字数
     * @return
     */
    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * 章节内容
     * @return
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 会员信息
     * @return
     */
    public ReadUserVipInfoBean getCommon_user_vip_info() {
        return common_user_vip_info;
    }

    public void setCommon_user_vip_info(ReadUserVipInfoBean common_user_vip_info) {
        this.common_user_vip_info = common_user_vip_info;
    }

    /**
     * 阅读器开关
     * @return
     */
    public ReaderAdControllerBean getCommon_ad_info() {
        return common_ad_info;
    }

    public void setCommon_ad_info(ReaderAdControllerBean common_ad_info) {
        this.common_ad_info = common_ad_info;
    }
}
