/*
 * Lays out a horizontal row of task steps, one per bean, joined by line segments whose size comes
 * from the screen width. The segment width is computed once in the constructor from the initial
 * data size, so later changes to the data do not resize the lines. A step with task status "1"
 * shows its background image and main-colour lines. Any other status shows the point label and
 * lines in color_F0D4A7.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.TaskAllBean;

import java.util.List;

public class TaskAdAdapter extends BaseQuickAdapter<TaskAllBean.DataListBean, BaseViewHolder> {

    /**
     * Width of one line segment in pixels. It stays 0 when the constructor gets null or empty
     * data.
     */
    private int lineWidth;

    public TaskAdAdapter(@Nullable List<TaskAllBean.DataListBean> data) {
        super(R.layout.adapter_task_ad_layout, data);
        if (data != null && !data.isEmpty()) {
            // Screen width minus 30dp of margin, split into data.size()+1 segments. For example,
            // at 3x density, 30dp is 90px, so a 1080px screen with 4 items gives (1080-90)/5 =
            // 198px.
            lineWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30)) / (data.size() + 1);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskAllBean.DataListBean item) {
        View line1 = helper.getView(R.id.line1);
        View line2 = helper.getView(R.id.line2);
        ImageView ivBg = helper.getView(R.id.iv_bg);
        TextView tvPoint = helper.getView(R.id.tv_point);
        // line1 is 6dp shorter and line2 is 6dp longer than one segment. On the first step the two
        // lines together still span exactly two segments.
        line1.getLayoutParams().width = lineWidth - SizeUtils.dp2px(6);
        line2.getLayoutParams().width = lineWidth + SizeUtils.dp2px(6);
        // Only the first step shows line1. Every later step shows only line2.
        if (helper.getAdapterPosition() == 0) {
            line1.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.GONE);
        }
        if ("1".equals(item.getTask_status())) {
            line1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_color));
            line2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_color));
            tvPoint.setVisibility(View.GONE);
            ivBg.setVisibility(View.VISIBLE);
        } else {
            line1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F0D4A7));
            line2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F0D4A7));
            tvPoint.setVisibility(View.VISIBLE);
            ivBg.setVisibility(View.GONE);
        }
    }
}
