/*
 * Finds the fragment's four views in the inflated layout and writes them into its fields, and
 * unbind sets those fields back to null.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class BookCityChildFragment_ViewBinding implements Unbinder {
  private BookCityChildFragment target;

  @UiThread
  public BookCityChildFragment_ViewBinding(BookCityChildFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.rl_banner_bg = Utils.findRequiredViewAsType(source, R.id.rl_banner_bg, "field 'rl_banner_bg'", RelativeLayout.class);
    target.banner_bg = Utils.findRequiredViewAsType(source, R.id.banner_bg, "field 'banner_bg'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCityChildFragment target = this.target;
    // A second unbind fails, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_banner_bg = null;
    target.banner_bg = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
