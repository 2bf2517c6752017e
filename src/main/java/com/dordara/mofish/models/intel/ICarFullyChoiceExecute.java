/*
 * Request operations for banners, recommendations and book sections. Every method returns void and
 * takes a CareFullyPresenterListener to report back to, plus paging or id arguments.
 */
package com.dordara.mofish.models.intel;

public interface ICarFullyChoiceExecute {
    void getBanner(CareFullyPresenterListener listener);

    void getCenterBanner(CareFullyPresenterListener listener, String type);

    void getEveryDayRecommend(CareFullyPresenterListener listener, int page);

    void getFinishRecommend(CareFullyPresenterListener listener, int page);

    void getIndexBook(CareFullyPresenterListener listener, String result, String bookId);

    /**
     * Takes page, pageSize and a String bookId, whereas getListBySectionByPage takes an int bookId
     * and no page.
     */
    void getListBySection(CareFullyPresenterListener listener, int page, int pageSize, String bookId);

    void getListBySectionByPage(CareFullyPresenterListener listener, int pageSize, int bookId);

    void getMidBannerNewBanner(CareFullyPresenterListener listener);

    void getTopBanner(CareFullyPresenterListener listener);
}
