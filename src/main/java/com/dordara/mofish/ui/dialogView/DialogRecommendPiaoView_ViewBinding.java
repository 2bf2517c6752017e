/*
 * Binds a DialogRecommendPiaoView's fields to the views with matching ids under a source view, and
 * sends clicks on four of those views to the target's single onClick. Each lookup goes through
 * Utils, which fails at bind time if a required id is absent or has the wrong type. The clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners after the
 * target's fields are cleared. unbind may run only once: it clears the target reference first, and
 * a second call throws.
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

public class DialogRecommendPiaoView_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; null then marks the bindings as cleared, which the guard in
   * unbind checks.
   */
  private DialogRecommendPiaoView target;

  /**
   * Held apart from target.sendButton because unbind nulls the target fields before it removes
   * listeners, and it needs these references to do so.
   */
  private View sendButtonView;

  private View giftSubView;

  private View giftAddView;

  /**
   * The view with id image has no field on the target and is bound only for its click, so this is
   * the only reference to it.
   */
  private View imageView;

  @UiThread
  public DialogRecommendPiaoView_ViewBinding(DialogRecommendPiaoView target) {
    // The target itself is passed as the root that is searched, so its child views must already
    // exist when this runs.
    this(target, target);
  }

  @UiThread
  public DialogRecommendPiaoView_ViewBinding(final DialogRecommendPiaoView target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_speciazt_title_tv_title, "field 'title'", TextView.class);
    target.titlRigth = Utils.findRequiredViewAsType(source, R.id.rewardViewDialog_tv_rewardNumber, "field 'titlRigth'", TextView.class);
    target.randingTitleRl = Utils.findRequiredViewAsType(source, R.id.dialogRewardCommentView_Title, "field 'randingTitleRl'", LinearLayout.class);
    target.titleTop = Utils.findRequiredViewAsType(source, R.id.dialogRewardCommentViewView_Title_tvRanding, "field 'titleTop'", TextView.class);
    target.titleBtn = Utils.findRequiredViewAsType(source, R.id.dialogRewardCommentViewView_Title_tvRecommend, "field 'titleBtn'", TextView.class);
    // Looked up once as a plain View so the same object can be both cast into the field and given
    // a listener; the description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'sendButton' and method 'onClick'");
    target.sendButton = Utils.castView(view, R.id.email_sign_in_button, "field 'sendButton'", Button.class);
    sendButtonView = view;
    // All four listeners forward to the same target.onClick, which must tell the views apart by
    // the id of the view it receives; the debouncing base class drops rapid repeat clicks.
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
    giftSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gift_add, "field 'giftAdd' and method 'onClick'");
    target.giftAdd = Utils.castView(view, R.id.gift_add, "field 'giftAdd'", TextView.class);
    giftAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image, "method 'onClick'");
    imageView = view;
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
    DialogRecommendPiaoView target = this.target;
    // Reading the target into a local and nulling the field first means a second unbind sees null
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners stops these views from holding callbacks that still reach the
    // released target.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    giftSubView.setOnClickListener(null);
    giftSubView = null;
    giftAddView.setOnClickListener(null);
    giftAddView = null;
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
