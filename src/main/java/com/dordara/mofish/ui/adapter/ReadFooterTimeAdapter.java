/*
 * Binds one reading entry, its time and its text, into a row of the per-day timeline nested in
 * ReadFooterAdapter.
 */
package com.dordara.mofish.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.ReadLinesBean;

import java.util.List;

public class ReadFooterTimeAdapter extends BaseQuickAdapter<ReadLinesBean.ReadLineBean.LinesBean, BaseViewHolder> {

    public ReadFooterTimeAdapter(@Nullable List<ReadLinesBean.ReadLineBean.LinesBean> data) {
        super(R.layout.adapter_readfooter_timeline_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadLinesBean.ReadLineBean.LinesBean item) {
        // Appending "" turns each value into text, so a null value prints as "null".
        helper.setText(R.id.tv_time, item.getRead_time() + "");
        helper.setText(R.id.tv_desc, item.getRead_text() + "");
    }
}
