/*
 * Declares the same four methods as IOptionsView, so results can be forwarded one-to-one.
 */
package com.dordara.mofish.models.intel;

public interface OptionsPresenterListener {
    void feedFailure(String msg);

    void feedSuccess(String msg);

    void getNoticeInfo(String json);

    void netError(String msg);
}
