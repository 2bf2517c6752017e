/*
 * Runs the withdrawal screen. On create it fetches the withdraw list and shows the wallet's cash,
 * the WeChat binding state and the withdraw packages in a three-column grid. Tapping a package
 * either opens BindWidthdrawAccountActivity or sends a withdraw request for that package's id; a
 * successful withdrawal reloads the list and posts two EventBus events. The last response is kept
 * in `data` and `rule`, and the click handlers read them. The activity subscribes to EventBus from
 * onCreate to onDestroy and reloads whenever an EvenBeanBindWxSuc arrives.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.EvenBeanBindWxSuc;
import com.dordara.mofish.models.bean.EventBeanUpdateUserInfo;
import com.dordara.mofish.models.bean.EventBeanWithdrawSuc;
import com.dordara.mofish.models.bean.WithDrawListBean;
import com.dordara.mofish.ui.adapter.WidthdrawAdapter;
import com.dordara.mofish.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//提现页面
public class WithDrawActivity extends BaseAppActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.titleRL)
    RelativeLayout titleRL;
    @BindView(R.id.tv_widthdraw_num)
    TextView tvWidthdrawNum;
    @BindView(R.id.tv_yugan)
    TextView tvYugan;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_bind_wx)
    TextView tvBindWx;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initView with no items; loadData fills it through setNewData.
     */
    private WidthdrawAdapter mAdapter;
    /**
     * Rule HTML from the last response; it stays null until a load succeeds, and taps on the rule
     * view do nothing while it is empty.
     */
    private String rule;
    /**
     * Last response; item clicks and bindWx read its have_wx value to decide whether to open the
     * binding screen.
     */
    private WithDrawListBean data;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widthdraw_layout);
        // Binding must come before initView, which configures recyclerView.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // initView has to run first, because loadData calls mAdapter.setNewData and mAdapter
        // exists only after initView.
        initView();
        initData();

    }

    private void initData() {
        // Called on create, after a successful withdrawal and on each EvenBeanBindWxSuc; the
        // loading dialog shows while the request is pending.
        HttpManager.getInstance().withdrawList(new DialogObserver<WithDrawListBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(WithDrawListBean bean, String message) {
                loadData(bean);
            }

            @Override
            public void onFailMessage(int code, String message) {
                // On failure the existing views and data stay as they were.
                ToastUtils.showSingleToast(message);
            }
        });

    }

    private void loadData(WithDrawListBean bean) {
        //渲染
        data = bean;
        if (bean != null) {
            rule = bean.getWithdraw_rule_html();
            if (bean.getUser_wallet() != null) {
                tvWidthdrawNum.setText(bean.getUser_wallet().getFish_cash());
                // A have_wx of "1" shows the WeChat name with only a right arrow; any other value,
                // null included, shows the bind prompt with the WeChat icon on the left.
                if ("1".equals(bean.getUser_wallet().getHave_wx())) {//已绑定
                    tvBindWx.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_right_gray_small, 0);
                    tvBindWx.setText(bean.getUser_wallet().getWx_name());
                } else {//未绑定
                    tvBindWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_wx_widthdraw, 0, R.mipmap.ic_right_gray_small, 0);
                    tvBindWx.setText(getString(R.string.bind_account));
                }
            }
            // The package list is replaced even when the wallet is null.
            mAdapter.setNewData(bean.getWithdraw_package());
        }
    }

    private void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new WidthdrawAdapter(null);
        // Only a have_wx of "2" opens the binding screen; in every other case, including a null
        // data or wallet, the tapped package is withdrawn by its package_id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //提现
            if (data != null && data.getUser_wallet() != null && "2".equals(data.getUser_wallet().getHave_wx())) {
                startActivity(new Intent(WithDrawActivity.this, BindWidthdrawAccountActivity.class));
            } else {
                String p = mAdapter.getData().get(position).getPackage_id();
                withdraw(p);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void withdraw(String p) {
        // On success it shows the toast, reloads the list to refresh the balance, and posts the
        // user-info and withdraw-success events for other subscribers.
        HttpManager.getInstance().withdraw(p, new DialogObserver<Object>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(Object o, String message) {
                ToastUtils.showMyToast(message);
                initData();
                EventBus.getDefault().post(new EventBeanUpdateUserInfo());
                EventBus.getDefault().post(new EventBeanWithdrawSuc());
            }

            @Override
            public void onFailMessage(int code, String message) {
                ToastUtils.showMyToast(message);
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_rule, R.id.tv_bind_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bind_wx:
                bindWx();
                break;
            case R.id.tv_rule://提现规则
                // The rule page opens only when a load has supplied non-empty rule HTML.
                if (!TextUtils.isEmpty(rule))
                    startWeb(rule);
                break;
        }
    }

    /**
     * With no logged-in user it goes to login; otherwise it opens the binding screen only when
     * have_wx is "2" and does nothing for other states.
     */
    private void bindWx() {
        //绑定微信账号
        if (MyApp.user == null) {
            //跳登录
            goLoginAll();
        } else {
            //判断绑定状态
            if (data != null && data.getUser_wallet() != null && "2".equals(data.getUser_wallet().getHave_wx())) {
                //未绑定
                startActivity(new Intent(WithDrawActivity.this, BindWidthdrawAccountActivity.class));
            }

        }
    }

    /**
     * Delivered on the main thread; the isDestroyed check skips the reload for a destroyed
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationSignIn(EvenBeanBindWxSuc bindWxSuc) {
        if (!isDestroyed()) {
            initData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String curClassName() {
        return "提现";
    }
}
