/*
 * Lists withdrawal amounts with one selectable at a time, using the same scheme as the VIP package
 * list: the row at mSelectPosition shows the selected background and all others the unselected
 * one. setSelectPosition only stores the index, so the caller must refresh the adapter.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.WithDrawListBean;

import java.util.List;

public class WidthdrawAdapter extends BaseQuickAdapter<WithDrawListBean.WithdrawPackageBean, BaseViewHolder> {
    private int mSelectPosition = -1;

    public WidthdrawAdapter(@Nullable List<WithDrawListBean.WithdrawPackageBean> data) {
        super(R.layout.adapter_widthdraw_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawListBean.WithdrawPackageBean item) {
        TextView price = helper.getView(R.id.tv_price);
        if (helper.getAdapterPosition() == mSelectPosition) {
            helper.setGone(R.id.brl_setmeal_select, true);
            helper.setGone(R.id.brl_setmeal_unselect, false);
            price.setSelected(true);
        } else {
            helper.setGone(R.id.brl_setmeal_select, false);
            helper.setGone(R.id.brl_setmeal_unselect, true);
            price.setSelected(false);
        }
        // Amount and text share one TextView: amount "10" with text "元" gives "10元", with the 10
        // bold at 24dp and the rest in the view's own style.
        SpanUtils.with(price)
                .append(item.getAmount())
                .setBold()
                .setFontSize(24, true)
                .append(item.getText())
                .create();
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

}
