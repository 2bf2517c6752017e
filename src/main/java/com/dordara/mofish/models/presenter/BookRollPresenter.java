/*
 * Hands each roll request, by URL or by code, to a BookRollExecuteImpl together with the listener
 * given at construction. Results therefore go straight to that listener, not through this
 * presenter.
 */
package com.dordara.mofish.models.presenter;

import com.dordara.mofish.models.intel.BookRollExecute;
import com.dordara.mofish.models.intel.BookRollListener;
import com.dordara.mofish.models.model.BookRollExecuteImpl;

public class BookRollPresenter {
    private BookRollExecute bookRollExecute;
    private BookRollListener bookRolllistener;

    public BookRollPresenter(BookRollListener bookRolllistener) {
        this.bookRolllistener = bookRolllistener;
        bookRollExecute = new BookRollExecuteImpl();
    }

    public void getBookRoll(String url) {
        bookRollExecute.getBookRoll(url, bookRolllistener);
    }

    public void getXsbbyCode(String code) {
        bookRollExecute.getXsbByCode(code, bookRolllistener);
    }
}
