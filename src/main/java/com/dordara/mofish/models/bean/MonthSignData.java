/*
 * Mutable holder for a year, a month and the list of Date values signed on, each set and read
 * through plain setters and getters.
 */
package com.dordara.mofish.models.bean;

import java.util.ArrayList;
import java.util.Date;

/**
 * The signed-in days of one month. month is 0-based, as in Calendar.MONTH.
 */
public class MonthSignData {
    private int year;
    private int month;
    /**
     * The getter returns this same ArrayList that was set, so changes a caller makes to it show
     * here too.
     */
    private ArrayList<Date> signDates;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public ArrayList<Date> getSignDates() {
        return signDates;
    }

    public void setSignDates(ArrayList<Date> signDates) {
        this.signDates = signDates;
    }
}
