/*
 * Receives the outcome of the book-detail requests in IBookDetailExecute: the Book, its comments
 * and total, and recommendations. Collect, month vote and the other actions are each answered by a
 * success or failure method, with netError separate.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.Comment;

import java.util.List;

public interface BookDetailPresenterListener {

    void getBookDetail(Book book);

    void getComment(List<Comment> data);

    void getFailure(String message);

    void getRecommand(List<Book> data);

    void getTotalComment(String message);

    void collectSuccess(String message, boolean isAdd);

    void collectFailure(String message, boolean isAdd);

    void voteMonthSuccess(String message, String vote_num);

    void voteMonthFailure(String message);

    void noComment(String message);

    void addPaArticleSuccess(String message);

    void addPaArticleFailure(String message);

    void addSubAutoSuccess(String message);

    void addSubAutoFailure(String message);

    void netError(String message);
}
