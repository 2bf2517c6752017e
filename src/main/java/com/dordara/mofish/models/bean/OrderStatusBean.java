/*
 * Exposes one status string with a getter and no setter.
 */
package com.dordara.mofish.models.bean;

public class OrderStatusBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
