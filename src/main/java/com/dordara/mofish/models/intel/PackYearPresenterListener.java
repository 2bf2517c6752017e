/*
 * Results for PackYearMonthExecute. Book lists come with an int sumpage, a BannerLink arrives via
 * getCneterBanner, and noData is a String path apart from getFailure.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.BannerLink;
import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface PackYearPresenterListener {
    void getCneterBanner(BannerLink bannerLink);

    void getFailure(String msg);

    void getPackMonthYear(List<Book> list, int sumpage);

    void getPackYear(List<Book> list, int sumpage);

    void netError(String msg);

    void noData(String msg);
}
