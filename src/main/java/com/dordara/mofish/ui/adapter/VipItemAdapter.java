/*
 * Renders VIP package choices in a list and highlights one of them. convert switches each row
 * between its selected and unselected backgrounds by comparing the row position with
 * mSelectPosition, then fills title and price and picks how the second price line looks.
 * setSelectPosition only stores the index; the caller must refresh the adapter for rows to redraw.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.VipPackageBean;

import java.util.List;

public class VipItemAdapter extends BaseQuickAdapter<VipPackageBean, BaseViewHolder> {
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int mSelectPosition = -1;

    public VipItemAdapter(@Nullable List<VipPackageBean> data) {
        super(R.layout.adapter_setmeal, data);
    }

    @Override
    protected void convert(BaseViewHolder help, VipPackageBean item) {
        TextView tvTitle = help.getView(R.id.tv_title_setmeal);
        TextView tvPrice = help.getView(R.id.tv_price);
        TextView tvPriceOriginal = help.getView(R.id.tv_price_original);
        TextView tvFirst = help.getView(R.id.tv_first);


        // In BaseQuickAdapter, setGone(id, true) makes a view visible and false hides it, so
        // exactly one of the two backgrounds shows. Both branches set every state because rows are
        // recycled.
        if (help.getAdapterPosition() == mSelectPosition) {
            help.setGone(R.id.brl_setmeal_select, true);
            help.setGone(R.id.brl_setmeal_unselect, false);
            tvTitle.setSelected(true);
            tvPrice.setSelected(true);
            tvPriceOriginal.setSelected(true);
            tvFirst.setSelected(true);
        } else {
            help.setGone(R.id.brl_setmeal_select, false);
            help.setGone(R.id.brl_setmeal_unselect, true);
            tvTitle.setSelected(false);
            tvPrice.setSelected(false);
            tvPriceOriginal.setSelected(false);
            tvFirst.setSelected(false);
        }

        // Concatenating an empty string turns the duration into text for setText.
        help.setText(R.id.tv_title_setmeal, item.getDuration() + "");
        tvPrice.setText(item.getPrice());


        // 划线价
        if ("1".equals(item.getIs_pro())) {
            // Pro packages show avg_price here as plain text, without strikethrough.
            tvPriceOriginal.setText(item.getAvg_price() + "");
        } else {
            // A discount of "100" clears the line; any other value shows the old price struck
            // through, for example "¥30" at 15dp in color_AD8B6D_final.
            if ("100".equals(item.getDiscount())) {
                tvPriceOriginal.setText("");
            } else {
                SpanUtils.with(tvPriceOriginal)
                        .append("¥" + item.getOld_price())
                        .setFontSize(15, true)
                        .setStrikethrough()
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_AD8B6D_final))
                        .create();
            }
        }
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }
}
