/*
 * Binds AboutActivityNew's view fields and click handlers, and clears them again. The constructor
 * looks up each id in the source view and assigns it to the matching field on the target. It
 * attaches a debouncing listener to each of the four clickable rows, and each listener forwards to
 * onViewClicked. The four row views are also kept in this object's fields so that unbind can
 * detach their listeners. unbind nulls every bound field and listener, and a second call throws.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class AboutActivityNew_ViewBinding implements Unbinder {
  private AboutActivityNew target;

  private View rlBackClick;
  private View rlUserAgreementClick;
  private View rlSecrecyClick;
  private View rlToEvaluationClick;

  @UiThread
  public AboutActivityNew_ViewBinding(AboutActivityNew target) {
    // Uses the window's decor view as the lookup root, so this constructor only works after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivityNew_ViewBinding(final AboutActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException when the id is absent or the view has
    // another type. The quoted description is used in that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Kept so that unbind can remove this row's listener later.
    rlBackClick = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap does not, for example, open two web pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_agreement, "field 'rlUserAgreement' and method 'onViewClicked'");
    target.rlUserAgreement = Utils.castView(view, R.id.rl_user_agreement, "field 'rlUserAgreement'", RelativeLayout.class);
    rlUserAgreementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSecrecy = Utils.findRequiredViewAsType(source, R.id.tv_secrecy, "field 'tvSecrecy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_secrecy, "field 'rlSecrecy' and method 'onViewClicked'");
    target.rlSecrecy = Utils.castView(view, R.id.rl_secrecy, "field 'rlSecrecy'", RelativeLayout.class);
    rlSecrecyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvToEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_to_evaluation, "field 'tvToEvaluation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_to_evaluation, "field 'rlToEvaluation' and method 'onViewClicked'");
    target.rlToEvaluation = Utils.castView(view, R.id.rl_to_evaluation, "field 'rlToEvaluation'", RelativeLayout.class);
    rlToEvaluationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title is bound last and gets no listener, because only the four rows are wired to
    // onViewClicked.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivityNew target = this.target;
    // A second unbind, or an unbind after clearing, fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later call trips the guard above.
    this.target = null;

    target.back = null;
    target.rlBack = null;
    target.ivLogo = null;
    target.tvVersion = null;
    target.tvUserAgreement = null;
    target.rlUserAgreement = null;
    target.tvSecrecy = null;
    target.rlSecrecy = null;
    target.tvToEvaluation = null;
    target.rlToEvaluation = null;
    target.tv_title = null;

    // Removing each listener drops the reference it holds to the activity through its call to
    // target.onViewClicked.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    rlUserAgreementClick.setOnClickListener(null);
    rlUserAgreementClick = null;
    rlSecrecyClick.setOnClickListener(null);
    rlSecrecyClick = null;
    rlToEvaluationClick.setOnClickListener(null);
    rlToEvaluationClick = null;
  }
}
