/*
 * Links the subscription view to SubExecuteImpl. It forwards getSub and delAuto requests with
 * itself as the listener, then passes each listener result on unchanged to ISubView.
 */
package com.dordara.mofish.models.presenter;

import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.ISubExecute;
import com.dordara.mofish.models.intel.ISubView;
import com.dordara.mofish.models.intel.SubPresenterListener;
import com.dordara.mofish.models.model.SubExecuteImpl;

import java.util.List;

public class SubPresenter implements SubPresenterListener {
    private ISubView iSubView;
    private ISubExecute iSubExecute;
    public SubPresenter(ISubView iSubView){
        this.iSubView = iSubView;
        // Each presenter creates and keeps its own SubExecuteImpl.
        iSubExecute = new SubExecuteImpl();
    }
    public void getSub(String userid){
        // Passes this presenter as the listener, so the results come back through the overrides
        // below.
        iSubExecute.getSubList(userid,this);
    }
    public void delAuto(String userid,String bookid){
        iSubExecute.delAuto(userid,bookid,this);
    }
    @Override
    public void getSubList(List<Book> list) {
        iSubView.getMySub(list);
    }

    @Override
    public void netError(String msg) {
        iSubView.netError(msg);
    }

    @Override
    public void failure(String msg) {
        iSubView.failure(msg);
    }

    @Override
    public void noSubList(String msg) {
        iSubView.noSubList(msg);
    }

    @Override
    public void deleteAutoSuccess(String msg) {
        iSubView.deleteAutoSuccess(msg);
    }

    @Override
    public void deleteAutoFailure(String msg) {
        iSubView.deleteAutoFailure(msg);
    }
}
