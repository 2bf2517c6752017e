/*
 * Connects the chapter-purchase dialog's fields to views found in a source layout, and sends taps
 * on six of them to the dialog's single onClick method. The constructor looks up each view by id
 * and casts it where the field has a concrete type. For each clickable view it also keeps the view
 * in a private ClickTarget field and attaches a debouncing listener. unbind reverses this and may
 * run only once: it clears every field on the target, then detaches the listeners through the kept
 * views.
 */
package com.dordara.mofish.ui.dialogView;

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

import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;

public class DialogBuyChapter_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null state is what makes a second unbind call throw.
   */
  private DialogBuyChapter target;

  /**
   * Each ClickTarget field holds a clickable view apart from the target's own field, so unbind can
   * still remove its listener after the target's fields have been set to null.
   */
  private View tvBuyLeftClickTarget;

  private View tvBuyRightClickTarget;

  private View ivTipClickTarget;

  private View ivCloseClickTarget;

  private View rlPayWxClickTarget;

  private View rlPayZfbClickTarget;

  @UiThread
  public DialogBuyChapter_ViewBinding(DialogBuyChapter target, View source) {
    this.target = target;

    target.ll_bottom_wx_zfb = Utils.findRequiredViewAsType(source, R.id.ll_bottom_wx_zfb, "field 'll_bottom_wx_zfb'", LinearLayout.class);
    target.tv_wx_pay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'tv_wx_pay'", TextView.class);
    target.tv_zfb_pay = Utils.findRequiredViewAsType(source, R.id.tv_zfb_pay, "field 'tv_zfb_pay'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv_convert_coin = Utils.findRequiredViewAsType(source, R.id.tv_convert_coin, "field 'tv_convert_coin'", TextView.class);
    target.tv_triangle = Utils.findRequiredViewAsType(source, R.id.tv_triangle, "field 'tv_triangle'", TextView.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // line and line2 stay plain View references because no cast is requested for them.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // One local variable is reused for each clickable id: the view is looked up once, cast into
    // the target field, stored for unbind, and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_buy_left, "field 'tvBuyLeft' and method 'onClick'");
    target.tvBuyLeft = Utils.castView(view, R.id.tv_buy_left, "field 'tvBuyLeft'", BLTextView.class);
    tvBuyLeftClickTarget = view;
    // DebouncingOnClickListener filters a rapid repeat tap before forwarding. All six listeners
    // call the same target method, which must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the constructor parameter captured by the listener, not this.target, so
        // taps still reach the dialog after this.target is nulled, until unbind removes the
        // listener.
        target.onClick(p0);
      }
    });
    target.tvSendCoin = Utils.findRequiredViewAsType(source, R.id.tv_send_coin, "field 'tvSendCoin'", BLTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_right, "field 'tvBuyRight' and method 'onClick'");
    target.tvBuyRight = Utils.castView(view, R.id.tv_buy_right, "field 'tvBuyRight'", BLTextView.class);
    tvBuyRightClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'onClick'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    ivTipClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvNeedCoin = Utils.findRequiredViewAsType(source, R.id.tv_need_coin, "field 'tvNeedCoin'", TextView.class);
    target.rvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'rvRecharge'", RecyclerView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rlRecharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rlRecharge'", BLRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_wx, "field 'rl_pay_wx' and method 'onClick'");
    target.rl_pay_wx = Utils.castView(view, R.id.rl_pay_wx, "field 'rl_pay_wx'", RelativeLayout.class);
    rlPayWxClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_zfb, "field 'rl_pay_zfb' and method 'onClick'");
    target.rl_pay_zfb = Utils.castView(view, R.id.rl_pay_zfb, "field 'rl_pay_zfb'", RelativeLayout.class);
    rlPayZfbClickTarget = view;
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
    DialogBuyChapter target = this.target;
    // Stops a second unbind here; by then the ClickTarget fields are already null and calling
    // setOnClickListener on them would throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding holds no reference to the dialog from this point on.
    this.target = null;

    target.ll_bottom_wx_zfb = null;
    target.tv_wx_pay = null;
    target.tv_zfb_pay = null;
    target.tv1 = null;
    target.rl_root = null;
    target.tv2 = null;
    target.tv_convert_coin = null;
    target.tv_triangle = null;
    target.ll_tips = null;
    target.recyclerView = null;
    target.line = null;
    target.tvPrice = null;
    target.tvBalance = null;
    target.tvBuyLeft = null;
    target.tvSendCoin = null;
    target.tvBuyRight = null;
    target.ivTip = null;
    target.line2 = null;
    target.rlBottom = null;
    target.ivClose = null;
    target.tvTop = null;
    target.tvNeedCoin = null;
    target.rvRecharge = null;
    target.tvDesc = null;
    target.rlRecharge = null;
    target.rl_pay_wx = null;
    target.rl_pay_zfb = null;

    // Listeners are removed through the saved views because the matching target fields were set to
    // null above.
    tvBuyLeftClickTarget.setOnClickListener(null);
    tvBuyLeftClickTarget = null;
    tvBuyRightClickTarget.setOnClickListener(null);
    tvBuyRightClickTarget = null;
    ivTipClickTarget.setOnClickListener(null);
    ivTipClickTarget = null;
    ivCloseClickTarget.setOnClickListener(null);
    ivCloseClickTarget = null;
    rlPayWxClickTarget.setOnClickListener(null);
    rlPayWxClickTarget = null;
    rlPayZfbClickTarget.setOnClickListener(null);
    rlPayZfbClickTarget = null;
  }
}
