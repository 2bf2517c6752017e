/*
 * Supplies the rows of a ListView from a list of recharge records. getCount bounds the positions
 * the list asks for, and getView inflates a row once, caches its three text views in a ViewHolder
 * tag and refills them from the record at that position. textOf turns missing values into empty
 * text.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.RechagedRecordBean;

import java.util.List;

/**
 * Rows of the recharge record list: channel, time and the coins added. It uses the same row
 * layout as GoldHistoryAdapter, with the amount shown as "+coins".
 */
public class RechagedRecordAdapter extends BaseAdapter {

    private List<RechagedRecordBean> mList;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, so rows added to it show after notifyDataSetChanged.
     */
    public RechagedRecordAdapter(List<RechagedRecordBean> list, Context context) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions throw from the list; a null list never gets here because getCount
        // then returns 0.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available; otherwise the holder cached in
        // its tag avoids repeated findViewById calls.
        if (convertView == null) {
            // Passing false keeps the row detached, because the ListView adds it itself.
            convertView = mInflater.inflate(R.layout.adapter_history_layout, parent, false);
            holder = new ViewHolder();
            holder.tvDesc = convertView.findViewById(R.id.tv_desc);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvSum = convertView.findViewById(R.id.tv_gold_sum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechagedRecordBean bean = mList.get(position);
        // All three fields are set on every call, because a recycled row still shows the previous
        // record's values.
        holder.tvDesc.setText(textOf(bean.getChannel_type()));
        holder.tvTime.setText(textOf(bean.getTime()));
        // A coin_num of 100 shows as "+100"; a null coin_num shows a bare "+".
        holder.tvSum.setText("+" + textOf(bean.getCoin_num()));
        return convertView;
    }

    /**
     * A missing value shows as empty text rather than "null".
     */
    private static String textOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static class ViewHolder {
        TextView tvDesc;
        TextView tvTime;
        TextView tvSum;
    }
}
