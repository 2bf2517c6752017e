/*
 * Results for LotteryExecute; getLotterySuc takes an untyped Object, which implementers must cast
 * before using it as anything more specific.
 */
package com.dordara.mofish.models.intel;

public interface LotteryListener {
    void getCheckLastOrder(String orderId, String userRechargeProductOrderId, String money);

    void getCheckLastOrderFail(String detail);

    void getLotterySuc(Object data);
}
