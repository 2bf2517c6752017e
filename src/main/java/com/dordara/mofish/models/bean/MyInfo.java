/*
 * Holds one user's account and reading figures, each kept as a String behind a plain getter and
 * setter pair, with no logic linking fields. Several fields start at "0" or "" so a fresh instance
 * reads as non-empty. Only getIs_sign and getInviteCode keep that fallback after a setter stores
 * null; every other getter returns whatever was last set, null included.
 */
package com.dordara.mofish.models.bean;

public class MyInfo {
    /**
     * Starts at "0", but setIs_year_payment can store null and the getter then returns null.
     */
    private String is_year_payment = "0";

    /**
     * Fields without an initializer, namely readTime, remain, remain2, vip_level, weekReadTime,
     * msgnum, level and badge, read as null until their setter runs.
     */
    private String readTime;
    private String remain;
    private String remain2;
    private String vip_level;
    private String diamond = "0";
    private String RecommendedVotes = "0";
    private String weekReadTime;
    private String inviteCode = "";
    private String is_sign = "0";
    private String dayReadTime = "";
    private String msgnum;
    private String level;
    private String badge;
    /**
     * The three VIP fields start as "", but their getters do not guard against a null stored later
     * by the setters.
     */
    private String vip_status = "";
    private String vip_due_date = "";
    private String vip_due_date_str = "";
    public String getVip_status() {
        return vip_status;
    }

    public void setVip_status(String vip_status) {
        this.vip_status = vip_status;
    }

    public String getVip_due_date() {
        return vip_due_date;
    }

    public void setVip_due_date(String vip_due_date) {
        this.vip_due_date = vip_due_date;
    }

    public String getVip_due_date_str() {
        return vip_due_date_str;
    }

    public void setVip_due_date_str(String vip_due_date_str) {
        this.vip_due_date_str = vip_due_date_str;
    }

    /**
     * Returns "0" in place of null, so callers comparing against it never see null; for example,
     * after setIs_sign(null) this yields "0".
     */
    public String getIs_sign() {
        if (is_sign == null) {
            return "0";
        }
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    /**
     * Falls back to "" on null, which matches the field's initial value.
     */
    public String getInviteCode() {
        if (inviteCode == null) {
            return "";
        }
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getRecommendedVotes() {
        return RecommendedVotes;
    }

    /**
     * Assigns the capitalized field directly; the parameter differs in case, so no this qualifier
     * is needed.
     */
    public void setRecommendedVotes(String recommendedVotes) {
        RecommendedVotes = recommendedVotes;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getWeekReadTime() {
        return weekReadTime;
    }

    public void setWeekReadTime(String weekReadTime) {
        this.weekReadTime = weekReadTime;
    }

    public String getMsgnum() {
        return msgnum;
    }

    public void setMsgnum(String msgnum) {
        this.msgnum = msgnum;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getIs_year_payment() {
        return is_year_payment;
    }

    public void setIs_year_payment(String is_year_payment) {
        this.is_year_payment = is_year_payment;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getRemain2() {
        return remain2;
    }

    public void setRemain2(String remain2) {
        this.remain2 = remain2;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getDayReadTime() {
        return dayReadTime;
    }

    public void setDayReadTime(String dayReadTime) {
        this.dayReadTime = dayReadTime;
    }

}
