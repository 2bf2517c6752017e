/*
 * Requests reporting to a PackYearPresenterListener. Month and year queries take a page number
 * plus a month or year string, getBanner takes an int tuijianType and a type string, and
 * reqeustYearNextPage takes only a page.
 */
package com.dordara.mofish.models.intel;

public interface PackYearMonthExecute {
    void getBanner(PackYearPresenterListener packYearPresenterListener, int tuijianType, String type);

    void getPackMonth(PackYearPresenterListener packYearPresenterListener, int pageNum, String month);

    void getPackYear(PackYearPresenterListener packYearPresenterListener, int pageNum, String year);

    void reqeustYearNextPage(int pageNum, PackYearPresenterListener packYearPresenterListener);
}
