/*
 * Connects DialogSelectGuoHao's recycler view, letter side bar and root layout to the dialog's
 * views, without attaching any click listeners. unbind clears the three fields and throws if it is
 * called a second time.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.noober.background.view.BLRelativeLayout;
import com.dordara.mofish.R;
import com.dordara.mofish.util.ZAList.AZWaveSideBarView;

public class DialogSelectGuoHao_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the binding as cleared.
   */
  private DialogSelectGuoHao target;

  @UiThread
  public DialogSelectGuoHao_ViewBinding(DialogSelectGuoHao target, View source) {
    this.target = target;

    // Each lookup checks both presence and class, so a layout change that drops or retypes these
    // ids fails at bind time rather than at first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.barList = Utils.findRequiredViewAsType(source, R.id.bar_list, "field 'barList'", AZWaveSideBarView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", BLRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSelectGuoHao target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.barList = null;
    target.rlRoot = null;
  }
}
