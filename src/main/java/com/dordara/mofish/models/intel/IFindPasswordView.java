/*
 * Four callbacks, each taking one String message, covering verify-code sending, setting and
 * network errors.
 */
package com.dordara.mofish.models.intel;

public interface IFindPasswordView {
    void netError(String msg);

    void sendVerifySuccess(String msg);

    void setFailure(String msg);

    void setSuccess(String msg);
}
