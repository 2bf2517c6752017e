/*
 * Binds ranking category names into a tab-like list and highlights the row whose adapter position
 * equals selectPosition with a visible indicator view, selected state and bold text.
 */
package com.dordara.mofish.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.RankingBean;

import java.util.List;

public class RankingTypeAdapter extends BaseQuickAdapter<RankingBean.DataBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first category is highlighted until setSelectPosition changes it.
     */
    private int selectPosition;

    public RankingTypeAdapter(@Nullable List<RankingBean.DataBean> data) {
        super(R.layout.adapter_ranking_type_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingBean.DataBean item) {
        TextView ranking_type = helper.getView(R.id.tv_type);
        View view = helper.getView(R.id.view);
        String title = item.getName();
        ranking_type.setText(title);

        // Both branches reset every attribute, so a recycled holder never keeps the bold or
        // selected look of another row.
        if (helper.getAdapterPosition() == selectPosition) {
            view.setVisibility(View.VISIBLE);
            ranking_type.setSelected(true);
            ranking_type.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            view.setVisibility(View.GONE);
            ranking_type.setSelected(false);
            ranking_type.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Only stores the index; the caller must refresh the adapter for the highlight to move.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
