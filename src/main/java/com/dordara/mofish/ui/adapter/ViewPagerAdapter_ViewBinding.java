/*
 * Looks up each view by id in a freshly inflated page and stores it in the matching
 * ViewPagerAdapter field, and unbind clears those fields again. ButterKnife.bind in
 * ViewPagerAdapter creates one of these per page, each overwriting the fields the previous one
 * set.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.CircleImageView;

public class ViewPagerAdapter_ViewBinding implements Unbinder {
  private ViewPagerAdapter target;

  @UiThread
  public ViewPagerAdapter_ViewBinding(ViewPagerAdapter target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the layout must contain all ten ids.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imagefname = Utils.findRequiredViewAsType(source, R.id.imagefname, "field 'imagefname'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.postcount = Utils.findRequiredViewAsType(source, R.id.postcount, "field 'postcount'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagerAdapter target = this.target;
    // A second unbind call throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the page's views be released while the adapter itself
    // stays alive.
    target.logo = null;
    target.nickname = null;
    target.title = null;
    target.imagefname = null;
    target.ratingBar = null;
    target.postcount = null;
    target.grade = null;
    target.more = null;
    target.message = null;
    target.relativeLayout = null;
  }
}
