/*
 * Pairs a not_data string with a list of Books; neither getter applies a default, so both read
 * null until set.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class ExitReadRecommendBooksBean {

    private String not_data;
    private List<Book> data_list;


    public String getNot_data() {
        return not_data;
    }

    public void setNot_data(String not_data) {
        this.not_data = not_data;
    }

    public List<Book> getData_list() {
        return data_list;
    }

    public void setData_list(List<Book> data_list) {
        this.data_list = data_list;
    }

}
