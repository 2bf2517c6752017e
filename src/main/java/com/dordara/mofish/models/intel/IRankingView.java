/*
 * Ranking callbacks; getBook pairs the Book list with a hotrank string, and errors arrive as
 * Strings.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface IRankingView {
    void failure(String error);

    void getBook(String hotrank, List<Book> books);

    void netError(String msg);
}
