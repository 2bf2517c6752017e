/*
 * Connects the dialog layout's views to LabelsView2DialogView. It looks up the tag flow layout and
 * the root LinearLayout by id, failing if either is missing or of the wrong type, and routes
 * debounced clicks on the root to target.onClick. unbind clears the fields and the click listener
 * and may succeed only once.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class LabelsView2DialogView_ViewBinding implements Unbinder {
  private LabelsView2DialogView target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view7f0901e6;

  @UiThread
  public LabelsView2DialogView_ViewBinding(LabelsView2DialogView target) {
    // Uses the target itself as the root for the view lookups.
    this(target, target);
  }

  @UiThread
  public LabelsView2DialogView_ViewBinding(final LabelsView2DialogView target, View source) {
    this.target = target;

    View view;
    target.tabLayoutMan = Utils.findRequiredViewAsType(source, R.id.tabLayout_man, "field 'tabLayoutMan'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_labelsview, "field 'linearLayout' and method 'onClick'");
    target.linearLayout = Utils.castView(view, R.id.dialog_labelsview, "field 'linearLayout'", LinearLayout.class);
    view7f0901e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelsView2DialogView target = this.target;
    // A second unbind throws here, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutMan = null;
    target.linearLayout = null;

    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
  }
}
