/*
 * Collects the SwipeMenuItem buttons for one row. SwipeMenuListView hands a fresh SwipeMenu to the
 * SwipeMenuCreator for each new row and builds the buttons from this list once, when the row is
 * made.
 */
package com.dordara.mofish.swipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed behind one list row when it is swiped left, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Buttons are shown left to right in the order added; the index given to
     * OnMenuItemClickListener is this order.
     */
    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
