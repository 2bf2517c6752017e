/*
 * Binds rank-category names into selectable text tabs. Only the tab whose adapter position equals
 * selectedPos is highlighted. The highlight is applied during convert, so callers change it with
 * setSelectedPos and then rebind the rows.
 */
package com.dordara.mofish.ui.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.BookCityRecommendBean;

import java.util.List;

public class BookCityChildRankTypeAdapter extends BaseQuickAdapter<BookCityRecommendBean.BookCityRankBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first tab appears selected until another position is set.
     */
    private int selectedPos;

    public BookCityChildRankTypeAdapter(@Nullable List<BookCityRecommendBean.BookCityRankBean> mData) {
        super(R.layout.adapter_bookcity_child_ranktype_layout, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCityRecommendBean.BookCityRankBean item) {

        TextView tvType = helper.getView(R.id.tv_type);
        tvType.setText(item.getName());
        // Both branches set the selected flag, typeface and colour, because a recycled view may
        // still carry the other state.
        if(selectedPos == helper.getAdapterPosition()){
            tvType.setSelected(true);
            tvType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            //字体颜色
            tvType.setTextColor(ContextCompat.getColor(mContext,R.color.white_final));
        }else{
            tvType.setSelected(false);
            tvType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            //字体颜色
            tvType.setTextColor(ContextCompat.getColor(mContext,R.color.black_66));
        }
    }

    /**
     * Only stores the position; rows already on screen keep their look until they are bound again.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public int getSelectedPos() {
        return selectedPos;
    }
}
