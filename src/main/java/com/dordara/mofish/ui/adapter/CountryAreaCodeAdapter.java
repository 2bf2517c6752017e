/*
 * Shows a list of CountryAreaCodeBean entries with BaseQuickAdapter, each row built from
 * adapter_country_code_layout and showing only the country name.
 */
package com.dordara.mofish.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.util.ZAList.CountryBean;

import java.util.List;

public class CountryAreaCodeAdapter extends BaseQuickAdapter<CountryBean.CountryAreaCodeBean, BaseViewHolder> {


    /**
     * The list may be null; BaseQuickAdapter gets the row layout here and inflates it for each
     * item.
     */
    public CountryAreaCodeAdapter(@Nullable List<CountryBean.CountryAreaCodeBean> data) {
        super(R.layout.adapter_country_code_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CountryBean.CountryAreaCodeBean item) {
        // Only the country name is bound to tv_country; no other field of the bean is shown in the
        // row.
        helper.setText(R.id.tv_country,item.getCountry());
    }
}
