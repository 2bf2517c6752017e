/*
 * Lists library books in a RecyclerView, binding each entry's title, author, latest chapter, word
 * count, update time and cover into a row, and opening the book's detail screen on tap. Cover
 * images load through Picasso with a fallback reload on error, and each tap also reports an
 * analytics event carrying the row position and book id. The public list is read at bind, count
 * and click time, so changes to it need an adapter notification to show up.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.BookRoomLibraryBean;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ReportPointUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

@SuppressLint("WrongConstant")
public class BookRoomRecyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public List<BookRoomLibraryBean.DataBean> list;


    public BookRoomRecyViewAdapter(Context context, List<BookRoomLibraryBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化viewholder
        ItemViewHolder viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_room_recycle_item, parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BookRoomLibraryBean.DataBean book = list.get(position);
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // equals is called on getBookMark, so it must not be null; exactly "1" hides the badge,
        // and any other value shows it.
        if (book.getBookMark().equals("1")) {
            itemViewHolder.baoyue.setVisibility(View.GONE);
        } else {
            itemViewHolder.baoyue.setVisibility(View.VISIBLE);
        }
        itemViewHolder.tv_author.setText(context.getString(R.string.author)+"：" + book.getAuthor());
        itemViewHolder.tv_title.setText(book.getTitle());
        itemViewHolder.tv_updatelast.setText(context.getString(R.string.recently_update)+"：" + book.getLatest_chapter());
        // word count above 10000 is shown in units of 10000 with one decimal digit
        String s = book.getWordtotal() > 10000 ? (book.getWordtotal() / 10000) + "." + (String.valueOf(book.getWordtotal() % 10000 / 1000)) + MyApp.appContext.getString(R.string.million) : (book.getWordtotal()) + "";
        itemViewHolder.tv_words.setText(MyApp.appContext.getString(R.string.word_count)+"：" + s);
        itemViewHolder.tv_updatetime.setText(context.getString(R.string.update_time)+"：" + book.getLastupdate());
        // An empty or null image name skips loading, leaving the ImageView with whatever a
        // recycled holder last displayed.
        if (!TextUtils.isEmpty(book.getImagefname())) {
            Picasso.with(context)
                    .load(book.getImagefname())
                    .placeholder(R.mipmap.ic_def)
                    .error(R.mipmap.ic_def)
                    .into(itemViewHolder.best_choice_book_iv, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // On failure the same image URL is handed to PicassoUtil for another
                            // attempt; the last argument is passed through as given.
                            PicassoUtil.loadErrorReload(context, itemViewHolder.best_choice_book_iv, book.getImagefname(), 4);
                        }
                    });
        }
        //点击事件
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read again at the position captured when the row was bound. The
                // context must be a BaseAppActivity, or the cast on the next line throws
                // ClassCastException.
                BookRoomLibraryBean.DataBean data = list.get(position);
                (((BaseAppActivity) context)).goDetilsBookAll(data.getArticleid() + "");

                // The event is sent as "booklibrary", with item_type always "list", index as the
                // bound position and book_id as the article id.
                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "list");
                map.put("index", position);
                map.put("book_id", data.getArticleid());

                ReportPointUtils.umPoint("booklibrary", map);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView best_choice_book_iv;
        public ImageView baoyue;
        private TextView tv_title;
        private TextView tv_updatelast;
        private TextView tv_author;
        private TextView tv_words;
        private TextView tv_updatetime;

        public ItemViewHolder(View view) {
            super(view);
            best_choice_book_iv = (ImageView) view.findViewById(R.id.best_choice_book_iv);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_updatelast = (TextView) view.findViewById(R.id.tv_updatelast);
            // The author text is shown in the view with id tv_content.
            tv_author = (TextView) view.findViewById(R.id.tv_content);
            tv_words = (TextView) view.findViewById(R.id.tv_words);
            tv_updatetime = (TextView) view.findViewById(R.id.tv_updatetime);
            baoyue = (ImageView) view.findViewById(R.id.baoyue_icon);


        }
    }
}
