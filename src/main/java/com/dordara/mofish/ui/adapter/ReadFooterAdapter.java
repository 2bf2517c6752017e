/*
 * Shows a reading history grouped by day: each row prints the date and hosts a nested vertical
 * RecyclerView that lists that day's entries through ReadFooterTimeAdapter.
 */
package com.dordara.mofish.ui.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.ReadLinesBean;

import java.util.List;

public class ReadFooterAdapter extends BaseQuickAdapter<ReadLinesBean.ReadLineBean, BaseViewHolder> {

    public ReadFooterAdapter(@Nullable List<ReadLinesBean.ReadLineBean> data) {
        super(R.layout.adapter_read_city_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadLinesBean.ReadLineBean item) {
        // Appending "" turns the date value into text for setText.
        helper.setText(R.id.tv_day, item.getDate() + "");
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new layout manager and a new inner adapter are created on every bind, so a recycled
        // row shows only the current day's entries.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ReadFooterTimeAdapter lineAdapter = new ReadFooterTimeAdapter(item.getLines());
        recyclerView.setAdapter(lineAdapter);
    }
}
