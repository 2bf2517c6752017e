/*
 * Shows ReadTheme entries in a grid from the item_read_theme layout, reusing row views through a
 * holder. For each item, either the preview image or the selected mark is shown, depending on the
 * item's isSelect flag.
 */
package com.dordara.mofish.ui.read.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.read.support.ReadTheme;

import java.util.List;

@SuppressLint("WrongConstant")
public class ThemGridAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Public, so callers can change the list directly. Changes appear only after the adapter is
     * notified.
     */
    public List<ReadTheme> readThemes;

    public ThemGridAdapter(Context context,List<ReadTheme> readThemes) {
        this.readThemes=readThemes;
        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Throws if the list passed to the constructor was null.
        return readThemes.size();
    }
    public Object getItem(int position) {
        return null;
    }
    public long getItemId(int position) {
        return 0;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final ReadTheme item = readThemes.get(position);
        // A recycled view already holds its holder in its tag, so only new views pay for inflation
        // and lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_read_theme, null);

            viewHolder.ivThemeBg = (ImageView) convertView.findViewById(R.id.ivThemeBg);
            viewHolder.rlSelected = (RelativeLayout) convertView.findViewById(R.id.rl_selected);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setReaderThemeAdapter(item.theme_id,viewHolder.ivThemeBg);

        // INVISIBLE keeps each hidden view's space, so the cell keeps its size whichever state it
        // is in.
        if (item.isSelect) {
            viewHolder.ivThemeBg.setVisibility(View.INVISIBLE);
            viewHolder.rlSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivThemeBg.setVisibility(View.VISIBLE);
            viewHolder.rlSelected.setVisibility(View.INVISIBLE);

        }


        return convertView;
    }


    public static void setReaderThemeAdapter(int readTheme, View readThemeLogo) {

    }


    /**
     * Caches the two views that getView switches between.
     */
    static class ViewHolder {
        public ImageView ivThemeBg;
        public RelativeLayout rlSelected;
    }
}
