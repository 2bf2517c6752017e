/*
 * One ranking request by type and page, taking an IRankingView as the result target.
 */
package com.dordara.mofish.models.intel;

public interface IRankingExecute {
    void getRanking(String type, IRankingView rankingView, int page);
}
