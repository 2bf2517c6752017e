/*
 * Extends BaseContract.BaseView with user callbacks; userSuccess carries a User and an int status,
 * matching IRegisterVerifyCodeView.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.common.base.BaseContract;
import com.dordara.mofish.models.bean.User;

public interface IUserView extends BaseContract.BaseView {
    void netError(String msg);

    void userFail(String msg);

    void userSuccess(User user, int status);
}
