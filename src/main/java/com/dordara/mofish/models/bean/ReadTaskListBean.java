/*
 * Holds one list of TaskAllBean.DataListBean entries, reusing that type; getData_list returns null
 * until set.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class ReadTaskListBean {


    private List<TaskAllBean.DataListBean> data_list;

    public List<TaskAllBean.DataListBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<TaskAllBean.DataListBean> data_list) {
        this.data_list = data_list;
    }


}
