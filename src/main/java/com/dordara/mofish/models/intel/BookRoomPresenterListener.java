/*
 * Receives filter data, a category bean with its total page count as a string, and a Book list, or
 * else a failure message or netError.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookRoomCategoryBean;
import com.dordara.mofish.models.bean.BookRoomData;

import java.util.List;

public interface BookRoomPresenterListener {

    void getFilter(List<BookRoomData> data);

    void getCategory(BookRoomCategoryBean data, String totalPage);

    void getBookLibrary(List<Book> data);

    void getFailure(String message);

    void netError(String message);
}
