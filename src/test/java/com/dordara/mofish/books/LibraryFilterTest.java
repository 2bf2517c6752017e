/*
 * Checks that the library presenter returns, through its view callback, the books the test server
 * picks for a given set of filters. Every terminal callback sets the shared done flag, so the wait
 * ends on success, refusal or network error alike; only the book callback fills the titles list.
 */
package com.dordara.mofish.books;

import static org.junit.Assert.assertEquals;

import com.dordara.mofish.Ui;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookRoomCategoryBean;
import com.dordara.mofish.models.bean.BookRoomData;
import com.dordara.mofish.models.intel.IBookRoomView;
import com.dordara.mofish.models.presenter.BookRoomPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** BookRoomPresenter hands each library filter to the executor parameter of the same name. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFilterTest {

    @Test
    public void presenterFiltersByChannelCategoryAndStatus() {
        List<String> titles = new ArrayList<>();
        boolean[] done = {false};
        BookRoomPresenter presenter = new BookRoomPresenter(new IBookRoomView() {
            @Override
            public void getFilter(List<BookRoomData> data) {
            }

            @Override
            public void getCategory(BookRoomCategoryBean data, String totalPage) {
            }

            @Override
            public void getBookLibrary(List<Book> data) {
                // Titles are kept in arrival order, and the assertion compares lists, so the
                // server's ordering is tested as well as its choice of books.
                for (Book b : data) titles.add(b.getTitle());
                done[0] = true;
            }

            @Override
            public void failure(String message) {
                // A refusal or network error leaves titles empty, so the test fails at the
                // equality check instead of timing out.
                done[0] = true;
            }

            @Override
            public void netError(String message) {
                done[0] = true;
            }
        });
        // channel 1 (boys), category 1, order 0, finished (2), any length/vip/words/update, page 1
        presenter.getBookLibrary("1", "1", "0", "2", "0", "0", "0", "0", "1", "");
        Ui.await(() -> done[0]);
        assertEquals(List.of("星河剑主", "山海旧事"), titles);
    }
}
