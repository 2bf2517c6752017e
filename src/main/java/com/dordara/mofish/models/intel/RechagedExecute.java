/*
 * Order creation and two record queries. createOrder passes its amounts as Strings and reports to
 * a PayPresenterListener, while the record queries use a RechagedPresenterListener.
 */
package com.dordara.mofish.models.intel;

public interface RechagedExecute {
    void createOrder(String userId, String money, String buyNumber, String pay, PayPresenterListener listener);

    void getCosumeRecord(String phoneUser, RechagedPresenterListener listener);

    void getRechgedRecord(String phoneUser, RechagedPresenterListener listener);
}
