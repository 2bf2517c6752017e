/*
 * Event with one boolean, logined, which stays false unless setLogined(true) is called.
 */
package com.dordara.mofish.models.bean;

//登录状态改变
public class EvenLoginStatusBean {

    /**
     * logined : 是否登录成功
     */

    private boolean logined;

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }
}
