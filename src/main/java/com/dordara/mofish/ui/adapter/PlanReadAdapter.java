/*
 * Shows a reading plan's reward steps as a vertical list, one row per entry of the bound
 * DataBean's reward list. boundData swaps the whole data object and refreshes, and getItemCount
 * reads its list size. The inner holder reads that same outer field when binding. For each row,
 * setData picks the background, label, visibility and enabled state from the entry's status and
 * the dot image from its dotstatus. Taps on an enabled row go to the listener passed in at
 * construction.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.PlanReadBean;
import com.dordara.mofish.models.intel.RecyclerItemBtClickListener;

public class PlanReadAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * This is the only data source; it stays null until boundData is called, and the list is empty
     * until then.
     */
    private PlanReadBean.DataBean dataBean;
    private RecyclerItemBtClickListener recyclerItemBtClickListener;

    public PlanReadAdapter(Context context, RecyclerItemBtClickListener recyclerItemBtClickListener) {
        this.context = context;
        this.recyclerItemBtClickListener = recyclerItemBtClickListener;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // Inflates the row layout for the holder, which binds its fields through ButterKnife.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_activity_planread, null);
        return new PlanReadHolder(view, recyclerItemBtClickListener);
    }

    /**
     * Replaces the data and redraws every row; there is no per-item diffing.
     */
    public void boundData(PlanReadBean.DataBean dataBean) {
        this.dataBean = dataBean;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        ((PlanReadHolder) holder).setData(position);
        // Tags the row view with its position so code holding only the view can recover the index.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null bean counts as zero rows, so binding never runs before data arrives.
        if (dataBean != null) {
            return dataBean.getRewardlist().size();
        }
        return 0;
    }

    /**
     * The holder is a non-static inner class, so setData reads the adapter's current dataBean
     * directly.
     */
    class PlanReadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.planRead_adapter_iv_circle)
        ImageView IvCircle;
        @BindView(R.id.planRead_adapter_tv_title)
        TextView TvTitle;
        @BindView(R.id.planRead_adapter_tv_state)
        TextView TvState;
        @BindView(R.id.planRead_adapter_rl)
        RelativeLayout Rl;
        @BindView(R.id.iv2)
        ImageView iv2;
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.planRead_adapter_tv_reward)
        TextView tvReward;

        /**
         * Keeps the inflated root and the click listener for use in setData.
         */
        View inflate;
        RecyclerItemBtClickListener recyclerItemBtClickListener;

        public PlanReadHolder(View inflate, RecyclerItemBtClickListener recyclerItemBtClickListener) {
            super(inflate);
            this.inflate = inflate;
            this.recyclerItemBtClickListener = recyclerItemBtClickListener;
            // Fills the @BindView fields; it must run before setData touches them.
            ButterKnife.bind(this, inflate);
        }

        /**
         * Status and dotstatus are compared with equals on the value, so each entry needs non-null
         * values for both. A status other than "0", "1" or "2" on a non-last row changes none of
         * the views in the first chain, so they keep what a previous binding of the reused holder
         * set.
         */
        public void setData(int position) {
            TvTitle.setText(dataBean.getRewardlist().get(position).getTitle());
            tvReward.setText(dataBean.getRewardlist().get(position).getReward());

            // Hides the divider only under the final row. For example, with 5 entries only
            // position 4 hides it.
            if (position == dataBean.getRewardlist().size() - 1) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            // Status "2" is the claimed state. The row shows the "已领" tag and the reward number,
            // and it is disabled so taps do nothing.
            if (dataBean.getRewardlist().get(position).getStatus().equals("2")) {
                Rl.setBackgroundResource(R.mipmap.shujuan_dianliangzhuangtai_yiling);
                iv2.setImageResource(R.mipmap.shujuan_xiaobiaoqian);
                tv.setText("已领");
                iv2.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                TvState.setVisibility(View.VISIBLE);
                TvState.setText(dataBean.getRewardlist().get(position).getRewardnum());
                Rl.setEnabled(false);
            } else if (dataBean.getRewardlist().get(position).getStatus().equals("1")) {
                Rl.setBackgroundResource(R.mipmap.shujuan_dianliangzhuangtai_sel);
                iv2.setImageResource(R.mipmap.shujuan_xiaobiaoqian);
                tv.setText("领取");
                iv2.setVisibility(View.VISIBLE);
                TvState.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                TvState.setText(dataBean.getRewardlist().get(position).getRewardnum());
                Rl.setEnabled(true);
            } else if (dataBean.getRewardlist().get(position).getStatus().equals("0")) {
                Rl.setBackgroundResource(R.mipmap.shujuan_dianliangzhuangtai);
                iv2.setVisibility(View.INVISIBLE);
                tv.setVisibility(View.INVISIBLE);
                TvState.setVisibility(View.VISIBLE);
                TvState.setText(dataBean.getRewardlist().get(position).getRewardnum());
                Rl.setEnabled(true);
            }
            // The last row overrides the state set above with its own backgrounds and always hides
            // the reward number. Here the else branch disables the row for any status other than
            // "1" or "2".
            if (position == dataBean.getRewardlist().size() - 1) {
                if (dataBean.getRewardlist().get(position).getStatus().equals("1")) {
                    Rl.setBackgroundResource(R.mipmap.baoxian_dianliangzhuangtai);
                    TvState.setVisibility(View.INVISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("领取");
                    Rl.setEnabled(true);
                } else if (dataBean.getRewardlist().get(position).getStatus().equals("2")) {
                    Rl.setBackgroundResource(R.mipmap.baoxian_dianliangzhuangtai);
                    iv2.setImageResource(R.mipmap.shujuan_xiaobiaoqian);
                    tv.setText("已领");
                    iv2.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.VISIBLE);
                    TvState.setVisibility(View.INVISIBLE);
                    Rl.setEnabled(false);
                } else {
                    Rl.setBackgroundResource(R.mipmap.baoxian_dianliangzhuangtai_sel);
                    TvState.setVisibility(View.INVISIBLE);
                    iv2.setVisibility(View.INVISIBLE);
                    tv.setVisibility(View.INVISIBLE);
                    Rl.setEnabled(false);
                }
            }

            // Dotstatus "2" shows the current-position marker and "0" shows the plain dot. Any
            // other value shows the selected dot.
            if (dataBean.getRewardlist().get(position).getDotstatus().equals("2")) {
                IvCircle.setImageResource(R.mipmap.yuedujihua_xianzaiweizhi);
            } else if (dataBean.getRewardlist().get(position).getDotstatus().equals("0")) {
                IvCircle.setImageResource(R.drawable.shape_adapter_activity_planread);
            } else {
                IvCircle.setImageResource(R.drawable.shape_adapter_activity_planread_sel);
            }


            // A new listener is set on each bind, capturing this bind's position. A disabled row
            // does not fire it.
            Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the holder's divider field, not the tapped view, since the onClick
                    // parameter shadows that name.
                    recyclerItemBtClickListener.onTitleClick(PlanReadHolder.this.view, position);
                }
            });
        }
    }
}
