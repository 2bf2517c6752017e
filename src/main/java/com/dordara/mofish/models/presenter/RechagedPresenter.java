/*
 * Loads a user's recharge history and consumption history through an executor and sends the
 * outcomes to one record view. Both requests pass the presenter as the listener. The executor's
 * success, empty, failure and network-error results therefore come back through the callback
 * methods here. Each one is forwarded unchanged to the view method with the same meaning.
 */
package com.dordara.mofish.models.presenter;

import com.dordara.mofish.models.bean.ConsumeBean;
import com.dordara.mofish.models.bean.RechagedRecordBean;
import com.dordara.mofish.models.intel.IRechagedRecordView;
import com.dordara.mofish.models.intel.RechagedExecute;
import com.dordara.mofish.models.intel.RechagedPresenterListener;
import com.dordara.mofish.models.model.RechagedExecuteImpl;

import java.util.List;

public class RechagedPresenter implements RechagedPresenterListener {

    /**
     * These two fields are package-private rather than private, so other classes in this package
     * can reach them.
     */
    IRechagedRecordView rechagedRecordView;
    RechagedExecute rechagedExecute;

    public RechagedPresenter(IRechagedRecordView rechagedRecordView) {
        this.rechagedRecordView = rechagedRecordView;
        // The executor is created per presenter, so each record screen holds its own.
        rechagedExecute = new RechagedExecuteImpl();
    }

    /**
     * 获取充值记录
     * @param userId
     */
    public void getRechgedRecord(String userId){
        // Only the user id is sent; the results come back through getRecord, noRecord, failure or
        // netError below.
        rechagedExecute.getRechgedRecord(userId,this);
    }

    /**
     * 获取消费记录
     * @param useId
     */
    public void getCosumeRecord(String useId){
        // Consumption results come back through getConsumeRecord or noConsumeRecord, which are
        // separate from the recharge callbacks.
        rechagedExecute.getCosumeRecord(useId,this);
    }

    /**
     * 网络失败信息回调
     * @param msg
     */
    @Override
    public void netError(String msg) {
        rechagedRecordView.netError(msg);
    }

    /**
     * 获取充值记录信息成功
     * @param rechagedRecordBeanList
     */
    @Override
    public void getRecord(List<RechagedRecordBean> rechagedRecordBeanList) {
        rechagedRecordView.getRecordList(rechagedRecordBeanList);
    }

    /**
     * 请求失败
     * @param msg
     */
    @Override
    public void failure(String msg) {
        rechagedRecordView.failure(msg);
    }

    /**
     * 无充值记录
     * @param msg
     */
    @Override
    public void noRecord(String msg) {
        rechagedRecordView.noRecord(msg);
    }


    /**
     * 获取消费记录信息成功
     * @param consumeBeans
     */
    @Override
    public void getConsumeRecord(List<ConsumeBean> consumeBeans) {
        rechagedRecordView.getConsumeRecord(consumeBeans);
    }

    @Override
    public void noConsumeRecord(String msg) {
        // An empty consumption history goes to its own view method, distinct from noRecord, which
        // serves recharge records.
        rechagedRecordView.noConsumeRecord(msg);
    }
}
