/*
 * Shows a list of Book records as cards in a RecyclerView, one card per book. Each card gets the
 * author, description and title, a cover image loaded through PicassoUtil with a default image, up
 * to three keyword tags in a FlowLayout, and a status badge chosen from the finish flag. boundData
 * replaces the list and redraws every row. setSectional sets the value that is sent with the click
 * analytics event. A tap first passes the book and its cover bitmap to the listener given to the
 * constructor, then reports a "bookdone" event.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.RecycleItemClickListener;
import com.dordara.mofish.ui.view.FlowLayout;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ReportPointUtils;

import java.util.HashMap;
import java.util.List;

public class BookListAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<Book> bookList;
    /**
     * Sent as "business_value" in every click event; it stays 0 until setSectional is called.
     */
    private int sectional;
    private RecycleItemClickListener recycleItemClickListener;

    public BookListAdpter(Context mContext, RecycleItemClickListener recycleItemClickListener, List<Book> bookList) {
        this.mContext = mContext;
        this.bookList = bookList;
        this.recycleItemClickListener = recycleItemClickListener;
    }

    /**
     * Stores the given list reference as the new data source. notifyDataSetChanged makes the
     * RecyclerView rebind every row.
     */
    public void boundData(List<Book> bookList) {
        this.bookList = bookList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bestchoice_recycle_item, parent, false), recycleItemClickListener);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates ItemViewHolder, so the type check below always
        // passes for holders made here.
        Book book = bookList.get(position);
        if (holder instanceof ItemViewHolder) {

            final ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            itemViewHolder.tv_author.setText(book.getAuthor());
            itemViewHolder.tv_content.setText(book.getDescription());
            itemViewHolder.tv_title.setText(book.getTitle());
            PicassoUtil.setPiscassoLoadImage(mContext, book.getImagefname(), R.mipmap.ic_def,
                    itemViewHolder.best_choice_book_iv);
            // Tags are rebuilt on every bind because recycled holders still carry the tags of the
            // book they showed before.
            updateUi(book.getKeyword(), itemViewHolder);
            itemViewHolder.statusImage.setVisibility(View.VISIBLE);
            // A finish flag of "0" picks lzz_icon. Any other value, including null, picks
            // ywj_icon.
            if ("0".equals(book.getFinishflag())) {
                itemViewHolder.statusImage.setImageResource(R.mipmap.lzz_icon);
            } else {
                itemViewHolder.statusImage.setImageResource(R.mipmap.ywj_icon);
            }
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemViewHolder.itemClickListener != null) {
                        // When the cover view has a drawable, either the default image or the
                        // loaded cover, its bitmap is passed to the listener. Otherwise null is
                        // passed.
                        if (itemViewHolder.best_choice_book_iv.getDrawable() != null) {
                            Bitmap bitmap = ((BitmapDrawable) itemViewHolder.best_choice_book_iv.getDrawable()).getBitmap();
                            itemViewHolder.itemClickListener.onRecycleItemClick(bookList.get(position), bitmap, "");
                        } else {
                            itemViewHolder.itemClickListener.onRecycleItemClick(bookList.get(position), null, "");
                        }
                    }

                    // The analytics payload has item_type "list", the bound index, the book's
                    // article id and the current sectional value. It is read at tap time, so a
                    // later setSectional call affects later taps.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("item_type", "list");
                    map.put("index", position);
                    map.put("book_id", bookList.get(position).getArticleid());
                    map.put("business_value", sectional);
                    ReportPointUtils.umPoint("bookdone", map);
                }
            });

        }


    }

    private void updateUi(List<String> list, ItemViewHolder itemViewHolder) {
        // Old tags are cleared before the empty check, so a recycled row whose new book has no
        // keywords shows no tags.
        itemViewHolder.flowLayout.removeAllViews();

        if (null == list || list.size() == 0) {
            return;
        }


        // At most three tags are shown. For example, five keywords show only the first three, and
        // two keywords show both.
        int size = list.size();
        if (size > 3) {
            size = 3;
        }
        for (int i = 0; i < size; i++) {
            String s = list.get(i);
            TextView textView = new TextView(mContext);
            textView.setText(s);
            textView.setTextSize(10);
            // Each tag is 14dp high. The margins set after setLayoutParams still apply because lp
            // is the same object that was attached to the view.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    SizeUtils.dp2px(14));
            textView.setLayoutParams(lp);
            lp.setMargins(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);
            //设置左右内边距
            textView.setPadding(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            textView.setBackgroundResource(R.drawable.shape_rank_tag);
            itemViewHolder.flowLayout.addView(textView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (bookList == null) return 0;
        return bookList.size();
    }


    /**
     * Holds the card's child views, looked up once per inflated card, and the click listener used
     * by onBindViewHolder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView best_choice_book_iv;
        public ImageView baoyue;
        private RecycleItemClickListener itemClickListener;
        private ImageView statusImage;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_author;
        private TextView choice_vip_tv;
        private View mLine;
        private View mViewLine;
        private FlowLayout flowLayout;

        public ItemViewHolder(View itemView, RecycleItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            statusImage = itemView.findViewById(R.id.choice_status_tv);
            best_choice_book_iv = (ImageView) itemView.findViewById(R.id.best_choice_book_iv);
            tv_title = itemView.findViewById(R.id.tv_title);
            // The description goes into the view with id tv_author, and the author goes into
            // user_name_tv.
            tv_content = itemView.findViewById(R.id.tv_author);
            tv_author = itemView.findViewById(R.id.user_name_tv);
            baoyue = itemView.findViewById(R.id.baoyue_icon);
            choice_vip_tv = itemView.findViewById(R.id.choice_vip_tv);
            flowLayout = itemView.findViewById(R.id.fl);
        }
    }

    /**
     * Takes effect on the next tap without a rebind, because the click handler reads the field
     * when it runs.
     */
    public void setSectional(int sectional) {
        this.sectional = sectional;
    }
}
