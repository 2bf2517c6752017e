/*
 * Shows the shelf's books in an edit list where rows can be ticked, and reports how many are
 * ticked. getView reuses a recycled row through the ViewHolder kept in its tag, or inflates a new
 * one, then fills it from the Book at that position. A row click flips that book's check flag,
 * recounts ticked books across the whole shared list, passes the count to the optional
 * CheckListener, and redraws every row. Local books show a cached or loaded cover and progress
 * read from SettingManager. Other books show title, author, chapter counts and a status icon, and
 * hide progress when no user is set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.CheckListener;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 编辑书架的data adapter
 *
 */
public class SelfManagerLvAdapter extends BaseAdapter {

    /**
     * Held by reference and shared with the caller; each Book stores its own checked state, so a
     * recycled row never carries it over.
     */
    private List<Book> list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * May be null; toggles still work then, but no count is reported.
     */
    private CheckListener checkListener;

    public CheckListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public SelfManagerLvAdapter(List<Book> list, Context context) {
        this.list = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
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
        // 书架上书
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once and cached in the tag; reused rows read the holder back
        // instead.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bookself_lv_manager_item, null);
            holder = new ViewHolder();
            holder.best_choice_book_iv = convertView.findViewById(R.id.best_choice_book_iv);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            // The author text goes into the view whose id is tv_content.
            holder.tv_author = convertView.findViewById(R.id.tv_content);
            holder.un_read_chapter = convertView.findViewById(R.id.un_read_chapter);
            holder.has_read_chapter = convertView.findViewById(R.id.has_read_chapter);
            holder.last_chapter = convertView.findViewById(R.id.last_chapter);
            holder.checkbox_manager = convertView.findViewById(R.id.checkbox_manager);
            holder.view_dark = convertView.findViewById(R.id.view_dark);
            holder.statusImage = convertView.findViewById(R.id.choice_status_tv);
            holder.ll_item = convertView.findViewById(R.id.ll_item);
            holder.local_book_name = convertView.findViewById(R.id.local_book_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Book book = list.get(position);
        if (book.getBookMark() != null) {
            boolean isCheck = book.getBookMark().equals("1") ? true : false;
        }
        // Both branches set the checkbox because a recycled row would otherwise keep the previous
        // book's state.
        if (book.isCheck()) {
            holder.checkbox_manager.setChecked(true);
        } else {
            holder.checkbox_manager.setChecked(false);
        }
        // Each bind replaces the listener, so a recycled row acts on the book captured for its
        // current position.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (book.isCheck()) {
                    book.setCheck(false);
                } else {
                    book.setCheck(true);
                }
                // The count is rebuilt from the full list, not adjusted by one; for example, if
                // two of three books are ticked after the flip, checkChanged receives 2.
                int deleted_num = 0;
                for (Book b : list) {
                    if (b.isCheck()) {
                        deleted_num++;
                    }
                }
                if (checkListener != null) {
                    checkListener.checkChanged(deleted_num);
                }
                // Redraws all rows so every checkbox matches its book's flag again.
                notifyDataSetChanged();
            }
        });

        // Title and author are cleared because a recycled row may still show text from a non-local
        // book.
        if (book.isLoacl()) {
            holder.statusImage.setVisibility(View.GONE);
            holder.tv_title.setText("");
            holder.tv_author.setText("");
            // Only paths ending in exactly "epub" or "EPUB" try the cover cache, keyed by
            // "coverBitmap_" plus the article id; other cases such as "Epub" take the else branch.
            if (book.getLocalFile().getAbsolutePath().endsWith("epub") || book.getLocalFile().getAbsolutePath().endsWith("EPUB")) {
                Bitmap coverBitmap = ACache.get(context).getAsBitmap("coverBitmap_" + book.getArticleid()); //get cache
                // With a cached cover the name overlay is blanked; otherwise the image field is
                // loaded and the title is shown over the placeholder.
                if (coverBitmap != null) {
                    holder.best_choice_book_iv.setImageBitmap(coverBitmap);
                    holder.local_book_name.setText("");
                } else {
                    Picasso.with(context).load(book.getImagefname()).placeholder(R.mipmap.wifibg_small).error(R.mipmap.wifibg_small).into(holder.best_choice_book_iv);
                    holder.local_book_name.setText(book.getTitle());
                }
            } else {
                holder.local_book_name.setText(book.getTitle());
                Picasso.with(context).load(book.getImagefname()).placeholder(R.mipmap.wifibg_small).error(R.mipmap.wifibg_small).into(holder.best_choice_book_iv);
            }
            // The progress string is keyed by the article id as text; null means no progress has
            // been saved for this book.
            String unReadEpub = SettingManager.getInstance().getUnReadEpub(book.getArticleid() + "");
            if (null == unReadEpub) {
                holder.un_read_chapter.setText("还未开始阅读");
                holder.has_read_chapter.setText("");
                holder.last_chapter.setText("");
            } else {
                // At least three underscore-separated parts are needed: the first is shown as the
                // unread count and the third as the read position. For example, "12_a_5" gives
                // "12章节未读" and "已读 至5"; fewer parts show the not-started text.
                String[] split = unReadEpub.split("_");
                if (null == split || split.length < 3) {
                    holder.un_read_chapter.setText("还未开始阅读");
                    holder.has_read_chapter.setText("");
                } else {
                    holder.un_read_chapter.setText(split[0] + "章节未读");
                    holder.has_read_chapter.setText("已读 至" + split[2]);
                }
                // Local books never show a latest chapter.
                holder.last_chapter.setText("");
            }
        } else {
            // The status icon is shown again because a recycled local row may have hidden it.
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.local_book_name.setText("");
            // The callback needs a final reference, and holder is assigned in two branches.
            final ViewHolder finalHolder = holder;
            Picasso.with(context).load(book.getImagefname()).placeholder(R.mipmap.ic_def).error(R.mipmap.ic_def).into(holder.best_choice_book_iv, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    // If loading fails, the same image field is passed again to PicassoUtil's
                    // reload helper.
                    PicassoUtil.loadErrorReload(context, finalHolder.best_choice_book_iv, book.getImagefname(), 4);
                }
            });
            holder.tv_title.setText(book.getTitle());
            holder.tv_author.setText(book.getAuthor());
            holder.un_read_chapter.setText(book.getUnread_chapter() + "章未读");
            holder.has_read_chapter.setText("已读 至" + book.getPagenum() + MyApp.appContext.getString(R.string.chapter));
            holder.last_chapter.setText("最新章节：" + book.getLatest_chapter());
            // A finish flag of "0" picks the lzz icon; any other value, including null, picks the
            // ywj icon.
            if ("0".equals(book.getFinishflag())) {
                holder.statusImage.setImageResource(R.mipmap.lzz_icon);
            } else {
                holder.statusImage.setImageResource(R.mipmap.ywj_icon);
            }
            // Visibility is set in both cases because a recycled row may still have the progress
            // views hidden from an earlier bind.
            if (MyApp.user == null) {
                holder.un_read_chapter.setVisibility(View.INVISIBLE);
                holder.has_read_chapter.setVisibility(View.INVISIBLE);
                holder.last_chapter.setVisibility(View.INVISIBLE);
            } else {
                holder.un_read_chapter.setVisibility(View.VISIBLE);
                holder.has_read_chapter.setVisibility(View.VISIBLE);
                holder.last_chapter.setVisibility(View.VISIBLE);
            }
        }


        return convertView;
    }

    /**
     * Holds one row's child views so rebinding skips the lookups.
     */
    class ViewHolder {
        public ImageView best_choice_book_iv;// 封面
        public TextView tv_title;// 书名
        public TextView tv_author;// 作者。
        public TextView un_read_chapter;//未读章节
        public TextView has_read_chapter;//已读章节
        public TextView last_chapter;
        public CheckBox checkbox_manager;
        public View view_dark;
        private ImageView statusImage;
        public LinearLayout ll_item;
        public TextView local_book_name;
    }

}
