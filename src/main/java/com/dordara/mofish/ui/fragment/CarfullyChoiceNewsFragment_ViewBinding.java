/*
 * Binds the views of the carefully-chosen news fragment and wires its single close button, using
 * the same ButterKnife binding pattern. The constructor assigns each required view to a target
 * field. `iv_close` alone gets a debounced listener that calls `target.onViewClicked`. `unbind`
 * nulls those fields and detaches that listener, and it throws if called a second time.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLRelativeLayout;
import com.dordara.mofish.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarfullyChoiceNewsFragment_ViewBinding implements Unbinder {
  private CarfullyChoiceNewsFragment target;

  /**
   * Kept untyped so `unbind` can remove the close button's listener after `target.ivClose` is
   * nulled.
   */
  private View ivCloseView;

  @UiThread
  public CarfullyChoiceNewsFragment_ViewBinding(CarfullyChoiceNewsFragment target, View source) {
    this.target = target;

    View view;
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    // Bound as a plain `View` with no cast, so any view type under that id is accepted.
    target.v_top_bg = Utils.findRequiredView(source, R.id.v_top_bg, "field 'v_top_bg'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    target.tvCapter = Utils.findRequiredViewAsType(source, R.id.tv_capter, "field 'tvCapter'", TextView.class);
    target.tvContinuanceRead = Utils.findRequiredViewAsType(source, R.id.tv_continuance_read, "field 'tvContinuanceRead'", TextView.class);
    // The field and the click handler share one lookup; the untyped result is stored and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // `onViewClicked` receives the clicked view, here always the close button, since it is the
        // only view wired in this binding.
        target.onViewClicked(p0);
      }
    });
    target.rlRecendyReading = Utils.findRequiredViewAsType(source, R.id.rl_recendy_reading, "field 'rlRecendyReading'", BLRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarfullyChoiceNewsFragment target = this.target;
    // Once `target` is null the binding is spent, and a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBookCover = null;
    target.v_top_bg = null;
    target.magicIndicator = null;
    target.iv_search = null;
    target.tvBookTitle = null;
    target.tvCapter = null;
    target.tvContinuanceRead = null;
    target.ivClose = null;
    target.rlRecendyReading = null;

    // Detaching the listener releases the fragment captured by the anonymous class.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
