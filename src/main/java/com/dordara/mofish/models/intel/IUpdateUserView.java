/*
 * User-data callbacks. Fetching delivers a PhoneUserBean.DataBean and updating delivers an
 * UpdateUserBean with a message, each with its own String failure callback.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.PhoneUserBean;
import com.dordara.mofish.models.bean.UpdateUserBean;

public interface IUpdateUserView {
    void getUserDataFul(String msg);

    void getUserDataSuc(PhoneUserBean.DataBean dataBean);

    void netError(String msg);

    void updateUserFailure(String msg);

    void updateUserSuccess(UpdateUserBean updateUserBean, String msg);
}
