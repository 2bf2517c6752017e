/*
 * Looks up the two RecyclerViews of a PlayGameActivity by id and stores them in its fields. unbind
 * nulls those fields and throws if it is called a second time. No click handling is wired here.
 * The one-argument constructor searches the window's decor view.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class PlayGameActivity_ViewBinding implements Unbinder {
  private PlayGameActivity target;

  @UiThread
  public PlayGameActivity_ViewBinding(PlayGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayGameActivity_ViewBinding(PlayGameActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view found is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rv_word = Utils.findRequiredViewAsType(source, R.id.rv_word, "field 'rv_word'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rv_word = null;
  }
}
