/*
 * A ButterKnife binder for a DialogDaShangView: the constructor looks up each child view by id
 * inside the source view, casts it to the declared type and stores it in the target's fields. It
 * also attaches click listeners to four of those views. unbind reverses this by nulling the fields
 * and detaching the listeners. It must run exactly once, after the views are no longer used.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class DialogDaShangView_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a null value here is what marks the bindings as already released.
   */
  private DialogDaShangView target;

  /**
   * These clickable views are held only so unbind can remove their listeners later; none is read
   * for anything else.
   */
  private View giftSubView;
  private View giftAddView;
  private View emailSignInBtnView;
  private View imageView;

  @UiThread
  public DialogDaShangView_ViewBinding(DialogDaShangView target) {
    // Uses the target itself as the root for every id lookup, which is possible because
    // DialogDaShangView is passed where a View is expected.
    this(target, target);
  }

  @UiThread
  public DialogDaShangView_ViewBinding(final DialogDaShangView target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has a different
    // class; the quoted field text is used in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewVer = Utils.findRequiredViewAsType(source, R.id.recyclerVer, "field 'recyclerViewVer'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.gift_sub, "field 'giftSub' and method 'onClick'");
    target.giftSub = Utils.castView(view, R.id.gift_sub, "field 'giftSub'", TextView.class);
    giftSubView = view;
    // The debouncing listener drops rapid repeat taps, and each of the four listeners forwards to
    // the same target.onClick, which must tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_add, "field 'giftAdd' and method 'onClick'");
    target.giftAdd = Utils.castView(view, R.id.gift_add, "field 'giftAdd'", TextView.class);
    giftAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    target.tvTotalNums = Utils.findRequiredViewAsType(source, R.id.tv_total_nums_anyegold, "field 'tvTotalNums'", TextView.class);
    target.editSendMsg = Utils.findRequiredViewAsType(source, R.id.edit_send_message, "field 'editSendMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInBtn' and method 'onClick'");
    target.emailSignInBtn = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInBtn'", Button.class);
    emailSignInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.Number = Utils.findRequiredViewAsType(source, R.id.rewardViewDialog_tv_rewardNumber, "field 'Number'", TextView.class);
    target.rlGiftMsg = Utils.findRequiredViewAsType(source, R.id.rl_gift_messaage, "field 'rlGiftMsg'", RelativeLayout.class);
    // The image view gets a click handler but no field on the target, so nothing else can reach
    // it.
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
    DialogDaShangView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard is cleared before the fields are nulled, so a second unbind call fails at the
    // check above instead of touching null views.
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewVer = null;
    target.giftSub = null;
    target.giftAdd = null;
    target.tvGiftNum = null;
    target.tvTotalNums = null;
    target.editSendMsg = null;
    target.emailSignInBtn = null;
    target.Number = null;
    target.rlGiftMsg = null;

    // Removing the listeners drops the anonymous classes' references to the target, so the views
    // no longer keep the dialog reachable.
    giftSubView.setOnClickListener(null);
    giftSubView = null;
    giftAddView.setOnClickListener(null);
    giftAddView = null;
    emailSignInBtnView.setOnClickListener(null);
    emailSignInBtnView = null;
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
