/*
 * Same shape as ISearchHotView, but searchResult delivers Book objects instead of SearchHot.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface ISearchView {
    void getFailure(String msg);

    void netError(String msg);

    void searchResult(List<Book> list);
}
