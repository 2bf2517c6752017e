/*
 * Receives a LoadingBean, or a sign result with its share_num string, or a sign failure, plus
 * general failure and network error messages.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.LoadingBean;

public interface IAccountView {

    void getLoadingInfo(LoadingBean data);

    void signSuccess(String message, String share_num);

    void signFailure(String message);

    void failure(String message);

    void netError(String message);
}
