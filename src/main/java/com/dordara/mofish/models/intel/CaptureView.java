/*
 * Delivers one Book, or else a failure message or a network error message.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

public interface CaptureView {
    void getBook(Book book);

    void getFailure(String message);

    void netError(String string);
}
