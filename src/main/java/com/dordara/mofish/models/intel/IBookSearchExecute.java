/*
 * Declares three search requests, a hot list, a tag list and a paged keyword search, each answered
 * through its own listener type.
 */
package com.dordara.mofish.models.intel;

public interface IBookSearchExecute {

    void getHotList(HotSearchPresenterListener listener);

    void getBookTagList(SearchHotPresenterListener listener);

    void getBookListByKey(String keyString, String next_page, SearchPresenterListener listener);

}
