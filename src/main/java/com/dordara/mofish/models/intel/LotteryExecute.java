/*
 * Two requests, a last-order check and a lottery, both reporting to a LotteryListener.
 */
package com.dordara.mofish.models.intel;

public interface LotteryExecute {

    void getCheckLastOrder(LotteryListener lotteryListener);

    void getLottery(LotteryListener lotteryListener);
}
