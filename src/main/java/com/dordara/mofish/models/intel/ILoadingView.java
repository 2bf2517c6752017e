/*
 * Extends BaseContract.BaseView, so implementers also owe that base's methods. It adds callbacks
 * for a LoadingBean, a getFiveCome message, and failures.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.common.base.BaseContract;
import com.dordara.mofish.models.bean.LoadingBean;

public interface ILoadingView extends BaseContract.BaseView {
    void failure(String msg);

    void getFiveCome(String msg);

    void getLoadingInfo(LoadingBean loadingBean);

    void netError(String msg);
}
