/*
 * Sends ranking-list requests to a ranking executor created in the constructor. The view itself is
 * handed to the executor, so results go straight to the view and never come back through this
 * class.
 */
package com.dordara.mofish.models.presenter;

import com.dordara.mofish.models.intel.IRankingExecute;
import com.dordara.mofish.models.intel.IRankingView;
import com.dordara.mofish.models.model.RankingExecuteImpl;

public class RankingPresneter {

    private IRankingExecute iRankingExecute;

    private IRankingView iRankingView;

    public RankingPresneter(IRankingView iRankingView) {
        this.iRankingView = iRankingView;
        iRankingExecute = new RankingExecuteImpl();
    }

    /**
     * 获取排行榜详细信息
     * @param key
     * @param page
     */
    public void getRank(String key, int page) {
        iRankingExecute.getRanking(key, iRankingView, page);
    }


}
