/*
 * Callbacks for banner and book-list results. Banners arrive as TopBanner lists or one BannerLink,
 * books as Book lists, and failures as String messages.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.BannerLink;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.TopBanner;

import java.util.List;

public interface ICarfullyView {
    void bannerFailure(String msg);

    /**
     * Takes no arguments, so it can signal completion but carries no data.
     */
    void getAllCareFullyAccomplish();

    /**
     * Passes a page count and a section number alongside the Book list.
     */
    void getBestChoice(int pages, List<Book> topDayList, int section);

    void getBottomBannerList(List<TopBanner> bannerLink);

    void getCneterBanner(BannerLink msg, String urlType);

    void getCneterBannerFul(String msg);

    void getIndexBook(List<Book> list);

    void getMidBannerNewFul(String msg);

    void getMidBannerNewSuc(List<TopBanner> list);

    void getTopBannerList(List<TopBanner> bannerLink);

    void netError(String msg);
}
