/*
 * Shows one income log list for the tab passed to newInstance. onCreateView binds the views,
 * registers with EventBus, reads the tab, builds the list with an empty adapter and requests the
 * log. The response goes to loadData, which passes the bean to any callback set through
 * setIGetData, fills the adapter and keeps the bean for getData. An EventBeanWithdrawSuc event
 * posted on the bus requests the whole log again.
 */
package com.dordara.mofish.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.EventBeanWithdrawSuc;
import com.dordara.mofish.models.bean.MyIncomeLogListBean;
import com.dordara.mofish.ui.activity.MyFishCashIncomeActivity;
import com.dordara.mofish.ui.adapter.MyIncomeAdapter;
import com.dordara.mofish.util.MyRVItemDecoration;
import com.dordara.mofish.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyIncomeListFragment extends BaseFragment {

    private static final String TYPE = "TYPE";
    private Unbinder unbinder;
    private int mType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyIncomeAdapter mAdapter;

    /**
     * The tab is stored in the arguments, so a fragment the system recreates reads the same value
     * in onCreateView.
     */
    public static Fragment newInstance(int type) {
        MyIncomeListFragment myIncomeListFragment = new MyIncomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        myIncomeListFragment.setArguments(bundle);
        return myIncomeListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_income_list_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The check stops a second onCreateView on the same instance from registering it again,
        // which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With no TYPE argument, the fish tab is used.
        mType = getArguments().getInt(TYPE, MyFishCashIncomeActivity.TAB_FISH);
        initView();
        initData();
        return rootView;
    }

    private void initData() {
        // request type: 1 for the fish tab (and by default), 2 for the cash tab
        int type = 1;
        if (mType == MyFishCashIncomeActivity.TAB_FISH) {
            type = 1;
        } else if (mType == MyFishCashIncomeActivity.TAB_CASH) {
            type = 2;
        }

        // The observer gets this fragment. onStart shows the host's loading view and
        // onBaseComplete hides it, and both cast the host activity to BaseAppActivity.
        HttpManager.getInstance().myIncomeLog(type, new DialogObserver<MyIncomeLogListBean>(this) {
            @Override
            public void onStart() {
                ((BaseAppActivity) MyIncomeListFragment.this.getActivity()).showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                ((BaseAppActivity) MyIncomeListFragment.this.getActivity()).disCustomLoading();

            }

            @Override
            public void onSuccess(MyIncomeLogListBean data, String msg) {
                MyIncomeListFragment.this.loadData( data);
            }

            @Override
            public void onFailMessage(int error_code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    private MyIncomeLogListBean data;
    /**
     * A null result still replaces the stored bean but leaves the list as it was. The callback
     * gets the bean before the adapter does. The footer is added only while the adapter has none,
     * so on every later load the footer keeps the load text from the first one.
     */
    private void loadData(MyIncomeLogListBean result) {
        this.data = result;
        if (data != null) {
            if (iFragmentGetData != null)
                iFragmentGetData.getData(data);
            mAdapter.setNewData(data.getData_list());

            if (mAdapter.getFooterLayout() == null) {
                View footView = LayoutInflater.from(mContext).inflate(R.layout.view_foot_income_layout, recyclerView, false);

                TextView tvShowNumber = footView.findViewById(R.id.tv_show_number);
                // The empty-string prefix turns a null load text into the word "null" instead of
                // throwing.
                tvShowNumber.setText("" + result.getLoad_text());

                mAdapter.addFooterView(footView);
            }
        }
    }

    private void initView() {
        initRv();
    }

    private void initRv() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyRVItemDecoration myRVItemDecoration = new MyRVItemDecoration(getContext(), MyRVItemDecoration.VERTICAL);
        myRVItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_item_decoration_line_f5));
        recyclerView.addItemDecoration(myRVItemDecoration);

        // The adapter starts with no data, and setType tells it which tab's rows it shows.
        mAdapter = new MyIncomeAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setType(mType);
    }

    public MyIncomeLogListBean getData(){
        return data;
    }

    @Override
    public String curClassName() {
        // Builds the tab label, for example "我的收益-现金" for the cash tab. Any type other than fish
        // or cash leaves the suffix empty.
        return "我的收益-" + (mType == MyFishCashIncomeActivity.TAB_FISH ? "鱼干" : (mType == MyFishCashIncomeActivity.TAB_CASH ? "现金" : ""));
    }

    /**
     * This field is set by the host. It stays null until setIGetData is called, and loadData skips
     * the callback while it is null.
     */
    private MyFishCashIncomeActivity.IFragmentGetData iFragmentGetData;
    public void setIGetData(MyFishCashIncomeActivity.IFragmentGetData i) {
        this.iFragmentGetData = i;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment stays registered from its first onCreateView until onDestroy, so events can
        // arrive while no view exists.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and reloads the whole list after a withdrawal event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nightModelChange(EventBeanWithdrawSuc event) {
        initData();
    }
}
