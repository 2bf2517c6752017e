/*
 * Phone-binding callbacks, each taking a single String message, including a pair for code sending.
 */
package com.dordara.mofish.models.intel;

public interface PhoneUpdateView {
    void Error(String msg);

    void bindUserPhone(String msg);

    void sendBindPhoneCodeFul(String msg);

    void sendBindPhoneCodeSuc(String msg);

}
