/*
 * Holds a user's membership status and due date, both kept as strings exactly as received.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so adding or renaming a field
 * changes the computed ID and copies serialized earlier will no longer deserialize.
 */
public class ReadUserVipInfoBean implements Serializable {

    private String vip_status;
    /**
     * Kept as a raw string; no date parsing or comparison happens in this class.
     */
    private String vip_due_date;

    /**
     * 是否会付费用户，0-否，1-是
     * @return
     */
    public String getVip_status() {
        return vip_status;
    }

    public void setVip_status(String vip_status) {
        this.vip_status = vip_status;
    }

    /**
     * 过期时间
     * @return
     */
    public String getVip_due_date() {
        return vip_due_date;
    }

    public void setVip_due_date(String vip_due_date) {
        this.vip_due_date = vip_due_date;
    }
}
