/*
 * Shows the signed-in user's reading history as a swipe-to-delete list, with a header carrying a
 * paged carousel of free books fetched from a second presenter. onCreate builds the views, then
 * getData asks RecentReadPresenter for the history and FindPresenter for 13 free books; their
 * callbacks (readRecent, getFreeBook, noRecent, getFailure and others) fill bookList and
 * listListBook and refresh the adapters. Deletions, whether from the swipe menu or the adapter's
 * delete callback, send a request to the server and drop the row locally at once. mHandler and the
 * pager listener share the HOME_AD_RESULT message to advance the carousel every 3 seconds.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.IFindView;
import com.dordara.mofish.models.intel.IRecentReadView;
import com.dordara.mofish.models.intel.SlideViewDeleteListener;
import com.dordara.mofish.models.intel.SlideViewOnItemClick;
import com.dordara.mofish.models.presenter.FindPresenter;
import com.dordara.mofish.models.presenter.RecentReadPresenter;
import com.dordara.mofish.swipe.SwipeMenu;
import com.dordara.mofish.swipe.SwipeMenuCreator;
import com.dordara.mofish.swipe.SwipeMenuItem;
import com.dordara.mofish.swipe.SwipeMenuListView;
import com.dordara.mofish.ui.adapter.BannerAdapterFourFind;
import com.dordara.mofish.ui.adapter.SlideAdapter;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.view.CustomViewPager;
import com.dordara.mofish.util.DensityUtil;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近阅读
 */
@SuppressLint("WrongConstant")
public class RecentReadActivity extends BaseAppActivity implements IRecentReadView, SlideViewDeleteListener,
        View.OnClickListener, SlideViewOnItemClick, IFindView {

    private RelativeLayout rl_back;
    private RelativeLayout no_recent_read;//无最近阅读
    private RelativeLayout llYeuDuTitle;//阅读历史标题
    private RelativeLayout llJingPin;//精品阅读（轮播）
    private SwipeMenuListView sliderView;
    private SlideAdapter slideAdapter;
    /**
     * Backs slideAdapter; because the list view has one header row, list position i maps to
     * bookList index i - 1.
     */
    private List<Book> bookList = new ArrayList<>();
    private RecentReadPresenter presenter;
    private TextView tv_title;

    // 轮播
    private CustomViewPager viewPager;
    private BannerAdapterFourFind bannerAdapterFour;
    /**
     * Message code the carousel handler reacts to; sending it delayed schedules the next page
     * turn.
     */
    private final int HOME_AD_RESULT = 1;

    /**
     * Carousel pages, each a list of up to four books built in getFreeBook; its size decides
     * whether dots, paging and auto-advance are enabled.
     */
    private List<List<Book>> listListBook = new ArrayList<>();
    private LinearLayout ll_index_container;

    private FindPresenter presenterList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView and initView because getData, called after them, uses it
        // for the free-book request.
        presenterList = new FindPresenter(this);
        setContentView(R.layout.activity_recent_read);
        initView();
        getData();
    }

    /**
     * The history presenter is created here, after initView, so the delete listeners set up there
     * only reach it on later user actions.
     */
    private void getData() {
        presenter = new RecentReadPresenter(this);
        // Both requests run only when a user is logged in; otherwise the loading indicator is
        // dismissed and the login screen opened.
        if (MyApp.user != null) {
            presenter.getRecentRead(MyApp.user.getUserid() + "", "recentRead");
            presenterList.getFreeBook(13);
        } else {
            disPgsLoading();
            Intent intent = new Intent();
            intent.setClass(RecentReadActivity.this, LoginActivity.class);
            // The "back" extra is passed to LoginActivity; this activity is not finished, so it
            // stays underneath.
            intent.putExtra("back", true);
            startActivity(intent);
        }
    }

    /**
     * The header view, holding the history title, the carousel and its dot container, is inflated
     * separately and added to the list view so it scrolls with the rows.
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(MyApp.appContext.getString(R.string.read_history));

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        no_recent_read = (RelativeLayout) findViewById(R.id.no_recent_read);
        sliderView = (SwipeMenuListView) findViewById(R.id.list);
        final View view = View.inflate(this, R.layout.adapter_activity_recentread_head, null);
        llYeuDuTitle = (RelativeLayout) view.findViewById(R.id.ll1);
        llJingPin = (RelativeLayout) view.findViewById(R.id.llJingPin);
        ll_index_container = (LinearLayout) view.findViewById(R.id.ll_index_container);
        viewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Converts the pager position into a page index for the dots; with 3 pages,
                // position 4 gives 4 % 3 = 1.
                refreshPoint(position % listListBook.size());
                if (listListBook.size() > 1) {
                    if (mHandler.hasMessages(HOME_AD_RESULT)) {
                        mHandler.removeMessages(HOME_AD_RESULT);
                    }
                    // Any pending turn is removed before a new one is posted, so only one turn is
                    // ever queued 3 seconds after the latest page change.
                    mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listListBook.size() > 1) {
                    // A manual drag cancels the queued turn; the next onPageSelected queues a
                    // fresh one.
                    if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                        // 手动拖动时暂停自动轮播
                        if (mHandler.hasMessages(HOME_AD_RESULT)) {
                            mHandler.removeMessages(HOME_AD_RESULT);
                        }
                    }
                }
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        if (listListBook.size() > 1) {
            mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
        }

        rl_back.setOnClickListener(this);
        slideAdapter = new SlideAdapter(bookList, this);
        slideAdapter.setSlideViewDeleteListener(this);
        slideAdapter.setSlideViewOnItemClick(this);
        // Guards against adding the header twice if initView runs again on the same list view.
        if (sliderView.getHeaderViewsCount() == 0) {
            sliderView.addHeaderView(view);
        }
        sliderView.setAdapter(slideAdapter);


        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Each row gets one red 100dp-wide delete item, so the menu index is 0 for delete.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set item width
                deleteItem.setWidth(ScreenUtils.dpToPxInt(100));
                // set a icon
                deleteItem.setIcon(R.mipmap.del_icon_normal);
                deleteItem.setTitle(getString(R.string.delete));

                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        sliderView.setMenuCreator(creator);
        sliderView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Deletes on the server using the current user id, then removes the row
                        // locally without waiting for the server reply.
                        presenter.deleteRecentRead(MyApp.user.getUserid() + "", bookList.get(position).getArticleid() + "");
                        bookList.remove(position);
                        slideAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        sliderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 第 0 项是头部视图
                if (i < 1) {
                    return;
                }

                // Index shifted by one to skip the header row counted at position 0.
                Book book = bookList.get(i - 1);

                // When the first value of the stored progress for this book is 0 and the server
                // reports a page number, that page is saved locally first so the book opens there.
                if (SettingManager.getInstance().getReadProgress(book.getArticleid() + "")[0] == 0 && book.getPagenum() > 0) {
                    SettingManager.getInstance().saveReadProgress(book.getArticleid() + "", book.getPagenum(), 0, 0);
                }

                goDetilsBookAll(bookList.get(i - 1).getArticleid() + "");
            }
        });
    }

    // 跟随焦点移动底部指示的点
    private void refreshPoint(int position) {
        // Skips work when the dot container has not been found.
        if (ll_index_container ==null){
            return;
        }
        // Disables every dot and re-enables only the one at position, so exactly one dot shows as
        // current when position is in range.
        for (int i = 0; i < ll_index_container.getChildCount(); i++) {
            ll_index_container.getChildAt(i).setEnabled(false);
            if (i == position) {
                ll_index_container.getChildAt(i).setEnabled(true);
            }
        }
    }

    /**
     * Runs on the main thread, so it can touch viewPager directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HOME_AD_RESULT:
                    // Moves one page forward with animation; the resulting onPageSelected queues
                    // the next turn, keeping the rotation going.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Appends rather than replaces, so rows received earlier stay in the list.
     */
    @Override
    public void readRecent(List<Book> list) {
        disPgsLoading();
        no_recent_read.setVisibility(View.GONE);
        if (list != null && list.size() >= 1) {
            llYeuDuTitle.setVisibility(View.VISIBLE);
            bookList.addAll(list);
        } else {
            llYeuDuTitle.setVisibility(View.GONE);
        }
        slideAdapter.notifyDataSetChanged();
    }

    /**
     * Splits the free books into pages of four for the carousel adapter.
     */
    @Override
    public void getFreeBook(List<Book> list) {
        disPgsLoading();

        llJingPin.setVisibility(View.VISIBLE);

        listListBook.clear();
        if (list.size() != 0) {
            int num4page = 4;
            // Integer division counts only full pages: 13 books give 13 / 4 = 3 pages covering
            // books 1 to 12.
            int page = list.size() / num4page;
            for (int p = 1; p <= page; p++) {
                List<Book> pageList = new ArrayList<>();
                // Indices are 1-based, so page p covers list positions (p - 1) * 4 to p * 4 - 1;
                // for p = 2 that is positions 4 to 7.
                for (int i = (p - 1) * num4page + 1; i <= p * num4page; i++) {
                    if (i <= list.size()) {
                        pageList.add(list.get(i - 1));
                    }
                }
                if (pageList.size() != 0) {
                    listListBook.add(pageList);
                }
            }
        }

        bannerAdapterFour = new BannerAdapterFourFind(this, listListBook, "RecentReadActivity");
        // 添加轮播指示的点
        if (listListBook.size() > 1) {
            addIndicatorImageViews(listListBook.size(), ll_index_container);
        }

        // With zero or one page, swiping is switched off on the custom pager and no dots are
        // built.
        if (listListBook.size() <= 1) {
            viewPager.setPagingEnabled(false);
        }
        viewPager.setAdapter(bannerAdapterFour);
    }

    // 轮播底部指示的小点
    private void addIndicatorImageViews(int num, LinearLayout ll_container) {
        // Clears old dots so a repeated call does not stack a second set.
        ll_container.removeAllViews();
        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 7), DensityUtil
                    .dip2px(this, 7));
            // Every dot after the first gets a 7dp left gap matching its 7dp size.
            if (i != 0)
                params.leftMargin = DensityUtil.dip2px(this, 7);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.xml_round_orange_grey_sel);
            imageView.setEnabled(false);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == 0) {// 第一个点设为选中
                imageView.setEnabled(true);
            }
            ll_container.addView(imageView);
        }
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }


    /**
     * Hides the carousel section when the free-book request fails.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void getFailure(String msg) {
        disPgsLoading();
        llJingPin.setVisibility(View.GONE);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void failure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    /**
     * Called when there is no history; hides the history title and dismisses the loading
     * indicator.
     */
    @Override
    public void noRecent(String msg) {
        disPgsLoading();
        llYeuDuTitle.setVisibility(View.GONE);
        no_recent_read.setVisibility(View.GONE);
    }

    @Override
    public void deleteRecentReadSuccess(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void deleteRecentReadFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    /**
     * Same removal as the swipe menu, but pos is used directly as a bookList index.
     */
    @Override
    public void onDeleteListener(int pos) {
        presenter.deleteRecentRead(MyApp.user.getUserid() + "", bookList.get(pos).getArticleid() + "");
        bookList.remove(pos);
        slideAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
        }
    }

    /**
     * Opens the book's detail page by its article id; the bitmap is not used.
     */
    @Override
    public void onSlidItemClick(Book book, Bitmap bitmap) {
        goDetilsBookAll(book.getArticleid() + "");

    }

    @Override
    public void getUserTaskFin(String mstype, String retMsg) {

    }

    @Override
    public String curClassName() {
        return "阅读历史";
    }

    @Override
    public void onDestroy() {
        // Drops every queued carousel turn so the handler does not move the pager after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
