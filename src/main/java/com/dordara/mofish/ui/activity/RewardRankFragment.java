/*
 * Shows one reward ranking list for a book, either yearly or monthly, in a RecyclerView with a
 * header line above the rows. The host passes the book id and rank type through getInstance.
 * onCreateView reads them back, builds the list and fetches the data, and initData fills the rows
 * and the header. For monthly lists initData also hands the current user's entry to the host
 * activity. A login event over EventBus fetches again without the loading dialog.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.EventBeanLoginUserSuc;
import com.dordara.mofish.models.bean.RewardRankListBean;
import com.dordara.mofish.ui.adapter.RewardRankAdapter;
import com.dordara.mofish.ui.fragment.BaseFragment;
import com.dordara.mofish.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardRankFragment extends BaseFragment {

    /**
     * Argument key for the rank type; the book id uses the literal key "book_id".
     */
    private static final String BUNDLE_RANK_TYPE = "bundle_rank_type";

    @BindView(R.id.recyclerVer)
    RecyclerView recyclerVer;
    private RewardRankAdapter mAdapter;
    private String mBookId;
    private String mRankType;
    private View headView;
    private TextView tv_reward_number;
    /**
     * Only "year" gets the count header; any other value, "month" included, gets the month header.
     */
    public static final String RANK_TYPE_YEAR = "year";
    public static final String RANK_TYPE_MONTH = "month";
    private RewardRankListBean.ThisUserBean userBean;


    /**
     * Both values are stored as arguments, so they survive recreation of the fragment;
     * onCreateView reads them back and uses an empty string when one is absent.
     */
    public static RewardRankFragment getInstance(
            String bookId,
            String rankType) {
        RewardRankFragment fragment = new RewardRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId);
        bundle.putString(BUNDLE_RANK_TYPE, rankType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_ranking_list_layout, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy, so loginSuc can be called during that
        // span.
        EventBus.getDefault().register(this);
        mBookId = getArguments().getString("book_id", "");
        mRankType = getArguments().getString(BUNDLE_RANK_TYPE, "");
        // initView must run before getData, because initData writes to mAdapter and
        // tv_reward_number, which initView creates.
        initView();
        getData(true);
        return (view);
    }

    /**
     * With dialog true, the host's loading is shown in onStart and hidden in onBaseComplete, and
     * the host must be a BaseAppActivity. With false, as for the login refresh, the load runs
     * silently.
     */
    public void getData(boolean dialog) {
        HttpManager.getInstance()
                .rewardRankList(mBookId, mRankType,new DialogObserver<RewardRankListBean>(this) {

                    @Override
                    public void onStart() {
                        if (dialog)
                            ((BaseAppActivity) getActivity()).showCustomLoading(null);
                    }

                    @Override
                    public void onBaseComplete() {
                        if (dialog)
                            ((BaseAppActivity) getActivity()).disCustomLoading();
                    }

                    @Override
                    public void onSuccess(RewardRankListBean bean, String msg) {
                        initData(bean);
                    }

                    @Override
                    public void onFailMessage(int code, String msg) {
                        ToastUtils.showSingleToast(msg);
                    }
                });
    }

    private void initData(RewardRankListBean bean) {
        if (bean != null) {
            // A null user list keeps the current rows; a non-null list replaces them.
            if (bean.getUser_list() != null) {
                mAdapter.setNewData(bean.getUser_list());
            }
            if (RANK_TYPE_YEAR.equals(mRankType)) {
                // The year header shows count_user as received and keeps its previous text when
                // that value is empty.
                if (!TextUtils.isEmpty(bean.getCount_user())) {
                    tv_reward_number.setText(bean.getCount_user());
                }
            } else {
                // The month header is the resource label plus a colon, followed by the end day in
                // black_66 when present; create() puts the built text into tv_reward_number.
                SpanUtils spanUtils = SpanUtils.with(tv_reward_number)
                        .append(MyApp.appContext.getString(R.string.distance_month_rank) + "：");
                if (!TextUtils.isEmpty(bean.getEnd_day())) {
                    spanUtils.append(bean.getEnd_day()).setForegroundColor(ContextCompat.getColor(mContext, R.color.black_66));
                }
                spanUtils.create();
            }

            // Stored for every type so getUserBean can return it, but the host hears of it only
            // for month lists; that cast requires the host to be RewardRankListActivity.
            userBean = bean.getThis_user();
            if (getActivity() != null && userBean != null && RANK_TYPE_MONTH.equals(mRankType)) {
                ((RewardRankListActivity) getActivity()).setUserData(userBean,mRankType);
            }
        }

    }

    private void initView() {

        recyclerVer.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty. The header is inflated with recyclerVer as its parent but not
        // attached to it, then added as the adapter's header row.
        mAdapter = new RewardRankAdapter(null);
        recyclerVer.setAdapter(mAdapter);
        headView = LayoutInflater.from(mContext).inflate(R.layout.view_reward_rank_head_layout, recyclerVer, false);
        tv_reward_number = headView.findViewById(R.id.tv_reward_number);
        mAdapter.addHeaderView(headView);
    }

    public RewardRankListBean.ThisUserBean getUserBean() {
        return userBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuc(EventBeanLoginUserSuc suc) {
        getData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
