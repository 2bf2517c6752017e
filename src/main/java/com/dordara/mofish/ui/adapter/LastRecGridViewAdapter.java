/*
 * Shows recommended books in a grid with a cover, title and the baoyue icon. Covers load through
 * Picasso. If a load fails, loadErrorReload tries the same URL again, and each failure recurses
 * with one fewer try left. boundData replaces the list and redraws.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.CheckListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LastRecGridViewAdapter extends BaseAdapter {

    private List<Book> list;
    private Context context;
    private LayoutInflater mInflater;
    private String lengthType;
    // 判断是否显示复选框
    private boolean isShowCheckBox = false;

    private CheckListener checkListener;

    public LastRecGridViewAdapter(List<Book> list, Context context, String lengthType) {
        this.list = list;
        this.context = context;
        this.lengthType = lengthType;
        mInflater = LayoutInflater.from(context);
    }

    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Replaces the list reference and redraws every cell.
     */
    public void boundData(List<Book> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the error callback retries the URL of the book bound in this call.
        final Book book = list.get(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.boutique_gridview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_book_photo);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_book_name);
            viewHolder.baoyue = (ImageView) convertView.findViewById(R.id.baoyue_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getBookMark must not be null; "1" hides the icon and any other value shows it.
        if (book.getBookMark().equals("1")) {
            viewHolder.baoyue.setVisibility(View.GONE);
        } else {
            viewHolder.baoyue.setVisibility(View.VISIBLE);
        }
        Picasso.with(context).load(book.getImagefname()).placeholder(R.mipmap.ic_def).error(R.mipmap.ic_def)
                .into(viewHolder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // Starts the retry chain with 4 more attempts.
                        loadErrorReload(viewHolder.imageView, book.getImagefname(), 4);
                    }
                });

        viewHolder.tvName.setText(book.getTitle());
        return convertView;
    }


    /***
     *  加载失败重新加载
     *
     * @param reloadCount  剩余加载次数
     */
    private void loadErrorReload(final ImageView iv, final String url, int reloadCount) {
        if (reloadCount == 0) return;
        Log.i("ImageReload", "loadErrorReload:");
        // A final copy is needed so the anonymous callback can capture the decremented count.
        final int finalTotalCount = reloadCount - 1;
        Picasso.with(context)
                .load(url)
                .noPlaceholder()
                .into(iv, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        loadErrorReload(iv, url, finalTotalCount);
                    }
                });
    }

    class ViewHolder {
        public ImageView imageView;
        public TextView tvName;
        ImageView baoyue;
    }
}
