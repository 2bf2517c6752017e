/*
 * Declares two requests, one by book id and one by roll id, both answered through a
 * BookRollListener.
 */
package com.dordara.mofish.models.intel;

public interface BookRollExecute {
    void getBookRoll(String bookId, BookRollListener listener);

    void getXsbByCode(String rollId, BookRollListener listener);

}
