/*
 * Gives each RecyclerView grid cell left and right offsets based on its column, so the horizontal
 * gaps come out even; top and bottom offsets are never set.
 */
package com.dordara.mofish.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public MyGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);//当前资源位置
        int column = position % spanCount;//列

        if (includeEdge) {//加上边界
            // Example with spanCount 3 and spacing 30: columns get left 30, 20, 10 and right 10,
            // 20, 30. That makes both outer edges 30 and every inner gap 10 + 20 = 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {//不设置边界
            // With the same numbers, columns get left 0, 10, 20 and right 20, 10, 0. The outer
            // edges stay flush and each inner gap is still 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
    }
}
