/*
 * Binds Books to RecyclerView rows with a cover, title, author, description and up to three
 * keyword tags in a FlowLayout. Each holder keeps the context and the same list the adapter binds.
 * A tap on a row casts the context to BaseAppActivity and opens detail by the article id at the
 * row's current position. So the adapter must be created with a BaseAppActivity as its context.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.ui.view.FlowLayout;
import com.dordara.mofish.util.PicassoUtil;

import java.util.List;

public class HotSearchRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Book> list;


    public HotSearchRecycleAdapter(Context context, List<Book> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The holder gets the adapter's own list, so its click handler reads the same data that
        // onBindViewHolder binds.
        return new ViewHolderItem(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hotsearch_thisweek_recycle_item, viewGroup, false), context, list);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Book book = list.get(i);
        ViewHolderItem viewHolderItem = (ViewHolderItem) viewHolder;
        // getBookMark must not be null here; "1" hides the icon and any other value shows it.
        if (book.getBookMark().equals("1")) {
            viewHolderItem.baoyue.setVisibility(View.GONE);
        } else {
            viewHolderItem.baoyue.setVisibility(View.VISIBLE);
        }


        viewHolderItem.tv_author.setText(book.getAuthor());
        viewHolderItem.tv_title.setText(book.getTitle());
        viewHolderItem.tv_content.setText(book.getDescription());
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.ic_def, viewHolderItem.best_choice_book_iv);

        updateUi(book.getKeyword(), viewHolderItem);

        // The constant is the receiver, so a null finish flag takes the else branch.
        if ("0".equals(book.getFinishflag())) {
            viewHolderItem.statusImage.setImageResource(R.mipmap.lzz_icon);
        } else {
            viewHolderItem.statusImage.setImageResource(R.mipmap.ywj_icon);
        }
        // Whichever image was chosen above, the status view ends hidden.
        viewHolderItem.statusImage.setVisibility(View.GONE);


    }

    /**
     * Rebuilds the tag views from scratch on every bind.
     */
    private void updateUi(List<String> key, ViewHolderItem viewHolderItem) {
        // A recycled holder still carries the previous row's tags, so they are removed before the
        // early return for an empty list.
        viewHolderItem.flowLayout.removeAllViews();//清除原有标签

        if (key == null || key.size() == 0) {
            return;
        }
        int size = key.size();
        // Caps the tags at three: five keywords show only the first three.
        if (size > 3) {
            size = 3;
        }
        for (int i = 0; i < size; i++) {
            String keyword = key.get(i);
            TextView textView = new TextView(context);
            textView.setText(keyword);
            // A plain setTextSize value is in sp.
            textView.setTextSize(10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    FlowLayout.LayoutParams.WRAP_CONTENT,
                    FlowLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setTextColor(Color.parseColor("#95C1e3"));// 设置文字颜色
            // The margins are set on the same params object already given to the view, before
            // addView, so they still apply; the values are pixels, not dp.
            params.setMargins(8, 0, 8, 0); // 设置外边距
            textView.setPadding(10, 0, 10, 0); // 设置内边距
            textView.setBackgroundResource(R.drawable.carfull_choice);
            viewHolderItem.flowLayout.addView(textView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        private ImageView baoyue;
        private ImageView best_choice_book_iv;
        private ImageView statusImage;
        private TextView tv_author;
        private FlowLayout flowLayout;
        Context mContext;
        List<Book> list;

        public ViewHolderItem(View itemView, Context mContext, List<Book> list) {
            super(itemView);
            this.mContext = mContext;
            this.list = list;
            statusImage = (ImageView) itemView.findViewById(R.id.choice_status_tv);
            best_choice_book_iv = (ImageView) itemView.findViewById(R.id.best_choice_book_iv);
            baoyue = (ImageView) itemView.findViewById(R.id.baoyue_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_author);
            tv_author = (TextView) itemView.findViewById(R.id.user_name_tv);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.fl);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Throws ClassCastException unless the context passed to the adapter is a
                    // BaseAppActivity.
                    BaseAppActivity baseAppActivity = (BaseAppActivity) mContext;
                    // getAdapterPosition gives the row's position at click time, and the article
                    // id is turned into a String by appending "".
                    baseAppActivity.goDetilsBookAll(list.get(getAdapterPosition()).getArticleid() + "");
                }
            });

        }


    }

}
