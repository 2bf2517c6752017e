/*
 * Listener a subscription presenter reports through: the subscribed book list, failure states,
 * network errors and the outcome of cancelling auto-subscription.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface SubPresenterListener {
    //订阅列表
    void getSubList(List<Book> book);
    //状态失败信息
    void failure(String msg);
    //data为空的情况
    void noSubList(String msg);
    //请求网络的时候异常
    void  netError(String msg);
    //取消自动订阅成功
    void  deleteAutoSuccess(String msg);
    //取消自动订阅失败
    void  deleteAutoFailure(String msg);
}
