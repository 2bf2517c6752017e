/*
 * One record with price, subject and time as strings. Each has a setter, so a record can be built
 * in code as well as parsed.
 */
package com.dordara.mofish.models.bean;

public class ConsumeBean {
    private String price;
    private String subject;
    private String time;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
