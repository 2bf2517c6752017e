/*
 * Two success and failure pairs: one delivers a PlanReadBean.DataBean, the other a code string for
 * the read plan log.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.PlanReadBean;

public interface PlanReadView {
    void getPlanReadFul(String msg);

    void getPlanReadSuc(PlanReadBean.DataBean dataBean);

    void getReadPlanLogFul(String msg);

    void getReadPlanLogSuc(String code);
}
