/*
 * Callbacks delivering a Book list or a result and message string pair, with String-only failure
 * and network-error paths.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface IFindView {
    void getFailure(String msg);

    void getFreeBook(List<Book> list);

    void getUserTaskFin(String result, String msg);

    void netError(String msg);
}
