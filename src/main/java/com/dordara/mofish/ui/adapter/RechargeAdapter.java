/*
 * Lists recharge packages as selectable cards showing the coin count and a yuan price, and
 * highlights the card at selectPos.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.RechargeListBean;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeListBean.RechargeBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no card is highlighted until setSelectPos is called.
     */
    private int selectPos = -1;

    public RechargeAdapter(@Nullable List<RechargeListBean.RechargeBean> data) {
        super(R.layout.adapter_recharge_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeListBean.RechargeBean item) {
        View select = helper.getView(R.id.brl_setmeal_select);
        View unselect = helper.getView(R.id.brl_setmeal_unselect);
        TextView goldNum = helper.getView(R.id.tv_title_setmeal);
        TextView goldPrice = helper.getView(R.id.tv_price);
        // Two overlaid backgrounds are swapped, and both text views get a matching selected state
        // so selector colors follow; every attribute is set in both branches to keep recycled
        // holders consistent.
        if (helper.getAdapterPosition() == selectPos) {
            select.setVisibility(View.VISIBLE);
            unselect.setVisibility(View.GONE);
            goldNum.setSelected(true);
            goldPrice.setSelected(true);
        } else {
            select.setVisibility(View.GONE);
            unselect.setVisibility(View.VISIBLE);
            goldNum.setSelected(false);
            goldPrice.setSelected(false);
        }
        // The coin count is drawn at 24sp and followed by the gold_name string at 12sp in the same
        // TextView.
        SpanUtils.with(goldNum)
                .append(item.getGold_coin())
                .setFontSize(24, true)
                .append(mContext.getString(R.string.gold_name))
                .setFontSize(12, true)
                .create();
        goldPrice.setText("¥" + item.getAmount());
    }

    /**
     * Stores the index without refreshing; the caller must notify the adapter so the selection
     * redraws.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }
}
