/*
 * Callbacks for user results, where success carries a User plus an int status, and for verify-code
 * outcomes.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.User;

public interface IRegisterVerifyCodeView {
    void userFail(String msg);

    void userSuccess(User user, int status);

    void verfiyCodeFul(String msg);

    void verfiyCodeSuc(String msg);
}
