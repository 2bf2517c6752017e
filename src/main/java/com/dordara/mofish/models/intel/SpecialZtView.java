/*
 * Two success callbacks, taking SpecialZtBean.DataBean and SpecialMoreBean.DataBean lists, share
 * the single String failure callback getAuthorDateFul.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.SpecialMoreBean;
import com.dordara.mofish.models.bean.SpecialZtBean;

import java.util.List;

public interface SpecialZtView {
    void getAuthorDateFul(String msg);

    void getAuthorDateSuc(List<SpecialZtBean.DataBean> list);

    void getSpecialDateSuc(List<SpecialMoreBean.DataBean> list);
}
