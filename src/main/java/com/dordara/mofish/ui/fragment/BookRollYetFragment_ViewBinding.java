/*
 * Binds the three required views of BookRollYetFragment by id into its fields; it fails if a view
 * is missing or of the wrong type. unbind nulls those fields and the stored target, so calling it
 * twice throws IllegalStateException.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class BookRollYetFragment_ViewBinding implements Unbinder {
  private BookRollYetFragment target;

  @UiThread
  public BookRollYetFragment_ViewBinding(BookRollYetFragment target, View source) {
    this.target = target;

    target.rvBookroll = Utils.findRequiredViewAsType(source, R.id.rv_bookroll, "field 'rvBookroll'", RecyclerView.class);
    target.btBookrollConvert = Utils.findRequiredViewAsType(source, R.id.bt_bookroll_convert, "field 'btBookrollConvert'", Button.class);
    target.noConvery = Utils.findRequiredViewAsType(source, R.id.tv_oo_convert, "field 'noConvery'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRollYetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeat unbind fail the guard.
    this.target = null;

    target.rvBookroll = null;
    target.btBookrollConvert = null;
    target.noConvery = null;
  }
}
