/*
 * Callbacks delivering a Book list, with separate getLinkViewFul and Error paths that take String
 * messages.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface LinkViewDialogView {
    void Error(String msg);

    void getLinkViewFul(String msg);

    void getLinkViewSuc(List<Book> list);
}
