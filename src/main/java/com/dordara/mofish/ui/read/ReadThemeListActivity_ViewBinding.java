/*
 * Connects the annotated fields of ReadThemeListActivity to its layout views, and sends clicks on
 * the back area to the activity's no-argument onClick. Each view is looked up as required by id
 * and type, so a layout without one of these ids fails at bind time with the field name in the
 * message. unbind clears every field and the one listener, and a second call throws
 * IllegalStateException.
 */
package com.dordara.mofish.ui.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReadThemeListActivity_ViewBinding implements Unbinder {
  private ReadThemeListActivity target;

  /**
   * Held so unbind can remove the click listener from the back area.
   */
  private View rlBackView;

  @UiThread
  public ReadThemeListActivity_ViewBinding(ReadThemeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadThemeListActivity_ViewBinding(final ReadThemeListActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Debouncing drops rapid repeat clicks until the main thread re-enables the listener; the view
    // argument is ignored because the activity's handler takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.titleBarRl = Utils.findRequiredViewAsType(source, R.id.titleBar_Rl, "field 'titleBarRl'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadThemeListActivity target = this.target;
    // target is cleared before the fields, so only the first unbind does the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlBack = null;
    target.relativeLayout = null;
    target.titleBarRl = null;
    target.recyclerView = null;
    target.smartRefresh = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
