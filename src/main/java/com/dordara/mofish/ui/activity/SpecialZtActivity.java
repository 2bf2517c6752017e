/*
 * Shows a list built from presenter results, split by each item's type into two groups, each led
 * by a header entry. onCreate binds the views, reads "count_source" from the intent and asks the
 * presenter for data. Pull-to-refresh clears the group lists and asks again. getAuthorDateSuc
 * rebuilds the data in the shared specialZtBean: group "1" goes under a view-type-1 header, and
 * the rest go under a view-type-2 header only when PackageNameUtils.getPackageNames returns true.
 * It then installs a fresh adapter. A failure ends the refresh and may show a toast.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.SpecialMoreBean;
import com.dordara.mofish.models.bean.SpecialZtBean;
import com.dordara.mofish.models.intel.SpecialZtView;
import com.dordara.mofish.models.model.SpecialZtPresenter;
import com.dordara.mofish.ui.adapter.SpecialZtAdapter;
import com.dordara.mofish.util.PackageNameUtils;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialZtActivity extends BaseAppActivity implements SpecialZtView {


    private SpecialZtPresenter presenter;
    /**
     * Passed unchanged with every request. It is null if the intent has no such extra.
     */
    private String count_source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_zt);
        ButterKnife.bind(this);
        count_source = getIntent().getStringExtra("count_source");
        specialZtBean = new SpecialZtBean();
        presenter = new SpecialZtPresenter(SpecialZtActivity.this);
        presenter.getSpecialData(count_source);

        // Only pull-to-refresh is offered, and each refresh reloads the whole list.
        swiperefreshlayout.setEnableLoadMore(false);
        swiperefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The group lists must be emptied here because getAuthorDateSuc appends to them.
                // Without this, every refresh would show each item twice as often.
                oneList.clear();
                twoList.clear();
                presenter.getSpecialData(count_source);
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
    @BindView(R.id.speciazt_rv)
    RecyclerView speciaztRv;
    @BindView(R.id.swiperefreshlayout)
    SmartRefreshLayout swiperefreshlayout;

    private SpecialZtBean specialZtBean;

    /**
     * Items accumulate across success callbacks until a refresh clears them.
     */
    private List<SpecialZtBean.DataBean> oneList = new ArrayList<>();
    private List<SpecialZtBean.DataBean> twoList = new ArrayList<>();


    @Override
    public void getAuthorDateSuc(List<SpecialZtBean.DataBean> allList) {
        disPgsLoading();
        if (specialZtBean.getAllData() != null) {
            specialZtBean.getAllData().clear();
        }

        if (allList != null && allList.size() > 0) {
            for (SpecialZtBean.DataBean data : allList) {
                // Only a type of exactly "1" goes to the first group, and any other value goes to
                // the second. For example, items typed "1", "2" and "3" give one item in oneList
                // and two in twoList.
                if (data.getType().equals("1")) {
                    oneList.add(data);
                } else {
                    twoList.add(data);
                }
            }
        }

        if (null != oneList && oneList.size() > 0) {
            // The header is an empty entry that only carries a view type, and it is placed before
            // its group. For example, oneList [a, b] gives allData [header1, a, b].
            SpecialZtBean.DataBean first = new SpecialZtBean.DataBean();
            first.setViewType(1);
            specialZtBean.getAllData().add(first);
            specialZtBean.getAllData().addAll(oneList);
        }

        // The second group and its header are added only when this check returns true. Otherwise
        // the screen shows the first group alone.
        if (PackageNameUtils.getPackageNames(this)) {
            if (null != twoList && twoList.size() > 0) {
                SpecialZtBean.DataBean first = new SpecialZtBean.DataBean();
                first.setViewType(2);
                specialZtBean.getAllData().add(first);
                specialZtBean.getAllData().addAll(twoList);
            }
        }

        // A new adapter and layout manager are attached on each success, and the adapter holds the
        // whole rebuilt bean.
        SpecialZtAdapter specialZtAdapter = new SpecialZtAdapter(this, specialZtBean);
        speciaztRv.setLayoutManager(new LinearLayoutManager(this));
        speciaztRv.setAdapter(specialZtAdapter);
        swiperefreshlayout.finishRefresh();
    }

    @Override
    public void getAuthorDateFul(String fulData) {
        disPgsLoading();
        swiperefreshlayout.finishRefresh();
        // An empty message still stops the indicators but shows no toast.
        if (TextUtils.isEmpty(fulData)) return;
        ToastUtils.showSingleToast(fulData);
    }

    /**
     * This screen does nothing with the paged-list callback.
     */
    @Override
    public void getSpecialDateSuc(List<SpecialMoreBean.DataBean> allList) {

    }
}
