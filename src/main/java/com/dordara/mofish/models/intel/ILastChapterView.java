/*
 * Callbacks covering recommendations, share content and friend sharing. Successes carry a
 * LastChapterNewRecBean, a Book list, or a ShareBean with an int type; failures, cancellation and
 * network errors carry String messages.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.LastChapterNewRecBean;
import com.dordara.mofish.models.bean.ShareBean;

import java.util.List;

public interface ILastChapterView {
    void cancelShare(String msg);

    void getFailure(String msg);

    void getLastChapterNewRecFul(String msg);

    void getLastChapterNewRecSuc(LastChapterNewRecBean lastChapterNewRecBean);

    void getRecommendList(List<Book> list);

    void getShareContet(ShareBean shareBean, int type);

    void netError(String msg);

    void shareFriendFailure(String msg);

    void shareFriendSuccess(String msg);
}
