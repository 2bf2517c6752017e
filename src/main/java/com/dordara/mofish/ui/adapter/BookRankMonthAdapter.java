/*
 * Shows a horizontal strip of year and month chips through BaseQuickAdapter with
 * adapter_bookrank_month_layout. Each chip shows the year and month followed by localized suffix
 * strings. A chip whose selected value is "1" is marked selected with white text, and every other
 * chip is unselected with gray text. The spacer before the first chip is twice as wide as the
 * spacer before the others.
 */
package com.dordara.mofish.ui.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.BookRankMonthBean;

import java.util.List;

public class BookRankMonthAdapter extends BaseQuickAdapter<BookRankMonthBean, BaseViewHolder> {

    public BookRankMonthAdapter(@Nullable List<BookRankMonthBean> data) {
        super(R.layout.adapter_bookrank_month_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BookRankMonthBean item) {
        //处理间隔
        TextView tv_top = helper.getView(R.id.tv_top);
        // The width is changed on the spacer's existing layout params object rather than on a new
        // one.
        ViewGroup.LayoutParams lp = tv_top.getLayoutParams();
        // Position 0 gets a 16dp leading gap and every later chip gets 8dp, so the first chip sits
        // farther from the edge.
        if (helper.getAdapterPosition() == 0){
            //第一个
            lp.width = SizeUtils.dp2px(16);
        }else {
            lp.width = SizeUtils.dp2px(8);
        }

        TextView tv_year = helper.getView(R.id.tv_year);
        tv_year.setText(item.getYear()+mContext.getString(R.string.year));
        TextView tv_month = helper.getView(R.id.tv_month);
        tv_month.setText(item.getMonth()+mContext.getString(R.string.month));

        LinearLayout ll_date = helper.getView(R.id.ll_date);
        // Only the string "1" marks a chip selected. Any other value, including null, leaves it
        // unselected, so a recycled chip is always reset.
        if ("1".equals(item.getSelected())){
            ll_date.setSelected(true);
            tv_year.setTextColor(ContextCompat.getColor(mContext,R.color.white_final));
            tv_month.setTextColor(ContextCompat.getColor(mContext,R.color.white_final));
        }else {
            ll_date.setSelected(false);
            tv_year.setTextColor(ContextCompat.getColor(mContext,R.color.black_66));
            tv_month.setTextColor(ContextCompat.getColor(mContext,R.color.black_66));
        }


    }



}
