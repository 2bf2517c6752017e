/*
 * Shows a book ranking for one gender tab, chosen by a "type" string argument that is compared
 * with the localized girl string, along with a header image, rule text and a ranking name.
 * onCreateView binds the views, reads the type, sizes the header from the screen width and
 * requests the list. Pull-to-refresh and the empty view's retry button repeat the same request.
 * The response is kept in mBean so the rule link can be opened later, and its book list feeds an
 * adapter whose empty view is enabled only after a failed or empty load. Becoming visible, item
 * clicks and both header buttons each report an analytics event tagged boy or girl.
 */
package com.dordara.mofish.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.MainBookRankBean;
import com.dordara.mofish.ui.activity.BookRankHistoryActivity;
import com.dordara.mofish.ui.adapter.MainBookRankItemAdapter;
import com.dordara.mofish.ui.view.RvVerticalDivider;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public class MainBookRankChildFragment extends BaseFragmentChild {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_top_boy_girl)
    ImageView iv_top_boy_girl;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private boolean isPrepare;
    private Unbinder unbinder;
    /**
     * Stays empty when there are no arguments. initView and initData then treat it as boy, because
     * only an exact match with the girl string selects girl.
     */
    private String mType = ""; //性别

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_child_book_rank_layout, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        if (getArguments() != null) {
            // The default is the localized boy string, so a missing key behaves like any non-girl
            // value.
            mType = getArguments().getString("type", MyApp.appContext.getString(R.string.boy));
        }
        initView();
        initData();
        return inflate;
    }

    @Override
    protected void onFragmentVisibleChange(boolean fragmentIsVisible) {
        super.onFragmentVisibleChange(fragmentIsVisible);
        if (fragmentIsVisible) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("item_type", "show");
            map.put("child_page", point_child_page);
            ReportPointUtils.umPoint("mustread", map);
        }
    }

    /**
     * Serves as both the analytics tag and the suffix of curClassName; it is assigned only in
     * initView.
     */
    private String point_child_page;

    private void initView() {
        // Only an exact match with the localized girl string picks girl; anything else, including
        // an empty type, falls back to boy.
        if (MyApp.appContext.getString(R.string.girl).equals(mType)) {
            iv_top_boy_girl.setImageResource(R.mipmap.ic_rank_top_girl);
            point_child_page = "girl";
        } else {
            iv_top_boy_girl.setImageResource(R.mipmap.ic_rank_top_boy);
            point_child_page = "boy";
        }
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        // onDestroyView sets mAdapter to null, so each newly created view gets its own adapter,
        // divider and listeners.
        if (mAdapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            RvVerticalDivider divider = new RvVerticalDivider(mContext, SizeUtils.dp2px(1), R.color.color_line_f5);
            divider.setShowTopDiv(false);
            divider.setShowBottomDiv(true);
            recyclerView.addItemDecoration(divider);
            // The adapter starts with no data. Its empty view is attached but disabled below, so
            // nothing shows until a load fails or returns no books.
            mAdapter = new MainBookRankItemAdapter(null);
            recyclerView.setAdapter(mAdapter);
            // A row click opens the book's detail page by its article id and reports a list event
            // with the clicked position and book id.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ((BaseAppActivity) getActivity()).goDetilsBookAll(mAdapter.getData().get(position).getBook_info().getArticleid() + "");

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item_type", "list");
                    map.put("child_page", point_child_page);
                    map.put("index", position);
                    map.put("book_id", mAdapter.getData().get(position).getBook_info().getArticleid());
                    ReportPointUtils.umPoint("mustread", map);
                }
            });
            View noData = LayoutInflater.from(mContext).inflate(R.layout.view_list_empty_layout, null);
            // The retry button inside the empty view reruns the ranking request.
            noData.findViewById(R.id.tv_loading).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
            mAdapter.setEmptyView(noData);
            mAdapter.isUseEmpty(false);
        }

        // The banner and its container both get a height of screen width times 118/375. A
        // 1080-pixel screen gives 339.84, which is truncated to 339.
        double screenWidth = ScreenUtils.getScreenWidth();
        double imgWidth = screenWidth * 118 / 375;
        int imgWH = (int) imgWidth;
        ivBanner.getLayoutParams().height = imgWH;
        rl_top_content.getLayoutParams().height = imgWH;

        // The description image takes the screen width minus 30dp and scales it by 31/344. At
        // density 3, 30dp is 90 pixels, so (1080 - 90) * 31 / 344 = 89.2, which becomes 89.
        double imgDescHeight = (screenWidth - SizeUtils.dp2px(30)) * 31 / 344;
        ivBannerDesc.getLayoutParams().height = (int) imgDescHeight;
    }

    private MainBookRankBean mBean;

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        // The request sends 2 for girl and 1 for any other type, following the same test as
        // initView.
        if (MyApp.appContext.getString(R.string.girl).equals(mType)) {
            params.put("type", 2);
        } else {
            params.put("type", 1);
        }
        // onStart shows a loader over smartRefresh. onBaseComplete hides it and calls
        // finishRefreshLayout, so a pull-to-refresh also stops its animation there.
        HttpManager.getInstance().bookRankList(params, new DialogObserver<MainBookRankBean>(this) {
            @Override
            public void onStart() {
                ((BaseAppActivity) getActivity()).showCustomLoading(smartRefresh);
            }

            @Override
            public void onBaseComplete() {
                ((BaseAppActivity) getActivity()).disCustomLoading();
                finishRefreshLayout(smartRefresh);
            }

            @Override
            public void onSuccess(MainBookRankBean bean, String ok) {
                if (bean != null) {
                    loadData(bean);
                } else {
                    // A null bean is routed through the same failure handling as a server error.
                    onFailMessage(0, MyApp.appContext.getString(R.string.no_data));
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
                // The empty view is enabled only at this point, and clearing the data makes it
                // appear together with its retry button.
                mAdapter.isUseEmpty(true);
                mAdapter.setNewData(null);
            }

        });
    }

    @BindView(R.id.tv_rank_name)
    TextView tvRankName;

    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.rl_top_content)
    RelativeLayout rl_top_content;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.iv_banner_desc)
    ImageView ivBannerDesc;
    @BindView(R.id.tv_top_desc)
    TextView tvTopDesc;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_rank_history)
    TextView tvRankHistory;

    private void loadData(MainBookRankBean bean) {
        // mBean is kept so the rule button can read its config link later.
        this.mBean = bean;
        tvRankName.setText(bean.getRank_text() + "");

        // rl_top is only ever made visible here and is never hidden again, so once a config has
        // arrived the header stays shown after later refreshes.
        if (mBean.getConfig() != null) {
            rl_top.setVisibility(View.VISIBLE);
            loadHeader(mBean.getConfig());
        }

        // A null or empty book list shows the empty view instead of a blank list.
        if (bean.getBook_list() != null && !bean.getBook_list().isEmpty()) {
            mAdapter.setNewData(bean.getBook_list());
        } else {
            mAdapter.isUseEmpty(true);
            mAdapter.setNewData(null);
        }

    }

    private void loadHeader(MainBookRankBean.ConfigBean configBean) {
        tvTopDesc.setText(configBean.getRule_text() + "");
    }

    private MainBookRankItemAdapter mAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran. Unbinding clears the bound view fields and
        // click listeners before the adapter reference is dropped.
        if (unbinder != null) unbinder.unbind();
        mAdapter = null;
    }

    @OnClick({R.id.tv_rule, R.id.tv_rank_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rule: //规则介绍
                // Without a loaded config the click opens nothing, but the event is still
                // reported.
                if (mBean != null && mBean.getConfig() != null) {
                    ((BaseAppActivity) getActivity()).startWeb(UrlConstant.URL + mBean.getConfig().getRule_link());
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "btn_rule");
                map.put("child_page", point_child_page);
                ReportPointUtils.umPoint("mustread", map);

                break;
            case R.id.tv_rank_history: //历史上榜
                Intent intent = new Intent(mContext, BookRankHistoryActivity.class);
                // Passes on the same type string this tab was created with.
                intent.putExtra("type", mType);
                startActivity(intent);

                HashMap<String, Object> mapHistory = new HashMap<>();
                mapHistory.put("item_type", "btn_history");
                mapHistory.put("child_page", point_child_page);
                ReportPointUtils.umPoint("mustread", mapHistory);
                break;
        }
    }

    @Override
    public String curClassName() {
        return "必读榜-" + point_child_page;
    }
}
