/*
 * Copies views found under a source view into the fields of a DialogStar1View and sends clicks on
 * four of those views to its single onClick method. The constructor must run before the fields are
 * used. unbind reverses the constructor exactly once: it nulls the target's view fields and
 * removes the click listeners. ButterKnife's Utils helpers do the lookups and type checks, and
 * DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class DialogStar1View_ViewBinding implements Unbinder {
  /**
   * Acts as the bound flag: it is non-null from construction until unbind, and unbind uses it to
   * reject a second call.
   */
  private DialogStar1View target;

  /**
   * These four view fields are kept only so unbind can detach the click listeners it set; the send
   * button and the gift add and subtract buttons are also stored on the target, but the image view
   * is not.
   */
  private View view7f090221;

  private View view7f090275;

  private View view7f090273;

  private View view7f0902b4;

  @UiThread
  public DialogStar1View_ViewBinding(DialogStar1View target) {
    // The target itself is the root searched for child views, which requires DialogStar1View to be
    // a View.
    this(target, target);
  }

  @UiThread
  public DialogStar1View_ViewBinding(final DialogStar1View target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception carrying the quoted field description if the id
    // is absent under source or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_speciazt_title_tv_title, "field 'title'", TextView.class);
    target.titlRigth = Utils.findRequiredViewAsType(source, R.id.rewardViewDialog_tv_rewardNumber, "field 'titlRigth'", TextView.class);
    target.randingTitleRl = Utils.findRequiredViewAsType(source, R.id.dialogRewardCommentView_Title, "field 'randingTitleRl'", LinearLayout.class);
    target.titleTop = Utils.findRequiredViewAsType(source, R.id.dialogRewardCommentViewView_Title_tvRanding, "field 'titleTop'", TextView.class);
    target.titleBtn = Utils.findRequiredViewAsType(source, R.id.dialogRewardCommentViewView_Title_tvRecommend, "field 'titleBtn'", TextView.class);
    // The view is fetched untyped first because the raw reference is needed twice, once cast into
    // the field and once for the listener.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'sendButton' and method 'onClick'");
    target.sendButton = Utils.castView(view, R.id.email_sign_in_button, "field 'sendButton'", Button.class);
    view7f090221 = view;
    // Each listener calls target.onClick, so the target tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.dialogRewardCommentTv_error, "field 'tvError'", TextView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_total_nums_anyegold, "field 'tvNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gift_sub, "field 'giftSub' and method 'onClick'");
    target.giftSub = Utils.castView(view, R.id.gift_sub, "field 'giftSub'", TextView.class);
    view7f090275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gift_add, "field 'giftAdd' and method 'onClick'");
    target.giftAdd = Utils.castView(view, R.id.gift_add, "field 'giftAdd'", TextView.class);
    view7f090273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    // This view gets only a click handler and no field on the target, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.image, "method 'onClick'");
    view7f0902b4 = view;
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
    DialogStar1View target = this.target;
    // A second unbind throws here, so each binding instance can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the target from holding views after unbind; code that touches them
    // later sees null.
    target.title = null;
    target.titlRigth = null;
    target.randingTitleRl = null;
    target.titleTop = null;
    target.titleBtn = null;
    target.sendButton = null;
    target.tvError = null;
    target.tvNums = null;
    target.giftSub = null;
    target.tvGiftNum = null;
    target.giftAdd = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous objects that capture target, so the views no
    // longer reference it.
    view7f090221.setOnClickListener(null);
    view7f090221 = null;
    view7f090275.setOnClickListener(null);
    view7f090275 = null;
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    view7f0902b4.setOnClickListener(null);
    view7f0902b4 = null;
  }
}
