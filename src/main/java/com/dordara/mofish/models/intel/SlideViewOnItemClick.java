/*
 * One callback passing the clicked Book together with a Bitmap.
 */
package com.dordara.mofish.models.intel;

import android.graphics.Bitmap;

import com.dordara.mofish.models.bean.Book;

public interface SlideViewOnItemClick {
    void onSlidItemClick(Book book, Bitmap bitmap);
}
