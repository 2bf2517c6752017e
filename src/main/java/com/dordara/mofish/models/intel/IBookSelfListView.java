/*
 * Callback contract for book lists, banners, sign-in, deletion and update status. Failures carry a
 * String message, while successes carry typed lists, a message plus data, or a raw JSONObject.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.TopBanner;

import java.util.List;

import org.json.JSONObject;

public interface IBookSelfListView {
    void failure(String msg);

    void getBestChoiceViewFuc(String msg);

    void getBestChoiceViewSuc(List<Book> list);

    void getRecommandMsg(List<TopBanner> list);

    void getRecommendFul(String msg);

    void getRecommendSuc(List<Book> list);

    void getcollectFul(String msg);

    void getcollectSuc(List<Book> list);

    void netError(String msg);

    void signFailure(String msg);

    void signSuccess(String msg, String data);

    void deleteSuccess(String msg);

    void deleteFailure(String msg);

    /**
     * Receives update status as an org.json JSONObject, so the implementer reads its fields
     * itself.
     */
    void getBookUpdateStatusSuc(JSONObject json);
}
