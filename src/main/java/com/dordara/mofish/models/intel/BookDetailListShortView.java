/*
 * Reports a list of Book on success, or a message through either getShortBookFul or Error.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface BookDetailListShortView {
    void getShortBookSuc(List<Book> shortBooks);
    void getShortBookFul(String message);
    void Error(String message);
}
