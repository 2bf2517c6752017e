/*
 * Declares success and failure pairs for a BookInfoBean and for a list of CataLogBean entries;
 * failures carry a message.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.BookInfoBean;
import com.dordara.mofish.models.bean.CataLogBean;

import java.util.List;

public interface CartoonView {
    void getBookInfoSuc(BookInfoBean data);

    void getBookInfoFul(String message);

    void getChapterListSuc(List<CataLogBean> data);

    void getChapterListFul(String message);
}
