/*
 * Shows the historical must-read ranking in two linked lists: a horizontal row of months and the
 * ranked books for the chosen month. The month list is requested for a type taken from the intent
 * extra. The month marked "1" is then loaded automatically. Tapping an unselected month ("2")
 * moves the mark and reloads the books. mMonthId holds the month shown, which the empty view's
 * retry and the analytics reports reuse. The adapters are created in initView before any request,
 * because every network callback writes into them.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.BookRankMonthBean;
import com.dordara.mofish.models.bean.MainBookRankBean;
import com.dordara.mofish.ui.adapter.BookRankMonthAdapter;
import com.dordara.mofish.ui.adapter.MainBookRankItemAdapter;
import com.dordara.mofish.ui.view.RvVerticalDivider;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史必读榜
 */

public class BookRankHistoryActivity extends BaseAppActivity {

    /**
     * Intent extra key. Its value is compared with the girl string to pick the request type and is
     * also appended to the title.
     */
    public static final String TYPE = "type";
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.rl_base_title)
    RelativeLayout rlBaseTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.recyclerView_months)
    RecyclerView recyclerViewMonths;
    @BindView(R.id.recyclerView_books)
    RecyclerView recyclerViewBooks;

    private Unbinder mUnbinder;
    private String mType;
    private ArrayList<Object> mMonthData = new ArrayList<>();
    private ArrayList<Object> mBooksData = new ArrayList<>();
    private BookRankMonthAdapter mMonthAdapter;
    private MainBookRankItemAdapter mAdapter;
    /**
     * Id of the month whose books are shown. It is set on load and on each month change and reused
     * by the retry button and analytics.
     */
    private String mMonthId;
    /**
     * Analytics child-page value, "history_girl" or "history_boy", fixed in initView from mType.
     */
    private String point_child_page;
    @BindView(R.id.back)
    ImageView back;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookrank_history_layout);
        mUnbinder = ButterKnife.bind(this);
        mType = getIntent().getStringExtra(TYPE);
        // initView must run first: getData's callbacks call mMonthAdapter and mAdapter, which only
        // initView creates.
        initView();
        getData();
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // The type is 2 only when mType equals the girl string. Any other value, null included,
        // sends 1.
        if (MyApp.appContext.getString(R.string.girl).equals(mType)) {
            params.put("type", 2);
        } else {
            params.put("type", 1);
        }
        HttpManager.getInstance().bookRankMonthList(params, new DialogObserver<List<BookRankMonthBean>>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(List<BookRankMonthBean> dataList, String msg) {
                // An empty or null month list is shown as a no-data toast, and no book list is
                // requested.
                if (dataList == null || dataList.isEmpty()) {
                    onFailMessage(0, MyApp.appContext.getString(R.string.no_data));
                    return;
                }

                loadMonthData(dataList);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    private void loadMonthData(List<BookRankMonthBean> dataList) {
        mMonthAdapter.setNewData(dataList);
        for (int i = 0; i < dataList.size(); i++) {
            // Only the first month marked "1" is loaded. If none is marked, no book request is
            // made and the book list stays blank.
            if ("1".equals(dataList.get(i).getSelected())) {
                mMonthId = dataList.get(i).getId();
                getBookRankList(mMonthId);
                break;
            }
        }
    }

    private void getBookRankList(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpManager.getInstance().bookRankListFromMonth(params, new DialogObserver<MainBookRankBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onSuccess(MainBookRankBean data, String msg) {
                // Null data or an empty book list goes through the failure path, which shows the
                // no-data toast and the empty view.
                if (data == null || data.getBook_list().isEmpty()) {
                    onFailMessage(0, getResources().getString(R.string.no_data));
                    return;
                }
                loadBookRankData(data.getBook_list());
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
                // The empty view is off until a failure. Here it is switched on, and the rows are
                // cleared so the empty view and its retry button show instead of stale books.
                mAdapter.isUseEmpty(true);
                mAdapter.setNewData(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }
        });
    }

    private void loadBookRankData(List<MainBookRankBean.BookRankBean> dataList) {
        mAdapter.setNewData(dataList);
    }

    private void initView() {
        if (MyApp.appContext.getString(R.string.girl).equals(mType)) {
            point_child_page = "history_girl";
        } else {
            point_child_page = "history_boy";
        }
        rlBaseTitle.setBackgroundColor(Color.TRANSPARENT);
        line.setVisibility(View.GONE);
        // For example, the title reads the must-read string, then " · ", then the type name.
        tvTitle.setText(getResources().getString(R.string.history_must_read) + " · " + mType);
        recyclerViewMonths.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mMonthAdapter = new BookRankMonthAdapter(null);
        recyclerViewMonths.setAdapter(mMonthAdapter);
        mMonthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookRankMonthBean monthBean = (BookRankMonthBean) mMonthAdapter.getData().get(position);
                // Only a month marked "2" triggers a reload. The loop marks every month with the
                // tapped id as "1" and the rest as "2", then redraws and fetches that month.
                // Tapping the month already marked skips all of this.
                if (monthBean.getSelected().equals("2")) {
                    for (BookRankMonthBean bean : mMonthAdapter.getData()) {
                        if (bean.getId().equals(monthBean.getId())) {
                            bean.setSelected("1");
                        } else {
                            bean.setSelected("2");
                        }
                    }
                    mMonthAdapter.notifyDataSetChanged();
                    mMonthId = monthBean.getId();
                    getBookRankList(mMonthId);
                }
                // The tap is reported on every click, including taps on the month already
                // selected.
                HashMap<String, Object> params = new HashMap<>();
                params.put("item_type", "btn_month");
                params.put("child_page", point_child_page);
                params.put("business_value", monthBean.getId());
                ReportPointUtils.umPoint("mustread", params);
            }
        });
        recyclerViewBooks.setLayoutManager(new LinearLayoutManager(this));
        // Rows are split by a 1dp divider, with no divider drawn above the first row.
        RvVerticalDivider dividerItemDecoration = new RvVerticalDivider(this, SizeUtils.dp2px(1), R.color.color_line_f5);
        dividerItemDecoration.setShowTopDiv(false);
        recyclerViewBooks.addItemDecoration(dividerItemDecoration);
        mAdapter = new MainBookRankItemAdapter(null);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_list_empty_layout, null);
        emptyView.findViewById(R.id.tv_loading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads the month last chosen.
                getBookRankList(mMonthId);
            }
        });
        mAdapter.setEmptyView(emptyView);
        // It is kept off so the empty view does not flash before the first response; the failure
        // handler turns it on.
        mAdapter.isUseEmpty(false);
        recyclerViewBooks.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped book's detail by article id, then reports the list tap with its
                // position, book id and month.
                goDetilsBookAll(mAdapter.getData().get(position).getBook_info().getArticleid() + "");
                HashMap<String, Object> params = new HashMap<>();
                params.put("item_type", "list");
                params.put("child_page", point_child_page);
                params.put("business_value", mMonthId);
                params.put("index", position);
                params.put("book_id", mAdapter.getData().get(position).getBook_info().getArticleid());
                ReportPointUtils.umPoint("mustread", params);
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_search:
                startActivity(new Intent(BookRankHistoryActivity.this, SearchActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public String curClassName() {
        // The name includes mType, so the two rankings report under different names.
        return "历史必读棒"+mType;
    }
}
