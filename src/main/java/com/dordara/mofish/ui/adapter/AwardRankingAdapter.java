/*
 * Shows a ranked list of award entries in a RecyclerView, one row per entry. Positions 0 to 2 get
 * a medal image, and every later row gets a rank number counted from 1. boundData replaces the
 * whole list and refreshes it; until it is called the adapter reports no rows. Each row's holder
 * binds its views through ButterKnife when created, and setData fills them from the entry at its
 * position.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.AwardRankingBean;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.util.PicassoUtil;

import java.util.List;

public class AwardRankingAdapter extends RecyclerView.Adapter {

    /**
     * Used both to inflate rows and to load avatar images.
     */
    private Context context;
    private List<AwardRankingBean.DataBean> list;

    public AwardRankingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up only after another
     * notify; a null list yields zero rows.
     */
    public void boundData(List<AwardRankingBean.DataBean> richBeans) {
        this.list = richBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_activity_awardranking, null);
        return new AwardViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        AwardViewHolder holder = (AwardViewHolder) viewHolder;
        // The adapter position also picks the rank badge, so the rank shown always follows list
        // order.
        holder.setData(list.get(pos), pos);
    }

    @Override
    public int getItemCount() {
        // Null-checked so the RecyclerView can ask for a count before any data is bound.
        return list == null ? 0 : list.size();
    }

    class AwardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.awardRanking_tv_ran)
        TextView awardRankingTvRan;
        @BindView(R.id.awardRanking_civ)
        CircleImageView awardRankingCiv;
        @BindView(R.id.awardRanking_tv_name)
        TextView awardRankingTvName;
        @BindView(R.id.awardRanking_tv_num)
        TextView awardRankingTvNum;

        public AwardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(AwardRankingBean.DataBean dataBean, int position) {
            // Holders are recycled, so every branch resets both background and text. For example,
            // a holder first used at position 0 and later reused at position 5 loses its medal and
            // shows "6".
            switch (position) {
                case 0:
                    awardRankingTvRan.setBackgroundResource(R.mipmap.top_1);
                    awardRankingTvRan.setText("");
                    break;
                case 1:
                    awardRankingTvRan.setBackgroundResource(R.mipmap.top_2);
                    awardRankingTvRan.setText("");
                    break;
                case 2:
                    awardRankingTvRan.setBackgroundResource(R.mipmap.top_3);
                    awardRankingTvRan.setText("");
                    break;
                default:
                    awardRankingTvRan.setBackground(null);
                    awardRankingTvRan.setText(String.valueOf(position + 1));
                    break;
            }
            // ic_def is passed as the fallback image for the avatar.
            PicassoUtil.setPiscassoLoadImage(context, dataBean.getLogo(), R.mipmap.ic_def, awardRankingCiv);
            awardRankingTvName.setText(dataBean.getNickname());
            // The count is joined directly to the localized book coupon unit string, with no
            // separator added.
            awardRankingTvNum.setText(dataBean.getNum() + MyApp.appContext.getString(R.string.book_coupon));
        }
    }
}
