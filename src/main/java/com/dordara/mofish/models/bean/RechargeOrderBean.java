/*
 * Exposes one order_sn string through a getter, with no setter.
 */
package com.dordara.mofish.models.bean;

public class RechargeOrderBean {
    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
