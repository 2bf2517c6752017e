/*
 * Mutable record of one login: an int loginWay selector plus profile and credential strings such
 * as logo, nickname, openid, unionid, username, password, token, sex and readTime. Every field has
 * a plain getter and setter with no checks, so a caller sets only the fields its login path uses
 * and the rest stay null or 0.
 */
package com.dordara.mofish.models.bean;

public class LoginWay {
    /**
     * Plain int that reads 0 when never set; what each value selects is decided outside this
     * class.
     */
    private int loginWay;
    private String logo;
    private String nickname;
    private String openid;
    private String password;
    /**
     * readTime is a String, not a number, so any arithmetic on it needs parsing first.
     */
    private String readTime;
    private String sex;
    private String token;
    private String unionid;
    private String username;

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
