package com.dordara.mofish.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.BannerLink;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.PackYearMonthBean;
import com.dordara.mofish.models.intel.PackYearView;
import com.dordara.mofish.models.intel.RecycleItemClickListener;
import com.dordara.mofish.models.presenter.PackYearPresenter;
import com.dordara.mofish.ui.adapter.MonthYearlyAdapter;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pack-month book list from PackYearPresenter. Tapping a book opens its details page.
 * count_source comes from the constructor, through the arguments, and is sent with every request.
 */
@SuppressLint("ValidFragment")
public class MonthLyFragment extends Fragment implements PackYearView, RecycleItemClickListener {

    private PackYearMonthBean packYearMonthBean;
    @BindView(R.id.listViewForScrollView)
    XCRecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private MonthYearlyAdapter monthYearlyAdapter;
    private PackYearPresenter packYearPresenter;
    private int currentpage = 1;
    private static final int REQUEST_COUNT = 14;
    private ArrayList<String> list;
    private String count_source;


    public MonthLyFragment() {
    }

    public MonthLyFragment(String  count_source) {
        Bundle bundle = new Bundle();
        bundle.putString("count_source", count_source);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monthly_yearly, null);
        ButterKnife.bind(this, view);
        count_source = getArguments().getString("count_source");
        // The bean must exist before the request goes out, because getPackYearMonth writes the
        // returned books into it.
        packYearMonthBean = new PackYearMonthBean();
        // An adapter from an earlier view holds the old bean's list, so this view gets a new one.
        monthYearlyAdapter = null;
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        getData();
        return view;
    }

    /**
     * The presenter is created on the first call and reused after that. The result arrives later
     * through getPackYearMonth; errors arrive through netError, getFailure or noData.
     */
    private void getData(){
        if(packYearPresenter==null){
            packYearPresenter = new PackYearPresenter(this);
        }

        packYearPresenter.requestPackMonth(2,count_source);
    }

    /**
     * Runs after every successful load. The first call for a view creates the adapter over the
     * bean's month list. Later calls only notify the adapter that already exists. The layout
     * manager is set again on each call.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        if (monthYearlyAdapter == null) {
            monthYearlyAdapter = new MonthYearlyAdapter(getActivity(), packYearMonthBean.getPackMonth(), this);
            recyclerView.setAdapter(monthYearlyAdapter);
        } else {
            monthYearlyAdapter
                    .notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    /**
     * currentPage is not read here. The new list replaces the old one in the bean before the view
     * is built or refreshed.
     */
    @Override
    public void getPackYearMonth(List<Book> list, int currentPage) {
        packYearMonthBean.setPackMonth(list);

        initView();
    }

    @Override
    public void getPackYearPage(List<Book> list, int currentPage) {

    }

    @Override
    public void noData(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getCenterBanner(BannerLink bannerLink) {

    }

    /**
     * The host activity must be a BaseAppActivity, otherwise this cast throws. The article id is
     * passed on as a String.
     */
    @Override
    public void onRecycleItemClick(Book book, Bitmap bmp, String msg) {
        ((BaseAppActivity)getActivity()).goDetilsBookAll(book.getArticleid()+"");
    }


    @Override
    public void onTitleClick(List<Book> list, String msg) {

    }
}
