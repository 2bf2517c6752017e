/*
 * Connects a DialogNewBookRecommend to the views of its dialog. The constructor finds each
 * annotated view by id and casts it into the target's field. It forwards taps on read,
 * add-to-shelf and close to the target's onClick, which tells them apart by id. unbind nulls the
 * target's view fields and detaches all three listeners, and it can succeed only once.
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

import com.dordara.mofish.R;

public class DialogNewBookRecommend_ViewBinding implements Unbinder {
  private DialogNewBookRecommend target;

  /**
   * These three references exist only so unbind can detach the listeners set on the clickable
   * views.
   */
  private View tvReadView;

  private View tvAddbookshelfView;

  private View ivCloseView;

  @UiThread
  public DialogNewBookRecommend_ViewBinding(DialogNewBookRecommend target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or has another type, and the quoted
    // text names the field in the message.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    View view;
    // Each clickable view follows the same pattern: find it, cast it into the field, keep the
    // reference, and attach a debouncing listener that filters rapid repeat taps before calling
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onClick'");
    target.tvRead = Utils.castView(view, R.id.tv_read, "field 'tvRead'", TextView.class);
    tvReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addbookshelf, "field 'tvAddbookshelf' and method 'onClick'");
    target.tvAddbookshelf = Utils.castView(view, R.id.tv_addbookshelf, "field 'tvAddbookshelf'", TextView.class);
    tvAddbookshelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    DialogNewBookRecommend target = this.target;
    // A second unbind throws here and leaves the fields as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvAuthor = null;
    target.llTags = null;
    target.tvDesc = null;
    target.tvRead = null;
    target.tvAddbookshelf = null;
    target.ivClose = null;

    // The listeners hold the constructor's target directly, so clearing the field above does not
    // stop them. They are removed here for that reason.
    tvReadView.setOnClickListener(null);
    tvReadView = null;
    tvAddbookshelfView.setOnClickListener(null);
    tvAddbookshelfView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
