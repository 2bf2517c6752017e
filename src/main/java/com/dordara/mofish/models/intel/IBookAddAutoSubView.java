/*
 * Reports the result of adding an auto-subscribe, a general failure or a network error, each with
 * a message.
 */
package com.dordara.mofish.models.intel;

public interface IBookAddAutoSubView {
    void addAutoSubSuccess(String message);

    void addAutoSubFailure(String message);

    void failure(String message);

    void netError(String message);
}
