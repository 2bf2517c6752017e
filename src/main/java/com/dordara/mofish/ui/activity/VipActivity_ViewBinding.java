/*
 * Fills VipActivity's view fields from its layout and sends taps on four views (tv_open_atc,
 * rl_back, rl_pay_wx and rl_pay_zfb) to the activity's onClick(View), which tells them apart by
 * the view passed in. Each clickable view is also saved in its own field for unbind. The
 * one-argument constructor searches the window decor view, so the layout must be set first. unbind
 * nulls all 25 fields, detaches the four listeners and throws on a second call.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

/**
 * Binds VipActivity's @BindView fields and routes its @OnClick views through a debouncing listener.
 */
public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * These are the saved clickable views; unbind uses them to remove listeners after target's
   * fields are gone.
   */
  private View tvOpenAtcClick;
  private View rlBackClick;
  private View rlPayWxClick;
  private View rlPayZfbClick;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id throws with a message naming the field, so these ids
    // must stay in the layout.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llNoVip = Utils.findRequiredViewAsType(source, R.id.ll_no_vip, "field 'llNoVip'", LinearLayout.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tvBg'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.tvHintInfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_info, "field 'tvHintInfo'", TextView.class);
    // line is kept as a plain View and gets no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rvSetmeal = Utils.findRequiredViewAsType(source, R.id.rv_setmeal, "field 'rvSetmeal'", RecyclerView.class);
    // Looked up once as a View, so the same object is cast into tv_open_atc and saved for unbind.
    // The message also names onClick as a user of the id.
    view = Utils.findRequiredView(source, R.id.tv_open_atc, "field 'tv_open_atc' and method 'onClick'");
    target.tv_open_atc = Utils.castView(view, R.id.tv_open_atc, "field 'tv_open_atc'", TextView.class);
    tvOpenAtcClick = view;
    // The debouncing listener ignores a tap that comes right after one it has handled, so a quick
    // double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity text views and their row are stored only, with no listener.
    target.tv_act_def = Utils.findRequiredViewAsType(source, R.id.tv_act_def, "field 'tv_act_def'", TextView.class);
    target.rl_activity = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'rl_activity'", RelativeLayout.class);
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_act_name = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'tv_act_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBaseTitle = Utils.findRequiredViewAsType(source, R.id.rl_base_title, "field 'rlBaseTitle'", RelativeLayout.class);
    // The two payment rows share onClick with the back row and tv_open_atc, so the activity must
    // branch on the view it receives.
    view = Utils.findRequiredView(source, R.id.rl_pay_wx, "field 'rl_pay_wx' and method 'onClick'");
    target.rl_pay_wx = Utils.castView(view, R.id.rl_pay_wx, "field 'rl_pay_wx'", RelativeLayout.class);
    rlPayWxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_zfb, "field 'rl_pay_zfb' and method 'onClick'");
    target.rl_pay_zfb = Utils.castView(view, R.id.rl_pay_zfb, "field 'rl_pay_zfb'", RelativeLayout.class);
    rlPayZfbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The payment text views and the row that holds them are stored only, with no listener.
    target.tv_wx_pay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'tv_wx_pay'", TextView.class);
    target.tv_zfb_pay = Utils.findRequiredViewAsType(source, R.id.tv_zfb_pay, "field 'tv_zfb_pay'", TextView.class);
    target.ll_bottom_wx_zfb = Utils.findRequiredViewAsType(source, R.id.ll_bottom_wx_zfb, "field 'll_bottom_wx_zfb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity no longer refers to these views after unbind.
    target.back = null;
    target.tvTitle = null;
    target.iv2 = null;
    target.iv1 = null;
    target.tvName = null;
    target.llNoVip = null;
    target.tvName2 = null;
    target.tvBg = null;
    target.tvDate = null;
    target.relativeLayout = null;
    target.tvHintInfo = null;
    target.line = null;
    target.rvSetmeal = null;
    target.tv_open_atc = null;
    target.tv_act_def = null;
    target.rl_activity = null;
    target.tv_first = null;
    target.tv_act_name = null;
    target.rlBack = null;
    target.rlBaseTitle = null;
    target.rl_pay_wx = null;
    target.rl_pay_zfb = null;
    target.tv_wx_pay = null;
    target.tv_zfb_pay = null;
    target.ll_bottom_wx_zfb = null;

    // Listeners are detached through the saved views, since target's fields were nulled above, and
    // each saved view is then cleared so this object holds no view.
    tvOpenAtcClick.setOnClickListener(null);
    tvOpenAtcClick = null;
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    rlPayWxClick.setOnClickListener(null);
    rlPayWxClick = null;
    rlPayZfbClick.setOnClickListener(null);
    rlPayZfbClick = null;
  }
}
