/*
 * Supplies a list-backed adapter for a grid of book tiles. Each getView call inflates a fresh item
 * layout, fills it from the Book at that position and sets a tap handler that opens the book's
 * detail screen. The latest-chapter line appears only when the adapter was built with the type 漫画
 * and the book has a chapter. The cover is loaded through Picasso, and PicassoUtil takes over if
 * that load fails.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BestChoiceGridViewShortAdapter extends BaseAdapter {

    private Context context;
    private List<Book> bookList;
    /**
     * Holds the chapter TextView of whichever item getView bound most recently; every call
     * overwrites it.
     */
    private TextView zoomTextView;
    private String type;

    public BestChoiceGridViewShortAdapter(List<Book> bookList, Context context, String type) {
        this.bookList = bookList;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() { //显示的List长度
        // The list must be non-null; its size is the number of tiles.
        return bookList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view_item = View.inflate(context, R.layout.recycle_item_gridview_item, null);

        ImageView iv_book = view_item.findViewById(R.id.iv_book_photo);
        zoomTextView = view_item.findViewById(R.id.singlineTextView);
        TextView tv_book_name = view_item.findViewById(R.id.tv_book_name);

        final Book book = bookList.get(position);
        ImageView baoyue_icon = view_item.findViewById(R.id.baoyue_icon);
        // A bookmark of "1" hides the badge; any other value leaves the badge at the layout's
        // default visibility.
        if (book.getBookMark().equals("1")) {
            baoyue_icon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(book.getLatest_chapter())) {
            if (type.equals("漫画")) {
                zoomTextView.setText(book.getLatest_chapter());
                zoomTextView.setVisibility(View.VISIBLE);
            } else {
                zoomTextView.setVisibility(View.GONE);
            }
        } else {
            zoomTextView.setVisibility(View.GONE);
        }
        // Null or blank cover URLs skip Picasso entirely.
        if (!StringUtils.isBlank(book.getImagefname())) {
            Picasso.with(context)
                    .load(book.getImagefname())
                    .placeholder(R.mipmap.ic_def)
                    .error(R.mipmap.ic_def)
                    .into(iv_book, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            // When Picasso fails, the same URL is handed to PicassoUtil together
                            // with this image view and the value 4.
                            PicassoUtil.loadErrorReload(context, iv_book, book.getImagefname(), 4);
                        }
                    });
        }

        tv_book_name.setText(book.getTitle());//设置名字
        view_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAppActivity) context).goDetilsBookAll(book.getArticleid() + "","bestchoice_hotshortstory");
            }
        });
        return view_item;
    }

}
