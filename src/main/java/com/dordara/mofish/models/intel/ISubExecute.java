/*
 * Subscription list and delete requests keyed by loginCode, reporting to a SubPresenterListener.
 */
package com.dordara.mofish.models.intel;

public interface ISubExecute {

    void delAuto(String loginCode, String bookId, SubPresenterListener listener);

    void getSubList(String loginCode, SubPresenterListener listener);
}
