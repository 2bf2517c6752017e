/*
 * Holds one comment with its author's display data, like counts, flags and a list of Reply
 * objects; every value except reply is a String. Only getItem_image, getIs_like and getLike_num
 * guard against null by returning "", and every other getter returns its field as stored. is_like,
 * like_num and is_year_payment start as "0", and the rest start null.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class Comment {

    private String nickname;

    private String join_type;

    private String level;

    private String item_image;

    private String vip_show;

    public String getVip_show() {
        return vip_show;
    }

    public void setVip_show(String vip_show) {
        this.vip_show = vip_show;
    }

    /**
     * Turns a missing image value into "", so callers can pass it on without a null check.
     */
    public String getItem_image() {
        if (item_image == null) {
            return "";
        }
        return item_image;
    }

    public void setItem_image(String item_image) {
        this.item_image = item_image;
    }

    /**
     * 更新时间
     */
    private String dateline;

    /**
     * Starts as "0", so getIs_like returns "0" for a fresh object and returns "" only after
     * setIs_like(null); a caller checking the flag must expect both values.
     */
    private String is_like = "0";

    /**
     * like_num 点赞量
     */
    private String like_num = "0";

    public String getIs_like() {
        if (is_like == null){
            return "";
        }
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    /**
     * Same pattern as getIs_like: "0" for a new object, "" after setLike_num(null); parsing the
     * count must therefore handle "" as well as digits.
     */
    public String getLike_num() {
        if (like_num == null){
            return "";
        }
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getJoin_type() {
        return join_type;
    }

    public void setJoin_type(String join_type) {
        this.join_type = join_type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    private String authorid;

    private String money;

    private String badge;

    /**
     * Defaults to "0", but its getter has no null guard, so setIs_year_payment(null) makes it
     * return null.
     */
    private String is_year_payment = "0";

    /**
     * Both fields are declared together and both start null.
     */
    private String elite, top;


    /**
     * Returned by reference, so it is null until setReply and edits through getReply alter this
     * object.
     */
    private List<Reply> reply;


    private String logo;

    private String vip_level;

    private String pid;

    /**
     * message 发表的内容
     */
    private String message;
    /**
     * replyNum 回复的评论
     */
    private String replyNum;

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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

    public String getElite() {
        return elite;
    }

    public void setElite(String elite) {
        this.elite = elite;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public List<Reply> getReply() {
        return reply;
    }

    public void setReply(List<Reply> reply) {
        this.reply = reply;
    }


    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }
}
