/*
 * Shows search results as book cards, colouring each literal occurrence of the current search
 * keyword in the title and the author name. The caller sets keyWrold with setKeyWrold before
 * binding. An empty keyword shows plain text. onBindViewHolder fills a card from its Book, and
 * updateUi adds up to two keyword tags to the card's FlowLayout. A tap on a card hands the Book
 * and its current cover bitmap to the registered RecycleItemClickListener, then reports the tap
 * with the card's position and article id.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.RecycleItemClickListener;
import com.dordara.mofish.ui.view.FlowLayout;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ReportPointUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class SearchReultRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Book> list;
    private Context context;
    private RecycleItemClickListener recycleItemClickListener;

    /**
     * Starts as "" so the equals("") checks in onBindViewHolder work before any keyword is set;
     * passing null to the setter would make those checks throw.
     */
    private String keyWrold = "";

    public String getKeyWrold() {
        return keyWrold;
    }

    public void setKeyWrold(String keyWrold) {
        this.keyWrold = keyWrold;
    }

    public SearchReultRecyclerViewAdapter(List<Book> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public RecycleItemClickListener getRecycleItemClickListener() {
        return recycleItemClickListener;
    }

    public void setRecycleItemClickListener(RecycleItemClickListener recycleItemClickListener) {
        this.recycleItemClickListener = recycleItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_recycle_item, parent, false));
        return viewHolder;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Book item = list.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Bookmark "1" hides the baoyue icon; an empty, null or any other value shows it.
        if (!TextUtils.isEmpty(item.getBookMark()) && item.getBookMark().equals("1")) {
            itemViewHolder.baoyue.setVisibility(View.GONE);

        } else {
            itemViewHolder.baoyue.setVisibility(View.VISIBLE);
        }
        itemViewHolder.tv_content.setText(item.getDescription());

        // Only a non-blank URL is loaded; a blank one leaves the image view as it was.
        if (!StringUtils.isBlank(item.getImagefname())) {
            Picasso.with(context)
                    .load(item.getImagefname())
                    .placeholder(R.mipmap.ic_def)
                    .error(R.mipmap.ic_def)
                    .into(itemViewHolder.best_choice_book_iv, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // A failed load is handed to PicassoUtil.loadErrorReload with the same
                            // URL and the count 4.
                            PicassoUtil.loadErrorReload(context, itemViewHolder.best_choice_book_iv, item.getImagefname(), 4);
                        }
                    });
        }
        //处理关键字标签
        updateUi(item.getKeyword(), itemViewHolder);
        String title = item.getTitle();
        // Highlighting runs only when a keyword is set; an empty title is then left unset in
        // tv_title.
        if (!keyWrold.equals("")) {

            String searchWord = "" + keyWrold;
            // match the keyword literally
            Pattern p = Pattern.compile(Pattern.quote(searchWord));

            if (!TextUtils.isEmpty(title)) {
                Matcher m = p.matcher(title);


                SpannableString sb = new SpannableString(title);

                // Each non-overlapping match gets its own colour span: keyword "an" in "Banana"
                // colours the ranges 1 to 3 and 3 to 5.
                while (m.find()) {
                    if (title.contains(m.group())) {
                        // The colour comes from parsing the string form of R.color.common.
                        sb.setSpan(new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common))), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                itemViewHolder.tv_title.setText(sb);

            }

        } else {
            SpannableString sb = new SpannableString(title);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, title.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With no keyword, the title is set as plain text; the span built above is not the
            // object passed to setText.
            itemViewHolder.tv_title.setText(title);
        }

        //处理作者
        String author = item.getAuthor();
        // The author goes through the same literal match-and-colour steps as the title; an empty
        // author is left unset.
        if (!keyWrold.equals("")) {

            String searchWord = "" + keyWrold;
            Pattern p = Pattern.compile(Pattern.quote(searchWord));

            if (!TextUtils.isEmpty(author)) {
                Matcher m = p.matcher(author);


                SpannableString sb = new SpannableString(author);

                while (m.find()) {
                    if (author.contains(m.group())) {
                        sb.setSpan(new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common))), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                itemViewHolder.tv_author.setText(sb);
            }
        } else {
            SpannableString sb = new SpannableString(title);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, title.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With no keyword, the author is set as plain text.
            itemViewHolder.tv_author.setText(author);
        }

        // Finish flag "0" shows the "serializing" text; any other value, null included, shows the
        // "finished" text.
        if ("0".equals(item.getFinishflag())) {
            itemViewHolder.statusImage.setText(MyApp.appContext.getString(R.string.book_serialize_ing));

        } else {
            itemViewHolder.statusImage.setText(MyApp.appContext.getString(R.string.book_end_alread));

        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each card view once when the holder is created and attaches the card's click
     * handling.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView best_choice_book_iv;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_author;
        private FlowLayout flowLayout;
        private TextView statusImage;
        private TextView choice_vip_tv;
        public ImageView baoyue;


        public ItemViewHolder(View itemView) {
            super(itemView);
            statusImage = (TextView) itemView.findViewById(R.id.choice_status_tv);
            best_choice_book_iv = (ImageView) itemView.findViewById(R.id.best_choice_book_iv);
            baoyue = (ImageView) itemView.findViewById(R.id.baoyue_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            // The description field is bound to the view with id tv_author, and the author field
            // to user_name_tv.
            tv_content = (TextView) itemView.findViewById(R.id.tv_author);
            tv_author = (TextView) itemView.findViewById(R.id.user_name_tv);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.fl);
            choice_vip_tv = (TextView) itemView.findViewById(R.id.choice_vip_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder with no adapter position, for example one whose item was just
                    // removed, ignores the tap so list.get is never called with NO_POSITION.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Bitmap bitmap = null;
                    if (recycleItemClickListener != null) {
                        if (best_choice_book_iv.getDrawable() != null) {
                            // The cover drawable is cast to BitmapDrawable so the listener
                            // receives the bitmap currently shown; an empty image view sends null
                            // instead.
                            bitmap = ((BitmapDrawable) best_choice_book_iv.getDrawable()).getBitmap();
                            recycleItemClickListener.onRecycleItemClick(list.get(getAdapterPosition()), bitmap, "");

                        } else {
                            recycleItemClickListener.onRecycleItemClick(list.get(getAdapterPosition()), null, "");

                        }
                    }
                    //友盟点击搜索结果书籍
                    HashMap<String, Object> map = new HashMap<>();
                    // The event is tagged as a result tap and carries the card's position and the
                    // book's article id.
                    map.put("item_type", "result");
                    map.put("index", getAdapterPosition());
                    map.put("book_id", list.get(getAdapterPosition()).getArticleid());
                    ReportPointUtils.umPoint("search", map);

                }
            });
        }


    }

    /**
     * Clears the FlowLayout on every bind because the holder is recycled, then adds labels for at
     * most the first two keywords; a null or empty list leaves it empty.
     */
    private void updateUi(List<String> strings, ItemViewHolder holder) {
        holder.flowLayout.removeAllViews();
        if (strings != null && strings.size() != 0) {
            int max_count = strings.size() > 2 ? 2 : strings.size();
            for (int i = 0; i < max_count; i++) {
                String childsBean = strings.get(i);
                TextView tvCategory = new TextView(context);
                tvCategory.setText(childsBean);
                tvCategory.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(14));
                tvCategory.setLayoutParams(params);
                params.setMargins(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);
                tvCategory.setTextSize(10);
                tvCategory.setPadding(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
                tvCategory.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                tvCategory.setBackgroundResource(R.drawable.shape_rank_tag);
                holder.flowLayout.addView(tvCategory);
            }
        }


    }
}
