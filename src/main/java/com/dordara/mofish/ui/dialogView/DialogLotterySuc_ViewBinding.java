/*
 * Connects a DialogLotterySuc to the views of its dialog. The constructor looks up each annotated
 * field by id, casts it to the declared type, and routes taps on the two close controls to the
 * target's onClick. unbind undoes this by nulling the target's view fields and detaching both
 * listeners. It can succeed only once per binding.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLRelativeLayout;
import com.dordara.mofish.R;

public class DialogLotterySuc_ViewBinding implements Unbinder {
  private DialogLotterySuc target;

  /**
   * Kept so unbind can detach the listener set on this view; ivCloseView serves the same purpose.
   */
  private View tvCloseView;

  private View ivCloseView;

  @UiThread
  public DialogLotterySuc_ViewBinding(DialogLotterySuc target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type. The quoted text names the field in that error message.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    View view;
    // Found as a plain View first, so one reference can be cast into the field and also kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap normally reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", BLRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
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
    DialogLotterySuc target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.iv1 = null;
    target.tvTitle1 = null;
    target.tvDesc1 = null;
    target.rl1 = null;
    target.iv2 = null;
    target.tvTitle2 = null;
    target.tvDesc2 = null;
    target.rl2 = null;
    target.tvClose = null;
    target.rlContent = null;
    target.ivClose = null;

    // The listeners capture the constructor's target parameter, not the field cleared above. They
    // are removed here so that later taps no longer reach the fragment.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
