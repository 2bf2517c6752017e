/*
 * Connects LinkViewDialogActivity's annotated fields to views in its layout and sends clicks from
 * four of them to its onClick. The constructor finds each required view by id and casts it to the
 * field's type. For each clickable view it also keeps the view in a field here and attaches a
 * DebouncingOnClickListener. unbind reverses all of this. The one-argument constructor uses the
 * window's decor view as the search root, so it only works after the content view is set.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.NewGirdView;

public class LinkViewDialogActivity_ViewBinding implements Unbinder {
  private LinkViewDialogActivity target;

  /**
   * These are kept so that unbind can detach the listeners it attached.
   */
  private View emailSignInButtonView;
  private View closeView;
  private View rlWomanView;
  private View rlManView;

  @UiThread
  public LinkViewDialogActivity_ViewBinding(LinkViewDialogActivity target) {
    // Delegates with the decor view as the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkViewDialogActivity_ViewBinding(final LinkViewDialogActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type; the quoted text names the field
    // in that error.
    target.linkViewGridview = Utils.findRequiredViewAsType(source, R.id.linkViewGridview, "field 'linkViewGridview'", NewGirdView.class);
    // The local view is reused for each clickable view: it is looked up once, cast into the target
    // field, stored here, and given the listener.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", TextView.class);
    emailSignInButtonView = view;
    // Clicks that come in quick succession are filtered before being passed to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll is display-only and gets no listener.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectWoman = Utils.findRequiredViewAsType(source, R.id.tv_select_woman, "field 'tvSelectWoman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_woman, "field 'rlWoman' and method 'onClick'");
    target.rlWoman = Utils.castView(view, R.id.rl_woman, "field 'rlWoman'", RelativeLayout.class);
    rlWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectMan = Utils.findRequiredViewAsType(source, R.id.tv_select_man, "field 'tvSelectMan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_man, "field 'rlMan' and method 'onClick'");
    target.rlMan = Utils.castView(view, R.id.rl_man, "field 'rlMan'", RelativeLayout.class);
    rlManView = view;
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
    LinkViewDialogActivity target = this.target;
    // A second unbind throws; the target is cleared first so the check holds from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity.
    target.linkViewGridview = null;
    target.emailSignInButton = null;
    target.ll = null;
    target.close = null;
    target.tvSelectWoman = null;
    target.rlWoman = null;
    target.tvSelectMan = null;
    target.rlMan = null;

    // Removing the listeners drops their references to the activity.
    emailSignInButtonView.setOnClickListener(null);
    emailSignInButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    rlWomanView.setOnClickListener(null);
    rlWomanView = null;
    rlManView.setOnClickListener(null);
    rlManView = null;
  }
}
