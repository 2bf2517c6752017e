/*
 * Answers IBookSearchExecute.getHotList with a Book list, or else a failure or network error
 * message.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface HotSearchPresenterListener {

    void getListHot(List<Book> books);

    void failure(String message);

    void netError(String message);
}
