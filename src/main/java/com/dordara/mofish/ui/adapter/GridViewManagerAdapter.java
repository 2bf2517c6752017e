/*
 * Shows each Book in the shared list as a grid cell for editing the shelf: a cover, a title, a
 * checkbox and a dark overlay that follow the book's check flag. Tapping a cover flips that flag
 * on the Book itself. It then counts the checked books in the whole list and passes the count to
 * the CheckListener, if one is set. Last, it calls notifyDataSetChanged so every cell is drawn
 * again from the list. Local books show their title over the cover and use a cached cover for epub
 * files or a fixed image otherwise. Other books load their cover from getImagefname through
 * Picasso.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.CheckListener;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 书架编辑模式 gridview适配器
 *
 */
public class GridViewManagerAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, and selection lives in the Book objects, so a caller holding
     * the same list sees every toggle made here.
     */
    private List<Book> list;
    private Context context;
    private LayoutInflater mInflater;
    // 判断是否显示复选框
    private boolean isShowCheckBox = true;

    private CheckListener checkListener;

    public GridViewManagerAdapter(List<Book> list, Context context) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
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
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener below toggles the book bound to this call, not whatever the
        // cell shows later.
        final Book book = list.get(position);
        final ViewHolder viewHolder;
        // A recycled cell reuses the ViewHolder kept in its tag, so every view below must be set
        // again on each call or it keeps the previous book's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.book_self_gridview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_book_photo);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_book_name);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_manager);
            viewHolder.view_dark = convertView.findViewById(R.id.view_dark);
            viewHolder.local_book_name = convertView.findViewById(R.id.local_book_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.checkBox.setVisibility(View.VISIBLE);

        //判断是否选中
        if (book.isCheck()) {
            viewHolder.checkBox.setChecked(true);
            viewHolder.view_dark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setChecked(false);
            viewHolder.view_dark.setVisibility(View.GONE);
        }

        //设置item点击监听，修改选中状态
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否选中
                if (book.isCheck()) {
                    book.setCheck(false);
                    viewHolder.view_dark.setVisibility(View.GONE);
                } else {
                    book.setCheck(true);
                    viewHolder.view_dark.setVisibility(View.VISIBLE);
                }
                //遍历List集合，获取item的选中状态
                if (checkListener != null) {
                    // Counts over the whole list, not only visible cells: if three books are
                    // checked anywhere, checkChanged receives 3.
                    int count = 0;
                    // The loop variable hides the captured book; inside the loop only the list
                    // element is read.
                    for (Book book : list) {
                        if (book.isCheck()) {
                            //选中状态
                            count++;
                        }
                    }
                    //选中的item数量
                    checkListener.checkChanged(count);
                }
                // The checkbox is only set in getView, so without this redraw the overlay would
                // change but the checkbox would keep its old state.
                notifyDataSetChanged();
            }
        });
        // Hidden first so a cell recycled from a local book does not keep its name overlay.
        viewHolder.local_book_name.setVisibility(View.GONE);
        if (book.isLoacl()) {
            viewHolder.tvName.setText(book.getTitle());
            viewHolder.local_book_name.setVisibility(View.VISIBLE);
            viewHolder.local_book_name.setText(book.getTitle());
            // The suffix test matches only exactly "epub" or "EPUB", so a path ending in "Epub"
            // falls to the fixed image branch.
            if (book.getLocalFile().getAbsolutePath().endsWith("epub")
                    || book.getLocalFile().getAbsolutePath().endsWith("EPUB")) {
                // The cache key is built from the article id, e.g. id 42 gives "coverBitmap_42".
                Bitmap bitmap = ACache.get(context).getAsBitmap("coverBitmap_" + book.getArticleid());
                if (bitmap != null) {
                    viewHolder.imageView.setImageBitmap(bitmap);
                    // With a real cover, the overlay stays visible but its text is emptied so it
                    // does not cover the image.
                    viewHolder.local_book_name.setText("");
                } else {
                    Picasso.with(context).load(R.mipmap.wifibg_small).placeholder(R.mipmap.wifibg_small)
                            .error(R.mipmap.wifibg_small).into(viewHolder.imageView);
                }
            } else {
                Picasso.with(context).load(R.mipmap.wifibg_small).placeholder(R.mipmap.wifibg_small)
                        .error(R.mipmap.wifibg_small).into(viewHolder.imageView);
            }
        } else {
            // On a failed load the callback hands the same URL to PicassoUtil.loadErrorReload with
            // a count of 4.
            Picasso.with(context).load(book.getImagefname()).placeholder(R.mipmap.ic_def)
                    .error(R.mipmap.ic_def).into(viewHolder.imageView, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    PicassoUtil.loadErrorReload(context, viewHolder.imageView, book.getImagefname(), 4);
                }
            });
            viewHolder.tvName.setText(book.getTitle());
        }
        return convertView;
    }

    /**
     * Looked up once per inflated cell and stored as the cell's tag.
     */
    class ViewHolder {
        public ImageView imageView;
        public TextView tvName;
        public CheckBox checkBox;
        public View view_dark;
        public TextView local_book_name;
    }
}
