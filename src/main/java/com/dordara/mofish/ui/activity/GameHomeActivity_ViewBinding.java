/*
 * Binds GameHomeActivity's views and click handlers by id from a source view, and undoes that
 * binding in unbind. Each of the four clickable views is kept in a field so unbind can detach its
 * listener. All four forward clicks to the target's onClick through a DebouncingOnClickListener.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class GameHomeActivity_ViewBinding implements Unbinder {
  private GameHomeActivity target;

  private View bt1Click;
  private View btGameClick;
  private View btUpClick;
  private View bt2Click;

  @UiThread
  public GameHomeActivity_ViewBinding(GameHomeActivity target) {
    // Given only the activity, the window's decor view becomes the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameHomeActivity_ViewBinding(final GameHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing, so the layout must
    // hold every view listed here.
    view = Utils.findRequiredView(source, R.id.bt1, "field 'bt1' and method 'onClick'");
    target.bt1 = Utils.castView(view, R.id.bt1, "field 'bt1'", Button.class);
    bt1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_game, "field 'btGame' and method 'onClick'");
    target.btGame = Utils.castView(view, R.id.bt_game, "field 'btGame'", Button.class);
    btGameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_up, "field 'btUp' and method 'onClick'");
    target.btUp = Utils.castView(view, R.id.bt_up, "field 'btUp'", Button.class);
    btUpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_up = Utils.findRequiredViewAsType(source, R.id.rl_up, "field 'rl_up'", RelativeLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.ivLifeTop = Utils.findRequiredViewAsType(source, R.id.iv_life_top, "field 'ivLifeTop'", ImageView.class);
    target.tvLife = Utils.findRequiredViewAsType(source, R.id.tv_life, "field 'tvLife'", TextView.class);
    target.tv_reward_num = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'tv_reward_num'", TextView.class);
    // bt2 has no field on the activity. It is looked up only to attach the click forwarder.
    view = Utils.findRequiredView(source, R.id.bt2, "method 'onClick'");
    bt2Click = view;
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
    GameHomeActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt1 = null;
    target.btGame = null;
    target.btUp = null;
    target.rl_up = null;
    target.iv_avatar = null;
    target.ivLifeTop = null;
    target.tvLife = null;
    target.tv_reward_num = null;

    // Removing the listeners drops the anonymous classes that capture the activity as target.
    bt1Click.setOnClickListener(null);
    bt1Click = null;
    btGameClick.setOnClickListener(null);
    btGameClick = null;
    btUpClick.setOnClickListener(null);
    btUpClick = null;
    bt2Click.setOnClickListener(null);
    bt2Click = null;
  }
}
