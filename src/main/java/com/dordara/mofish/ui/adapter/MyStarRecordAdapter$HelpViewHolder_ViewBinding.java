/*
 * Looks up HelpViewHolder's title and content TextViews in the row view when constructed, and
 * clears both fields when unbind is called.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class MyStarRecordAdapter$HelpViewHolder_ViewBinding implements Unbinder {
  private MyStarRecordAdapter.HelpViewHolder target;

  @UiThread
  public MyStarRecordAdapter$HelpViewHolder_ViewBinding(MyStarRecordAdapter.HelpViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, naming the
    // field in the message.
    target.startRecordHelpTvTitle = Utils.findRequiredViewAsType(source, R.id.startRecordHelp_tvTitle, "field 'startRecordHelpTvTitle'", TextView.class);
    target.startRecordHelpTvcontent = Utils.findRequiredViewAsType(source, R.id.startRecordHelp_tvcontent, "field 'startRecordHelpTvcontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStarRecordAdapter.HelpViewHolder target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the views.
    target.startRecordHelpTvTitle = null;
    target.startRecordHelpTvcontent = null;
  }
}
