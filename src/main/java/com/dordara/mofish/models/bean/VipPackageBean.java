/*
 * Holds one VIP package: id, product id, duration, price, old price, average price, discount and
 * an is_pro flag, all as Strings. It implements Serializable, and only duration and price can be
 * changed after it is filled.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;

public class VipPackageBean implements Serializable {
    private String avg_price;
    private String discount;
    private String duration;
    private String id;
    private String is_pro;
    private String old_price;
    private String price;
    private String product_id;

    public String getAvg_price() {
        return avg_price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public String getIs_pro() {
        return is_pro;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Overwriting price leaves old_price, avg_price and discount as they were, because nothing
     * here recomputes them.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct_id() {
        return product_id;
    }
}
