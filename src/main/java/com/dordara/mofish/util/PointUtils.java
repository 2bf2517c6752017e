/*
 * Measures how long RecyclerView items stay at least half visible. The caller passes the first and
 * last visible positions, and each child's start time is kept in a view tag. The listener gets
 * viewVisible when a child crosses the threshold and viewInVisible, with the elapsed milliseconds,
 * when it drops back below. getViewVisiblePercent is synchronized because it writes to the shared
 * static Rect.
 */
package com.dordara.mofish.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;

//定时查看RecylerView中的数据显示状态
public class PointUtils {

    public static Rect rect = new Rect();
    /**
     * Visible fraction of the height needed to count as shown. It is static, so changing it
     * affects every caller.
     */
    public static float visiblePercent = 0.5f;

    public interface IPointRecyclerView {
        void viewVisible(int dataPosition, View view);

        void viewInVisible(int dataPosition, View view, long durationMs);
    }

    //判断RecylerView中的数据显示状态
    public static void recyclerViewShowViewStatistics(RecyclerView recyclerView, int firstVisible, int lastVisible, IPointRecyclerView pointListener) {
        //record current visible view
        for (int i = 0; i <= lastVisible - firstVisible; ++i) {

            View view = recyclerView.getChildAt(i);
            if (view != null) {
                int pos = recyclerView.getChildViewHolder(view).getAdapterPosition();
                Object tag = view.getTag(R.id.tag_point_time);
                // A tag that is absent or 0 means the view is not currently counted as visible.
                long timeStart = tag != null ? (long) tag : 0;
                float visiblePerent = PointUtils.getViewVisiblePercent(view);
                if (visiblePerent >= visiblePercent && timeStart == 0) {
                    view.setTag(R.id.tag_point_time, System.currentTimeMillis());
                    pointListener.viewVisible(pos, view);
                } else if (visiblePerent < visiblePercent && timeStart != 0) {
                    // Example: shown at 1000 ms and hidden at 4500 ms gives 3500 ms. The tag is
                    // reset to 0, so the next appearance starts a new period.
                    long delay = System.currentTimeMillis() - timeStart;
                    view.setTag(R.id.tag_point_time, 0L);
                    pointListener.viewInVisible(pos, view, delay);
                }

            }
        }
    }

    //判断View显示范围 返回0 则未显示 返回0.5 则 一般显示  1 全部显示
    public synchronized static float getViewVisiblePercent(View view) {
        if (view == null) {
            return 0.0f;
        }
        float height = (float) view.getHeight();

        rect.setEmpty();

        if (!view.getLocalVisibleRect(rect)) {

            return 0.0f;

        }
        // Example: a 200 px tall view with 50 px inside its local visible rect gives 0.25.
        float visibleHeight = rect.bottom - rect.top;
        return visibleHeight / height;
    }

}
