/*
 * Single callback receiving a list of Book, with no failure or error path declared.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface IHotSearchWeekView {
    void getHotList(List<Book> list);
}
