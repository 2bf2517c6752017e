/*
 * Shows a paged ranking list fetched from a signed URL. initData builds the request URL for a
 * page, fetches it with OkHttpClientManager, parses the JSON with Gson into AwardRankingBean, and
 * merges the rows into allList, which is handed to AwardRankingAdapter. Pull-to-refresh resets
 * pageNum to 1 and reloads; load-more adds one and appends. Every exit path stops the refresh and
 * load-more indicators and hides the page loading animation, and the empty view zwLiner is shown
 * when the server code is not 200.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.AwardRankingBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.adapter.AwardRankingAdapter;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

@SuppressLint("WrongConstant")
public class AwardRankingActivity extends BaseAppActivity {

    @BindView(R.id.acwardRanking_rv)
    XCRecyclerView recyclerView;
    @BindView(R.id.zw_liner)
    LinearLayout zwLiner;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    private Context mContext;
    private Gson gson = null;
    private AwardRankingAdapter awardRankingAdapter;
    /**
     * Page to request next; it starts at 1, and refresh sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Rows gathered from all loaded pages; loading page 1 clears it.
     */
    private List<AwardRankingBean.DataBean> allList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_ranking);
        mContext = this;
        ButterKnife.bind(this);
        initView();
        initData(pageNum);
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        awardRankingAdapter = new AwardRankingAdapter(mContext);
        recyclerView.setAdapter(awardRankingAdapter);
        // Load-more starts disabled, so this setup turns on only the pull-to-refresh gesture.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                initData(pageNum);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 are loaded, a load-more asks for page 3 and its
                // rows are appended.
                pageNum++;
                initData(pageNum);
            }
        });
    }


    private void initData(final int page) {
        // Gson is created on the first request and reused afterwards.
        if (gson == null) {
            gson = new Gson();
        }
        // With no network it shows a toast, stops the indicators and returns before any request.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext
                    .getString(R.string.empty_view_text));
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            disPgsLoading();
            return;
        }

        // A one-element array lets the anonymous callback store the URL template in a local that
        // this method then reads.
        String[] checkurl = {""};
        Map<String, String> s = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String getStr) {
                checkurl[0] = getStr;
            }
        }, UrlConstant.INVITETOP);
        // The page number goes into the parameter map before signing, so the signature covers it.
        MapUtil.putKeyValue(s, new String[]{"page", page+""});
        String sign = MapUtil.getValueKeyStringMd5(s, "YOUR_SIGN_KEY", "activity/inviteTop");
        // String.format puts the signature into the template's placeholder; the page is then added
        // as a query parameter.
        checkurl[0] = String.format(checkurl[0], sign);
        checkurl[0] = checkurl[0]+"&page="+page;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
                ToastUtils.showSingleToast(MyApp.appContext
                        .getString(R.string.empty_view_text));
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                disPgsLoading();
            }

            @Override
            public void onResponse(String response) {
                try {
                    AwardRankingBean awardRankingBean = gson.fromJson(response, AwardRankingBean.class);
                    if (awardRankingBean.getCode() == 200) {
                        List<AwardRankingBean.DataBean> data = awardRankingBean.getData();
                        // Only page 1 clears earlier rows, so a refresh replaces the list while
                        // later pages add to it.
                        if (page == 1) {
                            allList.clear();
                        }
                        allList.addAll(data);
                        // The empty view is hidden once any rows exist; a code-200 reply with no
                        // rows leaves its visibility as it was.
                        if (allList.size() > 0) {
                            zwLiner.setVisibility(View.GONE);

                        }
                        awardRankingAdapter.boundData(allList);
                    } else {
                        zwLiner.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception, such as JSON that can't be parsed, is only logged, and the
                    // list keeps its previous contents.
                    e.printStackTrace();

                } finally {
                    // Runs after success, error codes and exceptions alike, so the indicators stop
                    // for every response.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    disPgsLoading();
                }
            }

        });
    }

    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }

    }
}
