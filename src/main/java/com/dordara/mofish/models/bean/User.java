/*
 * Holds a user's account state: ids, name, sex, VIP fields, balances, read times and message
 * strings. It implements Serializable, and every field is a String or an int, so the whole object
 * serializes with default Java serialization. Most fields have a getter and setter pair, so the
 * object is updated in place rather than replaced. isVip, userType and userid are ints and read as
 * 0 until set.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;

public class User implements Serializable {
    private String bindphone;
    private String diamond;
    /**
     * isVip is an int, while vip_status, vip_level and is_year_payment are Strings. They are
     * separate fields, and setting one doesn't change the others.
     */
    private int isVip;
    private String is_sign;
    private String is_year_payment;
    private String isbind;
    private String level;
    private String loginMsg;
    private String logo;
    private String msgnum;
    private String newuser;
    private String readTime;
    // Named like the server key, as in MyInfo.
    private String RecommendedVotes;
    private String regMsg;
    private String remain;
    /**
     * remain2 is a separate balance string; getRemainNumber reads only remain.
     */
    private String remain2;
    private String sex;
    private int userType;
    /**
     * userid is an int, unlike the String ids in other beans of this package, so only whole
     * numbers within int range can be stored here.
     */
    private int userid;
    private String username;
    /**
     * vip_due_date and vip_due_date_str are independent, so setting one leaves the other
     * unchanged.
     */
    private String vip_due_date;
    private String vip_due_date_str;
    private String vip_level;
    private String vip_status;
    private String badge;
    private String dayReadTime;
    private String inviteCode;
    private String weekReadTime;

    public String getBindphone() {
        return bindphone;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getIs_year_payment() {
        return is_year_payment;
    }

    public void setIs_year_payment(String is_year_payment) {
        this.is_year_payment = is_year_payment;
    }

    public String getIsbind() {
        return isbind;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public void setLoginMsg(String loginMsg) {
        this.loginMsg = loginMsg;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMsgnum() {
        return msgnum;
    }

    public void setMsgnum(String msgnum) {
        this.msgnum = msgnum;
    }

    public String getNewuser() {
        return newuser;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getRecommendedVotes() {
        return RecommendedVotes;
    }

    public void setRecommendedVotes(String recommendedVotes) {
        // With no this. prefix, the field is still the target, because the parameter name differs
        // from the capitalized field name only in case.
        RecommendedVotes = recommendedVotes;
    }

    public String getRegMsg() {
        return regMsg;
    }

    public void setRegMsg(String regMsg) {
        this.regMsg = regMsg;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    /** The balance as a number; an empty balance counts as 0. */
    public double getRemainNumber() {
        // null is checked before isEmpty, so a missing balance also gives 0 instead of an
        // exception. Any other text goes to Double.parseDouble: "12.5" gives 12.5, while "abc"
        // throws NumberFormatException, which this method doesn't catch.
        return remain == null || remain.isEmpty() ? 0 : Double.parseDouble(remain);
    }

    public String getRemain2() {
        return remain2;
    }

    public void setRemain2(String remain2) {
        this.remain2 = remain2;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getVip_status() {
        return vip_status;
    }

    public void setVip_status(String vip_status) {
        this.vip_status = vip_status;
    }

    /**
     * From here on only setters exist. Values written to badge, dayReadTime, inviteCode and
     * weekReadTime are stored, but nothing in this class reads them back.
     */
    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setDayReadTime(String dayReadTime) {
        this.dayReadTime = dayReadTime;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setWeekReadTime(String weekReadTime) {
        this.weekReadTime = weekReadTime;
    }
}
