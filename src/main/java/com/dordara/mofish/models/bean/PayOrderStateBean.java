/*
 * Carries a single status string, readable through one getter.
 */
package com.dordara.mofish.models.bean;

public class PayOrderStateBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
