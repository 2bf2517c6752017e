/*
 * Delivers a SignInfoBean on success, or a String on failure or network error.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.SignInfoBean;

public interface ISignDetailView {
    void getSignDetail(SignInfoBean signInfoBean);

    void getSignFailure(String msg);

    void netError(String msg);
}
