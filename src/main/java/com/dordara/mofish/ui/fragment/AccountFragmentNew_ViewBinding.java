/*
 * Connects an AccountFragmentNew to the views of its inflated layout. The constructor looks up
 * each id under the source view, stores the typed views in the fragment's fields, and sends clicks
 * on twenty views through debounced listeners to the fragment's one onViewClicked handler. The
 * binding keeps its own reference to each clickable view, so unbind can later detach those
 * listeners, even for views the fragment holds no field for. Construction and unbind are a
 * one-shot pair: unbind nulls the target and every bound field, and a second call fails.
 */
package com.dordara.mofish.ui.fragment;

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

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.CircleImageView;
import com.suke.widget.SwitchButton;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class AccountFragmentNew_ViewBinding implements Unbinder {
  private AccountFragmentNew target;

  /**
   * These twenty views are kept only so unbind can remove their listeners. The last eight, from
   * startRangeClickView down, have no matching fragment field, so these are the only references to
   * them here.
   */
  private View vipTimeClickView;
  private View accountClickView;
  private View llToLoginClickView;
  private View rechargeClickView;
  private View myInfoClickView;
  private View openVipClickView;
  private View xingzuanClickView;
  private View tuijianClickView;
  private View notificationClickView;
  private View baoshuClickView;
  private View invitClickView;
  private View evaluateClickView;
  private View startRangeClickView;
  private View bookRollClickView;
  private View recendyReadClickView;
  private View aboutUsClickView;
  private View nightModelClickView;
  private View subscriptionClickView;
  private View settingClickView;
  private View readTimeClickView;

  /**
   * Touches views, so it must run on the main thread. ButterKnife's required lookups throw if an
   * id is absent from source or the view is not the expected class, so the layout must contain
   * every id used below.
   */
  @UiThread
  public AccountFragmentNew_ViewBinding(final AccountFragmentNew target, View source) {
    this.target = target;

    target.rl_vip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rl_vip'", RelativeLayout.class);
    // Reused for each view that needs both a field and a listener: it is looked up once, cast for
    // the fragment field, then kept for unbind.
    View view;
    // The description string only feeds the error message when the id is not found; it names both
    // the field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.tv_vip_time, "field 'tv_vip_time' and method 'onViewClicked'");
    target.tv_vip_time = Utils.castView(view, R.id.tv_vip_time, "field 'tv_vip_time'", TextView.class);
    vipTimeClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has been handled on the main thread, across all views using it. This keeps a double tap from
    // running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same method, so onViewClicked must tell the views apart
        // by the id of v.
        target.onViewClicked(v);
      }
    });
    // Stored as a plain View with no cast, so any view class at this id is accepted.
    target.view_bar = Utils.findRequiredView(source, R.id.view_bar, "field 'view_bar'");
    target.ivAvatarDef = Utils.findRequiredViewAsType(source, R.id.iv_avatar_def, "field 'ivAvatarDef'", CircleImageView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tv_account' and method 'onViewClicked'");
    target.tv_account = Utils.castView(view, R.id.tv_account, "field 'tv_account'", TextView.class);
    accountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_login, "field 'llToLogin' and method 'onViewClicked'");
    target.llToLogin = Utils.castView(view, R.id.ll_to_login, "field 'llToLogin'", LinearLayout.class);
    llToLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvReadTime = Utils.findRequiredViewAsType(source, R.id.tv_read_time, "field 'tvReadTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    rechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_info, "field 'rlMyInfo' and method 'onViewClicked'");
    target.rlMyInfo = Utils.castView(view, R.id.rl_my_info, "field 'rlMyInfo'", RelativeLayout.class);
    myInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views get a field but no listener, so there is nothing to detach for them in
    // unbind.
    target.anyeGoldNum = Utils.findRequiredViewAsType(source, R.id.anye_gold_num, "field 'anyeGoldNum'", TextView.class);
    target.anyeBookVolumeNum = Utils.findRequiredViewAsType(source, R.id.anye_book_volume_num, "field 'anyeBookVolumeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'tv_open_vip' and method 'onViewClicked'");
    target.tv_open_vip = Utils.castView(view, R.id.tv_open_vip, "field 'tv_open_vip'", TextView.class);
    openVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.xiangzuanNum = Utils.findRequiredViewAsType(source, R.id.xiangzuan_num, "field 'xiangzuanNum'", TextView.class);
    target.xiangzuanTv = Utils.findRequiredViewAsType(source, R.id.xiangzuan_tv, "field 'xiangzuanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xingzuan, "field 'xingzuan' and method 'onViewClicked'");
    target.xingzuan = Utils.castView(view, R.id.xingzuan, "field 'xingzuan'", RelativeLayout.class);
    xingzuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tuijianNum = Utils.findRequiredViewAsType(source, R.id.tuijian_num, "field 'tuijianNum'", TextView.class);
    target.anyeCollection = Utils.findRequiredViewAsType(source, R.id.anye_collection, "field 'anyeCollection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tuijian, "field 'tuijian' and method 'onViewClicked'");
    target.tuijian = Utils.castView(view, R.id.tuijian, "field 'tuijian'", RelativeLayout.class);
    tuijianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notification, "field 'ivNotification' and method 'onViewClicked'");
    target.ivNotification = Utils.castView(view, R.id.iv_notification, "field 'ivNotification'", ImageView.class);
    notificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.informationNum = Utils.findRequiredViewAsType(source, R.id.informationNum, "field 'informationNum'", TextView.class);
    target.switch_button_night = Utils.findRequiredViewAsType(source, R.id.switch_button_night, "field 'switch_button_night'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.ll_baoshu, "field 'llBaoshu' and method 'onViewClicked'");
    target.llBaoshu = Utils.castView(view, R.id.ll_baoshu, "field 'llBaoshu'", LinearLayout.class);
    baoshuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invit, "field 'llInvit' and method 'onViewClicked'");
    target.llInvit = Utils.castView(view, R.id.ll_invit, "field 'llInvit'", LinearLayout.class);
    invitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_evaluate_platform, "field 'llEvaluatePlatform' and method 'onViewClicked'");
    target.llEvaluatePlatform = Utils.castView(view, R.id.ll_evaluate_platform, "field 'llEvaluatePlatform'", LinearLayout.class);
    evaluateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are bound only for clicks. The fragment gets no field for them, and
    // the listener is the only link to the handler.
    view = Utils.findRequiredView(source, R.id.start_reacnge_rl, "method 'onViewClicked'");
    startRangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_roll, "method 'onViewClicked'");
    bookRollClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recendy_read, "method 'onViewClicked'");
    recendyReadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    aboutUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The row around the night switch gets its own listener; the SwitchButton itself is bound
    // above as a field only.
    view = Utils.findRequiredView(source, R.id.rl_night_model, "method 'onViewClicked'");
    nightModelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_subscription, "method 'onViewClicked'");
    subscriptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_read_time, "method 'onViewClicked'");
    readTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragmentNew target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // Nulling the fragment's fields lets the views be released while the fragment object lives on.
    // After unbind, fragment code must not dereference these fields.
    target.rl_vip = null;
    target.tv_vip_time = null;
    target.view_bar = null;
    target.ivAvatarDef = null;
    target.tvLogin = null;
    target.tv_account = null;
    target.llToLogin = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvLevel = null;
    target.tvId = null;
    target.tvReadTime = null;
    target.tvRecharge = null;
    target.rlMyInfo = null;
    target.anyeGoldNum = null;
    target.anyeBookVolumeNum = null;
    target.tv_open_vip = null;
    target.xiangzuanNum = null;
    target.xiangzuanTv = null;
    target.xingzuan = null;
    target.tuijianNum = null;
    target.anyeCollection = null;
    target.tuijian = null;
    target.ivNotification = null;
    target.informationNum = null;
    target.switch_button_night = null;
    target.llBaoshu = null;
    target.llInvit = null;
    target.llEvaluatePlatform = null;

    // Removing each listener drops the anonymous listener object, which captures the target, from
    // the view. Without this, the view would keep the fragment reachable.
    vipTimeClickView.setOnClickListener(null);
    vipTimeClickView = null;
    accountClickView.setOnClickListener(null);
    accountClickView = null;
    llToLoginClickView.setOnClickListener(null);
    llToLoginClickView = null;
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    myInfoClickView.setOnClickListener(null);
    myInfoClickView = null;
    openVipClickView.setOnClickListener(null);
    openVipClickView = null;
    xingzuanClickView.setOnClickListener(null);
    xingzuanClickView = null;
    tuijianClickView.setOnClickListener(null);
    tuijianClickView = null;
    notificationClickView.setOnClickListener(null);
    notificationClickView = null;
    baoshuClickView.setOnClickListener(null);
    baoshuClickView = null;
    invitClickView.setOnClickListener(null);
    invitClickView = null;
    evaluateClickView.setOnClickListener(null);
    evaluateClickView = null;
    // These views have no fragment field. This binding's own references are the only way their
    // listeners get removed.
    startRangeClickView.setOnClickListener(null);
    startRangeClickView = null;
    bookRollClickView.setOnClickListener(null);
    bookRollClickView = null;
    recendyReadClickView.setOnClickListener(null);
    recendyReadClickView = null;
    aboutUsClickView.setOnClickListener(null);
    aboutUsClickView = null;
    nightModelClickView.setOnClickListener(null);
    nightModelClickView = null;
    subscriptionClickView.setOnClickListener(null);
    subscriptionClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    readTimeClickView.setOnClickListener(null);
    readTimeClickView = null;
  }
}
