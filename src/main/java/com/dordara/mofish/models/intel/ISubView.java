/*
 * Subscription callbacks. getMySub delivers the Book list, noSubList is a separate String path,
 * and deleteAuto has its own success and failure pair.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface ISubView {
    void deleteAutoFailure(String msg);

    void deleteAutoSuccess(String msg);

    void failure(String msg);

    void getMySub(List<Book> list);

    void netError(String msg);

    void noSubList(String msg);
}
