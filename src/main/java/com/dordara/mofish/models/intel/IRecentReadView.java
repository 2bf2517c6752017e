/*
 * Recent-read callbacks. noRecent is a String path separate from failure and netError, and
 * deletion has its own success and failure pair.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface IRecentReadView {
    void deleteRecentReadFailure(String msg);

    void deleteRecentReadSuccess(String msg);

    void failure(String msg);

    void netError(String msg);

    void noRecent(String msg);

    void readRecent(List<Book> list);
}
