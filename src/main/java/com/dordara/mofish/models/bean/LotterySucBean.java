/*
 * Holds one list of MonthGiftBean.ItemListTwoBean, returned as stored and null until setAward_list
 * runs.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class LotterySucBean {
    private List<MonthGiftBean.ItemListTwoBean> award_list;

    public List<MonthGiftBean.ItemListTwoBean> getAward_list() {
        return award_list;
    }

    public void setAward_list(List<MonthGiftBean.ItemListTwoBean> award_list) {
        this.award_list = award_list;
    }

}
