/*
 * Sends recent-reading requests to an executor and routes its answers back to the view. Each
 * request passes the presenter itself as the listener, so executor results arrive at the listener
 * methods here. Each of those methods forwards its argument unchanged to the matching view method.
 * None of the forwards checks the view for null, so the constructor argument must be non-null.
 */
package com.dordara.mofish.models.presenter;

import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.IRecentReadExecute;
import com.dordara.mofish.models.intel.IRecentReadView;
import com.dordara.mofish.models.model.RecentReadExecuteImpl;

import java.util.List;

/**
 * 最近阅读接口回调
 */
public class RecentReadPresenter implements RecentReadPresenterListenr {
    private IRecentReadExecute iRecentReadExecute;
    private IRecentReadView iRecentReadView;

    public RecentReadPresenter(IRecentReadView iRecentReadView) {
        this.iRecentReadView = iRecentReadView;
        // Each presenter builds and owns its own executor instance.
        iRecentReadExecute = new RecentReadExecuteImpl();
    }

    /**
     * 获取最近阅读
     * @param userId
     * @param token
     */
    public void getRecentRead(String userId, String token){
        // Passing this means the executor reports back through the listener methods below, not to
        // the view directly.
        iRecentReadExecute.getRecent(userId, token,this);
    }

    /**
     * 删除最近阅读
     * @param userId
     * @param token
     */
    public void deleteRecentRead(String userId, String token){
        iRecentReadExecute.deleteRecentRead(userId, token,this);
    }

    /**
     * 网络失败信息回调
     * @param msg
     */
    @Override
    public void netError(String msg) {
      iRecentReadView.netError(msg);
    }

    /**
     * 获取到列表数据回调
     * @param bookList
     */
    @Override
    public void getRecent(List<Book> bookList) {
        // The listener name getRecent maps onto the view's readRecent; the list is passed on as
        // received.
        iRecentReadView.readRecent(bookList);
    }

    /**
     * 数据请求失败回调
     * @param msg
     */
    @Override
    public void failure(String msg) {
        iRecentReadView.failure(msg);
    }

    /**
     * 无数据时回调
     * @param msg
     */
    @Override
    public void noRecent(String msg) {
        iRecentReadView.noRecent(msg);
    }

    /**
     * 删除成功
     * @param msg
     */
    @Override
    public void deleteRecentReadSuccess(String msg) {
       iRecentReadView.deleteRecentReadSuccess(msg);
    }

    /**
     * 删除失败
     * @param msg
     */
    @Override
    public void deleteRecentReadFailure(String msg) {
       iRecentReadView.deleteRecentReadFailure(msg);
    }
}
