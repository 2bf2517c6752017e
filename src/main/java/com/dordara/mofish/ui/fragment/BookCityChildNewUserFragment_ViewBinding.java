/*
 * Connects BookCityChildNewUserFragment to its inflated layout. The constructor finds each
 * required view by id, casts it to the field's type and stores it in the fragment. It also routes
 * clicks on tv_loading to the fragment's onClick through a debouncing listener. unbind nulls those
 * fields and removes the listener; target acts as a guard, so a second unbind throws
 * IllegalStateException.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class BookCityChildNewUserFragment_ViewBinding implements Unbinder {
  private BookCityChildNewUserFragment target;

  /**
   * Holds the tv_loading view so unbind can remove the click listener from that same view.
   */
  private View view7f0909eb;

  @UiThread
  public BookCityChildNewUserFragment_ViewBinding(final BookCityChildNewUserFragment target,
      View source) {
    this.target = target;

    View view;
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.loadingFul = Utils.findRequiredViewAsType(source, R.id.loadingFul, "field 'loadingFul'", LinearLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_loading, "method 'onClick'");
    view7f0909eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCityChildNewUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.ll_content = null;
    target.loadingFul = null;
    target.tv_tip = null;
    target.recyclerView = null;
    target.viewPager = null;

    view7f0909eb.setOnClickListener(null);
    view7f0909eb = null;
  }
}
