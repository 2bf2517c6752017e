/*
 * Callbacks delivering a Book list, or a String on failure or network error.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface IRecommandView {
    void failure(String msg);

    void getRecommand(List<Book> list);

    void netError(String msg);
}
