/*
 * Binds reading-task rows, setting each item's name and amount. The row then switches between two
 * styles by task status: the background image, the amount's text color and left icon, the
 * connector line's color and the point's shape.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.TaskAllBean;

import java.util.List;

public class TaskReadAdapter extends BaseQuickAdapter<TaskAllBean.DataListBean, BaseViewHolder> {
    public TaskReadAdapter(@Nullable List<TaskAllBean.DataListBean> data) {
        super(R.layout.adapter_task_read_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskAllBean.DataListBean item) {
        ImageView imageView = helper.getView(R.id.iv_bg);
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_day = helper.getView(R.id.tv_day);
        TextView tv_point = helper.getView(R.id.tv_point);
        View line = helper.getView(R.id.line);
        tv_day.setText(item.getName());
        tv_num.setText(item.getAmount());
        // Only the exact string "1" selects the first style. Any other value, including null, gets
        // the second style, and calling equals on the literal avoids a null dereference.
        if ("1".equals(item.getTask_status())) {
            // 完成
            imageView.setBackgroundResource(R.mipmap.ic_task_read_bg1);
            tv_num.setTextColor(ContextCompat.getColor(mContext, R.color.color_FEEBCA));
            tv_num.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_fish_icon2, 0, 0, 0);
            line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_color));
            tv_point.setBackgroundResource(R.drawable.shape_task_point);
        } else {
            imageView.setBackgroundResource(R.mipmap.ic_task_read_bg2);
            tv_num.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            tv_num.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_fish_icon, 0, 0, 0);
            line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F0D4A7));
            tv_point.setBackgroundResource(R.drawable.shape_task_point2);
        }
    }

}
