/*
 * Binds the views of DialogCommentView for ButterKnife. The constructor finds each annotated view
 * in the source layout and casts it into the matching field of the target. The four clickable
 * views also get a debouncing listener that forwards to target.onClick. Those four views are kept
 * here so unbind can later detach their listeners. unbind clears every bound field and listener
 * and can succeed only once.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.EditText;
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

public class DialogCommentView_ViewBinding implements Unbinder {
  private DialogCommentView target;

  private View cancleCommentView;
  private View sendCommentView;
  private View etitCommentJianView;
  private View etitCommentZengView;

  /**
   * Uses the target view itself as the lookup root.
   */
  @UiThread
  public DialogCommentView_ViewBinding(DialogCommentView target) {
    this(target, target);
  }

  @UiThread
  public DialogCommentView_ViewBinding(final DialogCommentView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.cancle_comment, "field 'cancleComment' and method 'onClick'");
    target.cancleComment = Utils.castView(view, R.id.cancle_comment, "field 'cancleComment'", TextView.class);
    cancleCommentView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_comment, "field 'sendComment' and method 'onClick'");
    target.sendComment = Utils.castView(view, R.id.send_comment, "field 'sendComment'", TextView.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call, and no reference to
    // them is kept here.
    target.llCommentTop = Utils.findRequiredViewAsType(source, R.id.ll_comment_top, "field 'llCommentTop'", LinearLayout.class);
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
    target.commentContentEdit = Utils.findRequiredViewAsType(source, R.id.comment_content_edit, "field 'commentContentEdit'", EditText.class);
    target.editCommentRl = Utils.findRequiredViewAsType(source, R.id.edit_comment_rl, "field 'editCommentRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCommentView target = this.target;
    // Clearing target here makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancleComment = null;
    target.sendComment = null;
    target.llCommentTop = null;
    target.etitCommentJian = null;
    target.editText = null;
    target.etitCommentZeng = null;
    target.residue = null;
    target.dialogCommentLl = null;
    target.commentContentEdit = null;
    target.editCommentRl = null;

    // Listeners are removed so the clickable views no longer hold references back to the target.
    cancleCommentView.setOnClickListener(null);
    cancleCommentView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    etitCommentJianView.setOnClickListener(null);
    etitCommentJianView = null;
    etitCommentZengView.setOnClickListener(null);
    etitCommentZengView = null;
  }
}
