/*
 * Shows one classification page for the boy or girl channel as a refreshable multi-type list.
 * Creation reads the channel, sets up the list, an empty view and pull-to-refresh, then loads
 * data; refresh and the empty view's retry both rerun the same clear-then-fetch step. loadData
 * turns the response into list items, an optional banner followed by supported mode sections, each
 * tagged with an item type number. The empty view is enabled only after a response leaves the list
 * empty, and each time the page becomes visible an analytics show event names the channel.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.MainTypeBean;
import com.dordara.mofish.models.bean.MultipleItemBean;
import com.dordara.mofish.ui.adapter.MainTypeAdapter;
import com.dordara.mofish.ui.fragment.BaseFragmentChild;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: 分类二级页面
 */

public class FindListChildFragmentNew extends BaseFragmentChild {
    /**
     * TYPE_BODY selects server type "1" and the "boy" label, and TYPE_GIRL selects "2"; any other
     * value falls back to "1" for the request but is labelled "girl".
     */
    public static final int TYPE_BODY = 1;
    public static final int TYPE_GIRL = 2;

    private static final String BUNDLE_RANKING_TYPE = "bundle_ranking_type";
    /**
     * Read in onCreateView before initView, so the label and the adapter type are known when the
     * list is built.
     */
    private int mType;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MainTypeAdapter adapter;
    private ArrayList<MultipleItemBean> mList = new ArrayList<>();
    /**
     * Either "boy" or "girl", set in initView and used by the visibility event and curClassName.
     */
    private String point_child_type;

    public static FindListChildFragmentNew getInstance(int type) {
        FindListChildFragmentNew viewFragment = new FindListChildFragmentNew();
        Bundle b = new Bundle();
        b.putInt(BUNDLE_RANKING_TYPE, type);
        viewFragment.setArguments(b);
        return viewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_classified_layout, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            mType = getArguments().getInt(BUNDLE_RANKING_TYPE, TYPE_BODY);
        }
        initView();
        initData();
        return view;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Each time the page becomes visible, a "classify" event is reported with item_type
            // "show" and the channel label as child_page.
            HashMap<String, Object> map = new HashMap<>();
            map.put("item_type", "show");
            map.put("child_page", point_child_type);
            ReportPointUtils.umPoint("classify", map);
        }
    }

    private void initView() {
        // Any value other than TYPE_BODY is labelled "girl".
        point_child_type = (mType == TYPE_BODY) ? "boy" : "girl";
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // mList is handed to the adapter here and later changed in place, with
        // notifyDataSetChanged after each change.
        adapter = new MainTypeAdapter(mList);
        adapter.setType(mType);
        recyclerView.setAdapter(adapter);
        /***空界面***/
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.loading_ful, null);
        // Sized to the app screen width and to the screen height minus 50dp and 80dp; for example,
        // a 1920px height at 3x density gives 1920 - 150 - 240 = 1530px.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ScreenUtils.getAppScreenWidth(),
                ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(50) - SizeUtils.dp2px(80)));
        emptyView.findViewById(R.id.loadingFul).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.tv_loading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        adapter.setEmptyView(emptyView);
        // The empty view stays hidden during the first load, so an empty list is not shown as "no
        // data" before a response arrives.
        adapter.isUseEmpty(false);
    }

    private void initData() {
        // Clears old items and redraws before the request so that a refresh does not duplicate the
        // sections loadData appends.
        mList.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        // Request type "1" is the default when mType matches neither constant.
        String type = "1";
        if (mType == TYPE_BODY) {
            type = "1";
        } else if (mType == TYPE_GIRL) {
            type = "2";
        }
        // The loading indicator and the cast of mContext require the host to be a MainActivity;
        // onBaseComplete hides the indicator and ends the refresh animation.
        HttpManager.getInstance().mainTypeList(type, new DialogObserver<MainTypeBean>(this) {

            @Override
            public void onStart() {
                ((MainActivity) mContext).showCustomLoading(refreshLayout);
            }

            @Override
            public void onBaseComplete() {
                ((MainActivity) mContext).disCustomLoading();
                finishRefreshLayout(refreshLayout);
            }

            @Override
            public void onSuccess(MainTypeBean mainTypeBean, String msg) {
                loadData(mainTypeBean);
                // If the list is still empty after loading, the empty view with its retry button
                // is turned on; a failure does the same.
                if (mList.isEmpty()) {
                    adapter.isUseEmpty(true);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailMessage(int errorCode, String msg) {
                ToastUtils.showSingleToast(msg);
                if (mList.isEmpty()) {
                    adapter.isUseEmpty(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A null response returns without changes. Items are appended in server order: the banner as
     * item type 1, each "cls_mode_one" as 2 and each "cls_mode_two" as 3, while other mode types
     * are dropped. For example, a banner plus modes [one, other, two] give types 1, 2, 3.
     */
    private void loadData(MainTypeBean service) {
        if (service == null) return;

        if (service.getBanner() != null) {
            MultipleItemBean banner = new MultipleItemBean<>(1, service.getBanner());
            mList.add(banner);
        }
        if (service.getMode() != null && !service.getMode().isEmpty()) {
            for (MainTypeBean.TypeMode mode : service.getMode()) {
                switch (mode.getType()) {
                    case "cls_mode_one":
                        MultipleItemBean<MainTypeBean.TypeMode> typeMode2 = new MultipleItemBean<>(2, mode);
                        mList.add(typeMode2);
                        break;
                    case "cls_mode_two":
                        MultipleItemBean<MainTypeBean.TypeMode> typeMode3 = new MultipleItemBean<>(3, mode);
                        mList.add(typeMode3);
                        break;
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The page name is the classification prefix plus the channel label, for example "分类-boy".
     */
    @Override
    public String curClassName() {
        return "分类-" + point_child_type;
    }

}
