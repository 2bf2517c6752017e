/*
 * Presenter that forwards book-room requests to a BookExecuteImpl and relays the results back to
 * an IBookRoomView. It registers itself as the BookRoomPresenterListener for each request, so
 * every result callback below is a one-line pass-through to the view.
 */
package com.dordara.mofish.models.presenter;

import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookRoomCategoryBean;
import com.dordara.mofish.models.bean.BookRoomData;
import com.dordara.mofish.models.intel.BookRoomPresenterListener;
import com.dordara.mofish.models.intel.IBookExecute;
import com.dordara.mofish.models.intel.IBookRoomView;
import com.dordara.mofish.models.model.BookExecuteImpl;

import java.util.List;

/**
 * Presenter实现类
 */

public class BookRoomPresenter implements BookRoomPresenterListener {
    private IBookRoomView iBookRoomView;// View
    private IBookExecute iBookExecute; // 接口

    public BookRoomPresenter(IBookRoomView iBookRoomView) {
        this.iBookRoomView = iBookRoomView;
        // The execution object is created here rather than injected, so each presenter owns its
        // own BookExecuteImpl.
        this.iBookExecute = new BookExecuteImpl();
    }

    public void getCatagory(String Channel, String category) {
        iBookExecute.getCategory(this, Channel, category);
    }

    public void getBookLibrary(String Channel, String sortid,String order, String finish,String length_type, String vip, String word,  String update_date, String page, String count_source){
        // The arguments are passed in a different order from this method's parameters: sortid,
        // order, word, update_date, finish, vip, page, then Channel, length_type and count_source.
        iBookExecute.getBookLibrary(this, sortid, order, word, update_date, finish, vip, page, Channel, length_type, count_source);
    }

    /**
     * Listener callbacks: each forwards its arguments unchanged to the matching IBookRoomView
     * method.
     */
    @Override
    public void netError(String msg) {
        iBookRoomView.netError(msg);
    }

    @Override
    public void getFailure(String msg) {
        iBookRoomView.failure(msg);
    }

    @Override
    public void getCategory(BookRoomCategoryBean bookRoomCategory, String msg) {
        iBookRoomView.getCategory(bookRoomCategory, msg);
    }

    @Override
    public void getFilter(List<BookRoomData> bookRoomDataList) {
        iBookRoomView.getFilter(bookRoomDataList);
    }

    @Override
    public void getBookLibrary(List<Book> bookLibraries) {
        iBookRoomView.getBookLibrary(bookLibraries);
    }

}
