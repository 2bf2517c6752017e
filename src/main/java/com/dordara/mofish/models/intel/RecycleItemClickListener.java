/*
 * Item clicks pass the Book with a Bitmap and a title, while title clicks pass a whole Book list
 * with its title.
 */
package com.dordara.mofish.models.intel;

import android.graphics.Bitmap;

import com.dordara.mofish.models.bean.Book;

import java.util.List;

public interface RecycleItemClickListener {
    void onRecycleItemClick(Book book, Bitmap drawable, String title);

    void onTitleClick(List<Book> list, String title);
}
