/*
 * Connects a CartoonActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor resolves every required view id into a field of the activity and gives fifteen of
 * those views debounced click listeners, all of which call the activity's one onClick method.
 * Those fifteen views are also stored in fields of this class. unbind uses them after it has
 * already nulled the activity's fields, so it can still remove each listener and release the
 * activity reference the listener captures. Binding must follow setContentView, and unbind can
 * succeed only once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.CartoonVIewPager;
import com.dordara.mofish.ui.view.ZoomRecyclerView;

public class CartoonActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check on it in unbind is what rejects a
   * second call.
   */
  private CartoonActivity target;

  /**
   * Each of the fifteen fields ending in View mirrors one clickable view, because unbind clears
   * the activity's matching fields before it detaches listeners.
   */
  private View cataLogView;

  private View ivCloseView;

  private View introduceView;

  private View nextHuaView;

  private View topHuaView;

  private View orderView;

  private View titleBackView;

  private View readingView;

  private View chongzhiView;

  private View shareBookView;

  private View rlImgView;

  private View communityView;

  private View downLoadView;

  private View wenmanView;

  /**
   * The only listener view here with no matching activity field, so this is its sole stored
   * reference.
   */
  private View modeView;

  @UiThread
  public CartoonActivity_ViewBinding(CartoonActivity target) {
    // Searches the decor view, which contains the whole window, so every id in the content layout
    // is reachable; before setContentView the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains all the ids below, not only the decor view.
   */
  @UiThread
  public CartoonActivity_ViewBinding(final CartoonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view is not of the given class; the quoted text is used only in that message.
    target.cartoonRecyclerView = Utils.findRequiredViewAsType(source, R.id.cartoonRecyclerView, "field 'cartoonRecyclerView'", ZoomRecyclerView.class);
    target.cartoonVIewPager = Utils.findRequiredViewAsType(source, R.id.cartoonViewPager, "field 'cartoonVIewPager'", CartoonVIewPager.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.cartoon_drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    // Clickable views are fetched as a plain View, cast into the activity's typed field, and then
    // kept for the listener and for unbind; castView throws if the class does not match.
    view = Utils.findRequiredView(source, R.id.carToon_catalog, "field 'cataLog' and method 'onClick'");
    target.cataLog = Utils.castView(view, R.id.carToon_catalog, "field 'cataLog'", TextView.class);
    cataLogView = view;
    // DebouncingOnClickListener shares its enabled flag across all instances, so two taps in the
    // same main-thread pass, even on different bound views, call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; every listener here passes it to the same onClick, which has to
        // distinguish the views by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivcloce' and method 'onClick'");
    target.ivcloce = Utils.castView(view, R.id.iv_close, "field 'ivcloce'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views looked up without a listener only fill the activity field, and this class keeps no
    // second reference to them.
    target.rlPopAddMark = Utils.findRequiredViewAsType(source, R.id.rl_pop_addmark, "field 'rlPopAddMark'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBookReadIntroduce, "field 'tvBookReadIntriduce' and method 'onClick'");
    target.tvBookReadIntriduce = Utils.castView(view, R.id.tvBookReadIntroduce, "field 'tvBookReadIntriduce'", TextView.class);
    introduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity field named mode is filled from ll_add_book_tag; the view whose id is mode is
    // bound separately, for clicks only, at the end of the constructor.
    target.mode = Utils.findRequiredViewAsType(source, R.id.ll_add_book_tag, "field 'mode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cartoon_nexthua, "field 'nextHua' and method 'onClick'");
    target.nextHua = Utils.castView(view, R.id.cartoon_nexthua, "field 'nextHua'", TextView.class);
    nextHuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cartoon_tophua, "field 'topHua' and method 'onClick'");
    target.topHua = Utils.castView(view, R.id.cartoon_tophua, "field 'topHua'", TextView.class);
    topHuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cartoonTitle = Utils.findRequiredViewAsType(source, R.id.cartoon_title, "field 'cartoonTitle'", TextView.class);
    target.dialog_lv_dir = Utils.findRequiredViewAsType(source, R.id.dialog_lv_dir, "field 'dialog_lv_dir'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_order1, "field 'tvOrder' and method 'onClick'");
    target.tvOrder = Utils.castView(view, R.id.tv_order1, "field 'tvOrder'", TextView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cartoonTvHua = Utils.findRequiredViewAsType(source, R.id.cartoon_tv_hua, "field 'cartoonTvHua'", TextView.class);
    target.cartoonTvHuaFen = Utils.findRequiredViewAsType(source, R.id.cartoon_tv_huafen, "field 'cartoonTvHuaFen'", TextView.class);
    // Cast to RelativeLayout rather than TextView, so changing this element's class in the layout
    // makes binding throw at runtime.
    view = Utils.findRequiredView(source, R.id.cartoon_rl_titleBack, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.cartoon_rl_titleBack, "field 'titleBack'", RelativeLayout.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitlesChapter = Utils.findRequiredViewAsType(source, R.id.cartoon_tv_titles, "field 'tvTitlesChapter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBookReadReading, "field 'tvBookReadReading' and method 'onClick'");
    target.tvBookReadReading = Utils.castView(view, R.id.tvBookReadReading, "field 'tvBookReadReading'", TextView.class);
    readingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cartoon_chongzhi, "field 'cartoon_chongzhi' and method 'onClick'");
    target.cartoon_chongzhi = Utils.castView(view, R.id.cartoon_chongzhi, "field 'cartoon_chongzhi'", TextView.class);
    chongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_book, "field 'share_book' and method 'onClick'");
    target.share_book = Utils.castView(view, R.id.share_book, "field 'share_book'", LinearLayout.class);
    shareBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored as a plain View, so no class check applies to it.
    target.share_book_view = Utils.findRequiredView(source, R.id.share_book_view, "field 'share_book_view'");
    view = Utils.findRequiredView(source, R.id.rl_img, "field 'rl_img' and method 'onClick'");
    target.rl_img = Utils.castView(view, R.id.rl_img, "field 'rl_img'", RelativeLayout.class);
    rlImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast to LinearLayout, so the layout element with this id must be a LinearLayout or a
    // subclass of it.
    view = Utils.findRequiredView(source, R.id.tvBookReadCommunity, "field 'tvBookReadCommunity' and method 'onClick'");
    target.tvBookReadCommunity = Utils.castView(view, R.id.tvBookReadCommunity, "field 'tvBookReadCommunity'", LinearLayout.class);
    communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_pinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tv_pinglun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_book, "field 'downLoadBook' and method 'onClick'");
    target.downLoadBook = Utils.castView(view, R.id.download_book, "field 'downLoadBook'", TextView.class);
    downLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fields from book_iv through activity_buttonmsg get no listeners, so unbind only has to
    // null them.
    target.book_iv = Utils.findRequiredViewAsType(source, R.id.book_iv, "field 'book_iv'", ImageView.class);
    target.book_name = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'book_name'", TextView.class);
    target.book_author = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'book_author'", TextView.class);
    target.main2_all = Utils.findRequiredViewAsType(source, R.id.main2_all, "field 'main2_all'", RelativeLayout.class);
    target.cartoonYindao = Utils.findRequiredViewAsType(source, R.id.cartoonYindao, "field 'cartoonYindao'", ImageView.class);
    target.cartoonVerticalYindao = Utils.findRequiredViewAsType(source, R.id.cartoonVerticalYindao, "field 'cartoonVerticalYindao'", ImageView.class);
    target.cartoonRlddmrakYindao = Utils.findRequiredViewAsType(source, R.id.cartoonRlddmrakYindao, "field 'cartoonRlddmrakYindao'", ImageView.class);
    target.sanjiao = Utils.findRequiredViewAsType(source, R.id.sanjiao, "field 'sanjiao'", ImageView.class);
    target.activity_addtag = Utils.findRequiredViewAsType(source, R.id.activity_addtag, "field 'activity_addtag'", ImageView.class);
    target.activity_shared = Utils.findRequiredViewAsType(source, R.id.activity_shared, "field 'activity_shared'", ImageView.class);
    target.activity_buttonmsg = Utils.findRequiredViewAsType(source, R.id.activity_buttonmsg, "field 'activity_buttonmsg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wenman, "field 'wenman' and method 'onClick'");
    target.wenman = Utils.castView(view, R.id.wenman, "field 'wenman'", ImageView.class);
    wenmanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A listener-only binding: the view is neither cast nor stored in the activity, so a view of
    // any class satisfies it.
    view = Utils.findRequiredView(source, R.id.mode, "method 'onClick'");
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local, then the field is nulled, so any later call stops at the check below.
    CartoonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field set in the constructor, in the same order, so the view hierarchy
    // is no longer reachable through the activity after unbind.
    target.cartoonRecyclerView = null;
    target.cartoonVIewPager = null;
    target.drawerLayout = null;
    target.cataLog = null;
    target.ivcloce = null;
    target.rlPopAddMark = null;
    target.tvBookReadIntriduce = null;
    target.mode = null;
    target.nextHua = null;
    target.topHua = null;
    target.cartoonTitle = null;
    target.dialog_lv_dir = null;
    target.tvOrder = null;
    target.cartoonTvHua = null;
    target.cartoonTvHuaFen = null;
    target.titleBack = null;
    target.tvTitlesChapter = null;
    target.tvBookReadReading = null;
    target.cartoon_chongzhi = null;
    target.share_book = null;
    target.share_book_view = null;
    target.rl_img = null;
    target.tvBookReadCommunity = null;
    target.tv_pinglun = null;
    target.downLoadBook = null;
    target.book_iv = null;
    target.book_name = null;
    target.book_author = null;
    target.main2_all = null;
    target.cartoonYindao = null;
    target.cartoonVerticalYindao = null;
    target.cartoonRlddmrakYindao = null;
    target.sanjiao = null;
    target.activity_addtag = null;
    target.activity_shared = null;
    target.activity_buttonmsg = null;
    target.wenman = null;

    // Listeners are removed through this class's own references because the activity's matching
    // fields were nulled above; leaving them would keep each view holding a listener that captures
    // the activity.
    cataLogView.setOnClickListener(null);
    cataLogView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;
    nextHuaView.setOnClickListener(null);
    nextHuaView = null;
    topHuaView.setOnClickListener(null);
    topHuaView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    readingView.setOnClickListener(null);
    readingView = null;
    chongzhiView.setOnClickListener(null);
    chongzhiView = null;
    shareBookView.setOnClickListener(null);
    shareBookView = null;
    rlImgView.setOnClickListener(null);
    rlImgView = null;
    communityView.setOnClickListener(null);
    communityView = null;
    downLoadView.setOnClickListener(null);
    downLoadView = null;
    wenmanView.setOnClickListener(null);
    wenmanView = null;
    // The view with id mode is released here like the others, even though the activity never held
    // it.
    modeView.setOnClickListener(null);
    modeView = null;
  }
}
