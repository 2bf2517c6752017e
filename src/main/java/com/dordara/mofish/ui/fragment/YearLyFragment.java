/*
 * Shows a paged list of books with load-more only, for a count_source passed in through the
 * arguments. onCreateView reads count_source and asks PackYearPresenter for page 1; the first
 * reply, through getPackYearMonth, stores the books in a PackYearMonthBean and only then builds
 * the adapter and load-more listener in initView. Later pages arrive through getPackYearPage and
 * are appended to the same bean list, while currentpage tracks the last page received. Failure,
 * network-error and no-data replies toast their message and stop the refresh and load-more
 * animations.
 */
package com.dordara.mofish.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class YearLyFragment extends Fragment implements PackYearView, RecycleItemClickListener {
    @BindView(R.id.listViewForScrollView)
    XCRecyclerView recyclerView;
    private MonthYearlyAdapter monthYearlyAdapter;
    private PackYearPresenter packYearPresenter;

    private ArrayList<String> list;
    private PackYearMonthBean packYearMonthBean;

    /**
     * Last page received, taken from the page number reported with each successful reply.
     */
    private int currentpage = 1;
    private static final int REQUEST_COUNT = 14;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private boolean isAll = false;

    private String count_source;

    /**
     * The framework calls this constructor when it recreates the fragment, restoring the arguments
     * bundle set by the other constructor.
     */
    public YearLyFragment() {
    }

    /**
     * count_source is kept in the arguments, so a fragment the system recreates has it too, and
     * is passed to the first-page request.
     */
    public YearLyFragment(String count_source) {
        Bundle bundle = new Bundle();
        bundle.putString("count_source", count_source);
        setArguments(bundle);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monthly_yearly, null);
        ButterKnife.bind(this, view);
        // count_source must be read before getData, since the first-page request sends it.
        count_source = getArguments().getString("count_source");
        // The bean starts empty; its year list is filled by the first reply before initView hands
        // it to the adapter.
        packYearMonthBean = new PackYearMonthBean();
        getData();

        return view;
    }

    private void getData() {
        // The presenter is created once and reused for every page request.
        if (packYearPresenter == null) {
            packYearPresenter = new PackYearPresenter(this);
        }
        packYearPresenter.requestPackYear(1, count_source);
    }

    /*
     * 初始化View
     * */
    private void initView() {
        //初始化列表 recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The adapter is built around the bean's year list, which getPackYearPage later extends
        // before notifying the adapter.
        monthYearlyAdapter = new MonthYearlyAdapter(getActivity(), packYearMonthBean.getPackYear(), this);
        recyclerView.setAdapter(monthYearlyAdapter);
        // Pull-to-refresh is turned off, so load-more is the only gesture that fetches data.
        refreshLayout.setEnableRefresh(false);
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getNextPage();
            }
        });

    }

    private void getNextPage() {
        // currentpage is the last page shown, so the first load-more requests page 2. It moves on
        // only when that page arrives, so a page that failed is requested again.
        packYearPresenter.reqeustYearNextPage(currentpage + 1);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void netError(String error) {
        ToastUtils.showSingleToast(error);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getFailure(String failure) {
        ToastUtils.showSingleToast(failure);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getPackYearMonth(List<Book> yearMonthData, int page) {
        // Clears any monthly list the bean holds, so only the year list is kept.
        if (packYearMonthBean.getPackMonth() != null) {
            packYearMonthBean.getPackMonth().clear();
        }
        packYearMonthBean.setPackYear(yearMonthData);
        currentpage = page;
        // initView runs here rather than in onCreateView, so the adapter and load-more listener
        // exist only once the first page has arrived.
        initView();
    }

    @Override
    public void getPackYearPage(List<Book> packYearPage, int page) {
        // Example: with page 1 holding 10 books and page 2 returning 8, the list grows to 18 and
        // currentpage becomes 2, so the next load-more asks for page 3.
        packYearMonthBean.getPackYear().addAll(packYearPage);
        currentpage = page;
        monthYearlyAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void noData(String noData) {
        // currentpage is left unchanged here, so another load-more requests the same page again.
        ToastUtils.showSingleToast(noData);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    @Override
    public void onRecycleItemClick(Book item, Bitmap mbitmap, String count_source) {
        ((BaseAppActivity) getActivity()).goDetilsBookAll("" + item.getArticleid());
    }

    @Override
    public void getCenterBanner(BannerLink bannerLink) {
    }

    @Override
    public void onTitleClick(List<Book> logic, String count_source) {

    }


}
