/*
 * Fills a chapter catalog list with each chapter's subhead. It highlights the row at the current
 * chapter index and marks red-packet, locked VIP and purchased chapters with an icon or a label.
 * The current chapter is compared with the zero-based row position and is changed through
 * setCurrentChapter, which redraws the list.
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

import androidx.core.content.ContextCompat;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.CataLogBean;

import java.util.List;

public class CataLogDetailAdapter extends BaseAdapter {
    private List<CataLogBean> cataLogBeanList;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Zero-based row index of the chapter to highlight. It is 0 until setCurrentChapter is called,
     * so the first row is highlighted by default.
     */
    private int currentChapter;

    public CataLogDetailAdapter(List<CataLogBean> cataLogBeanList, Context context) {
        this.cataLogBeanList = cataLogBeanList;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, since its size is read directly.
        return cataLogBeanList.size();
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

        holder.tvName.setText(bean.getSubhead());
        holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.black_33));
//        通过章节来判断当前章节
        if (currentChapter == position) {
                holder.tvName.setTextColor(Color.parseColor(context.getString(R.color.red_F25955)));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.black_33));
        }



        // Red-packet is checked first and wins over VIP. All flags are compared with the string
        // "1", and getIs_redpacket() is the receiver, so it must be non-null for every bean.
        if (bean.getIs_redpacket().equals("1")) {//免费得
            holder.catalog_vip.setVisibility(View.VISIBLE);
            holder.catalog_vip.setImageResource(R.mipmap.zhangjiered);
            holder.catalog_has_purch.setVisibility(View.GONE);
        } else if (bean.getIs_vip().equals("1")) {
            holder.catalog_vip.setVisibility(View.VISIBLE);
            holder.catalog_vip.setImageResource(R.mipmap.ic_catalog_lock);
            // VIP rows always get the black_99 color, which overrides the red highlight even when
            // the row is the current chapter.
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.black_99));

            if (bean.getIs_paid().equals("1")) {

                holder.catalog_vip.setVisibility(View.GONE);
                holder.catalog_has_purch.setVisibility(View.VISIBLE);
            } else {
                holder.catalog_vip.setVisibility(View.VISIBLE);
                holder.catalog_vip.setImageResource(R.mipmap.ic_catalog_lock);
                holder.catalog_has_purch.setVisibility(View.GONE);
            }
        } else {
            // Every branch sets both the icon and the label, so a reused row never keeps a marker
            // from the chapter it showed before.
            holder.catalog_has_purch.setVisibility(View.GONE);
            holder.catalog_vip.setVisibility(View.GONE);
        }


        return convertView;
    }
    public void setCurrentChapter(int currentChapter){
        this.currentChapter=currentChapter;
        notifyDataSetChanged();
    }
    class ViewHolder {
        public TextView tvName;
        public ImageView catalog_vip;
        public TextView catalog_has_purch;
    }
}
