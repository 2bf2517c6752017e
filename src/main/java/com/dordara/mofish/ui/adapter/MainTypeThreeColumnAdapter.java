/*
 * Binds category entries into grid cells that show only the entry title. In this code it fills the
 * three-column grid built by MainTypeAdapter, which also handles the clicks.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.MainTypeBean;

import java.util.List;

public class MainTypeThreeColumnAdapter extends BaseQuickAdapter<MainTypeBean.TypeMode.Content, BaseViewHolder> {
    public MainTypeThreeColumnAdapter(@Nullable List<MainTypeBean.TypeMode.Content> data) {
        super(R.layout.adapter_main_type_threecolumn_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainTypeBean.TypeMode.Content item) {
        TextView textView = helper.getView(R.id.tv_type);
        textView.setText(item.getTitle());

    }
}
