/*
 * Loads the weekly hot book list through a BookSearchExecuteImpl and passes the books to an
 * IHotSearchWeekView, acting as the executor's listener. Network errors and other failures never
 * reach the view; each is shown only as a toast.
 */
package com.dordara.mofish.models.presenter;

import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.HotSearchPresenterListener;
import com.dordara.mofish.models.intel.IBookSearchExecute;
import com.dordara.mofish.models.intel.IHotSearchWeekView;
import com.dordara.mofish.models.model.BookSearchExecuteImpl;
import com.dordara.mofish.util.ToastUtils;

import java.util.List;

public class HotSearchPresenter implements HotSearchPresenterListener {

    private IBookSearchExecute iBookSearchExecute;
    private IHotSearchWeekView iHotSearchWeekView;

    public HotSearchPresenter(IHotSearchWeekView iHotSearchWeekView) {
        // The executor is built in the constructor, so getHotThisWeek works right after
        // construction.
        iBookSearchExecute =new BookSearchExecuteImpl();
        this.iHotSearchWeekView = iHotSearchWeekView;
    }

    public void getHotThisWeek(){
        iBookSearchExecute.getHotList(this);

    }

    @Override
    public void getListHot(List<Book> hotbook) {
        iHotSearchWeekView.getHotList(hotbook);
    }

    @Override
    public void netError(String message) {
        // Network errors and failures are handled identically, with a single toast of the message.
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void failure(String message) {
        ToastUtils.showSingleToast(message);
    }
}
