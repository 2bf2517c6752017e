/*
 * Generated ButterKnife binder for the search-history row: the constructor finds the lishiTxt and
 * del views in the row and assigns them to the holder, and unbind clears them.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class SearcyLishiAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private SearcyLishiAdapter.SearchViewHolder target;

  @UiThread
  public SearcyLishiAdapter$SearchViewHolder_ViewBinding(SearcyLishiAdapter.SearchViewHolder target,
      View source) {
    this.target = target;

    target.lishiTxt = Utils.findRequiredViewAsType(source, R.id.lishiTxt, "field 'lishiTxt'", TextView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearcyLishiAdapter.SearchViewHolder target = this.target;
    // Throws IllegalStateException on a second unbind call, since target is set to null by the
    // first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lishiTxt = null;
    target.del = null;
  }
}
