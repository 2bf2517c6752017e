/*
 * Shows one paged list of books chosen by a numeric section code, which onCreate derives from the
 * launching intent: a position extra, a title matched against string resources, or a record-id
 * extra. The presenter loads pages for that code. Refresh resets to page 1 and load more advances
 * the page; netError rolls back a failed page, and getBestChoice replaces or appends results in
 * the list it shares with the adapter. Each show, refresh and load more also sends a report event
 * tagged with the code, and tapping a book opens its detail with a key chosen by that code.
 */
package com.dordara.mofish.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.BannerLink;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.TopBanner;
import com.dordara.mofish.models.intel.ICarfullyView;
import com.dordara.mofish.models.intel.RecycleItemClickListener;
import com.dordara.mofish.models.presenter.CarfullyPresenter;
import com.dordara.mofish.ui.adapter.BookListAdpter;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.ReportPointUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 小说详情列表界面
 */
public class BookDetailListActivity extends BaseAppActivity implements View.OnClickListener,
        RecycleItemClickListener, ICarfullyView {
    /**
     * 上个界面跳转过来 精选传参键值对 rec id 值
     */
    public static final String BUNDLE_REC_ID = "bundle_rec_id";

    /**
     * 上个界面跳转过来 精选传参键值对 title 值
     */
    public static final String BUNDLE_TITLE = "bundle_title";

    private XCRecyclerView mBookRecycleView;
    private BookListAdpter mBookListAdpter;
    CarfullyPresenter mCarfullyPresenter;
    private Context mContext;
    String titleName = "";
    List<Book> mBookList = new ArrayList<>();
    /**
     * Page to request next; 1 means results replace the list.
     */
    int Pag = 1;
    private SmartRefreshLayout refreshLayout;
    RelativeLayout backBtn;
    /**
     * Section code sent with every page request and report event; it stays 0 if no intent rule
     * sets it.
     */
    int sectional;
    private int position;
    TextView titleTv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.book_detail_list_layou);
        Intent intent = getIntent();

        // 5 is the default and means the position extra is absent; 3, 0 and 1 map to 8, 10 and 9,
        // and any other value leaves sectional unchanged.
        position = intent.getIntExtra("position", 5);
        if (position != 5) {
            if (position == 3) {
                sectional = 8;
            } else if (position == 0) {
                sectional = 10;
            } else if (position == 1) {
                sectional = 9;
            }
        }
        // A non-empty titleName takes precedence, and a matching title overrides the code from
        // position: position 0 gives 10, but the great_god title changes it to 2. A title that
        // matches nothing keeps the earlier value.
        if (!TextUtils.isEmpty(intent.getStringExtra("titleName"))) {
            titleName = intent.getStringExtra("titleName");
            if (getResources().getString(R.string.great_god).equals(titleName)) {
                sectional = 2; //大神在读
            } else if (getResources().getString(R.string.recommend_hot_book).equals(titleName)) {
                sectional = 3; //热搜新书
            } else if (getResources().getString(R.string.recommend_new_book).equals(titleName)) {
                sectional = 12; //新书上传
            } else if (getResources().getString(R.string.recommend_complete_book).equals(titleName)
                    || getResources().getString(R.string.complete_book).equals(titleName)) {
                sectional = 11; //完结推荐
            } else if (getResources().getString(R.string.recommend_god_book).equals(titleName)) {
                sectional = 15; //精选推荐
            }
        } else {
            // Read only when there is no titleName; the value must be a decimal integer string,
            // because parseInt throws otherwise.
            String RedIdS = intent.getStringExtra(BUNDLE_REC_ID);
            if (!TextUtils.isEmpty(RedIdS)) {
                sectional = Integer.parseInt(RedIdS);
            }
            if (!TextUtils.isEmpty(intent.getStringExtra(BUNDLE_TITLE))) {
                titleName = intent.getStringExtra(BUNDLE_TITLE);
            }
        }
        mCarfullyPresenter = new CarfullyPresenter(this);
        // Requests page 1 for the derived code; the title is settled by this point, so initView
        // can show it.
        mCarfullyPresenter.getListByPage(sectional, Pag);
        initView();

        HashMap<String, Object> reportParams = new HashMap<>();
        reportParams.put("item_type", "show");
        reportParams.put("business_value", sectional);
        ReportPointUtils.umPoint("bookdone", reportParams);

    }

    private void initView() {
        refreshLayout = findViewById(R.id.refresh);
        backBtn = findViewById(R.id.rl_back);
        backBtn.setOnClickListener(this);
        titleTv = findViewById(R.id.tv_title);
        // Any title containing the complete_book string is shown as that string alone; other
        // titles are shown as given.
        if (titleName.contains(getResources().getString(R.string.complete_book))) {
            titleTv.setText(getResources().getString(R.string.complete_book));
        } else {
            titleTv.setText(titleName);
        }

        mBookListAdpter = new BookListAdpter(mContext, this, mBookList);
        // The adapter gets the same list instance, which getBestChoice fills, together with the
        // section code.
        mBookListAdpter.setSectional(sectional);
        mBookRecycleView = findViewById(R.id.book_list_recycleView);
        mBookRecycleView.setLayoutManager(new LinearLayoutManager(mBookRecycleView.getContext()));
        mBookRecycleView.setAdapter(mBookListAdpter);

        /**
         * 刷新控件
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Pag = 1;
                mCarfullyPresenter.getListByPage(sectional, Pag);
                HashMap<String, Object> reportParams = new HashMap<>();
                reportParams.put("item_type", "refresh");
                reportParams.put("business_value", sectional);
                ReportPointUtils.umPoint("bookdone", reportParams);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; netError steps it back if the load fails.
                Pag++;
                mCarfullyPresenter.getListByPage(sectional, Pag);
                HashMap<String, Object> reportParams = new HashMap<>();
                reportParams.put("item_type", "loadmore");
                reportParams.put("business_value", sectional);
                ReportPointUtils.umPoint("bookdone", reportParams);
            }
        });

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onRecycleItemClick(Book book, Bitmap bitmap, String id) {
        String keyId = "";
        // Every code set by onCreate's title and position rules shares one key; a code from the
        // record-id extra that is not listed here leaves keyId as the empty string.
        switch (sectional) {
            case 15:
            case 2:
            case 12:
            case 3:
            case 11:
            case 8:
            case 9:
            case 10:
                keyId = "bestchoice_midnightsection_more_detail";
                break;
        }
        String bookDetailId = "" + book.getArticleid();
        goDetilsBookAll(bookDetailId, keyId);
    }

    @Override
    public void netError(String error) {
        // Rolls back a load-more page so the next load more retries it; page 1 is never
        // decremented.
        if (Pag > 1) {
            Pag--;
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        disPgsLoading();
    }

    @Override
    public void bannerFailure(String error) {
        // Banner failures take the same path as list failures, including the page rollback and
        // closing the indicators.
        netError(error);
    }

    @Override
    public void getBestChoice(int cateId, List<Book> mList, int sectional) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        disPgsLoading();
        // Page 1 replaces the list and later pages append to it; an empty later page appends
        // nothing but is still rebound.
        if (Pag == 1) {
            mBookList.clear();
            mBookList.addAll(mList);
            mBookListAdpter.boundData(mBookList);
        } else {
            mBookList.addAll(mList);
            mBookListAdpter.boundData(mBookList);
        }
    }

    @Override
    public void getCneterBanner(BannerLink bannerLink, String type) {
        disPgsLoading();
    }

    @Override
    public void getCneterBannerFul(String msg) {
        disPgsLoading();
    }

    @Override
    public void getTopBannerList(List<TopBanner> topBanner) {
        disPgsLoading();
    }

    @Override
    public void getBottomBannerList(List<TopBanner> topBanner) {

    }

    @Override
    public void onTitleClick(List<Book> mList, String type) {

    }

    @Override
    public void getIndexBook(List<Book> mList) {
        disPgsLoading();
    }

    @Override
    public void getAllCareFullyAccomplish() {
        disPgsLoading();
    }

    @Override
    public void getMidBannerNewSuc(List<TopBanner> topBanner) {
        disPgsLoading();
    }

    @Override
    public void getMidBannerNewFul(String msg) {
        disPgsLoading();
    }

    @Override
    public String curClassName() {
        // Returns the screen title, which stays empty if the intent carried none.
        return titleName;
    }
}
