/*
 * Callbacks for star recommend record results: one takes the inner DataBean, one the whole bean,
 * and Error a message.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.MyStartRecordGridViewBean;

public interface StarRecommendRecordView {
    void starRecommendRecordSuc(MyStartRecordGridViewBean.DataBean stringBeans);
    void starRecommendRecordFul(MyStartRecordGridViewBean mStartRecordGridViewBean);
    void Error(String msg);
}
