/*
 * Lists coin history records, one row per record showing its subject, time and a signed amount.
 * The sign comes from a type set on the adapter: 1 prefixes "+", and any other value prefixes "-".
 */
package com.dordara.mofish.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.ConsumeBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoldHistoryAdapter extends BaseQuickAdapter<ConsumeBean, BaseViewHolder> {

    /**
     * Defaults to 0, so rows show "-" until setType(1) is called.
     */
    private int type;

    public GoldHistoryAdapter( @Nullable List<ConsumeBean> data) {
        super(R.layout.adapter_history_layout, data);
    }


    /**
     * Called by the base adapter for each visible record.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder helper, ConsumeBean item) {
        helper.setText(R.id.tv_desc, item.getSubject())
                .setText(R.id.tv_time, item.getTime());


        // For example, price 30 gives "+30" when type is 1, and "-30" for any other type.
        if (type==1){ ///收益
            helper.setText(R.id.tv_gold_sum,"+"+item.getPrice());

        }else {
            helper.setText(R.id.tv_gold_sum,"-"+item.getPrice());
        }


    }

    /**
     * Does not refresh rows already bound; the new sign shows only when rows are next converted.
     */
    public void setType(int type) {
        this.type = type;
    }
}
