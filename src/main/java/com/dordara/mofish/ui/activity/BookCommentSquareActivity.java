/*
 * Shows a paged list of book comments under a banner header that rotates on its own. The presenter
 * is asked for both the banner and a page; its success callbacks either fill the shared list and
 * rebind the adapter, or attach the header and build the pager, dots and rotation. The page
 * counter is the shared state: refresh resets it to 1, load more increments it, and a failed load
 * steps it back. Banner rotation is a loop between mHandler and the pager's page listener, and
 * onDestroy clears it before unbinding views.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.BookCommentSquareBean;
import com.dordara.mofish.models.bean.TopBanner;
import com.dordara.mofish.models.intel.BookCommentSquareView;
import com.dordara.mofish.models.presenter.BookCommentSquarePresenter;
import com.dordara.mofish.ui.adapter.BannerAdapter;
import com.dordara.mofish.ui.adapter.BookCommentSquareAdapter;
import com.dordara.mofish.ui.view.NoScrollViewPager;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.DensityUtil;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 书评广场
 */

public class BookCommentSquareActivity extends BaseAppActivity implements BookCommentSquareView {


    /**
     * Message code that mHandler uses to advance the banner by one page.
     */
    private static final int HOME_AD_RESULT = 1;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.xcRecyclerView)
    XCRecyclerView xcRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private Context mContext;
    private Unbinder bind;
    private BookCommentSquarePresenter presenter;
    /**
     * Shared with the adapter: page results are appended here and the adapter is rebound to this
     * same list.
     */
    private List<BookCommentSquareBean.DataBean> contentList = new ArrayList<>();
    /**
     * Page to request next; 1 means the list is replaced instead of appended.
     */
    private int page = 1;
    private BookCommentSquareAdapter bookCommentSquareAdapter;
    private NoScrollViewPager vp_shuffling;
    private LinearLayout llIndexContainer;
    private View inflateHead;
    private BannerAdapter bannerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment_square);
        mContext = this;
        // Binding has to come after setContentView because the lookups start from the window
        // content; the Unbinder is kept for onDestroy.
        bind = ButterKnife.bind(this);
        presenter = new BookCommentSquarePresenter(this);
        // The header is inflated first so the banner callback can attach it to the list later.
        initHeadView();
        initView();
        initData();
    }

    /**
     * Each call requests both the banner and the current page, so refresh and load more repeat the
     * banner request as well.
     */
    private void initData() {
        presenter.getCommentBanner();
        presenter.getCommentSquare(page);
    }

    private void initView() {
        tv_title.setText("书评广场");
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset so getCommentSquareSuc clears the list before it adds page 1.
                page = 1;
                BookCommentSquareActivity.this.initData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; getCommentSquareFul steps it back on failure, so
                // the same page is requested again next time.
                page++;
                BookCommentSquareActivity.this.initData();

            }
        });
        bookCommentSquareAdapter = new BookCommentSquareAdapter(mContext, contentList);
        xcRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        xcRecyclerView.setAdapter(bookCommentSquareAdapter);
    }

    private void initHeadView() {
        // Inflated without a parent; it is added to the list as a header only once banners arrive.
        inflateHead = View.inflate(mContext, R.layout.fragment_findnews_recyclerview_head, null);
        vp_shuffling = (NoScrollViewPager) inflateHead.findViewById(R.id.vp_shuffling);
        llIndexContainer = (LinearLayout) inflateHead.findViewById(R.id.ll_index_container);
    }

    /**
     * 给Viewpager添加指示器
     */
    private void addIndicatorImageViews(int size) {
        // A size of 0 leaves any existing dots untouched.
        if (size == 0) {
            return;
        }
        if (llIndexContainer != null) {
            llIndexContainer.removeAllViews();//防止出现多次添加点
        }
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mContext);
            // Each dot is a 7dp square, and every dot after the first gets a 7dp left margin, so 3
            // dots span 7 + 14 + 14 = 35dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout
                    .LayoutParams(DensityUtil.dip2px(mContext, 7)
                    , DensityUtil.dip2px(mContext, 7));
            if (i != 0) {
                layoutParams.leftMargin = DensityUtil.dip2px(mContext, 7);
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(R.drawable.xml_round_orange_grey_sel);
            // The enabled flag is the dot's highlight state; only the first dot starts enabled.
            imageView.setEnabled(false);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == 0) {
                imageView.setEnabled(true);
            }
            llIndexContainer.addView(imageView);
        }
    }

    /**
     * 当页面滑动时，刷新点的位置
     */
    private void refreshPoint(int position) {
        if (llIndexContainer != null) {
            // Disables every dot, then re-enables only the one at position; a position past the
            // last dot leaves all of them disabled.
            for (int i = 0; i < llIndexContainer.getChildCount(); i++) {
                llIndexContainer.getChildAt(i).setEnabled(false);
                if (i == position) {
                    llIndexContainer.getChildAt(i).setEnabled(true);
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Moves forward one page with animation; onPageSelected then posts the next message,
            // which keeps the rotation going.
            if (msg.what == HOME_AD_RESULT) {
                int i = vp_shuffling.getCurrentItem();
                vp_shuffling.setCurrentItem(++i, true);
            }
        }
    };

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void getCommentSquareSuc(List<BookCommentSquareBean.DataBean> data) {
        // An empty page leaves the list alone, but the refresh and load-more indicators below are
        // still closed.
        if (data.size() > 0) {
            if (page == 1) {
                contentList.clear();
            }
            contentList.addAll(data);
            bookCommentSquareAdapter.boundData(contentList);
        }
        if (refresh != null) {
            refresh.finishLoadMore();
            refresh.finishRefresh();
        }
        disPgsLoading();
    }

    @Override
    public void getCommentSquareFul(String msg) {
        ToastUtils.showSingleToast(msg);
        // Undoes the load-more increment so the failed page is requested again.
        if (page > 1) {
            page--;
        }
        if (refresh != null) {
            refresh.finishLoadMore();
            refresh.finishRefresh();
            disPgsLoading();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void getCommentBannerSuc(final List<TopBanner> topBanner) {
        disPgsLoading();
        // Returns early once the views have been unbound.
        if (xcRecyclerView == null) return;
        // A null list hides the header and stops here; an empty list hides it but still goes on to
        // install an empty adapter at item 0.
        if (topBanner != null) {
            if (topBanner.size() > 0) {
                xcRecyclerView.addHeaderView(inflateHead);
                inflateHead.setVisibility(View.VISIBLE);
            } else {
                inflateHead.setVisibility(View.GONE);
            }
        } else {
            inflateHead.setVisibility(View.GONE);
            return;
        }
        // Dots are added only when there are two or more banners; a single banner gets
        // setNoScroll(true) and no dots.
        if (topBanner.size() > 1) {
            vp_shuffling.setNoScroll(false);
            addIndicatorImageViews(topBanner.size()); //添加对应数量的指示器
        } else {
            vp_shuffling.setNoScroll(true);
        }
        bannerAdapter = new BannerAdapter(mContext, topBanner, "");
        vp_shuffling.setAdapter(bannerAdapter);//设置图片适配器
        // Starts far into the page range so there is room to swipe backwards; with 3 banners, item
        // is 3000 and 3000 % 3 = 0, the first banner, which matches the first dot lit by
        // addIndicatorImageViews.
        int item = topBanner.size() * 1000;
        vp_shuffling.setCurrentItem(item, false);  //默认设置到中间的某一个位置
        vp_shuffling.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (topBanner != null && topBanner.size() > 1) {
                    // Maps the page to its banner, so with 3 banners page 3004 lights dot 1. Any
                    // pending advance is replaced by one 3 seconds out, so each page stays for 3
                    // seconds after it is selected.
                    refreshPoint(position % topBanner.size());  //刷新指示器
                    if (mHandler.hasMessages(HOME_AD_RESULT)) {
                        mHandler.removeMessages(HOME_AD_RESULT);
                    }
                    mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the pending advance is cancelled
                // while the user drags; the next onPageSelected starts it again.
                if (1 == state) {
                    if (mHandler.hasMessages(HOME_AD_RESULT)) {
                        mHandler.removeMessages(HOME_AD_RESULT);
                    }
                }
            }
        });
        // The listener is added after the initial setCurrentItem, so no onPageSelected fires for
        // that page; this post starts the first rotation.
        if (topBanner.size() > 1) {
            mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
        }
    }

    @Override
    public void getCommentBannerFul(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued advances so the handler does not scroll the pager after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        bind.unbind();
    }
}
