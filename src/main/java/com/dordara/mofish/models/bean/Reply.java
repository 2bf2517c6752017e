/*
 * Holds an authorid and a nickname string, readable through getters only.
 */
package com.dordara.mofish.models.bean;

public class Reply {
    private String authorid;
    private String nickname;

    public String getAuthorid() {
        return authorid;
    }

    public String getNickname() {
        return nickname;
    }
}
