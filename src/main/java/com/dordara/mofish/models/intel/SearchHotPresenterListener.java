/*
 * Counterpart of ISearchHotView: getHotSearchBook delivers the SearchHot list that searchResult
 * takes there.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.SearchHot;

import java.util.List;

public interface SearchHotPresenterListener {

    void getFailure(String msg);

    void getHotSearchBook(List<SearchHot> list);

    void netError(String msg);
}
