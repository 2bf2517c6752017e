/*
 * Shows reward gifts in cells sized four to a screen width and marks one gift as selected. convert
 * sizes each cell and fills in the name, the price with the gold name and the image. For the gift
 * whose id matches setSelectRewardGiftId, it also shows the background, the count and the reduce
 * and add controls, whose clicks go to the adapter's child-click listener.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.RewardGiftListBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class RewardGiftAdapter extends BaseQuickAdapter<RewardGiftListBean.RewardGiftBean, BaseViewHolder> {

    /**
     * The screen width minus 70 dp, split into four with integer division: on a 1080 px screen at
     * density 3, (1080 − 210) / 4 = 217 px.
     */
    private final int itemWidht =  ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(70))/4) ;
    private final int itemHeight = (int) (itemWidht*0.6814159292035398);
    private String selectGiftId;
    public RewardGiftAdapter(@Nullable List<RewardGiftListBean.RewardGiftBean> data) {
        super(R.layout.adapter_reward_gift_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardGiftListBean.RewardGiftBean item) {

        helper.itemView.getLayoutParams().width = itemWidht ;
        helper.setText(R.id.tv_gift_name, item.getName());
        helper.setText(R.id.tv_gift_coin, item.getPrice() + MyApp.appContext.getString(R.string.gold_name));
        ImageView ivGift = helper.getView(R.id.iv_gift);
        GlideAppUtil.loadImage(mContext, item.getImg(), 0, ivGift);
        ImageView ivBg = helper.getView(R.id.iv_bg);
        TextView tvReduce = helper.getView(R.id.tv_reduce);
        RelativeLayout rlGiftCount = helper.getView(R.id.rl_gift_count);
        // getId must not be null; while selectGiftId is null no cell matches, so nothing is
        // selected.
        if (item.getId().equals(selectGiftId)) {
            ivBg.setVisibility(View.VISIBLE);
            rlGiftCount.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_reduce);
            helper.addOnClickListener(R.id.tv_add);
            helper.setText(R.id.tv_gift_count, item.getCount() + "");
            tvReduce.setBackgroundResource(R.drawable.shape_reward_gift_count);
        } else {
            ivBg.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the count row's space, so selected and plain cells
            // stay the same height.
            rlGiftCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置选中的打赏礼物ID
     * @param id
     */
    public void setSelectRewardGiftId(String id) {
        // Does not notify the adapter, so callers must refresh the list for the change to show.
        selectGiftId = id;
    }
}
