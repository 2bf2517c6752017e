/*
 * Callbacks delivering a CataLogBean list, or an article price with its overdue time as Strings,
 * plus String failure messages.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.CataLogBean;

import java.util.List;

public interface ICatalogView {
    void getArticlePriceFul(String msg);

    void getArticlePriceSuc(String price, String overdueTime);

    void getCatalogList(List<CataLogBean> list);

    void getFailure(String msg);

    void netError(String msg);
}
