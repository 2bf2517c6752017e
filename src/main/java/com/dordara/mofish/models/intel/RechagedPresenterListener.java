/*
 * Same methods as IRechagedRecordView except getRecord in place of getRecordList, so record
 * results can be relayed method by method.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.ConsumeBean;
import com.dordara.mofish.models.bean.RechagedRecordBean;

import java.util.List;

public interface RechagedPresenterListener {

    void failure(String msg);

    void getConsumeRecord(List<ConsumeBean> list);

    void getRecord(List<RechagedRecordBean> list);

    void netError(String msg);

    void noConsumeRecord(String msg);

    void noRecord(String msg);
}
