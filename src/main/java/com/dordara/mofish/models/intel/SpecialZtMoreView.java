/*
 * Delivers SpecialMoreBean.DataBean entries on success, with failure arriving via getAuthorDateFul
 * as a String.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.SpecialMoreBean;

import java.util.List;

public interface SpecialZtMoreView {
    void getAuthorDateFul(String msg);

    void getSpecialDateSuc(List<SpecialMoreBean.DataBean> list);
}
