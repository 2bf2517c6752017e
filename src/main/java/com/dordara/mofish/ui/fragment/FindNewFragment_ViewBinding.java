/*
 * Connects a FindNewFragment to its inflated layout. The constructor looks up each required view
 * by id, writes the typed references into the fragment's fields, and sends clicks on six views to
 * the fragment's single onClick through debouncing listeners. The six clickable views are also
 * held in this object's own fields, so unbind can detach their listeners later. unbind clears the
 * fragment's view fields and those listeners, and calling it a second time throws
 * IllegalStateException because target is already null.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindNewFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private FindNewFragment target;

  /**
   * Each view that carries a click listener is kept here, apart from the fragment fields, so
   * unbind can remove the listener even from views such as renwu and shuping that have no fragment
   * field.
   */
  private View jxMoreView;

  private View rwMoreView;

  private View sousuoView;

  private View tvLoadingView;

  private View renwuView;

  private View shupingView;

  @UiThread
  public FindNewFragment_ViewBinding(final FindNewFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // field and method in that error. The view is fetched untyped first because it serves both as
    // the field value and as the listener host.
    view = Utils.findRequiredView(source, R.id.jx_more, "field 'jxMore' and method 'onClick'");
    target.jxMore = Utils.castView(view, R.id.jx_more, "field 'jxMore'", TextView.class);
    jxMoreView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once. Every bound view shares the same onClick, which must tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rw_more, "field 'rwMore' and method 'onClick'");
    target.rwMore = Utils.castView(view, R.id.rw_more, "field 'rwMore'", TextView.class);
    rwMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.sousuo, "field 'sousuo' and method 'onClick'");
    target.sousuo = Utils.castView(view, R.id.sousuo, "field 'sousuo'", ImageView.class);
    sousuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingFul = Utils.findRequiredViewAsType(source, R.id.loadingFul, "field 'loadingFul'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_loading, "field 'tvLoading' and method 'onClick'");
    target.tvLoading = Utils.castView(view, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    tvLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // renwu and shuping only get a listener and no fragment field, so the fragment reacts to their
    // clicks but never holds them.
    view = Utils.findRequiredView(source, R.id.renwu, "method 'onClick'");
    renwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shuping, "method 'onClick'");
    shupingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNewFragment target = this.target;
    // Reading target into a local first lets the check and the clearing use one snapshot. Setting
    // this.target to null before the rest makes any later call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.recyclerView = null;
    target.jxMore = null;
    target.rwMore = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.sousuo = null;
    target.loadingFul = null;
    target.tvLoading = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment
    // from the view.
    jxMoreView.setOnClickListener(null);
    jxMoreView = null;
    rwMoreView.setOnClickListener(null);
    rwMoreView = null;
    sousuoView.setOnClickListener(null);
    sousuoView = null;
    tvLoadingView.setOnClickListener(null);
    tvLoadingView = null;
    renwuView.setOnClickListener(null);
    renwuView = null;
    shupingView.setOnClickListener(null);
    shupingView = null;
  }
}
