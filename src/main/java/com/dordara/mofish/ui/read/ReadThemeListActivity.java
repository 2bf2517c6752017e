/*
 * Shows the server's theme list as a two-column grid, fetched a page at a time through
 * HttpManager.themeList, with pull-to-refresh and load-more. mPage is the next page to request: a
 * successful non-empty reply appends its items and advances it, refresh resets it to 1 so the next
 * reply replaces the list, and an empty reply marks the end of the data. Tapping an item opens
 * ReadThemeDetailActivity with the whole list and the tapped position. The screen subscribes on
 * the default EventBus to the theme beans posted when a theme is applied, and tells the adapter
 * which id is now in use.
 */
package com.dordara.mofish.ui.read;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.ThemeListItemBean;
import com.dordara.mofish.ui.read.adapter.ReadThemeListAdapter;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadThemeListActivity extends BaseAppActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.titleBar_Rl)
    RelativeLayout titleBarRl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Backing list shared by the adapter and the detail intent; grid positions index it directly.
     */
    ArrayList<ThemeListItemBean> mList = new ArrayList<>();
    private ReadThemeListAdapter mAdapter;
    /**
     * Next page number to request; it starts at 1 and advances only on a non-empty success, so a
     * failed or empty load asks for the same page next time.
     */
    private int mPage = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_list_layout);
        ButterKnife.bind(this);
        initRv();
        initData();
        // Pairs with unregister in onDestroy; without that call the bus would keep a reference to
        // the finished activity.
        EventBus.getDefault().register(this);
    }

    private void initRv() {
        mAdapter = new ReadThemeListAdapter(mList);
        recyclerView.setLayoutManager(new GridLayoutManager (this, 2));
        recyclerView.setAdapter(mAdapter);
        // The adapter shows this view while mList is empty, for example before the first reply or
        // after an empty first page.
        mAdapter.setEmptyView(R.layout.view_empty_theme_list_layout, recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ReadThemeListActivity.this, ReadThemeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(ReadThemeDetailActivity.READTHEME_POSITION, position);
                // ArrayList is Serializable, so the whole list travels in the extras, and
                // ThemeListItemBean must also be serializable for this to work.
                bundle.putSerializable(ReadThemeDetailActivity.READTHEME_LIST_DATA, mList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess clear mList before adding, so a refresh replaces
                // the list instead of appending to it.
                mPage = 1;
                initData();
            }
        });
    }

    private void initData() {
        // Only the page number is sent as a request parameter.
        HashMap map = new HashMap<>();
        map.put("page", mPage);
        HttpManager.getInstance().themeList(map, new DialogObserver<List<ThemeListItemBean>>(this) {

            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {
                // Ends whichever indicator started this request; for the load started in onCreate
                // the layout is normally neither refreshing nor loading, so nothing is finished.
                switch (smartRefresh.getState()) {
                    case Refreshing:
                        smartRefresh.finishRefresh();
                        break;
                    case Loading:
                        smartRefresh.finishLoadMore();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSuccess(List<ThemeListItemBean> themeListItemBeans, String msg) {
                // A null or empty page ends paging: load-more is turned off and mList is left
                // unchanged.
                if (themeListItemBeans == null || themeListItemBeans.isEmpty()) {
                    smartRefresh.setNoMoreData(true);
                } else {
                    // Trace: refresh sets mPage to 1, the reply clears and refills mList, mPage
                    // becomes 2, and the next load-more asks for page 2.
                    if (mPage == 1) {
                        mList.clear();
                    }
                    mPage++;
                    mList.addAll(themeListItemBeans);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }

        });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void eventBusChangeTheme(ThemeListItemBean themeListItemBean) {
        mAdapter.setNowUseReadTheme(Integer.parseInt(themeListItemBean.getTheme_id()));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
