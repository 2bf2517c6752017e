/*
 * Shows the user's system notifications as a paged list with pull-to-refresh and load-more. Swipe
 * gestures set the page field and call initData, which asks ReplyCommentPresenter for the "system"
 * list. The presenter answers through the ReplyCommentView callbacks, where the JSON is parsed,
 * merged into allList and handed to SysInformAdapter. The page field is the state shared by the
 * gesture listeners, the request and the callbacks, and each callback also ends the refresh and
 * load-more animations.
 */
package com.dordara.mofish.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import com.dordara.mofish.models.bean.SysInformFragmentBean;
import com.dordara.mofish.models.intel.ReplyCommentView;
import com.dordara.mofish.models.model.ReplyCommentPresenter;
import com.dordara.mofish.ui.adapter.SysInformAdapter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SysInformFragment extends Fragment implements ReplyCommentView {
    @BindView(R.id.listViewForScrollView)
    XCRecyclerView recyclerView;
    private SysInformAdapter sysInformAdapter;

    private SysInformFragmentBean.DataBeanX data;
    /**
     * Holds every page received since the last first-page load; it is created on the first
     * successful response.
     */
    private List<SysInformFragmentBean.DataBeanX.DataBean> allList;/*所有数据 整合*/

    private ProgressDialog progressDialog;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;//用来下拉刷新&上拉加载更多
    /**
     * One-based page of the most recent request: 1 means the list is replaced, higher values mean
     * results are appended.
     */
    private int page = 1;
    private Gson gson;
    private ReplyCommentPresenter replyCommentPresenter;
    @BindView(R.id.tv)
    TextView textView;

    private View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_monthly_yearly, container, false);
        // ButterKnife fills the @BindView fields here, so initView, which uses them, must run
        // after this call.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    public void initData() {
        // A new presenter is built for each request, and no request is sent while no user is
        // signed in.
        replyCommentPresenter = new ReplyCommentPresenter(this);
        if (MyApp.user != null) {
            replyCommentPresenter.getReplyComment("system", String.valueOf(page), String.valueOf(MyApp.user.getUserid()));
        }
    }

    /*
     * 初始化View
     * */
    private void initView() {
        //初始化列表 recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        sysInformAdapter = new SysInformAdapter(getActivity());
        recyclerView.setAdapter(sysInformAdapter);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page, so the success callback clears
                // allList before adding.
                page = 1;
                initData();
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more moves to the next page before requesting it; Error steps it back if
                // the request fails.
                page += 1;
                initData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ObservableManager obtained from newInstance() when the fragment is destroyed.
        ObservableManager.newInstance().clear();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getReplyCommentSuc(String info) {
        if (gson == null) {
            gson = new Gson();
        }
        // Parses the whole response with Gson and keeps only its inner data object; its own data
        // list holds this page's notifications.
        data = gson.fromJson(info, SysInformFragmentBean.class).getData();
        List<SysInformFragmentBean.DataBeanX.DataBean> list = data.getData();
        // A non-empty systemnum other than "0" sends "0" to the "MyInformationActivity" observer,
        // tagged with this fragment's name.
        if (!TextUtils.isEmpty(data.getSystemnum()) && !data.getSystemnum().equals("0")) {
            ObservableManager.newInstance().notify("MyInformationActivity", "SysInformFragment", "0");
        }
        if (allList == null) {
            allList = new ArrayList<>();
        }
        // Example: after pages 1 and 2 bring 10 and 5 items, allList holds 15; a refresh resets
        // page to 1 and it holds only the new first page, while a load-more for page 3 returning 4
        // items would have made it 19.
        if (page == 1) {
            //如果是第一页清空所有的集合的数据
            allList.clear();
            allList.addAll(list);
        } else {
            if (data.getData().size() != 0) {
                allList.addAll(list);
            }
        }
        // With no items at all, the list area is hidden and the empty-notification text is shown
        // instead.
        if (allList != null && allList.size() > 0) {
            textView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            textView.setText(R.string.no_system_notification);
        }

        //结束刷新
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // The adapter receives the whole accumulated list each time, not only the new page.
        sysInformAdapter.boundData(allList);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getReplyCommentFul(String msg) {
        //结束刷新
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // On a failure reply the list is hidden behind the empty-notification text and the message
        // is toasted; page is left as it was.
        textView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        textView.setText(R.string.no_system_notification);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void Error(String msg) {
        // Example: a load-more raised page from 2 to 3; the error puts it back to 2, so the next
        // load-more asks for 3 again. Page 1 is never lowered.
        if (page > 1) page--;
        ToastUtils.showSingleToast(msg);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
