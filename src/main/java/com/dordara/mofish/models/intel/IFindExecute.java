/*
 * Two requests, paged free books and a user task query, each reporting to a FindPresenterListener.
 */
package com.dordara.mofish.models.intel;

public interface IFindExecute {
    void getFreeBook(int page, FindPresenterListener listener);

    void getUserTaskFin(String phoneUser, FindPresenterListener listener);
}
