/*
 * One callback giving the clicked View and its int position.
 */
package com.dordara.mofish.models.intel;

import android.view.View;

public interface RecyclerItemBtClickListener {
    void onTitleClick(View view, int position);

}
