/*
 * Reward callbacks; rewardSuccess carries a message and a FirstPayUserBean, and the three failure
 * paths carry Strings.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.FirstPayUserBean;

public interface IRewardView {
    void failure(String msg);

    void netError(String msg);

    void rewardFailure(String msg);

    void rewardSuccess(String msg, FirstPayUserBean firstPayUserBean);
}
