/*
 * Feedback callbacks, where getNoticeInfo receives its data as an unparsed String named json.
 */
package com.dordara.mofish.models.intel;

public interface IOptionsView {
    void feedFailure(String msg);

    void feedSuccess(String msg);

    void getNoticeInfo(String json);

    void netError(String msg);
}
