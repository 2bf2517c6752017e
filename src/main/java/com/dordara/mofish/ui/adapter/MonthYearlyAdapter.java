/*
 * Shows a list of Book items in bestchoice_recycle_item rows, all of one view type. The adapter
 * keeps a reference to the caller's list and click listener, and onCreateViewHolder hands that
 * listener to each MonthYearHolder. onBindViewHolder lets the holder read the book at the bound
 * position straight from the adapter's list. Each bind fills the text fields, the monthly badge,
 * the cover image with a fallback call on load failure, a section divider and a serial-status
 * icon. It also installs a row click listener that reports the book.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.RecycleItemClickListener;
import com.dordara.mofish.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 包月与包年
 */
public class MonthYearlyAdapter extends RecyclerView.Adapter {
    private RecycleItemClickListener recycleItemClickListener;
    private Context context;


    /**
     * This is the caller's list itself, not a copy, so rows change only after the caller notifies
     * the adapter.
     */
    List<Book> packYearMonthBean;

    public MonthYearlyAdapter(Context context, List<Book> packYearMonthBeans, RecycleItemClickListener recycleItemClickListener1) {
        this.recycleItemClickListener = recycleItemClickListener1;
        this.context = context;
        packYearMonthBean = packYearMonthBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MonthYearHolder viewHolder = new MonthYearHolder(LayoutInflater.from(context).inflate(R.layout.bestchoice_recycle_item, parent, false), recycleItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MonthYearHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; the nested size-0 branch returns the same value size()
        // would.
        return packYearMonthBean == null ? 0 : packYearMonthBean.size() == 0 ? 0 : packYearMonthBean.size();
    }

    class MonthYearHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RecycleItemClickListener itemClickListener;

        public ImageView best_choice_book_iv;
        private TextView tv_title;
        private TextView tv_content;
        private final ImageView baoyue;
        private TextView tv_author;
        private final ImageView statusImage;
        private View mViewLine;
        private View mLine;

        public MonthYearHolder(View view, RecycleItemClickListener itemClickListener) {
            super(view);
            this.itemClickListener = itemClickListener;
            best_choice_book_iv = view.findViewById(R.id.best_choice_book_iv);
            tv_title = view.findViewById(R.id.tv_title);
            // The ids cross over: the description goes into the view with id tv_author, and the
            // author goes into user_name_tv.
            tv_content = view.findViewById(R.id.tv_author);
            baoyue = view.findViewById(R.id.baoyue_icon);
            tv_author = view.findViewById(R.id.user_name_tv);
            statusImage = view.findViewById(R.id.choice_status_tv);
            mViewLine = view.findViewById(R.id.line_tv);
            mLine = view.findViewById(R.id.line_v);
        }

        @SuppressLint("WrongConstant")
        public void setData(int position) {
            // The book is read from the adapter's list by position, so the list must not have
            // shrunk since getItemCount last reported its size.
            Book book = packYearMonthBean.get(position);
            tv_author.setText(book.getAuthor());
            tv_content.setText(book.getDescription());
            tv_title.setText(book.getTitle());

            // A bookMark of "1" hides the monthly badge and any other value shows it;
            // getBookMark() must not return null.
            if(book.getBookMark().equals("1")){//是否是包月的标识
                baoyue.setVisibility(View.GONE);
            } else {
                baoyue.setVisibility(View.VISIBLE);
            }

            // Each bind replaces the row's previous listener. The new one captures the bind-time
            // position and reads the list again on click, passing null and an empty string as the
            // other two arguments.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onRecycleItemClick(packYearMonthBean.get(position), null, "");
                    }
                }
            });

            Picasso.with(context)
                    .load(book.getImagefname())
                    .placeholder(R.mipmap.ic_def).error(R.mipmap.ic_def)
                    .into(best_choice_book_iv, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            // On a failed load, the view and URL are passed to
                            // PicassoUtil.loadErrorReload along with the number 4; success needs
                            // no extra handling.
                            PicassoUtil.loadErrorReload(context, best_choice_book_iv, book.getImagefname(), 4);
                        }
                    });

            // A section type of 0 shows the line_tv divider, and any other type hides it.
            if (book.getSecitonType() == 0) {
                mViewLine.setVisibility(View.VISIBLE);
            } else {
                mViewLine.setVisibility(View.GONE);
            }

            // The status icon is always visible. A finishflag of "0" selects lzz_icon, and any
            // other value selects ywj_icon, including null, because the comparison starts from the
            // literal.
            statusImage.setVisibility(View.VISIBLE);
            if ("0".equals(book.getFinishflag())) {
                statusImage.setImageResource(R.mipmap.lzz_icon);
            } else {
                statusImage.setImageResource(R.mipmap.ywj_icon);
            }

        }


        @Override
        public void onClick(View v) {
        }
    }
}
