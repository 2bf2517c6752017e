/*
 * Shows a paged list of items of one "type" taken from the intent. onCreate sets up the adapter
 * and the refresh and load-more listeners, then requests page 1. The shared page counter drives
 * every request: a refresh resets it to 1, and load-more increments it before asking.
 * getSpecialDateSuc replaces the accumulated list on page 1, appends to it otherwise, stops both
 * indicators and hands the whole list to the adapter. A failure stops the indicators and shows the
 * message.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.SpecialMoreBean;
import com.dordara.mofish.models.bean.SpecialZtBean;
import com.dordara.mofish.models.intel.SpecialZtView;
import com.dordara.mofish.models.model.SpecialZtPresenter;
import com.dordara.mofish.ui.adapter.SpecialZtMoreAdapter;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialZtMoreActivity extends BaseAppActivity implements SpecialZtView {


    private SpecialZtPresenter presenter;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_zt_more);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // The presenter must exist before initData uses it. initView runs first so the adapter
        // exists when a result arrives.
        presenter = new SpecialZtPresenter(SpecialZtMoreActivity.this);
        initView();
        initData();


    }

    private void initData() {
        // The current page is sent as text, for example page 3 becomes "3".
        presenter.getSpecialMoreData(type, String.valueOf(page));


    }

    private SpecialZtMoreAdapter specialZtMoreAdapter;

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        specialZtMoreAdapter = new SpecialZtMoreAdapter(SpecialZtMoreActivity.this);
        recyclerView.setAdapter(specialZtMoreAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next success replace the list instead of appending to
                // it.
                page = 1;
                initData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request, so after page 2 this asks for "3".
                page++;
                initData();
            }
        });
    }

    @OnClick(R.id.speciazt_rl_back)
    public void onClick(View view) {
        if (view.getId() == R.id.speciazt_rl_back) {
            finish();
        }
    }

    @BindView(R.id.speciazt_rl_back)
    RelativeLayout speciaztRlBack;
    @BindView(R.id.specialZtMore_lv)
    XCRecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Created on the first success and reused afterwards.
     */
    private List<SpecialMoreBean.DataBean> allList;
    private int page = 1;


    @Override
    public void getAuthorDateSuc(List<SpecialZtBean.DataBean> allList) {

    }

    @Override
    public void getAuthorDateFul(String fulData) {
        // Every failure message stops both indicators and shows a toast.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        disPgsLoading();
        ToastUtils.showSingleToast(fulData);
    }

    @Override
    public void getSpecialDateSuc(List<SpecialMoreBean.DataBean> allList) {
        // The list is created lazily, because it stays null until the first result.
        if (this.allList == null) {
            this.allList = new ArrayList<>();
        }
        // Page 1 replaces everything. For example, a refresh that returns 10 items leaves exactly
        // those 10, however many were shown before.
        if (page == 1) {
            this.allList.clear();
            this.allList.addAll(allList);
        } else {
            // An empty later page adds nothing, and the list stays as it was.
            if (allList.size() != 0) {
                this.allList.addAll(allList);
            }
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        disPgsLoading();
        // The full accumulated list is passed each time, not just the new page.
        specialZtMoreAdapter.boundData(this.allList);

    }
}
