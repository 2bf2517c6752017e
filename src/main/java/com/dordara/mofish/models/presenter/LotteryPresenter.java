/*
 * Forwards lottery and last-order-check requests to a LotteryExecuteImpl it creates itself,
 * passing along the listener given at construction so that results arrive there.
 */
package com.dordara.mofish.models.presenter;

import com.dordara.mofish.models.intel.LotteryExecute;
import com.dordara.mofish.models.intel.LotteryListener;
import com.dordara.mofish.models.model.LotteryExecuteImpl;

public class LotteryPresenter {
    private LotteryListener lotteryListener;
    private LotteryExecute lotteryExecute;
    public LotteryPresenter(LotteryListener lotteryListener) {
        this.lotteryListener = lotteryListener;
        this.lotteryExecute = new LotteryExecuteImpl();
    }
    public void getLottery(){
        lotteryExecute.getLottery(lotteryListener);
    }
    public void getCheckLastOrder(){
        lotteryExecute.getCheckLastOrder(lotteryListener);
    }
}
