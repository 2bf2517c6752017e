/*
 * Shows the user's reply comments in a paged list with pull-to-refresh and load-more. Each request
 * goes through ReplyCommentPresenter with the kind "reply", the current page and the user id. The
 * presenter answers through the ReplyCommentView callbacks. getReplyCommentSuc parses the JSON
 * with Gson, replaces allList on page 1 or appends to it on later pages, and hands the list to the
 * adapter. The failure callbacks step page back and finish both refresh indicators.
 */
package com.dordara.mofish.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.ReplyCommentFragmentBean;
import com.dordara.mofish.models.intel.ReplyCommentView;
import com.dordara.mofish.models.model.ReplyCommentPresenter;
import com.dordara.mofish.ui.adapter.ReplyCommentAdapter;
import com.dordara.mofish.ui.loadding.DialogLoadingView;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"WrongConstant", "ValidFragment"})
public class ReplyCommentFragment extends Fragment implements ReplyCommentView {
    @BindView(R.id.listViewForScrollView)
    XCRecyclerView recyclerView;
    @BindView(R.id.tv)
    TextView textView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private ReplyCommentAdapter monthYearlyAdapter;
    private ReplyCommentPresenter replyCommentPresenter;
    // 1-based. Refresh resets it to 1, load-more adds one, and a failure takes one back.
    private int page = 1;
    private View view;
    private Gson gson;
    private ReplyCommentFragmentBean.DataBeanX data;
    private DialogLoadingView dialogLoadingView;
    // Created on the first success. It accumulates every loaded page and is the list handed to the
    // adapter.
    private List<ReplyCommentFragmentBean.DataBeanX.DataBean> allList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_monthly_yearly, container, false);
        ButterKnife.bind(this, view);
        // The presenter and dialog must exist, and initView must have set the adapter, before
        // initData sends a request whose reply uses them.
        replyCommentPresenter = new ReplyCommentPresenter(this);
        dialogLoadingView = DialogLoadingView.instance(getActivity());
        initView();
        initData();
        return view;
    }

    private void initData() {
        // Requires a logged-in user, because getUserid is read from MyApp.user directly.
        replyCommentPresenter.getReplyComment("reply", String.valueOf(page), String.valueOf(MyApp.user.getUserid()));
    }


    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        monthYearlyAdapter = new ReplyCommentAdapter(getActivity());
        recyclerView.setAdapter(monthYearlyAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Back to page 1, so the next success replaces allList instead of appending.
                page = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page advances before the request and steps back if the request fails.
                page++;
                initData();

            }
        });

    }

    @Override
    public void getReplyCommentSuc(String string) {
        // Created on the first response and reused after that.
        if (gson == null) {
            gson = new Gson();
        }
        dialogLoadingView.disLoadingDialog();
        ReplyCommentFragmentBean replyCommentFragmentBean = gson.fromJson(string, ReplyCommentFragmentBean.class);
        data = replyCommentFragmentBean.getData();
        List<ReplyCommentFragmentBean.DataBeanX.DataBean> data1 = replyCommentFragmentBean.getData().getData();
        // Forwarded only when systemnum is present and not "0". Example: "3" notifies the
        // system-inform screen with "3", while "" or "0" sends nothing.
        if (!TextUtils.isEmpty(replyCommentFragmentBean.getData().getSystemnum()) && !replyCommentFragmentBean.getData().getSystemnum().equals("0"))
            ObservableManager.newInstance().notify("MyInformationActivity", "SysInformFragment", replyCommentFragmentBean.getData().getSystemnum());
        if (allList == null) {
            allList = new ArrayList<>();
        }
        // Example: page 1 with 10 items gives 10 in allList, and page 2 with 10 more gives 20. An
        // empty later page leaves the list unchanged.
        if (page == 1) {
            allList.clear();
            allList.addAll(data1);
        } else {
            if (data1.size() != 0) {
                allList.addAll(data1);
            }
        }
        // An empty result shows the no-reply text and hides the whole refresh layout.
        if (allList != null && allList.size() > 0) {
            textView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            textView.setText(R.string.no_replay);
        }
        // Both indicators are finished, because either a refresh or a load-more may have started
        // the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The adapter is given the same allList reference on every call.
        monthYearlyAdapter.boundData(allList);
    }

    // Shows the empty text and hides the list. allList keeps its value; a failed later page is
    // stepped back so it is requested again.
    @Override
    public void getReplyCommentFul(String msg) {
        // Only pages above 1 step back, so page never goes below 1.
        if (page > 1) page--;
        dialogLoadingView.disLoadingDialog();
        textView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        textView.setText(R.string.no_replay);
        ToastUtils.showSingleToast(msg);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }

    // The dialog is dismissed and the refresh and load-more indicators are finished.
    @Override
    public void Error(String msg) {
        if (page > 1) page--;
        dialogLoadingView.disLoadingDialog();
        ToastUtils.showSingleToast(msg);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

}
