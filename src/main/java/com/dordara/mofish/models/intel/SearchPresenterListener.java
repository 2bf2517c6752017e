/*
 * Counterpart of ISearchView: getSearchBook delivers the Book list that searchResult takes there.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface SearchPresenterListener {

    void getFailure(String msg);

    void getSearchBook(List<Book> list);

    void netError(String msg);
}
