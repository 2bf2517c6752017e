/*
 * One callback giving the int position of the item to delete.
 */
package com.dordara.mofish.models.intel;

public interface SlideViewDeleteListener {
    void onDeleteListener(int position);
}
