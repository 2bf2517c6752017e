/*
 * Shows a user's reading plan as a list of reward entries. A header above the list holds the
 * avatar, read-time figures, and a progress bar toward the target. PlanReadPresenter loads the
 * data, which getPlanReadSuc keeps in bean, writes into the header, and hands to PlanReadAdapter.
 * An item tap calls onTitleClick, which asks the presenter for that entry's reward by type. A
 * non-empty result shows a dialog with the reward text and loads the plan again. The activity also
 * registers with ObservableManager as a Function, and it handles key presses on the dialog through
 * onKey.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.PlanReadBean;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.PlanReadView;
import com.dordara.mofish.models.intel.RecyclerItemBtClickListener;
import com.dordara.mofish.models.model.PlanReadPresenter;
import com.dordara.mofish.ui.adapter.PlanReadAdapter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.TimeUtil;
import com.dordara.mofish.util.ToastUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

/**
 * desc   : 阅读计划
 */

public class PlanReadActivity extends BaseAppActivity implements Function, PlanReadView, DialogInterface.OnKeyListener, RecyclerItemBtClickListener {
    @BindView(R.id.planRad_ll)
    LinearLayout planReadLl;
    @BindView(R.id.plan_read_content)
    RelativeLayout planReadContent;
    @BindView(R.id.planRead_rv)
    XCRecyclerView planReadRv;
    @BindView(R.id.taskCenter_iv_back)
    ImageView ivBack;
    @BindView(R.id.taskCenter_tv_back)
    TextView tvBack;
    /**
     * Header layout inflated by hand and added to the RecyclerView; the header fields below are
     * looked up from it.
     */
    private View inflate;
    private PlanReadAdapter planReadAdapter;
    private CircleImageView userCircleIv;
    private TextView planReadTvTimelength;
    private TextView planReadTvReadtime;
    private TextView planReadTvReadtarget;
    private TextView planReadTvMsg;
    private String[] array;
    private PlanReadPresenter planReadPresenter;
    private TextView dialogTitle;
    private TextView dialogContent;
    private Button dualogBt;
    private DialogUtils dialogUtils;
    private ProgressBar planReadPb;
    /**
     * The last loaded plan. onTitleClick reads its reward list, so it is null until getPlanReadSuc
     * first runs.
     */
    private PlanReadBean.DataBean bean;
    /**
     * Read from the intent and passed unchanged to every getPlanRead request, including the reload
     * after a reward.
     */
    private String count_source;

    {
        array = new String[]{"missioncenter_readplan_10min",
                "missioncenter_readplan_30min",
                "missioncenter_readplan_90min",
                "missioncenter_readplan_180min",
                "0missioncenter_readplan_360min",
                "missioncenter_readplan_666min",
                "missioncenter_readplan_baoxiang"};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_read);
        ButterKnife.bind(this);
        // Registers under the key "PlanReadActivity"; the Function callback it receives returns
        // null.
        ObservableManager.newInstance().registerObserver("PlanReadActivity", this);
        count_source = getIntent().getStringExtra("count_source");
        // The header, adapter and dialog views must exist before initData, because the presenter
        // callbacks write into them.
        initView();
        initDialog();
        initData();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        planReadPresenter = new PlanReadPresenter(this);
        // With no logged-in user nothing is requested, so the content area is never made visible
        // by getPlanReadSuc.
        if (MyApp.user != null) {
            planReadPresenter.getPlanRead(count_source);
        }
    }

    @SuppressLint("WrongConstant")
    private void initDialog() {
        dialogUtils = new DialogUtils();
        View dialogView = getLayoutInflater().inflate(R.layout.sign_dialogview, null);
        dialogUtils.displayDialog(this, dialogView, Gravity.CENTER, true, false);
        // Key events on the dialog are sent to this activity's onKey.
        dialogUtils.setKeyBack(this);
        dualogBt = (Button) dialogView.findViewById(R.id.sign_in_button);
        dialogTitle = (TextView) dialogView.findViewById(R.id.tv1);
        // The title is fixed; only dialogContent changes with each reward.
        dialogTitle.setText("恭喜您成功");
        dialogContent = (TextView) dialogView.findViewById(R.id.get_book_coups);
        dualogBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
            }
        });
    }

    private void initView() {
        inflate = getLayoutInflater().inflate(R.layout.activity_plan_read_head, null);
        userCircleIv = inflate.findViewById(R.id.user_circle_iv);
        planReadTvTimelength = inflate.findViewById(R.id.planRead_tv_timelength);
        planReadTvReadtime = inflate.findViewById(R.id.planRead_tv_readtime);
        planReadTvReadtarget = inflate.findViewById(R.id.plan_read_tv_readtarget);
        planReadTvMsg = inflate.findViewById(R.id.planRead_tv_msg);
        planReadPb = inflate.findViewById(R.id.planRead_pb);
        planReadRv.setLayoutManager(new LinearLayoutManager(this));
        // The guard keeps the header from being added twice to the list.
        if (planReadRv.getHeaderViewsCount() == 0) {
            planReadRv.addHeaderView(inflate);
        }
        planReadAdapter = new PlanReadAdapter(this, this);
        planReadRv.setAdapter(planReadAdapter);
    }

    @SuppressLint("WrongConstant")
    private void setHeaderData(PlanReadBean.DataBean dataBean) {
        // The avatar is loaded only when the logo URL is not blank. On a failed load,
        // PicassoUtil.loadErrorReload is given the same URL.
        if (!StringUtils.isBlank(MyApp.user.getLogo())) {
            Picasso.with(PlanReadActivity.this.getApplicationContext()).load(MyApp.user.getLogo())
                    .placeholder(R.mipmap.ic_def).error(R.mipmap.ic_def).into(userCircleIv, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    PicassoUtil.loadErrorReload(PlanReadActivity.this.getApplicationContext(), userCircleIv, MyApp.user.getLogo(), 4);
                }
            });
        }
        planReadTvTimelength.setText(TimeUtil.getRemindStr(dataBean.getWeekreadtime()));
        planReadTvReadtime.setText(TimeUtil.getRemindStr(dataBean.getReadtime()));
        // readtarget and weekreadtime are numeric strings; non-numeric text throws
        // NumberFormatException here. For example, "45" and "90" fill half the bar.
        planReadPb.setMax(Integer.parseInt(dataBean.getReadtarget()));
        planReadPb.setProgress(Integer.parseInt(dataBean.getWeekreadtime()));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common));
        // Builds text such as "45/90", where the colored span covers exactly the weekreadtime
        // characters before the slash.
        SpannableStringBuilder ssb = new SpannableStringBuilder(dataBean.getWeekreadtime() + "/" + dataBean.getReadtarget());
        ssb.setSpan(colorSpan, 0, dataBean.getWeekreadtime().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        planReadTvReadtarget.setText(ssb);
        if (!TextUtils.isEmpty(dataBean.getMsg())) {
            planReadTvMsg.setVisibility(View.VISIBLE);
            planReadTvMsg.setText(dataBean.getMsg());
        } else {
            // INVISIBLE rather than GONE keeps the message's space in the header layout.
            planReadTvMsg.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.planRad_ll, R.id.taskCenter_iv_back, R.id.taskCenter_tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taskCenter_iv_back://返回按钮
            case R.id.taskCenter_tv_back:
                finish();
                break;
            case R.id.planRad_ll:
                Intent intent = new Intent();
                // Opens AdvActivity with a "url" extra built from UrlConstant.URL plus the
                // plan-explanation path.
                intent.putExtra("url", UrlConstant.URL + "/task/readPlanExplain");
                intent.setClass(getApplicationContext(), AdvActivity.class);
                startActivity(intent);
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getPlanReadSuc(PlanReadBean.DataBean dataBean) {
        bean = dataBean;
        // The content area is shown only once data arrives, and the loading indicator is then
        // dismissed.
        planReadContent.setVisibility(View.VISIBLE);
        setHeaderData(dataBean);
        planReadAdapter.boundData(dataBean);
        disPgsLoading();
    }

    @Override
    public void getPlanReadFul(String msg) {
        ToastUtils.showSingleToast(msg);
        disPgsLoading();
    }

    @Override
    public void getReadPlanLogSuc(String str) {
        // An empty result shows no dialog and does not reload.
        if (!TextUtils.isEmpty(str)) {
            dialogContent.setText("获得" + str);
            dialogUtils.showDialog();
            // Reloads so the header and list reflect the reward just claimed.
            initData();
        }
    }

    @Override
    public void getReadPlanLogFul(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void onTitleClick(View v, int position) {
        // position indexes bean's reward list, and that entry's type is what the presenter claims.
        planReadPresenter.getReadPlanLog(bean.getRewardlist().get(position).getType());
    }

    @Override
    public Object function(Object[] arg) {
        return null;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键交给对话框处理
                return false;
        }
        // Every key other than back is consumed by returning true, so the dialog ignores it.
        return true;
    }

}
