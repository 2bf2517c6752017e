/*
 * Butter Knife binding that wires a DialogDownloadChapter to its inflated layout. The constructor
 * looks up each view in source by id and assigns it to the matching target field. Six clickable
 * views get debounced listeners that forward to target.onClick, and those views are kept here.
 * unbind nulls every target field, detaches those listeners and may run only once. The layout must
 * contain every id, or construction throws.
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

import com.dordara.mofish.R;
import com.noober.background.view.BLTextView;

/**
 * Binds DialogDownloadChapter's @BindView fields and routes its @OnClick views through a debouncing listener.
 */
public class DialogDownloadChapter_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the binding as cleared.
   */
  private DialogDownloadChapter target;

  /**
   * These six views are kept separately so unbind can still detach their listeners after the
   * target's fields are nulled.
   */
  private View ivCloseClick;
  private View tvBuyLeftClick;
  private View tvBuyRightClick;
  private View ivTipClick;
  private View rlPayWxClick;
  private View rlPayZfbClick;

  @UiThread
  public DialogDownloadChapter_ViewBinding(final DialogDownloadChapter target, View source) {
    this.target = target;

    // Temporary holder reused for each view that is both a field and a click source.
    View view;
    // findRequiredViewAsType throws when the id is missing or has another type, and puts the
    // description string in the error message.
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'rvRecharge'", RecyclerView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tv_triangle = Utils.findRequiredViewAsType(source, R.id.tv_triangle, "field 'tv_triangle'", TextView.class);
    // One lookup serves both the field, through castView, and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseClick = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the previous one
    // has finished being handled, across all debounced views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to the same onClick, which must tell them apart by view id.
        target.onClick(p0);
      }
    });
    // The separator views are bound as plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvNeedCoin = Utils.findRequiredViewAsType(source, R.id.tv_need_coin, "field 'tvNeedCoin'", TextView.class);
    // Same pattern as ivClose: the left buy button is both a field and an onClick source.
    view = Utils.findRequiredView(source, R.id.tv_buy_left, "field 'tvBuyLeft' and method 'onClick'");
    target.tvBuyLeft = Utils.castView(view, R.id.tv_buy_left, "field 'tvBuyLeft'", BLTextView.class);
    tvBuyLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right buy button is wired the same way and also forwards to onClick.
    view = Utils.findRequiredView(source, R.id.tv_buy_right, "field 'tvBuyRight' and method 'onClick'");
    target.tvBuyRight = Utils.castView(view, R.id.tv_buy_right, "field 'tvBuyRight'", BLTextView.class);
    tvBuyRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSendCoin is bound only as a field; it gets no click listener here.
    target.tvSendCoin = Utils.findRequiredViewAsType(source, R.id.tv_send_coin, "field 'tvSendCoin'", BLTextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rl_recharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rl_recharge'", RelativeLayout.class);
    // The tip icon is clickable and forwards to onClick.
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'onClick'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    ivTipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    // These two text views are only labels; the rl_pay_wx and rl_pay_zfb containers are the tap
    // targets.
    target.tv_zfb_pay = Utils.findRequiredViewAsType(source, R.id.tv_zfb_pay, "field 'tv_zfb_pay'", TextView.class);
    target.tv_wx_pay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'tv_wx_pay'", TextView.class);
    // The containers are what the user taps, so taps anywhere in the row reach onClick.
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
    target.ll_bottom_wx_zfb = Utils.findRequiredViewAsType(source, R.id.ll_bottom_wx_zfb, "field 'll_bottom_wx_zfb'", LinearLayout.class);
    target.tv_convert_coin = Utils.findRequiredViewAsType(source, R.id.tv_convert_coin, "field 'tv_convert_coin'", TextView.class);
  }

  /**
   * Callers must call through from any override.
   */
  @Override
  @CallSuper
  public void unbind() {
    DialogDownloadChapter target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared first, so any later call hits the check above.
    this.target = null;

    // After this the target must not touch these fields, since they are all null.
    target.rl_root = null;
    target.recyclerView = null;
    target.rvRecharge = null;
    target.tv1 = null;
    target.tvPrice = null;
    target.tv_triangle = null;
    target.ivClose = null;
    target.line = null;
    target.line2 = null;
    target.line3 = null;
    target.tv2 = null;
    target.tvDesc = null;
    target.tvNeedCoin = null;
    target.tvBuyLeft = null;
    target.tvBuyRight = null;
    target.tvSendCoin = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tvBalance = null;
    target.rlBottom = null;
    target.rl_recharge = null;
    target.ivTip = null;
    target.tvTop = null;
    target.ll_tips = null;
    target.tv_zfb_pay = null;
    target.tv_wx_pay = null;
    target.rl_pay_wx = null;
    target.rl_pay_zfb = null;
    target.ll_bottom_wx_zfb = null;
    target.tv_convert_coin = null;

    // The listeners still reference target, so they are removed from the views themselves.
    ivCloseClick.setOnClickListener(null);
    ivCloseClick = null;
    tvBuyLeftClick.setOnClickListener(null);
    tvBuyLeftClick = null;
    tvBuyRightClick.setOnClickListener(null);
    tvBuyRightClick = null;
    ivTipClick.setOnClickListener(null);
    ivTipClick = null;
    rlPayWxClick.setOnClickListener(null);
    rlPayWxClick = null;
    rlPayZfbClick.setOnClickListener(null);
    rlPayZfbClick = null;
  }
}
