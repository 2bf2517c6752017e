/*
 * Fills a chapter catalog list. Each row shows a chapter's subhead, tinted with the common color
 * when its display order matches the current chapter. It also shows an icon or a purchased label,
 * chosen from the bean's red-packet, VIP and paid flags. Callers swap the list through boundData
 * and move the highlight through setCurrentChapter; both trigger a redraw. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.CataLogBean;

import java.util.List;

public class CartoonLogAdapter extends BaseAdapter {
    private List<CataLogBean> cataLogBeanList;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Chapter number compared as text against each bean's display order, not against the row
     * position; it stays 0 until setCurrentChapter is called.
     */
    private int currentChapter;

    public CartoonLogAdapter(List<CataLogBean> cataLogBeanList, Context context) {
        this.cataLogBeanList = cataLogBeanList;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void boundData(List<CataLogBean> cataLogBeanList) {
        this.cataLogBeanList = cataLogBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and filled
        // later through boundData.
        return cataLogBeanList == null ? 0 : cataLogBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CataLogBean bean = cataLogBeanList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.catalog_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.cataLog_anme);
            holder.catalog_vip = (ImageView) convertView.findViewById(R.id.catalog_vip);
            holder.catalog_has_purch = (TextView) convertView.findViewById(R.id.catalog_has_purch);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setTextColor(Color.parseColor("#333333"));
        // The int is turned into a string for the match: currentChapter 5 highlights the row whose
        // display order is "5", while a display order of "05" would not match.
        if ((currentChapter + "").equals(bean.getDisplayorder())) {
            holder.tvName.setTextColor(Color.parseColor(context.getString(R.color.common)));
        } else {
            holder.tvName.setTextColor(Color.parseColor("#333333"));
        }

        holder.tvName.setText(bean.getSubhead());
        holder.catalog_has_purch.setVisibility(View.GONE);
        if (bean.getDisplayorder().equals(currentChapter + ""))
            holder.tvName.setTextColor(Color.parseColor(context.getString(R.color.common)));

        // When the red-packet flag is null this whole block is skipped, so the icon keeps whatever
        // visibility and image the reused view last had.
        if (bean.getIs_redpacket() != null) {
            if (bean.getIs_redpacket().equals("1")) {//免费得
                holder.catalog_vip.setVisibility(View.VISIBLE);
                holder.catalog_vip.setImageResource(R.mipmap.zhangjiered);
                holder.catalog_has_purch.setVisibility(View.GONE);
            } else if (bean.getIs_vip().equals("1")) {
                holder.catalog_vip.setVisibility(View.VISIBLE);
                holder.catalog_vip.setImageResource(R.mipmap.tag_vip);

                if (bean.getIs_paid().equals("1")) {
                    holder.tvName.setTextColor(Color.parseColor("#333333"));
                    holder.catalog_vip.setVisibility(View.GONE);
                    holder.catalog_has_purch.setVisibility(View.VISIBLE);
                } else {
                    holder.tvName.setTextColor(Color.parseColor("#999999"));
                    holder.catalog_vip.setVisibility(View.VISIBLE);
                    holder.catalog_vip.setImageResource(R.mipmap.tag_vip);
                    holder.catalog_has_purch.setVisibility(View.GONE);
                }
            } else {
                holder.catalog_vip.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView tvName;
        public ImageView catalog_vip;
        public TextView catalog_has_purch;
    }

    private void initCurrentChapte() {

    }
}
