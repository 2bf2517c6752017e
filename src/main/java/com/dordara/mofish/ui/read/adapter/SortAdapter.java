/*
 * Fills a ListView with one row per entry of the bean's data list, showing the country name and
 * its number. The SectionIndexer methods return fixed values, so no section headers are provided.
 */
package com.dordara.mofish.ui.read.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.GuoHaoBean;

/**
 * 适配器
 *
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Needed to inflate row layouts.
     */
    private Context mContext = null;
    private GuoHaoBean guoHaoBean=null;

    public SortAdapter(Context mContext, GuoHaoBean guoHaoBean) {
        this.mContext = mContext;
        this.guoHaoBean=guoHaoBean;
    }


    @Override
    public int getCount() {
        // Throws if the bean or its data list is null, so both must be set before the list is
        // shown.
        return guoHaoBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return guoHaoBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final GuoHaoBean.DataBean mContent = guoHaoBean.getData().get(position);

        // Each new row stores a holder in its tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied to the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_city, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_city_name);
            viewHolder.quhaoNum = (TextView) convertView.findViewById(R.id.quhaoNum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvTitle.setText(mContent.getCountry());
        viewHolder.quhaoNum.setText(mContent.getNum());

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // There are no section labels.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Each section index maps straight to the same list position.
        return section;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    /**
     * ViewHolder
     *
     */
    final static class ViewHolder {
        TextView tvTitle;
        TextView quhaoNum;

    }
}
