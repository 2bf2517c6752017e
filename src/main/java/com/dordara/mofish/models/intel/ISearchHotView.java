/*
 * Callbacks delivering SearchHot entries through searchResult, or String messages on failure and
 * network error.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.SearchHot;

import java.util.List;

public interface ISearchHotView {
    void getFailure(String msg);

    void netError(String msg);

    void searchResult(List<SearchHot> list);
}
