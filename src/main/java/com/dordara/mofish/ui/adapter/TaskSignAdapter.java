/*
 * Lays out sign-in day cells sized from the app screen width so that seven fit across. The sizes
 * are computed once when the adapter is built. convert then applies them to each cell, sets the
 * connector line's width and margin by position, and shows either a gift image or a fish image by
 * the gift flag, choosing each image's variant by task status.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.TaskAllBean;

import java.util.List;

public class TaskSignAdapter extends BaseQuickAdapter<TaskAllBean.DataListBean,BaseViewHolder> {
    private int textWidth;
    /**
     * Screen width minus 84 dp, split into seven cells with integer division. For example, at 1080
     * px wide and density 3, (1080 - 252) / 7 = 118.
     */
    private int fishWidht = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(84)) / 7;
    /**
     * Keeps a 21:43 height-to-width ratio. With the 118 px width at density 3, 118 * 63 / 129 =
     * 57.6, truncated to 57.
     */
    private int fishHeight = (int) ((fishWidht * 1.0 * SizeUtils.dp2px(21)) / (SizeUtils.dp2px(43)));

    /**
     * lineWidth is reassigned on every convert, so it only holds the most recently bound cell's
     * value.
     */
    private int lineWidth;
    private int gifeWidth;
    private int gifeHeight;

    public TaskSignAdapter(@Nullable List<TaskAllBean.DataListBean> data) {
        super(R.layout.adapter_task_sign_layout, data);
        // Four fifths of the cell width with integer math. For 118, 118 - 23 = 95.
        textWidth = fishWidht-fishWidht / 5;
        // The gift width is a fixed fraction of the fish width and its height is 1.12 times that
        // width, each truncated to int.
        gifeWidth = (int) (fishWidht * 0.5813953488372093);
        gifeHeight = (int) (gifeWidth * 1.12);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskAllBean.DataListBean item) {
        ImageView iv_fish = helper.getView(R.id.iv_fish);
        ImageView iv_gife = helper.getView(R.id.iv_gife);
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_day = helper.getView(R.id.tv_day);
        View line = helper.getView(R.id.line);
        RelativeLayout rl_gife = helper.getView(R.id.rl_gife);
        RelativeLayout rl_fish = helper.getView(R.id.rl_fish);
        //  item之间的间距
        // 如果是最后一个
        if (helper.getAdapterPosition() == getData().size() - 1) {
            lineWidth = fishWidht;
        } else {// 不是最后一个
            lineWidth = fishWidht + SizeUtils.dp2px(8);
        }
        RelativeLayout.LayoutParams lLp_line = (RelativeLayout.LayoutParams) line.getLayoutParams();
        // 如果是第一个
        if (helper.getAdapterPosition() == 0) {
            lLp_line.leftMargin = SizeUtils.dp2px(5);
            lLp_line.width = lineWidth - SizeUtils.dp2px(5);
        } else {
            lLp_line.leftMargin = 0;
            lLp_line.width = lineWidth;
        }
        // The existing layout params objects are changed in place, so recycled cells get the same
        // sizes on every rebind.
        ViewGroup.LayoutParams layoutParams = tv_num.getLayoutParams();
        layoutParams.width = textWidth;
        ViewGroup.LayoutParams layoutParams1 = iv_fish.getLayoutParams();
        layoutParams1.width = fishWidht;
        layoutParams1.height = fishHeight;

        ViewGroup.LayoutParams layoutParams2 = iv_gife.getLayoutParams();
        layoutParams2.width = gifeWidth;
        layoutParams2.height = gifeHeight;
        tv_day.setText(item.getName());
        tv_num.setText(item.getAmount());
        // The hidden container uses INVISIBLE rather than GONE, so it still takes up space and the
        // cell keeps its size whichever image shows. Task status "1" picks the second resource
        // variant in both branches.
        if ("1".equals(item.getGift_show())) {
            rl_gife.setVisibility(View.VISIBLE);
            rl_fish.setVisibility(View.INVISIBLE);
            if ("1".equals(item.getTask_status())) {
                iv_gife.setBackgroundResource(R.mipmap.ic_sign_gif2);
            } else {
                iv_gife.setBackgroundResource(R.mipmap.ic_sign_gif1);
            }
        } else {
            rl_gife.setVisibility(View.INVISIBLE);
            rl_fish.setVisibility(View.VISIBLE);
            if ("1".equals(item.getTask_status())) {
                iv_fish.setBackgroundResource(R.mipmap.ic_sign_1);
            } else {
                iv_fish.setBackgroundResource(R.mipmap.ic_sign_2);
            }
        }
    }

}
