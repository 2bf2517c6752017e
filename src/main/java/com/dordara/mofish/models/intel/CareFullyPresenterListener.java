/*
 * Receives several page sections: book lists with page numbers, top, centre and mid banners, and
 * daily and finished recommendations, each with an int result. getAllCareFullyAccomplish takes no
 * data, and failures carry a message.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Banner;
import com.dordara.mofish.models.bean.BannerLink;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.TopBanner;

import java.util.List;

public interface CareFullyPresenterListener {

    void getBestChoice(int num, List<Book> data, int totalpage);

    void getTopBannerList(List<TopBanner> data);

    void getCneterBanner(BannerLink data, String title);

    void getBannerList(List<Banner> data);

    void getEveryDayRecommend(Book data, int result);

    void getFinshRecommend(Book data, int result);

    void getAllCareFullyAccomplish();

    void getFailure(String message);

    void netError(String message);

    void getCneterBannerFul(String message);

    void getMidBannerNewSuc(List<TopBanner> data);

    void getMidBannerNewFul(String message);

    void getIndexBookSuc(List<Book> data);
}
