/*
 * Shows the user's records of one of two kinds, chosen by the title. onCreateView reads the title
 * and count_source from the arguments, sets up the list with an adapter that has no data yet and
 * asks StarRecommendRecordPresenter for records. The request sends the user id, the kind, "0" and
 * count_source. The presenter answers through starRecommendRecordSuc, which hands the data to the
 * adapter, or through starRecommendRecordFul, which also puts a grid of recommended books above
 * the list.
 */
package com.dordara.mofish.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.MyStartRecordGridViewBean;
import com.dordara.mofish.models.intel.StarRecommendRecordView;
import com.dordara.mofish.models.presenter.CarfullyPresenter;
import com.dordara.mofish.models.presenter.StarRecommendRecordPresenter;
import com.dordara.mofish.ui.adapter.BestChoiceGridViewAdapter;
import com.dordara.mofish.ui.adapter.MyStarRecordAdapter;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.ToastUtils;

/**
 * 我的收获
 */

@SuppressLint("ValidFragment")
public class MySerenaGainFragment extends Fragment implements StarRecommendRecordView {
    private String titleName;
    private CarfullyPresenter carfullyPresenter;
    @BindView(R.id.recyclerView)
    XCRecyclerView recyclerView;
    private MyStarRecordAdapter myStarRecordAdapter;
    private StarRecommendRecordPresenter presenter;
    private GridView gridView;
    private LinearLayout li;
    private MyStartRecordGridViewBean.DataBean dataBean;
    private String count_source;

    public MySerenaGainFragment() {
    }

    /**
     * title decides which record kind is requested. em is stored as count_source and sent with the
     * request. Both are kept in the arguments, so a fragment the system recreates has them too.
     */
    public MySerenaGainFragment(String title,String em) {
        Bundle bundle = new Bundle();
        bundle.putString("titleName", title);
        bundle.putString("count_source", em);
        setArguments(bundle);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_serenaorvoctor, null);
        ButterKnife.bind(this, view);
        titleName = getArguments().getString("titleName");
        count_source = getArguments().getString("count_source");
        presenter = new StarRecommendRecordPresenter(this);
        initView();
        initData();
        return view;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);//解决嵌套listView滑动卡的问题
        // dataBean is still null the first time a view is built, so the adapter gets its data
        // later through boundData. "Gain" is passed on unchanged.
        myStarRecordAdapter = new MyStarRecordAdapter(getActivity(), dataBean, titleName, "Gain");
        recyclerView.setAdapter(myStarRecordAdapter);

    }

    private void initData() {
        // The constant string is the receiver of equals, so a null title simply compares unequal.
        // A title equal to vote_month plus "记录" requests kind "1", and any other title, including
        // null, requests kind "2".
        if ((getString(R.string.vote_month) + "记录").equals(titleName)) {
            // MyApp.user must already be set here. This is the same call MySerenaSendFragment
            // makes, except that its third argument is "1" where this one is "0".
            presenter.getMyStarRecord(MyApp.user.getUserid() + "", "1", "0",count_source);

        } else {
            presenter.getMyStarRecord(MyApp.user.getUserid() + "", "2", "0",count_source);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void starRecommendRecordSuc(MyStartRecordGridViewBean.DataBean data) {
        this.dataBean = data;
        myStarRecordAdapter.boundData(data);
    }

    @Override
    public void starRecommendRecordFul(MyStartRecordGridViewBean data) {
        // The header is inflated without a parent, and each call adds one more header above the
        // list.
        View view = LayoutInflater.from(
                getActivity()).inflate(R.layout.fragment_serenasend_gridview, null);
        gridView = (GridView) view.findViewById(R.id.serenaorvoctor_gridview);

        // data.getData() must not be null here, because its recommended books fill the grid. The
        // first string is passed to the grid adapter unchanged.
        BestChoiceGridViewAdapter gridViewAdapter = new BestChoiceGridViewAdapter(data.getData().getRec(), getActivity(), "starrecommend_booksdetail", "");
        gridView.setAdapter(gridViewAdapter);
        li = (LinearLayout) view.findViewById(R.id.serenaorvoctor_Ll);
        recyclerView.addHeaderView(view);
        // The adapter is bound to the inner data and then told to redraw all rows, so the list
        // refreshes along with the new header.
        myStarRecordAdapter.boundData(data.getData());
        myStarRecordAdapter.notifyDataSetChanged();

    }

    @Override
    public void Error(String msg) {
        // An error only shows a toast, and the list keeps whatever it showed before.
        ToastUtils.showSingleToast(msg);
    }


}
