/*
 * Binds TaskCenterActivity's fields to views in its layout with ButterKnife and routes clicks on
 * six of those views to the activity's onClick. The constructor looks up each required view by id,
 * casts it to the field's declared type and assigns it, keeping the clickable views in fields of
 * its own. unbind undoes that once: it nulls the activity's view fields and detaches the
 * listeners, and can be called at most once per binding.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.NoScrollViewPager;
import com.dordara.mofish.ui.view.SaundProgressBar;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which also marks the binding as cleared.
   */
  private TaskCenterActivity target;

  /**
   * Views that received click listeners are kept so unbind can detach them; tvJifenView has no
   * matching field on the activity.
   */
  private View taskCenterIvBackView;
  private View taskCenterTvBackView;
  private View taskCenterTvHuatiView;
  private View taskCnetrWenHaoView;
  private View taskCenterTvGuizeView;
  private View tvJifenView;

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    // Searches the whole window content, so every id below must exist in the activity's current
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field if the id is missing, and castView
    // throws if the view is not an ImageView, so removing or retyping these views in the layout
    // fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.taskCenter_iv_back, "field 'taskCenterIvBack' and method 'onClick'");
    target.taskCenterIvBack = Utils.castView(view, R.id.taskCenter_iv_back, "field 'taskCenterIvBack'", ImageView.class);
    taskCenterIvBackView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled on the main thread, then passes the clicked view on, so a single onClick receives
    // clicks from all six views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound with findRequiredViewAsType only get a field assignment; no listener is attached
    // to them.
    target.taskCenterTvTitleName = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_titleName, "field 'taskCenterTvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_back, "field 'taskCenterTvBack' and method 'onClick'");
    target.taskCenterTvBack = Utils.castView(view, R.id.taskCenter_tv_back, "field 'taskCenterTvBack'", TextView.class);
    taskCenterTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.taskCenterTvEveydayLv = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_eveydayLv, "field 'taskCenterTvEveydayLv'", TextView.class);
    target.taskCenterTvDes = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_des, "field 'taskCenterTvDes'", TextView.class);
    target.taskCenterTvDes1 = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_des1, "field 'taskCenterTvDes1'", TextView.class);
    target.bili = Utils.findRequiredViewAsType(source, R.id.bili, "field 'bili'", TextView.class);
    target.taskCenterTvTishi = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_tishi, "field 'taskCenterTvTishi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_huati, "field 'taskCenterTvHuati' and method 'onClick'");
    target.taskCenterTvHuati = Utils.castView(view, R.id.taskCenter_tv_huati, "field 'taskCenterTvHuati'", TextView.class);
    taskCenterTvHuatiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.taskCenterRv = Utils.findRequiredViewAsType(source, R.id.taskCenter_rv, "field 'taskCenterRv'", XCRecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.taskCenterSrl = Utils.findRequiredViewAsType(source, R.id.taskCenter_srl, "field 'taskCenterSrl'", SmartRefreshLayout.class);
    target.proBar = Utils.findRequiredViewAsType(source, R.id.regularprogressbar, "field 'proBar'", SaundProgressBar.class);
    target.tvLvStart = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_lv_start, "field 'tvLvStart'", TextView.class);
    target.tvLvEnd = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_lv_end, "field 'tvLvEnd'", TextView.class);
    // The field name keeps the spelling declared on the activity; renaming it there requires
    // renaming it in both strings and the assignment here.
    view = Utils.findRequiredView(source, R.id.taskCenter_wenhao, "field 'taskCnetrWenHao' and method 'onClick'");
    target.taskCnetrWenHao = Utils.castView(view, R.id.taskCenter_wenhao, "field 'taskCnetrWenHao'", ImageView.class);
    taskCnetrWenHaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_guize, "field 'taskCenterTvGuize' and method 'onClick'");
    target.taskCenterTvGuize = Utils.castView(view, R.id.taskCenter_tv_guize, "field 'taskCenterTvGuize'", TextView.class);
    taskCenterTvGuizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.taskCenter_viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvOver = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_over, "field 'tvOver'", TextView.class);
    target.reProbar = Utils.findRequiredViewAsType(source, R.id.rl_probar, "field 'reProbar'", LinearLayout.class);
    // Bound as a plain View, so any view type at this id is accepted.
    target.task_title_view = Utils.findRequiredView(source, R.id.task_title_view, "field 'task_title_view'");
    // Only the click is bound for this id; the activity keeps no field for it, so tvJifenView is
    // the sole reference used to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_jifen, "method 'onClick'");
    tvJifenView = view;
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
    TaskCenterActivity target = this.target;
    // A second unbind call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references after unbinding; this list
    // must match the fields assigned in the constructor.
    target.taskCenterIvBack = null;
    target.taskCenterTvTitleName = null;
    target.taskCenterTvBack = null;
    target.taskCenterTvEveydayLv = null;
    target.taskCenterTvDes = null;
    target.taskCenterTvDes1 = null;
    target.bili = null;
    target.taskCenterTvTishi = null;
    target.taskCenterTvHuati = null;
    target.taskCenterRv = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.rlBack = null;
    target.taskCenterSrl = null;
    target.proBar = null;
    target.tvLvStart = null;
    target.tvLvEnd = null;
    target.taskCnetrWenHao = null;
    target.taskCenterTvGuize = null;
    target.viewPager = null;
    target.tvOver = null;
    target.reProbar = null;
    target.task_title_view = null;

    // Listeners are removed because each anonymous listener captures the activity, so a view
    // outliving the binding would otherwise keep it reachable.
    taskCenterIvBackView.setOnClickListener(null);
    taskCenterIvBackView = null;
    taskCenterTvBackView.setOnClickListener(null);
    taskCenterTvBackView = null;
    taskCenterTvHuatiView.setOnClickListener(null);
    taskCenterTvHuatiView = null;
    taskCnetrWenHaoView.setOnClickListener(null);
    taskCnetrWenHaoView = null;
    taskCenterTvGuizeView.setOnClickListener(null);
    taskCenterTvGuizeView = null;
    tvJifenView.setOnClickListener(null);
    tvJifenView = null;
  }
}
