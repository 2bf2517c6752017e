/*
 * Sits between an IFindView and a FindExecuteImpl. Its request methods forward to the executor
 * with this presenter as the listener, and its listener callbacks relay results back to the view.
 */
package com.dordara.mofish.models.presenter;

import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.FindPresenterListener;
import com.dordara.mofish.models.intel.IFindExecute;
import com.dordara.mofish.models.intel.IFindView;
import com.dordara.mofish.models.model.FindExecuteImpl;

import java.util.List;

public class FindPresenter implements FindPresenterListener {
    private IFindView iFindView;
    private IFindExecute findExecute;

    public FindPresenter(IFindView iFindView) {
        this.iFindView = iFindView;
        // The executor is created here, so each presenter has its own FindExecuteImpl.
        findExecute = new FindExecuteImpl();
    }

    public void getFreeBook(int showType) {
        findExecute.getFreeBook(showType, this);
    }
    @Override
    public void getFailure(String msg) {
        iFindView.getFailure(msg);
    }

    @Override
    public void getBestChoice(int type,List<Book> freeBooks) {
        iFindView.getFreeBook(freeBooks);
    }

    @Override
    public void netError(String message) {
        iFindView.netError(message);
    }

    @Override
    public void getUserTaskFin(String msg, String title) {
        iFindView.getUserTaskFin(msg,title);
    }

    /**
     * This one-argument overload starts the request, and the two-argument override above receives
     * its result along with a title.
     */
    public void getUserTaskFin(String msg) {
        findExecute.getUserTaskFin(msg,this);
    }
}
