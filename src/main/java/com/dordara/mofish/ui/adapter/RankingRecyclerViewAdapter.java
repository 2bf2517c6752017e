/*
 * Renders a ranked list of books as RecyclerView rows, each with its cover, title, author,
 * description, up to three keyword tags, a completion-status icon and a medal on the top three
 * rows. The list comes in through setBookList, and onBindViewHolder reads the Book at each
 * position and fills a cached ItemViewHolder. The is_show mode string, fixed in the constructor,
 * decides whether a count line is shown and which count it carries. A click on a row reports the
 * Book at that position, plus the cover bitmap when one is loaded, to the
 * RecycleItemClickListener.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.RecycleItemClickListener;
import com.dordara.mofish.ui.view.FlowLayout;
import com.dordara.mofish.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class RankingRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Count-line mode, compared with equals on every bind, so it must not be null: "1" shows the
     * star count, "2" shows the voter count, and any other value hides the line.
     */
    private String is_show;
    private RecycleItemClickListener recycleItemClickListener;
    /**
     * Starts empty, so getItemCount returns 0 and nothing is bound until setBookList supplies
     * data.
     */
    private List<Book> bookList = new ArrayList<>();

    public RankingRecyclerViewAdapter(Context context, RecycleItemClickListener recycleItemClickListener, String is_show) {
        this.context = context;
        this.is_show = is_show;

        this.recycleItemClickListener = recycleItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ranking_recycle_item, parent, false);
        // The adapter's listener goes to each holder, which wires the row click once here rather
        // than on every bind.
        return new ItemViewHolder(view, recycleItemClickListener);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The position indexes bookList directly, so the list must not change without a matching
        // notify call.
        Book d = bookList.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // The baoyue icon is hidden only when the bookmark flag is exactly "1"; any other string
        // shows it.
        if (d.getBookMark().equals("1")) {
            itemViewHolder.baoyue.setVisibility(View.GONE);
        } else {
            itemViewHolder.baoyue.setVisibility(View.VISIBLE);
        }
        if (is_show.equals("1")) {
            if (!TextUtils.isEmpty(d.star)) {
                itemViewHolder.overts.setVisibility(View.VISIBLE);
                String no = "";
                // star must hold a decimal integer, since parseInt throws otherwise. Counts above
                // 10000 are shown in units of ten thousand with one truncated decimal: 123456
                // gives 12 and 3456/1000 = 3, so "12.3" plus the R.string.million suffix; exactly
                // 10000 fails the strict test and prints as "10000".
                if (Integer.parseInt(d.star) > 10000) {
                    // one decimal digit of the count in units of ten thousand
                    no = Integer.parseInt(d.star)/10000 + "." + (Integer.parseInt(d.star)%10000)/1000 + MyApp.appContext.getString(R.string.million);

                }else {
                    no = ""+ d.star;
                }
                itemViewHolder.overts.setText(context.getString(R.string.vote_month)+": "+no);
            } else {
                itemViewHolder.overts.setVisibility(View.GONE);
            }
        }else if(is_show.equals("2")){
            if (!TextUtils.isEmpty(d.star)) {
                itemViewHolder.overts.setVisibility(View.VISIBLE);
                String no = "";
                // Same one-decimal formatting as mode "1", but applied to the integer voter count,
                // so no parsing is needed.
                if (d.getVoters() > 10000) {
                    no = d.getVoters() / 10000 + "." + (d.getVoters() % 10000) / 1000 + MyApp.appContext.getString(R.string.million);
                } else {
                    no = "" + d.getVoters();
                }
                itemViewHolder.overts.setText("推荐票: " + no);
            } else {
                itemViewHolder.overts.setVisibility(View.GONE);
            }
        }else {
            // Set explicitly because holders are recycled and a reused row could otherwise keep a
            // visible count line.
            itemViewHolder.overts.setVisibility(View.GONE);
        }

        itemViewHolder.tv_author.setText(d.getAuthor());
        itemViewHolder.tv_content.setText(d.getDescription());
        itemViewHolder.tv_title.setText(d.getTitle());
        // R.mipmap.ic_def is the placeholder while the cover loads.
        PicassoUtil.setPiscassoLoadImage(context, d.getImagefname(), R.mipmap.ic_def, itemViewHolder.best_choice_book_iv);
        List<String> tagList = d.getKeyword();
        updateUi(tagList, itemViewHolder);

        // Each branch sets visibility explicitly because a recycled holder that once showed a
        // medal would keep it at positions above 2.
        if (position == 0) {
            itemViewHolder.mIcon.setVisibility(View.VISIBLE);
            itemViewHolder.mIcon.setImageResource(R.mipmap.one);
        }
        if (position == 1) {
            itemViewHolder.mIcon.setVisibility(View.VISIBLE);
            itemViewHolder.mIcon.setImageResource(R.mipmap.two);
        }
        if (position == 2) {
            itemViewHolder.mIcon.setVisibility(View.VISIBLE);
            itemViewHolder.mIcon.setImageResource(R.mipmap.three);
        }
        if (position > 2) {
            itemViewHolder.mIcon.setVisibility(View.GONE);
        }

        // A finish flag of "0" picks lzz_icon; any other value, null included, picks ywj_icon.
        if ("0".equals(d.getFinishflag())) {
            itemViewHolder.statusImage.setImageResource(R.mipmap.lzz_icon);
        } else {
            itemViewHolder.statusImage.setImageResource(R.mipmap.ywj_icon);
        }
    }

    /**
     * Fills the row's FlowLayout with styled TextView chips, one per keyword, capped at three.
     */
    private void updateUi(List<String> data, ItemViewHolder itemViewHolder) {
        // Cleared before the empty check so a recycled row never shows the previous book's tags,
        // even when this book has none.
        itemViewHolder.flowLayout.removeAllViews();
        if (data == null || data.size() == 0) {
            return;
        }
        int number = data.size();
        // Only the first three keywords are shown; for example, five keywords give three chips.
        if (data.size() > 3) {
            number = 3;
        }
        for (int i = 0; i < number; i++) {
            String name = data.get(i);
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setTextSize(10f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(layoutParams);
            // Margins are set after setLayoutParams but still apply, because the same params
            // object is attached before addView lays it out; the margin and padding values are raw
            // pixels.
            layoutParams.setMargins(8, 0, 8, 0);
            tv.setPadding(10, 0, 10, 0);
            tv.setTextColor(Color.parseColor("#95C1e3"));
            tv.setBackgroundResource(R.drawable.carfull_choice);
            itemViewHolder.flowLayout.addView(tv);
        }
    }
    @Override
    public int getItemCount() {
        return bookList.size();
    }

    /**
     * Caches the row's child views so each bind skips findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView best_choice_book_iv;
        public ImageView baoyue;
        private TextView overts;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_author;
        private TextView choice_vip_tv;
        private FlowLayout flowLayout;
        private RecycleItemClickListener itemClickListener;
        private ImageView mIcon;
        private ImageView statusImage;

        public ItemViewHolder(View itemView, RecycleItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            best_choice_book_iv = (ImageView) itemView.findViewById(R.id.best_choice_book_iv);
            baoyue = (ImageView) itemView.findViewById(R.id.baoyue_icon);
            overts = (TextView) itemView.findViewById(R.id.overts);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_author);
            tv_author = (TextView) itemView.findViewById(R.id.user_name_tv);
            choice_vip_tv = (TextView) itemView.findViewById(R.id.choice_vip_tv);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.fl);
            mIcon = itemView.findViewById(R.id.image_icon);
            statusImage = itemView.findViewById(R.id.choice_status_tv);
            // getAdapterPosition is read at click time, so the reported Book matches the row's
            // current position even after the list has shifted.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recycleItemClickListener != null) {
                        // When a cover is loaded, its bitmap is taken from the drawable and passed
                        // with the Book; otherwise null is passed.
                        if (best_choice_book_iv.getDrawable() != null) {
                            Bitmap bitmap = ((BitmapDrawable) best_choice_book_iv.getDrawable()).getBitmap();
                            recycleItemClickListener.onRecycleItemClick(bookList.get(getAdapterPosition()), bitmap, "");
                        } else {
                            recycleItemClickListener.onRecycleItemClick(bookList.get(getAdapterPosition()), null, "");
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the live list, so changes made through it reach the adapter only after a notify
     * call.
     */
    public List<Book> getBookList() {
        return bookList;
    }

    /**
     * Replaces the list reference without notifying; the caller must call notifyDataSetChanged or
     * a similar method afterwards.
     */
    public void setBookList(List<Book> bookList) {
        this.bookList = bookList;
    }
}
