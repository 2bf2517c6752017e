package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Balance;

/**
 * The balance arrives as a Balance bean; failures carry only a message.
 */
public interface MyBalanceView {
    void getFailure(String msg);

    void getRemainder(Balance balance);

    void netError(String msg);
}
