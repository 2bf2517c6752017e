/*
 * Looks up TitleViewHolder's title TextView and separator view in the row view when constructed,
 * and clears both fields when unbind is called.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class MyStarRecordAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private MyStarRecordAdapter.TitleViewHolder target;

  @UiThread
  public MyStarRecordAdapter$TitleViewHolder_ViewBinding(MyStarRecordAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.startRecordTitleTvtitle = Utils.findRequiredViewAsType(source, R.id.startRecord_Title_Tvtitle, "field 'startRecordTitleTvtitle'", TextView.class);
    // findRequiredView only requires the id to exist, so the separator field accepts any View
    // type.
    target.view = Utils.findRequiredView(source, R.id.startRecord_title_view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStarRecordAdapter.TitleViewHolder target = this.target;
    // The guard makes a second unbind throw, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startRecordTitleTvtitle = null;
    target.view = null;
  }
}
