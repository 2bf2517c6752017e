/*
 * Callbacks for book detail, extending BaseContract.BaseView. They cover the Book, its comments
 * and total, month-vote results, the chapter directory and book info to save, download pricing and
 * the two order-info variants, with failure and network error paths.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.common.base.BaseContract;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookInfoBean;
import com.dordara.mofish.models.bean.BuyChapterPriceListBean;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.Comment;
import com.dordara.mofish.models.bean.VipOrderBean;

import java.util.List;

public interface IBookDetailView extends BaseContract.BaseView {

    /**
     * 加载框show
     */
    void showLoading();

    /**
     * 加载框dismiss
     */
    void dismissLoading();

    void getDetailBook(Book data);

    void getComment(List<Comment> comments);

    void getTotalComment(String message);

    void voteMonthSuccess(String message, String gratify);

    void voteMonthFailure(String message);

    void noComment(String s);

    /**
     * saveBookDirectory and saveBookInfo hand over the chapter list and the book info for the
     * receiver to store.
     */
    void saveBookDirectory(List<CataLogBean> data);

    void saveBookInfo(BookInfoBean data);

    void addPaArticleSuccess(String message);

    void addPaArticleFailure(String message);

    void getBuyDownloadPriceListSuc(BuyChapterPriceListBean data);

    /**
     * Unlike the same-named callbacks in BookReadContract.View, these order callbacks carry no
     * orderId.
     */
    void getBuyChapterWxOrderInfoSuc(VipOrderBean.PayOrderWxBean data);

    void getBuyChapterZfbOrderInfoSuc(String data);

    void balanceBuyDownloadChapterSuc(String chapterNum);

    void failure(String message);

    void netError(String message);
}
