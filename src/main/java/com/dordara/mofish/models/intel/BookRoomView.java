/*
 * Declares success and failure pairs for two lists, categories and library entries, each typed as
 * the DataBean of its bean class; failures carry a message.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.BookRoomCategoryBean;
import com.dordara.mofish.models.bean.BookRoomLibraryBean;

import java.util.List;

public interface BookRoomView {

    void getCategorySuc(List<BookRoomCategoryBean.DataBean> bookRoomCategories);

    void getCategoryFul(String message);

    void getBookLibrarySuc(List<BookRoomLibraryBean.DataBean> bookRoomLibraries);

    void getBookLibraryFul(String message);

}
