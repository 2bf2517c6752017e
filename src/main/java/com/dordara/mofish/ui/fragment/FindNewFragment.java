/*
 * Builds the discovery screen: a carousel of book comments in a `ViewPager` above a task list in a
 * `RecyclerView`, both filled through `FindNewPresenter`, which reports back via the `FindNewView`
 * callbacks. `onCreateView` binds views, creates the presenter and adapter, then `initData` either
 * shows a retry panel when offline or requests comments and tasks. Task rows call back into
 * `onTitleClick` to claim a reward or complete a task, and into `function` to jump to a tab or
 * screen. A successful completion reloads the task list. The fragment registers with
 * `ObservableManager` under "FindNewFragment" while its view exists and unbinds its views in
 * `onDestroyView`.
 */
package com.dordara.mofish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.FindNewCommentBean;
import com.dordara.mofish.models.bean.FindNewTaskBean;
import com.dordara.mofish.models.intel.FindNewView;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.RecyclerItemFindNewTaskClickListener;
import com.dordara.mofish.models.presenter.FindNewPresenter;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.BookCommentSquareActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.PhoneUpdateActivity;
import com.dordara.mofish.ui.activity.SearchActivity;
import com.dordara.mofish.ui.activity.TaskCenterActivity;
import com.dordara.mofish.ui.adapter.FindNewAdapter;
import com.dordara.mofish.ui.adapter.ViewPagerAdapter;
import com.dordara.mofish.ui.dialogView.DialogSignView;
import com.dordara.mofish.ui.loadding.DialogLoadingView;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 *发现
 */
@SuppressLint("WrongConstant")
public class FindNewFragment extends BaseFragment implements FindNewView,Function,RecyclerItemFindNewTaskClickListener {

    /**
     * Bound views are valid only between `ButterKnife.bind` in `onCreateView` and
     * `unbinder.unbind` in `onDestroyView`.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.sousuo)
    ImageView sousuo;



    @BindView(R.id.rw_more)
    TextView rwMore;
    @BindView(R.id.jx_more)
    TextView jxMore;



    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.loadingFul)
    LinearLayout loadingFul;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;


    /**
     * Set in `onAttach`, which runs before `onCreateView`, so the adapter and intents built there
     * get a non-null context; several handlers cast it to `BaseAppActivity`.
     */
    private Context mContext;
    private FindNewPresenter findNewPresenter;
    private FindNewAdapter findNewAdapter;
    private DialogLoadingView dialogLoadingView;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Starts as an empty bean so the adapter has non-null data before the first task response
     * replaces it.
     */
    private FindNewTaskBean.DataBean findNewTaskBean = new FindNewTaskBean.DataBean();


    /**
     * Taken from the static `MainActivity.instance` when the view is created; `onTitleClick`
     * checks it for null before use.
     */
    private MainActivity mainActivity = null;

    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_new_anye, null);
        // Binding must come before `initView` and `initData`, which touch `refreshLayout`,
        // `recyclerView`, `scrollView` and `loadingFul`.
        unbinder = ButterKnife.bind(this, view);
        mainActivity = MainActivity.instance;
        findNewPresenter = new FindNewPresenter(this);
        dialogLoadingView = DialogLoadingView.instance(getActivity());
        initTitleStyle();
        initView();
        initData();
        // The key must match the one passed to `removeObserver` in `onDestroyView`.
        ObservableManager.newInstance().registerObserver("FindNewFragment",this);
        return view;
    }

    /**
     * Called on creation, on pull-to-refresh and from the `tv_loading` retry button.
     */
    private void initData () {
        // When offline, the content is hidden and the `loadingFul` panel is shown, whose
        // `tv_loading` tap calls this method again.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            scrollView.setVisibility(View.GONE);
            loadingFul.setVisibility(View.VISIBLE);
            dialogLoadingView.disLoadingDialog();
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        loadingFul.setVisibility(View.GONE);
        // Two independent requests: comments fill the `ViewPager` via `getSelectCommentSuc`, and
        // tasks fill the adapter via `getTaskListSuc`.
        findNewPresenter.getSelectComment();
        findNewPresenter.getTaskList();

    }

    public void initTaskData () {
        // The null check covers calls made before `onCreateView` has created the presenter.
        if (findNewPresenter != null) findNewPresenter.getTaskList();
    }

    private void initView () {
        // Only pull-down refresh is used; there is no paged loading.
        refreshLayout.setEnableLoadMore(false);
        //下拉刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        findNewAdapter = new FindNewAdapter(mContext,findNewTaskBean,this);
        // Vertical scrolling is disabled so the list lays out all its rows and the enclosing
        // `NestedScrollView` does the scrolling.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滑动
                return false;
            }
        };
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(findNewAdapter);

    }

    @OnClick({R.id.sousuo, R.id.rw_more, R.id.jx_more,R.id.renwu, R.id.tv_loading,R.id.shuping})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sousuo:
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.shuping:
                startActivity(new Intent(mContext, BookCommentSquareActivity.class));
                break;
            case R.id.renwu:
                // Login is required here: without a user, `goLoginAll` runs instead of opening the
                // task center. `rw_more` behaves the same way.
                if (MyApp.user != null) mContext.startActivity(new Intent(mContext, TaskCenterActivity.class));
                else ((BaseAppActivity)mContext).goLoginAll();
                break;
            case R.id.rw_more:
                if (MyApp.user != null) mContext.startActivity(new Intent(mContext, TaskCenterActivity.class));
                else ((BaseAppActivity)mContext).goLoginAll();
                break;
            case R.id.jx_more:
                ((BaseAppActivity)mContext).addAcctorList("discover_bookcomment_more");
                startActivity(new Intent(mContext, BookCommentSquareActivity.class));
                break;
            case R.id.tv_loading:
                initData();
                break;
            default:
                break;
        }
    }

    /**
     *做任务
     */
    @Override
    public void onTitleClick (String s, String mType) {
        if (MyApp.user == null){
            //未登录跳转登录页
            ((BaseAppActivity) mContext).goLoginAll();
            return;
        } else {
            ((BaseAppActivity)mContext).showCustomLoading(refreshLayout);
            if (s.equals("reward")) {
                //提交领取每日阅读赠币
                findNewPresenter.getReadPlanLog(mType);
            } else {
                //提交完成任务
                findNewPresenter.getcompleteTask(mType);
            }
            if (mainActivity != null) {
                mainActivity.getUserTaskFinFragment();
            }
        }
    }

    @Override
    public void getSelectCommentSuc(List<FindNewCommentBean.DataBean> bean) {
        dialogLoadingView.disLoadingDialog();
        //书评布局
        viewPagerAdapter = new ViewPagerAdapter(mContext,bean);
        // Keeps two pages on each side alive. With the negative page margin, neighbouring pages
        // overlap the current one and stay partly visible, scaled and dimmed by
        // `MyPageTransformer`.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(false, new MyPageTransformer());
        viewPager.setPageMargin(-30);
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void getSelectCommentFul(String message) {
        // Ends the refresh spinner only on failure; on success, the task-list callbacks end it.
        dialogLoadingView.disLoadingDialog();
        ToastUtils.showSingleToast(message);
        refreshLayout.finishRefresh();

    }

    @Override
    public void getTaskListSuc(FindNewTaskBean.DataBean bean) {
        ((BaseAppActivity) mContext).disCustomLoading();
        //任务
        findNewTaskBean = bean;
        findNewAdapter.boundData(findNewTaskBean);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getTaskListFul(String message) {
        ((BaseAppActivity) mContext).disCustomLoading();
        ToastUtils.showSingleToast(message);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getcompleteTaskSuc(String id) {
        // 已完成任务重新请求任务列表
        findNewPresenter.getTaskList();
        refreshLayout.finishRefresh();
    }

    @Override
    public void getcompleteTaskFul(String message) {
        ((BaseAppActivity) mContext).disCustomLoading();
        ToastUtils.showSingleToast(message);
        refreshLayout.finishRefresh();
    }

    /**
     * Handles only `obj[0]` equal to "goComplete", using `obj[1]` as the destination and `obj[2]`
     * as the address for "link". Any other `obj[0]` is ignored, and the result is always null. Tab
     * indices are: shelf 0, selected 1, find 2, my 3. An unknown destination falls back to tab 1.
     */
    @Override
    public Object function(Object[] obj) {
        if (obj[0].equals("goComplete")) {
            if (MyApp.user == null){
                //未登录跳转登录页
                ((BaseAppActivity) mContext).goLoginAll();
            }else {
                if (obj[1].equals("selected")) {
                    mainActivity.setNavigationByUserType(1);
                } else if (obj[1].equals("shelf")) {
                    mainActivity.setNavigationByUserType(0);
                } else if (obj[1].equals("my")) {
                    mainActivity.setNavigationByUserType(3);
                } else if (obj[1].equals("find")) {
                    mainActivity.setNavigationByUserType(2);
                } else if (obj[1].equals("pay")) {
                    if (MyApp.user == null){
                        ((BaseAppActivity) mContext).goLoginAll();
                    }else {
                        Intent intent = new Intent();
                        // Opens the payment page on the app's base URL and tags the page source so
                        // `AdvActivity` can tell where it was opened from.
                        intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                        intent.putExtra("source","pay");
                        intent.putExtra(AdvActivity.BUNDLE_PAGE_SOURCE,AdvActivity.PAGE_SOURCE_15);
                        intent.setClass(mContext, AdvActivity.class);
                        startActivity(intent);
                    }
                } else if (obj[1].equals("sign")) {

                    if (MyApp.user == null){
                        //未登录跳转登录页
                        ((BaseAppActivity) mContext).goLoginAll();
                    }else {
                        DialogSignView dialogSignView = new DialogSignView(mContext);
                        // After a sign-in through the dialog, the task list is reloaded so the
                        // sign task's state updates.
                        dialogSignView.setDialogSignListener(new DialogSignView.DialogSignListener() {
                            @Override
                            public void dialogSign() {
                                if (findNewPresenter != null) {
                                    findNewPresenter.getTaskList();
                                }
                            }
                        });
                    }
                } else if (obj[1].equals("link")) {
                    Intent intent = new Intent();
                    // `String.valueOf` turns whatever `obj[2]` holds into the URL text.
                    intent.putExtra("url", String.valueOf(obj[2]));
                    intent.setClass(mContext, AdvActivity.class);
                    startActivity(intent);
                } else if (obj[1].equals("bindPhone")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PhoneUpdateActivity.class);
                    startActivity(intent);
                } else {
                    mainActivity.setNavigationByUserType(1);
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null.
        unbinder.unbind();
        ObservableManager.newInstance().removeObserver( "FindNewFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }


    private void initTitleStyle() {

    }

    /**
     * Scale for pages more than one position from the centre, and the floor for scaling nearer
     * pages.
     */
    private static final float MAX_SCALE = 0.9f;
    //最小透明度为0.5
    private static final float MAX_ALPHA = 0.5f;



    class MyPageTransformer implements ViewPager.PageTransformer{
        /**
         * Alpha falls linearly from 1 at the centre to 0.5 at ±1; scale is `max(0.9, 1 -
         * |position|)`. For example, at position 0.05, alpha = 0.5 + 0.95 × 0.5 = 0.975 and scale
         * = 0.95. At position -0.5, alpha = 0.75 and scale = 0.9. Pages beyond ±1 take 0.5 and
         * 0.9, which match the edge values, so the change is continuous.
         */
        @Override
        public void transformPage(View page, float position) {


            if (position < -1 || position > 1) {
                page.setAlpha(MAX_ALPHA);
                page.setScaleX(MAX_SCALE);
                page.setScaleY(MAX_SCALE);
            } else { // [-1,1]
                if (position <= 0) { //[-1,0]
                    page.setAlpha(MAX_ALPHA + (position + 1) * (1 - MAX_ALPHA));
                } else { //(0,1]
                    page.setAlpha(MAX_ALPHA + (1 - position) * (1 - MAX_ALPHA));
                }
                float scaleFactor = Math.max(MAX_SCALE, 1 - Math.abs(position));
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }
        }
    }

}
