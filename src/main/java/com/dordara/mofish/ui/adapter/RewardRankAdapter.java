/*
 * Fills each row of a reward ranking list with a nickname, the total reward text, an avatar, a
 * rank marker and a VIP frame. Adapter positions 1 to 3 get medal and head images and the other
 * rows get the numeric rank, while the frame follows the vip_show code. Each branch sets the
 * visibility of every view it touches, so a recycled row does not keep the previous row's marker.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.RewardRankListBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class RewardRankAdapter extends BaseQuickAdapter<RewardRankListBean.UserListBean, BaseViewHolder> {

    public RewardRankAdapter(@Nullable List<RewardRankListBean.UserListBean> list) {
        super(R.layout.adapter_reward_rank_layout, list);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, RewardRankListBean.UserListBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        // The all_reward_num label is joined directly to the reward value, with no space added.
        helper.setText(R.id.tv_reward_num, MyApp.appContext.getString(R.string.all_reward_num) + item.getReward_value());

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // ic_avatar_def is passed to GlideAppUtil together with the logo URL.
        GlideAppUtil.loadImage(mContext, item.getLogo(), R.mipmap.ic_avatar_def, ivAvatar);
        ImageView ivTop3 = helper.getView(R.id.iv_top3);
        ImageView ivTopHead = helper.getView(R.id.iv_top_head);
        TextView tvTopNumber = helper.getView(R.id.tv_top_number);
        // Chooses by adapter position, not by the item's rank value: positions 1, 2 and 3 show
        // medal and head images, while position 0 and positions from 4 onward fall to the default
        // text branch.
        switch (helper.getAdapterPosition()) {
            case 1:
                ivTop3.setVisibility(View.VISIBLE);
                ivTopHead.setVisibility(View.VISIBLE);
                tvTopNumber.setVisibility(View.GONE);
                ivTop3.setImageResource(R.mipmap.ic_rank1);
                ivTopHead.setBackgroundResource(R.mipmap.ic_rank_head1);
                break;
            case 2:
                ivTop3.setVisibility(View.VISIBLE);
                ivTopHead.setVisibility(View.VISIBLE);
                tvTopNumber.setVisibility(View.GONE);
                ivTop3.setImageResource(R.mipmap.ic_rank2);
                ivTopHead.setBackgroundResource(R.mipmap.ic_rank_head2);
                break;
            case 3:
                ivTop3.setVisibility(View.VISIBLE);
                ivTopHead.setVisibility(View.VISIBLE);
                tvTopNumber.setVisibility(View.GONE);
                ivTop3.setImageResource(R.mipmap.ic_rank3);
                ivTopHead.setBackgroundResource(R.mipmap.ic_rank_head3);
                break;
            // Hides both images and shows the number, so a recycled top-three row shows only the
            // rank text.
            default:
                ivTop3.setVisibility(View.GONE);
                ivTopHead.setVisibility(View.GONE);
                tvTopNumber.setVisibility(View.VISIBLE);
                tvTopNumber.setText(item.getRank_num());
                break;
        }

        ImageView ivAvatarBord = helper.getView(R.id.iv_avatar_bord);
        // "1".equals is false for a null vip_show, so null falls to the last branch; "1" gives the
        // ic_avatar_vip_def frame and "2" gives the ic_avatar_vip_year frame.
        if ("1".equals(item.getVip_show())) {
            ivAvatarBord.setVisibility(View.VISIBLE);
            ivAvatarBord.setBackgroundResource(R.mipmap.ic_avatar_vip_def);
        } else if ("2".equals(item.getVip_show())) {
            ivAvatarBord.setVisibility(View.VISIBLE);
            ivAvatarBord.setBackgroundResource(R.mipmap.ic_avatar_vip_year);
        }else {
            // INVISIBLE keeps the frame's space, so avatars stay aligned across rows.
            ivAvatarBord.setVisibility(View.INVISIBLE);
        }
    }
}
