/*
 * Holds payment parameters (appid, mch_id, nonce_str, package, prepay_id, sign, time) as read-only
 * strings.
 */
package com.dordara.mofish.models.bean;

import com.google.gson.annotations.SerializedName;

public class PayInfoWx {
    private String appid;
    private String mch_id;
    private String nonce_str;
    /**
     * package is a Java keyword, so the field is named packages and Gson maps the JSON key
     * "package" onto it.
     */
    @SerializedName("package")
    private String packages;
    private String prepay_id;
    private String sign;
    private String time;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getPackages() {
        return packages;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getSign() {
        return sign;
    }

    public String getTime() {
        return time;
    }
}
