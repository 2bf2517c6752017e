/*
 * Looks up the comment-square screen's back button, list, refresh layout and title in a root view
 * and stores them in the activity's fields. Back-button clicks go to the activity's onClick
 * through a debouncing listener. unbind clears those fields and removes the listener, and may run
 * only once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookCommentSquareActivity_ViewBinding implements Unbinder {
    private BookCommentSquareActivity target;

    /**
     * Holds the back view so unbind can remove its click listener.
     */
    private View view7f0900c7;

    @UiThread
    public BookCommentSquareActivity_ViewBinding(BookCommentSquareActivity target) {
        // Lookups start at the decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookCommentSquareActivity_ViewBinding(final BookCommentSquareActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view7f0900c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.xcRecyclerView = Utils.findRequiredViewAsType(source, R.id.xcRecyclerView, "field 'xcRecyclerView'", XCRecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookCommentSquareActivity target = this.target;
        // A second call to unbind fails here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.xcRecyclerView = null;
        target.refresh = null;
        target.tv_title = null;

        view7f0900c7.setOnClickListener(null);
        view7f0900c7 = null;
    }
}
