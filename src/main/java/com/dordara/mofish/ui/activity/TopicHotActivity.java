/*
 * Shows a paged list of hot topics with a header view, pull-to-refresh and load-more. page holds
 * the page last requested: refresh resets it to 0, load-more increments it, and each change calls
 * initData, which asks TopicHotPresenter for that page. Results arrive in getTopicHotSuc, which
 * replaces or extends allList and rebinds it. getTopicHotFul and Error stop the indicators and
 * step page back.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.TopicHotBean;
import com.dordara.mofish.models.intel.TopicHotView;
import com.dordara.mofish.models.model.TopicHotPresenter;
import com.dordara.mofish.ui.adapter.TopHotAdapter;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TopicHotActivity extends BaseAppActivity implements TopicHotView {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.taskCenter_iv_back)
    ImageView taskCenterIvBack;
    @BindView(R.id.taskCenter_tv_back)
    TextView taskCenterTvBack;
    @BindView(R.id.topicHot_rv)
    XCRecyclerView topicHotRv;

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private TopHotAdapter topHotAdapter;
    private TopicHotPresenter topicHotPresenter;
    /**
     * Zero-based page number; page 0 replaces the list, and higher pages append to it.
     */
    private int page=0;
    /**
     * Created on the first result and kept across pages.
     */
    private List<TopicHotBean.DataBean> allList;
    private View inflate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_hot);
        ButterKnife.bind(this);
        topicHotPresenter = new TopicHotPresenter(this);
        initView();
        initData();
    }

    private void initData() {
        topicHotPresenter.getTopicHotData(page);
    }

    private void initView() {
        inflate = View.inflate(getApplicationContext(), R.layout.activity_topic_hot_head, null);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 0;
                initData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout RefreshLayout) {
                page++;
                initData();
            }
        });
        topicHotRv.setLayoutManager(new LinearLayoutManager(this));
        topHotAdapter = new TopHotAdapter(this);
        // Guards against adding the header a second time.
        if (topicHotRv.getHeaderViewsCount() == 0) {
            topicHotRv.addHeaderView(inflate);
        }
        topicHotRv.setAdapter(topHotAdapter);
    }

    @OnClick({R.id.taskCenter_iv_back, R.id.taskCenter_tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taskCenter_iv_back:
            case R.id.taskCenter_tv_back:
                finish();
                break;
        }
    }

    @Override
    public void getTopicHotSuc(TopicHotBean bean) {
        if (allList == null) {
            allList = new ArrayList<>();
        }

        // Example: page 0 returns 10 items and a load-more on page 1 returns 10 more, giving 20; a
        // refresh then replaces them with page 0's items. An empty later page appends nothing, but
        // page stays advanced.
        if(page==0){
            allList.clear();
            allList.addAll(bean.getData());
        }else{
            if (bean.getData().size() != 0) {
                allList.addAll(bean.getData());
            }
        }

        disPgsLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The whole accumulated list is rebound each time, not just the new page.
        topHotAdapter.boundData(allList);
    }

    @Override
    public void getTopicHotFul(String msg) {
        // Every failure stops the refresh and load-more indicators and shows the toast.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Undoes the load-more increment so the next load-more asks for the same page again: a
        // failed page 3 leaves page at 2. A failed page 0 stays at 0.
        if (page > 0) {
            page--;
        }
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void Error(String msg) {
        // Errors take exactly the same path as failures.
        getTopicHotFul(msg);
    }
}
