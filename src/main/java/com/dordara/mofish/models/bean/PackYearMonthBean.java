/*
 * Groups book lists by package type. packMonth and packYear are set from outside and may be null,
 * while listAll starts empty and has no setter, so callers fill it through the list returned by
 * getListAll.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackYearMonthBean implements Serializable {
    private List<Book> packMonth;
    private List<Book> packYear;
    /**
     * Created once per instance; getListAll returns this same list, so additions made by callers
     * persist.
     */
    private List<Book> listAll = new ArrayList<>();

    public List<Book> getPackMonth() {
        return packMonth;
    }

    public void setPackMonth(List<Book> packMonth) {
        this.packMonth = packMonth;
    }

    public List<Book> getPackYear() {
        return packYear;
    }

    public void setPackYear(List<Book> packYear) {
        this.packYear = packYear;
    }

    public List<Book> getListAll() {
        return listAll;
    }

}
