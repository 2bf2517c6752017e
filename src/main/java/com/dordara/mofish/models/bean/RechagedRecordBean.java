/*
 * Holds channel_type, coin_num and time as read-only strings; coin_num needs parsing before any
 * arithmetic.
 */
package com.dordara.mofish.models.bean;

public class RechagedRecordBean {
    private String channel_type;
    private String coin_num;
    private String time;

    public String getChannel_type() {
        return channel_type;
    }

    public String getCoin_num() {
        return coin_num;
    }

    public String getTime() {
        return time;
    }
}
