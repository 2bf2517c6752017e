/*
 * Receives bookshelf results: banners, the shelf's Book list, delete and sign results, a
 * best-choice list and the raw update-status JSONObject, each with its own failure path.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.TopBanner;

import java.util.List;

import org.json.JSONObject;

public interface BookShelfPresenterLisenter {

    void getRecommandMsg(List<TopBanner> data);

    void getSelfBookList(List<Book> data);

    void getSelfBookFailure();

    void deleteSuccess(String message);

    /**
     * A failed delete hands back the Book list together with the message.
     */
    void deleteFailure(String message, List<Book> data);

    void signSuccess(String message, String sign);

    void signFailure(String message);

    void getBestChoiceViewSuc(List<Book> data);

    void getBestChoiceViewFuc(String message);

    void getBookUpdateStatusSuc(JSONObject response);

    void failure(String message);

    void netError(String message);
}
