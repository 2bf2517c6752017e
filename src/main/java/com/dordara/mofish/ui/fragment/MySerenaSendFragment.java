/*
 * Shows the user's sent records of one of two kinds, chosen by the title, and works the same way
 * as MySerenaGainFragment, but it sends "1" as the third request argument and passes "Send" to the
 * adapter. A DialogLoadingView is created for the host activity in onCreateView. Each of the three
 * presenter callbacks dismisses it through the static disLoadingDialog before or after updating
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
import com.dordara.mofish.ui.loadding.DialogLoadingView;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.ToastUtils;

/**
 * 我的赠送、我的寄出
 */

@SuppressLint("ValidFragment")
public class MySerenaSendFragment extends Fragment implements StarRecommendRecordView {
    private String titleName;
    private CarfullyPresenter carfullyPresenter;
    @BindView(R.id.recyclerView)
    XCRecyclerView recyclerView;
    private MyStarRecordAdapter myStarRecordAdapter;
    private StarRecommendRecordPresenter presenter;
    private GridView gridView;
    private LinearLayout li;
    private MyStartRecordGridViewBean.DataBean dataBean;
    private DialogLoadingView dialogLoadingView;
    private String count_source;


    public MySerenaSendFragment() {
    }

    /**
     * title decides which record kind is requested. sources is stored as count_source and sent
     * with the request. Both are kept in the arguments, so a fragment the system recreates has them too.
     */
    public MySerenaSendFragment(String title,String sources) {
        Bundle bundle = new Bundle();
        bundle.putString("titleName", title);
        bundle.putString("count_source", sources);
        setArguments(bundle);
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_serenaorvoctor, null);

        ButterKnife.bind(this, view);
        titleName = getArguments().getString("titleName");
        count_source = getArguments().getString("count_source");
        // The dialog is created here for the host activity, but every callback closes it through
        // the static method rather than through this field.
        dialogLoadingView = DialogLoadingView.instance(getActivity());
        presenter = new StarRecommendRecordPresenter(this);

        initView();
        initData();
        return view;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);//解决嵌套listView滑动卡的问题
        // dataBean is null on the first view creation. "Send" is the label that tells the adapter
        // this is the sent side.
        myStarRecordAdapter = new MyStarRecordAdapter(getActivity(), dataBean, titleName, "Send");
        recyclerView.setAdapter(myStarRecordAdapter);
    }

    private void initData() {
        // titleName must not be null here, because equals is called on it. Matching vote_month
        // plus "记录" requests kind "1", and any other title requests kind "2".
        if (titleName.equals(getContext().getString(R.string.vote_month) + "记录")) {
            // The third argument is "1" here, where MySerenaGainFragment sends "0". MyApp.user
            // must already be set.
            presenter.getMyStarRecord(MyApp.user.getUserid() + "", "1", "1",count_source);
        } else {
            presenter.getMyStarRecord(MyApp.user.getUserid() + "", "2", "1",count_source);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void starRecommendRecordSuc(MyStartRecordGridViewBean.DataBean data) {
        this.dataBean = data;
        // The dialog is closed before the adapter is bound, so it is dismissed even if the binding
        // throws.
        DialogLoadingView.disLoadingDialog();
        myStarRecordAdapter.boundData(data);
    }

    @Override
    public void starRecommendRecordFul(MyStartRecordGridViewBean data) {
        DialogLoadingView.disLoadingDialog();
        // The full inner data from this response is kept in the field, in the same way as in
        // starRecommendRecordSuc.
        dataBean = data.getData();

        View view = LayoutInflater.from(
                getActivity()).inflate(R.layout.fragment_serenasend_gridview, null);

        gridView = (GridView) view.findViewById(R.id.serenaorvoctor_gridview);
        BestChoiceGridViewAdapter gridViewAdapter = new BestChoiceGridViewAdapter(data.getData().getRec(), getActivity(), "starrecommend_booksdetail", "");
        gridView.setAdapter(gridViewAdapter);
        li = (LinearLayout) view.findViewById(R.id.serenaorvoctor_Ll);
        // The header is inflated without a parent, and each call adds one more header above the
        // list. data.getData() must not be null, because its recommended books fill the grid.
        recyclerView.addHeaderView(view);
        myStarRecordAdapter.boundData(data.getData());
        myStarRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void Error(String msg) {
        ToastUtils.showSingleToast(msg);
        // The toast is shown first and the dialog closed after it, and the list keeps whatever it
        // showed before.
        DialogLoadingView.disLoadingDialog();
    }
}
