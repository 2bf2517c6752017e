/*
 * Connects EvaluateBookActivity's annotated fields and its click handler to the views in its
 * layout. The constructor looks up each view by id under a source view, casts it to the field's
 * type and assigns it. For the four clickable views it also keeps its own reference and installs a
 * debouncing listener that forwards to target.onClick. unbind clears every field and those
 * listeners, and it can succeed only once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class EvaluateBookActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks bindings that have already been released.
   */
  private EvaluateBookActivity target;

  /**
   * Kept so unbind can remove the click listener installed on this view; the next three fields do
   * the same for their views.
   */
  private View rlBackView;

  private View evaluateSendView;

  private View etitCommentJianView;

  private View etitCommentZengView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public EvaluateBookActivity_ViewBinding(EvaluateBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateBookActivity_ViewBinding(final EvaluateBookActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the given description in its message, when the id is
    // missing from the layout, so every listed view must exist.
    target.rl_base_title = Utils.findRequiredViewAsType(source, R.id.rl_base_title, "field 'rl_base_title'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a click that arrives too soon after one it has handled; all
    // four buttons share the one onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluateSend, "field 'evaluateSend' and method 'onClick'");
    target.evaluateSend = Utils.castView(view, R.id.evaluateSend, "field 'evaluateSend'", TextView.class);
    evaluateSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.evaluateBookTvPF = Utils.findRequiredViewAsType(source, R.id.evaluateBookTvPF, "field 'evaluateBookTvPF'", TextView.class);
    target.evaluateBookTvPj = Utils.findRequiredViewAsType(source, R.id.evaluateBookTvPj, "field 'evaluateBookTvPj'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.evaluteBookMsg = Utils.findRequiredViewAsType(source, R.id.evaluteBookMsg, "field 'evaluteBookMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etit_comment_jian, "field 'etitCommentJian' and method 'onClick'");
    target.etitCommentJian = Utils.castView(view, R.id.etit_comment_jian, "field 'etitCommentJian'", ImageView.class);
    etitCommentJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etit_comment_zeng, "field 'etitCommentZeng' and method 'onClick'");
    target.etitCommentZeng = Utils.castView(view, R.id.etit_comment_zeng, "field 'etitCommentZeng'", ImageView.class);
    etitCommentZengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.residue = Utils.findRequiredViewAsType(source, R.id.residue, "field 'residue'", TextView.class);
    target.dialogCommentLl = Utils.findRequiredViewAsType(source, R.id.dialog_comment_ll, "field 'dialogCommentLl'", LinearLayout.class);
    target.shangmianxing = Utils.findRequiredViewAsType(source, R.id.shangmianxing, "field 'shangmianxing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateBookActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_base_title = null;
    target.tv_title = null;
    target.rlBack = null;
    target.evaluateSend = null;
    target.evaluateBookTvPF = null;
    target.evaluateBookTvPj = null;
    target.ratingBar = null;
    target.evaluteBookMsg = null;
    target.etitCommentJian = null;
    target.editText = null;
    target.etitCommentZeng = null;
    target.residue = null;
    target.dialogCommentLl = null;
    target.shangmianxing = null;

    // Detaching the listeners stops the views from keeping the target reachable through them.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    evaluateSendView.setOnClickListener(null);
    evaluateSendView = null;
    etitCommentJianView.setOnClickListener(null);
    etitCommentJianView = null;
    etitCommentZengView.setOnClickListener(null);
    etitCommentZengView = null;
  }
}
