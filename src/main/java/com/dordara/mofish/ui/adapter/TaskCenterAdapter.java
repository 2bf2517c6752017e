/*
 * Shows task-centre rows for one of two tabs from a single TaskCenterBean: tab 0 lists the daily
 * tasks, and any other tab lists the activity tasks. boundData sets the bean and the tab together,
 * and getItemCount and every bind then pick the list for the current tab. Each row styles its
 * button by status: "2", "1", or anything else. Pressing the button on a status "1" row calls the
 * constructor's listener with the row position. On any other status, the press posts "goComplete"
 * to "TaskCenterActivity" through ObservableManager, if the task has a target. Activity rows also
 * show progress and open TaskDetailsActivity when the row is clicked.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.TaskCenterBean;
import com.dordara.mofish.models.intel.RecyclerItemBtClickListener;
import com.dordara.mofish.ui.activity.TaskDetailsActivity;
import com.dordara.mofish.ui.read.manager.ObservableManager;

import java.math.BigDecimal;

@SuppressLint("WrongConstant")
public class TaskCenterAdapter extends RecyclerView.Adapter {
    private Context context;
    private TaskCenterBean bean;
    /**
     * Chooses which list in bean the rows come from: 0 means daily tasks and any other value means
     * activity tasks. The constructor sets it and boundData replaces it.
     */
    private int tabPosition;
    /**
     * Receives button presses on rows whose status is "1", along with the pressed view and the row
     * position.
     */
    private RecyclerItemBtClickListener recyclerItemBtClickListener;
    private String[] array = {"missioncenter_login", "missioncenter_reward", "missioncenter_pinglun", "missioncenter_share", "missioncenter_order", "missioncenter_sign", "missioncenter_recharge"};

    public TaskCenterAdapter(Context context, int tabPosition, RecyclerItemBtClickListener recyclerItemBtClickListener) {
        this.context = context;
        this.tabPosition = tabPosition;
        this.recyclerItemBtClickListener = recyclerItemBtClickListener;
    }


    @NonNull
    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_activity_taskcenter, parent, false);
        // Each holder keeps its own reference to the listener it was given at construction.
        TaskCenterHolder holder = new TaskCenterHolder(inflate, recyclerItemBtClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TaskCenterHolder) holder).setData(position);
        // The tag holds the position at bind time. It changes only when the row is bound again.
        holder.itemView.setTag(position);
    }

    /**
     * An inner, non-static class, so binding reads the adapter's current bean, tabPosition and
     * context.
     */
    class TaskCenterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_taskCenter_tv_title)
        TextView adapterTaskCenterTvTitle;
        @BindView(R.id.adapter_taskCenter_tv_des)
        TextView adapterTaskCenterTvDes;
        @BindView(R.id.adapter_taskCenter_tv_huodong_des)
        TextView HouDongDes;
        @BindView(R.id.adapter_taskCenter_bt)
        Button adapterTaskCenterBt;
        @BindView(R.id.adapter_taskCenter_pb)
        ProgressBar progressBar;
        @BindView(R.id.adapter_taskCenter_tv_percent)
        TextView percent;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.adapter_taskCetenter_tv_hint)
        TextView tvHint;
        @BindView(R.id.taskCenterProRl)
        RelativeLayout relativeLayout;
        @BindView(R.id.rl)
        RelativeLayout taskCenterAdapterRl;
        private RecyclerItemBtClickListener recyclerItemBtClickListener;

        public TaskCenterHolder(@NonNull View itemView, RecyclerItemBtClickListener recyclerItemBtClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.recyclerItemBtClickListener = recyclerItemBtClickListener;
        }

        public void setData(final int position) {
            // The row kind follows the adapter's tabPosition at bind time. Daily rows make the row
            // layout non-clickable, and activity rows make it clickable so a row click can open
            // the details screen.
            if (tabPosition == 0) {
                if (adapterTaskCenterBt != null) {
                    taskCenterAdapterRl.setClickable(false);
                }
                initDayTask(position);
            } else {
                if (adapterTaskCenterBt != null) {
                    taskCenterAdapterRl.setClickable(true);
                }
                initActivityTask(position);
            }
        }

        private void initActivityTask(final int position) {
            // position indexes the activity list that getItemCount sized. getStatus must be
            // non-null, because equals is called on it.
            final TaskCenterBean.ActivitytaskBean activitytaskBean = bean.getActivitytask().get(position);
            percent.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // Status "2" gives a grey, disabled button. "1" gives the selected style with white
            // text, enabled. Any other value gives the plain lijixufei background with #D24100
            // text, still enabled.
            if (activitytaskBean.getStatus().equals("2")) {
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_gray);
                adapterTaskCenterBt.setText("已领取");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(false);
            } else if (activitytaskBean.getStatus().equals("1")) {
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_sel);
                adapterTaskCenterBt.setText("领取");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(true);
            } else {
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei);
                adapterTaskCenterBt.setText("去完成");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#D24100"));
                adapterTaskCenterBt.setEnabled(true);
            }
            // A non-empty rate switches the row to its progress layout. The reward goes to
            // HouDongDes, the message to the hint, and the rate to a percentage and a bar. Without
            // a rate, the progress layout and HouDongDes are hidden and the reward goes to the
            // plain description.
            if (activitytaskBean.getRate() != null && !TextUtils.isEmpty(activitytaskBean.getRate())) {
                relativeLayout.setVisibility(View.VISIBLE);
                adapterTaskCenterTvDes.setVisibility(View.GONE);
                HouDongDes.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);
                HouDongDes.setText(activitytaskBean.getReward());
                tvHint.setText(activitytaskBean.getMsg());
                // Rate is a fraction. For example, "0.4567" times 100 is rounded half up to two
                // places and shown as "45.67%". A rate that does not parse as a double throws
                // here.
                percent.setText(new BigDecimal(Double.parseDouble(activitytaskBean.getRate()) * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                // The bar gets the truncated whole percent, so "0.4567" sets progress 45.
                progressBar.setProgress((int) (Double.parseDouble(activitytaskBean.getRate()) * 100));
            } else {
                relativeLayout.setVisibility(View.GONE);
                adapterTaskCenterTvDes.setVisibility(View.VISIBLE);
                HouDongDes.setVisibility(View.GONE);
                adapterTaskCenterTvDes.setText(activitytaskBean.getReward());
            }
            adapterTaskCenterTvTitle.setText(activitytaskBean.getTitle());
            // A row click sends the task's type as the "type" extra to TaskDetailsActivity. The
            // listener is replaced on every bind, so it always uses this row's bean.
            taskCenterAdapterRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("type", activitytaskBean.getType());
                    intent.setClass(context, TaskDetailsActivity.class);
                    context.startActivity(intent);
                }
            });

            adapterTaskCenterBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status is read at click time from the bean captured at bind. "1" hands the
                    // press to the listener; any other status posts the target and link, but only
                    // when the target is non-empty.
                    if (activitytaskBean.getStatus().equals("1")) {
                        recyclerItemBtClickListener.onTitleClick(v, position);
                    } else {
                        if (!TextUtils.isEmpty(activitytaskBean.getTarget())) {
                            ObservableManager.newInstance().notify("TaskCenterActivity", "goComplete", activitytaskBean.getTarget(), activitytaskBean.getLink());
                        }
                    }
                }
            });
        }

        /**
         * Daily rows hide the hint, the progress parts and HouDongDes, and set only the title, the
         * reward and the button. The row layout gets no click listener here.
         */
        private void initDayTask(final int position) {
            final TaskCenterBean.DaytaskBean daytaskBean = bean.getDaytask().get(position);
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
                adapterTaskCenterBt.setText("去完成");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#D24100"));
                adapterTaskCenterBt.setEnabled(true);
            }

            adapterTaskCenterBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as for activity rows, except that only the target is posted,
                    // without a link.
                    if (daytaskBean.getStatus().equals("1")) {
                        recyclerItemBtClickListener.onTitleClick(v, position);
                    } else {
                        if (!TextUtils.isEmpty(daytaskBean.getTarget())) {
                            int num = Integer.parseInt(daytaskBean.getType());
                            ObservableManager.newInstance().notify("TaskCenterActivity", "goComplete", daytaskBean.getTarget());
                        }
                    }
                }
            });

            adapterTaskCenterTvTitle.setText(daytaskBean.getTitle());
            adapterTaskCenterTvDes.setText(daytaskBean.getReward());
        }
    }

    /**
     * Sets the bean and the tab together, so getItemCount and binding read the same list. A null
     * bean gives zero rows.
     */
    public void boundData(TaskCenterBean bean, int tabPosition) {
        this.bean = bean;
        this.tabPosition = tabPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null bean or a missing list for the current tab gives zero rows.
        if (bean != null) {
            if (tabPosition == 0) {
                return bean.getDaytask() == null ? 0 : bean.getDaytask().size();
            } else {
                return bean.getActivitytask() == null ? 0 : bean.getActivitytask().size();
            }
        }
        return 0;
    }


}
