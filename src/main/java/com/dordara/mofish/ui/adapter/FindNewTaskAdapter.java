/*
 * Fills a RecyclerView with task rows from one of three lists of a single data bean. The
 * constructor's type picks the list: 0 is daily tasks, 1 is rewards, and any other value is
 * activity tasks. getItemCount and setData branch on the same value, so the row count and the row
 * contents always come from the same list. Each row shows a title, a reward text and a button
 * whose look depends on a status string. Clicking a claimable button calls the listener with a
 * category key. Clicking any other enabled button broadcasts a "goComplete" message with the
 * task's target. Activity rows also show a progress bar with a percent, and tapping the row opens
 * the task detail screen.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.FindNewTaskBean;
import com.dordara.mofish.models.intel.RecyclerItemFindNewTaskClickListener;
import com.dordara.mofish.ui.activity.TaskDetailsActivity;
import com.dordara.mofish.ui.read.manager.ObservableManager;

import java.math.BigDecimal;

/**
 * 任务中心recyclerview的adapter
 */
@SuppressLint("WrongConstant")
public class FindNewTaskAdapter extends RecyclerView.Adapter {
    /**
     * Holds all three lists; the adapter reads only the one chosen by type.
     */
    private FindNewTaskBean.DataBean findNewTaskBean;
    private Context                  context;
    /**
     * Fixed at construction; it decides both the row count and which init method fills each row.
     */
    private int              type;
    /**
     * Called only for rows whose status is "1", with the category key and the item's type.
     */
    private RecyclerItemFindNewTaskClickListener      recyclerItemBtClickListener;

    public FindNewTaskAdapter(Context context, FindNewTaskBean.DataBean findNewTaskBean, int type, RecyclerItemFindNewTaskClickListener listener) {
        this.findNewTaskBean = findNewTaskBean;
        this.context = context;
        this.type = type;
        recyclerItemBtClickListener=listener;
    }

    /**
     * Every row uses the same layout, so viewType is ignored and there is one holder class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //每日任务 每日奖励 的layout一样，包括action的逻辑
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_activity_taskcenter, parent, false);
        return new FindNewTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FindNewTaskViewHolder) holder).setData(position);
    }

    /**
     * For example, type 1 with four rewards gives four rows, and type 7 falls to the last branch
     * and counts the activity tasks.
     */
    @Override
    public int getItemCount() {
        if (type == 0)
            return findNewTaskBean.getDaytask().size();
        else if (type == 1)
            return findNewTaskBean.getRewardlist().size();
        return findNewTaskBean.getActivitytask().size();
    }

    /**
     * Inner (non-static) class, so it reads the adapter's type, bean, context and listener
     * directly.
     */
    class FindNewTaskViewHolder extends RecyclerView.ViewHolder {
        /* 右边的button*/
        @BindView(R.id.adapter_taskCenter_bt)
        Button          adapterTaskCenterBt;
        /*左面上边的title*/
        @BindView(R.id.adapter_taskCenter_tv_title)
        TextView        adapterTaskCenterTvTitle;
        /*左面下边的des*/
        @BindView(R.id.adapter_taskCenter_tv_des)
        TextView        adapterTaskCenterTvDes;
        /*活动任务 显示下边活动的des*/
        @BindView(R.id.adapter_taskCenter_tv_huodong_des)
        TextView        HouDongDes;
        /*活动任务 显示百分比*/
        @BindView(R.id.adapter_taskCenter_tv_percent)
        TextView        percent;
        /**
         * Shown only for activity rows that have a rate, where it carries the item's msg.
         */
        @BindView(R.id.adapter_taskCetenter_tv_hint)
        TextView        tvHint;
        /**
         * The progress area, made visible only when an activity item has a rate.
         */
        @BindView(R.id.taskCenterProRl)
        RelativeLayout  relativeLayout;

        @BindView(R.id.ll)
        LinearLayout    ll;
        /*活动任务 显示ProgressBar*/
        @BindView(R.id.adapter_taskCenter_pb)
        ProgressBar progressBar;

        /**
         * The whole-row container; only activity rows attach a click handler to it.
         */
        @BindView(R.id.rl)
        RelativeLayout taskCenterAdapterRl;

        public FindNewTaskViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewBinding class, so the layout
            // must have every bound id.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are reused across positions, so each init method resets visibility, button state
         * and click handlers for the new item.
         */
        public void setData(int position) {

            if (type == 0) {
                initDayTask(position);
            } else if (type == 1) {
                initReward(position);
            } else {
                intitActivity(position);
            }

        }

        /**
         * Activity rows show the progress area when the item has a rate, and the plain reward text
         * when it has none.
         */
        private void intitActivity(int position) {
            FindNewTaskBean.DataBean.ActivitytaskBean activitytaskBean = (FindNewTaskBean.DataBean.ActivitytaskBean) findNewTaskBean.getActivitytask().get(position);

            percent.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // Status "2" greys out and disables the button, so it gets no clicks. "1" makes it
            // claimable. Any other value shows the go-complete style with orange text.
            if (activitytaskBean.getStatus().equals("2")) {

                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_gray);
                adapterTaskCenterBt.setText("\u5df2\u9886\u53d6");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(false);

            } else if (activitytaskBean.getStatus().equals("1")) {

                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_sel);
                adapterTaskCenterBt.setText("领取");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(true);

            } else {
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei);
                adapterTaskCenterBt.setText("\u53bb\u5b8c\u6210");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#D24100"));
                adapterTaskCenterBt.setEnabled(true);

            }

            // No rate means no progress display; the reward goes in the ordinary description line
            // instead.
            if (activitytaskBean.getRate() == null || TextUtils.isEmpty(activitytaskBean.getRate())) {
                relativeLayout.setVisibility(View.GONE);
                adapterTaskCenterTvDes.setVisibility(View.VISIBLE);
                HouDongDes.setVisibility(View.GONE);
                adapterTaskCenterTvDes.setText(activitytaskBean.getReward());
            } else {
                relativeLayout.setVisibility(View.VISIBLE);
                adapterTaskCenterTvDes.setVisibility(View.GONE);
                HouDongDes.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);
                HouDongDes.setText(activitytaskBean.getReward());
                tvHint.setText(activitytaskBean.getMsg());


                // Rate "0.4567" becomes 45.67 and is rounded half-up to two places, so the label
                // shows "45.67%". A rate of "0.125" shows "12.5%", because doubleValue drops the
                // trailing zero.
                BigDecimal data = new BigDecimal(Double.parseDouble(activitytaskBean.getRate()) * 100);
                double f1 = data.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                percent.setText(f1 + "%");

                // The bar takes the truncated value, so "0.999" shows "99.9%" but progress 99.
                progressBar.setProgress((int) (Double.parseDouble(activitytaskBean.getRate()) * 100));
            }
            adapterTaskCenterTvTitle.setText(activitytaskBean.getTitle());


            // Re-set on every bind so the handler captures the current position's item rather than
            // a recycled one.
            taskCenterAdapterRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no logged-in user it sends the user to login instead; the cast needs
                    // context to be a BaseAppActivity.
                    if (MyApp.user == null) {
                        ((BaseAppActivity) context).goLoginAll();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("type", activitytaskBean.getType());
                        //点击之后跳转到任务详情页面
                        intent.setClass(context, TaskDetailsActivity.class);
                        context.startActivity(intent);
                    }
                }
            });

            // Re-attached per bind for the same reason as the row handler; status is re-read at
            // click time.
            adapterTaskCenterBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (activitytaskBean.getStatus().equals("1"))
                        recyclerItemBtClickListener.onTitleClick("activityTask", activitytaskBean.getType());

                    else if (!TextUtils.isEmpty(( activitytaskBean).getTarget())) {
                        // Activity tasks also pass their link; daily and reward rows send only the
                        // target.
                        ObservableManager.newInstance().notify("FindNewFragment", "goComplete", ( activitytaskBean).getTarget(), ( activitytaskBean).getLink());
                    }
                }
            });

        }

        /**
         * Hides the progress, percent, hint and activity description views that an activity row
         * may have shown, and uses the plain description line.
         */
        private void initReward(int position) {
            FindNewTaskBean.DataBean.RewardlistBean rewardlistBean = (FindNewTaskBean.DataBean.RewardlistBean) findNewTaskBean.getRewardlist().get(position);
            tvHint.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            percent.setVisibility(View.GONE);
            adapterTaskCenterTvDes.setVisibility(View.VISIBLE);
            HouDongDes.setVisibility(View.GONE);

            // Same three-way status rule as the other row kinds.
            if (rewardlistBean.getStatus().equals("2")) {

                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_gray);
                adapterTaskCenterBt.setText("已领取");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(false);

            } else if (rewardlistBean.getStatus().equals("1")) {

                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_sel);
                adapterTaskCenterBt.setText("领取");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(true);

            } else {
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei);
                adapterTaskCenterBt.setText("\u53bb\u5b8c\u6210");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#D24100"));
                adapterTaskCenterBt.setEnabled(true);

            }
            adapterTaskCenterBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Claimable rewards report "reward" to the listener; otherwise a non-empty
                    // target triggers the go-complete broadcast, and an empty one does nothing.
                    if (rewardlistBean.getStatus().equals("1"))
                        recyclerItemBtClickListener.onTitleClick("reward", rewardlistBean.getType());

                    else
                    if (!TextUtils.isEmpty(rewardlistBean.getTarget())) {
                        ObservableManager.newInstance().notify("FindNewFragment", "goComplete", rewardlistBean.getTarget());
                    }
                }
            });


            adapterTaskCenterTvTitle.setText(rewardlistBean.getTitle());
            adapterTaskCenterTvDes.setText(rewardlistBean.getReward());

        }

        /**
         * Same layout and rules as rewards; only the list read and the listener key "dayTask"
         * differ.
         */
        private void initDayTask(int position) {

            FindNewTaskBean.DataBean.DaytaskBean daytaskBean = (FindNewTaskBean.DataBean.DaytaskBean) findNewTaskBean.getDaytask().get(position);


            tvHint.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            percent.setVisibility(View.GONE);
            adapterTaskCenterTvDes.setVisibility(View.VISIBLE);
            HouDongDes.setVisibility(View.GONE);


            if (daytaskBean.getStatus().equals("2")) {

                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_gray);
                adapterTaskCenterBt.setText("已领取");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(false);

            } else if (daytaskBean.getStatus().equals("1")) {

                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_sel);
                adapterTaskCenterBt.setText("领取");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(true);

            } else {
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei);
                adapterTaskCenterBt.setText("\u53bb\u5b8c\u6210");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#D24100"));
                adapterTaskCenterBt.setEnabled(true);

            }

            adapterTaskCenterBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A disabled status-"2" button never reaches this handler, so only "1" and the
                    // other statuses are handled here.
                    if (daytaskBean.getStatus().equals("1"))
                        recyclerItemBtClickListener.onTitleClick("dayTask", daytaskBean.getType());

                    else
                    if (!TextUtils.isEmpty((daytaskBean).getTarget())) {

                        ObservableManager.newInstance().notify("FindNewFragment", "goComplete", ( daytaskBean).getTarget());
                    }
                }
            });
            adapterTaskCenterTvTitle.setText(daytaskBean.getTitle());
            adapterTaskCenterTvDes.setText(daytaskBean.getReward());

        }
    }
}
