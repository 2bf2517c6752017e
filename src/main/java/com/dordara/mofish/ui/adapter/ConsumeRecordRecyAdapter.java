/*
 * Lists consumption records in a RecyclerView: each ConsumeBean becomes one consume_record_item
 * row showing its subject, time and price.
 */
package com.dordara.mofish.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.ConsumeBean;

import java.util.List;

public class ConsumeRecordRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept by reference, so changes to it appear after the caller notifies
     * the adapter.
     */
    private List<ConsumeBean> consumeBeanList;

    public ConsumeRecordRecyAdapter(List<ConsumeBean> consumeBeanList) {
        this.consumeBeanList = consumeBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.consume_record_item, parent, false));
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConsumeBean consumeBean = consumeBeanList.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.consume_info.setText(consumeBean.getSubject());
        itemViewHolder.consume_time.setText(consumeBean.getTime());
        // The price is shown with a leading minus sign to mark spending; for example, a price "30"
        // is shown as "-30".
        itemViewHolder.consume_money.setText("-" + consumeBean.getPrice());
    }

    @Override
    public int getItemCount() {
        return consumeBeanList.size();
    }


    /**
     * Caches the three TextViews of a row when it is inflated, so binding only sets text.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView consume_info;
        public TextView consume_time;
        public TextView consume_money;

        public ItemViewHolder(View itemView) {
            super(itemView);
            consume_info = itemView.findViewById(R.id.consume_info);
            consume_time = itemView.findViewById(R.id.consume_time);
            consume_money = itemView.findViewById(R.id.consume_money);
        }
    }
}
