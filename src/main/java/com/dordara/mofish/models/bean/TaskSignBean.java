/*
 * Holds a single amount, kept as a String.
 */
package com.dordara.mofish.models.bean;

public class TaskSignBean {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
