/*
 * Lists invite records, with each row showing the week, time, a message naming the user and the
 * reward. Data arrives through boundData, which swaps the list and redraws. Until then the item
 * count is 0.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.InviteDetailBean;

import java.util.List;

public class InviteDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<InviteDetailBean.DataBean.ListBean> list;


    public InviteDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list itself, not a copy; null is allowed and shows no rows.
     */
    public void boundData(List<InviteDetailBean.DataBean.ListBean> mlist) {
        this.list = mlist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_activity_invitedetail, null);
        return new InviteDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InviteDetailHolder inviteDetailHolder = (InviteDetailHolder) holder;
        inviteDetailHolder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // Guards against the list being null before boundData has been called.
        return list == null ? 0 : list.size();
    }

    class InviteDetailHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.inviteDetail_tv_day)
        TextView inviteDetailTvDay;
        @BindView(R.id.inviteDetail_tv_time)
        TextView inviteDetailTvTime;
        @BindView(R.id.inviteDetail_tv_num)
        TextView inviteDetailTvNum;
        @BindView(R.id.inviteDetail_tv_msg)
        TextView inviteDetailTvMsg;

        public InviteDetailHolder(View view) {
            super(view);
            // Fills the four annotated fields from the view; they are null until this runs.
            ButterKnife.bind(this, view);
        }

        public void setData(InviteDetailBean.DataBean.ListBean listBean) {
            inviteDetailTvDay.setText(listBean.getWeek());
            inviteDetailTvTime.setText(listBean.getTime());
            inviteDetailTvMsg.setText(listBean.getUsername()+"  使用了您的邀请码");
            // The reward gets a plus sign, e.g. 5 shows as "+5".
            inviteDetailTvNum.setText("+" + listBean.getInvite_xsb());
        }
    }
}
