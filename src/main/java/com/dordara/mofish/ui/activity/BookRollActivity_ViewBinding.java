/*
 * Binds the views of BookRollActivity from a root view and attaches debouncing click listeners to
 * back and rl_back, both of which call the activity's onClick. unbind nulls the five fields,
 * detaches both listeners and clears the target. A second call throws.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dordara.mofish.R;

public class BookRollActivity_ViewBinding implements Unbinder {
  private BookRollActivity target;

  /**
   * Both views with listeners are kept so unbind can remove their listeners.
   */
  private View backView;

  private View rlBackView;

  @UiThread
  public BookRollActivity_ViewBinding(BookRollActivity target) {
    // This uses the window's decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRollActivity_ViewBinding(final BookRollActivity target, View source) {
    this.target = target;

    View view;
    // A missing view for a required id makes this throw, naming both the field and onClick in the
    // message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tabs, pager and title are bound as fields only, with no click handling.
    target.sliding_tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabLayout, "field 'sliding_tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_bookRoll, "field 'viewPager'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRollActivity target = this.target;
    // The null target shows that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlBack = null;
    target.sliding_tabLayout = null;
    target.viewPager = null;
    target.tv_title = null;

    // Listeners are removed after the fields are cleared, so no callback can reach the finished
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
