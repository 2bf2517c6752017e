/*
 * Connects DialogCommentListView's fields and click handler to views found in a given root. The
 * constructor looks up each bound id, failing if a view is missing or has the wrong type, and
 * gives the four clickable views listeners that forward to target.onClick. It keeps those four
 * views so unbind can detach their listeners and clear every field; a second unbind throws.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class DialogCommentListView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also serves as the guard against unbinding twice.
   */
  private DialogCommentListView target;

  /**
   * Each of these fields holds one clickable view only so that unbind can remove its listener.
   */
  private View view2131296883;

  private View view2131296885;

  private View view2131296838;

  private View view2131296948;

  @UiThread
  public DialogCommentListView_ViewBinding(DialogCommentListView target) {
    // Uses the target itself as the root for the lookups, whereas ButterKnife.bind(this,
    // dialogView) passes the inflated layout as the source.
    this(target, target);
  }

  @UiThread
  public DialogCommentListView_ViewBinding(final DialogCommentListView target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_speciazt_title_tv_title, "field 'title'", TextView.class);
    target.titlRigth = Utils.findRequiredViewAsType(source, R.id.rewardViewDialog_tv_rewardNumber, "field 'titlRigth'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.dialogRewardCommentTv_error, "field 'tvError'", TextView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_total_nums_anyegold, "field 'tvNums'", TextView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    // gift_add is both a bound field and a click source, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.gift_add, "field 'giftAdd' and method 'onClick'");
    target.giftAdd = Utils.castView(view, R.id.gift_add, "field 'giftAdd'", TextView.class);
    view2131296883 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding, so a double
    // tap on a button counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image, "method 'onClick'");
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_sub, "method 'onClick'");
    view2131296885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fasongs, "method 'onClick'");
    view2131296838 = view;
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
    DialogCommentListView target = this.target;
    // Throws on a second call because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.titlRigth = null;
    target.tvError = null;
    target.tvNums = null;
    target.tvGiftNum = null;
    target.giftAdd = null;
    target.edit_comment = null;
    target.recyclerView = null;

    // Detaches each listener so the views no longer point back at the target.
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
  }
}
