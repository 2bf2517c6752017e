/*
 * Declares two success and failure pairs, one for a list of TopBanner items and one for a list of
 * BookCommentSquareBean.DataBean entries; each failure carries a message.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.BookCommentSquareBean;
import com.dordara.mofish.models.bean.TopBanner;

import java.util.List;

public interface BookCommentSquareView {
    void getCommentBannerSuc(List<TopBanner> commentBanners);

    void getCommentBannerFul(String message);

    void getCommentSquareSuc(List<BookCommentSquareBean.DataBean> commentSquares);

    void getCommentSquareFul(String message);
}
