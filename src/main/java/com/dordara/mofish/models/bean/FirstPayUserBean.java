/*
 * Holds is_first as an int and lucky and drawNum as Strings, with plain accessors: is_first reads
 * 0 until set, and the String getters return null when unset, with no fallback.
 */
package com.dordara.mofish.models.bean;

public class FirstPayUserBean {
    private int is_first;
    private String lucky;

    private String drawNum;

    public int getIs_first() {
        return is_first;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public String getLucky() {
        return lucky;
    }

    public void setLucky(String lucky) {
        this.lucky = lucky;
    }

    public String getDrawNum() {
        return drawNum;
    }

    public void setDrawNum(String drawNum) {
        this.drawNum = drawNum;
    }
}
