/*
 * Callback contract for a recent-reading executor: list results, an empty result, network and
 * request failures, and the outcome of a delete.
 */
package com.dordara.mofish.models.presenter;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

/**
 * 最近阅读Listener
 */
public interface RecentReadPresenterListenr {
    void netError(String msg);

    void getRecent(List<Book> bookList);

    void failure(String msg);

    void noRecent(String msg);

    void deleteRecentReadSuccess(String msg);

    void deleteRecentReadFailure(String msg);
}
