/*
 * Order callbacks. Success yields only the orderId string, while failures and network errors yield
 * messages.
 */
package com.dordara.mofish.models.intel;

public interface PayPresenterListener {
    void CreateOrderFailure(String msg);

    void CreateOrderSuccess(String orderId);

    void failure(String msg);

    void netError(String msg);
}
