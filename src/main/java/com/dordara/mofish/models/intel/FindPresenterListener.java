/*
 * Receives a Book list with its page number, task progress as two strings, or else a failure
 * message or a network error.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface FindPresenterListener {

    void getBestChoice(int page, List<Book> data);

    void getUserTaskFin(String currentTask, String taskFinishSize);

    void getFailure(String message);

    void netError(String message);
}
