/*
 * Click and long-click callbacks, each receiving the touched View and its int position.
 */
package com.dordara.mofish.models.intel;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int pos);

    void onItemLongClick(View view, int pos);
}
