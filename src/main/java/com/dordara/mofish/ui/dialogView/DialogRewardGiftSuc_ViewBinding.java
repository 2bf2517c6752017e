/*
 * Connects DialogRewardGiftSuc's annotated fields to the views in the dialog's content, and routes
 * clicks on the two close views, the reward number and the rank label to its onClick. The
 * constructor looks up every view and attaches debounced listeners. unbind nulls the fields and
 * detaches those listeners, and it can run only once.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLRelativeLayout;
import com.dordara.mofish.R;

public class DialogRewardGiftSuc_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks the binding as already cleared.
   */
  private DialogRewardGiftSuc target;

  /**
   * Holds the reward number view so unbind can remove its click listener.
   */
  private View view2131298879;

  /**
   * Holds the close text view so unbind can remove its click listener.
   */
  private View view2131298718;

  /**
   * Holds the close icon view so unbind can remove its click listener.
   */
  private View view2131297066;

  /**
   * Holds the rank label view so unbind can remove its click listener.
   */
  private View view2131298881;

  /**
   * Each required lookup throws, naming the field, if the layout lacks that id or the view has the
   * wrong type, so the layout and the fields must match.
   */
  @UiThread
  public DialogRewardGiftSuc_ViewBinding(final DialogRewardGiftSuc target, View source) {
    this.target = target;

    View view;
    target.iv_bg_anim = Utils.findRequiredViewAsType(source, R.id.iv_bg_anim, "field 'iv_bg_anim'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvEvluation = Utils.findRequiredViewAsType(source, R.id.tv_evluation, "field 'tvEvluation'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // Looked up as a plain View first, so the same instance can be both cast into the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_reward_num, "field 'tvRewardNum' and method 'onClick'");
    target.tvRewardNum = Utils.castView(view, R.id.tv_reward_num, "field 'tvRewardNum'", TextView.class);
    view2131298879 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and forwards the accepted ones to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    view2131298718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", BLRelativeLayout.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rank label has no field, only a listener, so onClick can tell it apart only by its id.
    view = Utils.findRequiredView(source, R.id.tv_reward_rank, "method 'onClick'");
    view2131298881 = view;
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
    DialogRewardGiftSuc target = this.target;
    // A second unbind throws, so it must be called exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg_anim = null;
    target.iv1 = null;
    target.tvEvluation = null;
    target.ll = null;
    target.tvRewardNum = null;
    target.tvClose = null;
    target.rlContent = null;
    target.ivGift = null;
    target.ivClose = null;

    // Removing the listeners drops their references to the fragment held through target.
    view2131298879.setOnClickListener(null);
    view2131298879 = null;
    view2131298718.setOnClickListener(null);
    view2131298718 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131298881.setOnClickListener(null);
    view2131298881 = null;
  }
}
