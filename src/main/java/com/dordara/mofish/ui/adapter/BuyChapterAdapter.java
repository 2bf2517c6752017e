/*
 * Lists chapter-purchase options and highlights one selected option. Each bind shows the option's
 * value, toggles the selected and unselected backgrounds and shows a discount label only when the
 * option has one. setSelectPosition only stores the index, so the caller must refresh the adapter
 * for the highlight to move.
 */
package com.dordara.mofish.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.BuyChapterPriceListBean;

import java.util.List;

public class BuyChapterAdapter extends BaseQuickAdapter<BuyChapterPriceListBean.ChapterItemListBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first option is highlighted until a caller changes it.
     */
    private int mSelectPosition = 0;


    public BuyChapterAdapter(@Nullable List<BuyChapterPriceListBean.ChapterItemListBean> data) {
        super(R.layout.adapter_buy_chapter_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BuyChapterPriceListBean.ChapterItemListBean item) {
        TextView tvChapterName = holder.getView(R.id.tv_name);
        // Appending "" turns the value into a String before setText.
        tvChapterName.setText(item.getValue() + "");

        // The two backgrounds are set opposite to each other, so exactly one of them is shown, and
        // the name's selected state follows.
        if (holder.getAdapterPosition() == mSelectPosition) {
            holder.setGone(R.id.brl_setmeal_select, true);
            holder.setGone(R.id.brl_setmeal_unselect, false);

            tvChapterName.setSelected(true);
        } else {
            holder.setGone(R.id.brl_setmeal_select, false);
            holder.setGone(R.id.brl_setmeal_unselect, true);

            tvChapterName.setSelected(false);
        }

        //优惠
        TextView tvDiscount = holder.getView(R.id.tv_discount);
        // A null or empty discount hides the label completely rather than showing blank text.
        if (TextUtils.isEmpty(item.getDiscount())) {
            tvDiscount.setVisibility(View.GONE);
        } else {
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText(item.getDiscount());
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
    }
}
