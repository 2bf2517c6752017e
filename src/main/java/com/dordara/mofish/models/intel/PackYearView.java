/*
 * Mirrors PackYearPresenterListener under other names: getCenterBanner, getPackYearMonth and
 * getPackYearPage take the same arguments as getCneterBanner, getPackMonthYear and getPackYear
 * there.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.BannerLink;
import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface PackYearView {
    void getCenterBanner(BannerLink bannerLink);

    void getFailure(String msg);

    void getPackYearMonth(List<Book> list, int sumpage);

    void getPackYearPage(List<Book> list, int sumpage);

    void netError(String msg);

    void noData(String msg);
}
