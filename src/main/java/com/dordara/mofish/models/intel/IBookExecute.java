/*
 * Declares the network requests behind book-shelf sign-in and the book room. Callers pass every
 * filter as a string, and the listener comes last in UserSign but first in the other two methods.
 */
package com.dordara.mofish.models.intel;

/**
 * Book-room and sign-in requests. Results return through the listener argument.
 */
public interface IBookExecute {

    void UserSign(String userId, BookShelfPresenterLisenter presenterLisenter);

    void getCategory(BookRoomPresenterListener bookRoomPresenterListener, String channel, String position);

    void getBookLibrary(BookRoomPresenterListener bookRoomPresenter, String sortid, String order, String word,
                        String update_date, String finish, String vip, String page, String channel,
                        String lengthType, String countSource);
}
