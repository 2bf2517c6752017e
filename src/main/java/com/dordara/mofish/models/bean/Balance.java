/*
 * Holds a user's balances as strings. Every field starts as "0", so a value the source data omits
 * reads as "0" rather than null, although a setter given null stores null.
 */
package com.dordara.mofish.models.bean;

/**
 * 余额
 */
public class Balance {

    //阅币+赠币
    private String remain = "0";
    /**
     * 汇率  用于：用现金购买阅币
     */
    private String remain2 = "0";


    private String month_vip_time = "0";
    private String year_vip_time = "0";
    private String diamond = "0";

    public String getRecommendedVotes() {
        return RecommendedVotes;
    }

    public void setRecommendedVotes(String recommendedVotes) {
        RecommendedVotes = recommendedVotes;
    }

    /**
     * Initialized to "0" like the rest even though it is declared after its accessors. Field
     * initializers run before any setter can be called, so where it is declared has no effect.
     */
    private String RecommendedVotes = "0";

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

    public String getMonth_vip_time() {
        return month_vip_time;
    }

    public void setMonth_vip_time(String month_vip_time) {
        this.month_vip_time = month_vip_time;
    }

    public String getYear_vip_time() {
        return year_vip_time;
    }

    public void setYear_vip_time(String year_vip_time) {
        this.year_vip_time = year_vip_time;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }
}
