/*
 * Attaches the seven views of one book-roll row to the holder's fields by looking each up by id in
 * the source view, and detaches them again in unbind. The holder reference is kept only so unbind
 * can null those same fields; it may run once, since a second call finds the reference already
 * cleared and throws.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class BookRollAdapter$BookRollHolder_ViewBinding implements Unbinder {
  private BookRollAdapter.BookRollHolder target;

  @UiThread
  public BookRollAdapter$BookRollHolder_ViewBinding(BookRollAdapter.BookRollHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the row layout or the found view is
    // not of the given class; the quoted string names the field in that error.
    target.Number = Utils.findRequiredViewAsType(source, R.id.tv_bookroll_number, "field 'Number'", TextView.class);
    target.Qiandao = Utils.findRequiredViewAsType(source, R.id.tv_bookroll_qiandao, "field 'Qiandao'", TextView.class);
    target.Time = Utils.findRequiredViewAsType(source, R.id.tv_bookroll_time, "field 'Time'", TextView.class);
    target.convert = Utils.findRequiredViewAsType(source, R.id.tv_bookroll_convert, "field 'convert'", TextView.class);
    target.rlBookroll = Utils.findRequiredViewAsType(source, R.id.rl_bookroll, "field 'rlBookroll'", RelativeLayout.class);
    target.shiyong = Utils.findRequiredViewAsType(source, R.id.shiyong, "field 'shiyong'", TextView.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRollAdapter.BookRollHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Number = null;
    target.Qiandao = null;
    target.Time = null;
    target.convert = null;
    target.rlBookroll = null;
    target.shiyong = null;
    target.yue = null;
  }
}
