/*
 * Declares the requests behind book detail and comments. Each takes the object that receives its
 * result, which is a BookDetailPresenterListener, a BookCommentAllPresenterListener, or the
 * concrete BookDetailPresenter or BookCommentPresenter class.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.presenter.BookCommentPresenter;
import com.dordara.mofish.models.presenter.BookDetailPresenter;

public interface IBookDetailExecute {

    void getDetailById(String bookId,String articleId,String deviceNo,String appversion, BookDetailPresenterListener listener);

    void getBookComment(String bookId, BookDetailPresenterListener bookDetailPresenter);

    void getRecommand(BookDetailPresenterListener bookDetailPresenter);

    /**
     * Takes the concrete BookDetailPresenter rather than the listener interface, so only that
     * class can receive collect results; addComment and addCommentReply likewise require
     * BookCommentPresenter.
     */
    void collectBook(String articleid, String userId, BookDetailPresenter bookDetailPresenter, boolean flag);

    void voteMonth(String articleId, String userId, BookDetailPresenterListener bookDetailPresenter);

    /**
     * The page argument selects which page of comments or replies is requested.
     */
    void getAllCommentList(String articleId, String chapterId, BookCommentAllPresenterListener bookCommentPresenter, int page);

    void getAllCommentReply(String commentId, int page, BookCommentAllPresenterListener bookCommentPresenter);

    void addComment(String reviewCont, String userId, String bookId, String chapterId, String score, String deviceNo, String appversion, BookCommentPresenter bookCommentPresenter);

    void addCommentReply(String commmentId, String userId, String replyCont, String replyArticleId, String chapterId, String deviceNo, String appversion, BookCommentPresenter bookCommentPresenter);
}
