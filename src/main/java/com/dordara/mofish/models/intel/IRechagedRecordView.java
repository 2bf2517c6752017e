/*
 * Two record streams, RechagedRecordBean and ConsumeBean lists, each with its own no-record
 * message callback; failure and netError are shared between them.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.ConsumeBean;
import com.dordara.mofish.models.bean.RechagedRecordBean;

import java.util.List;

public interface IRechagedRecordView {

    void failure(String msg);

    void getConsumeRecord(List<ConsumeBean> list);

    void getRecordList(List<RechagedRecordBean> list);

    void netError(String msg);

    void noConsumeRecord(String msg);

    void noRecord(String msg);
}
