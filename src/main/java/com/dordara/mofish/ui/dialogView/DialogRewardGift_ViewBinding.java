/*
 * Connects DialogRewardGift's view fields to the views in its content. Clicks from seven views go
 * to its onClick: both close icons, the rule text, the two payment rows, the buy button and the
 * reward top row. Construction fills every field and listener at once. unbind clears them and
 * marks the binding as used, so a repeat call throws.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.PileLayout;

public class DialogRewardGift_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private DialogRewardGift target;

  /**
   * Holds the close icon so unbind can remove its listener.
   */
  private View view2131297066;

  /**
   * Holds the rule text so unbind can remove its listener.
   */
  private View view2131298883;

  /**
   * Holds the rl_wx row so unbind can remove its listener.
   */
  private View view2131298260;

  /**
   * Holds the rl_zfb row so unbind can remove its listener.
   */
  private View view2131298264;

  /**
   * Holds the second close icon, which has no field on the target.
   */
  private View view2131297067;

  /**
   * Holds the buy button so unbind can remove its listener.
   */
  private View view2131298704;

  /**
   * Holds the reward top row, which has no field on the target.
   */
  private View view2131298232;

  @UiThread
  public DialogRewardGift_ViewBinding(final DialogRewardGift target, View source) {
    this.target = target;

    View view;
    // Display-only fields are fetched with a type check; a missing id or the wrong class makes
    // construction throw.
    target.tvNeedCoin = Utils.findRequiredViewAsType(source, R.id.tv_need_coin, "field 'tvNeedCoin'", TextView.class);
    target.rvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'rvRecharge'", RecyclerView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rlRecharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rlRecharge'", BLRelativeLayout.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.tv_zfb = Utils.findRequiredViewAsType(source, R.id.tv_zfb, "field 'tv_zfb'", TextView.class);
    // Each clickable view is fetched once, cast into its field, saved for unbind and given a
    // debounced listener that calls the target's onClick.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    view2131298883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvRewardNum is looked up as a BLTextView here, so the target's field must accept that type.
    target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'tvRewardNum'", BLTextView.class);
    target.plAvatar = Utils.findRequiredViewAsType(source, R.id.pl_avatar, "field 'plAvatar'", PileLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvGiftSay = Utils.findRequiredViewAsType(source, R.id.tv_gift_say, "field 'tvGiftSay'", TextView.class);
    // The rl_wx row is the clickable view; its tv_wx label was bound separately above without a
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_wx, "field 'rlWx' and method 'onClick'");
    target.rlWx = Utils.castView(view, R.id.rl_wx, "field 'rlWx'", BLRelativeLayout.class);
    view2131298260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zfb, "field 'rlZfb' and method 'onClick'");
    target.rlZfb = Utils.castView(view, R.id.rl_zfb, "field 'rlZfb'", BLRelativeLayout.class);
    view2131298264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    // viewLine is fetched as a plain View with no cast, since its field accepts any View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvPayCoin = Utils.findRequiredViewAsType(source, R.id.tv_pay_coin, "field 'tvPayCoin'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_left, "field 'tvBuyLeft' and method 'onClick'");
    target.tvBuyLeft = Utils.castView(view, R.id.tv_buy_left, "field 'tvBuyLeft'", BLTextView.class);
    view2131298704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_close2 and rl_reward_top get listeners but no fields, so the target can distinguish them
    // only by id in onClick.
    view = Utils.findRequiredView(source, R.id.iv_close2, "method 'onClick'");
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reward_top, "method 'onClick'");
    view2131298232 = view;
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
    DialogRewardGift target = this.target;
    // A second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the fragment from holding its views after unbind.
    target.tvNeedCoin = null;
    target.rvRecharge = null;
    target.tvDesc = null;
    target.rlRecharge = null;
    target.tv_wx = null;
    target.tv_zfb = null;
    target.ivClose = null;
    target.tvRule = null;
    target.tvRewardNum = null;
    target.plAvatar = null;
    target.viewPager = null;
    target.tvGiftSay = null;
    target.rlWx = null;
    target.rlZfb = null;
    target.llPay = null;
    target.viewLine = null;
    target.tvPayCoin = null;
    target.tvBalance = null;
    target.tvBuyLeft = null;

    // Each saved view has its listener removed and is then released; these are independent, so
    // their order does not matter.
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131298883.setOnClickListener(null);
    view2131298883 = null;
    view2131298260.setOnClickListener(null);
    view2131298260 = null;
    view2131298264.setOnClickListener(null);
    view2131298264 = null;
    view2131298704.setOnClickListener(null);
    view2131298704 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
    view2131298232.setOnClickListener(null);
    view2131298232 = null;
  }
}
