/*
 * Binds income log entries into adapter_my_income_layout rows, copying the description and date
 * text and formatting the amount as a signed, colored figure chosen by the entry's option.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.MyIncomeLogListBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyIncomeAdapter extends BaseQuickAdapter<MyIncomeLogListBean.IncomeLogBean, BaseViewHolder> {
    public MyIncomeAdapter(@Nullable List<MyIncomeLogListBean.IncomeLogBean> data) {
        super(R.layout.adapter_my_income_layout, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MyIncomeLogListBean.IncomeLogBean item) {

        // setText returns the holder, so both text fields are set in one chained call.
        helper.setText(R.id.tv_desc, item.getShow_text())
                .setText(R.id.tv_time, item.getShow_date());

        TextView tv_gold_sum = helper.getView(R.id.tv_gold_sum);
        // Option "1" shows a plus sign in the main color and "2" a minus sign in dark text. The
        // literal-first equals keeps a null option from throwing, and any other value sets neither
        // text nor color here.
        if ("1".equals(item.getOption())){
            tv_gold_sum.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            tv_gold_sum.setText("+" + item.getAmount());
        }else if ("2".equals(item.getOption())){
            tv_gold_sum.setTextColor(ContextCompat.getColor(mContext, R.color.black_33_final));
            tv_gold_sum.setText("-" + item.getAmount());
        }


    }


    private int type;

    public void setType(int type) {
        this.type = type;
    }


}
