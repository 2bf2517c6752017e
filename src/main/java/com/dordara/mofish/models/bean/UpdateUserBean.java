/*
 * Holds a nickname and a user logo string, both read-only.
 */
package com.dordara.mofish.models.bean;

public class UpdateUserBean {
    private String nickname;
    private String user_logo;

    public String getNickname() {
        return nickname;
    }

    public String getUser_logo() {
        return user_logo;
    }
}
