/*
 * Feeds an AdapterView with one row per Book: cover, two status icons, title, author, description
 * and up to three keyword tags. getView reuses convertView through the ViewHolder stored in its
 * tag, so lookups run once per inflated row. updateUi rebuilds the tag row from scratch on every
 * bind. Item-click and delete listeners are kept in fields with getters and setters for callers.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.SlideViewDeleteListener;
import com.dordara.mofish.models.intel.SlideViewOnItemClick;
import com.dordara.mofish.ui.view.FlowLayout;
import com.dordara.mofish.util.PicassoUtil;

import java.util.List;

public class SubSlideAdapter extends BaseAdapter {
    private List<Book> bookList;
    private Context context;
    private LayoutInflater mInflater;
    private SlideViewOnItemClick slideViewOnItemClick;

    public SlideViewOnItemClick getSlideViewOnItemClick() {
        return slideViewOnItemClick;
    }

    public void setSlideViewOnItemClick(SlideViewOnItemClick slideViewOnItemClick) {
        this.slideViewOnItemClick = slideViewOnItemClick;
    }

    private SlideViewDeleteListener slideViewDeleteListener;

    public SlideViewDeleteListener getSlideViewDeleteListener() {
        return slideViewDeleteListener;
    }

    public void setSlideViewDeleteListener(SlideViewDeleteListener slideViewDeleteListener) {
        this.slideViewDeleteListener = slideViewDeleteListener;
    }


    /**
     * The list is held by reference and getCount calls size() on it directly, so it must not be
     * null. Caller edits show up after notifyDataSetChanged.
     */
    public SubSlideAdapter(List<Book> bookList, Context context) {
        this.bookList = bookList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return bookList.size();
    }

    @Override
    public Object getItem(int position) {
        return bookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows shift.
        return position;
    }


    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Book book = bookList.get(position);

        ViewHolder viewHolder = null;
        // The first use of a row inflates sub_slid_item and caches its views in a ViewHolder on
        // the tag. Recycled rows read that holder back instead of searching again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sub_slid_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.ic_def, viewHolder.best_choice_book_iv);
        // The bookStatus icon shows only for status "2" or "3". For example, "1" hides it. A null
        // status throws NullPointerException.
        if (book.getBookStatus().equals("2") || book.getBookStatus().equals("3")) {
            viewHolder.ivBookStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivBookStatus.setVisibility(View.GONE);
        }

        // The baoyue_icon view is hidden when bookMark is "1" and shown for any other value,
        // including an empty string.
        if (book.getBookMark().equals("1")) {
            viewHolder.baoyue.setVisibility(View.GONE);


        } else {
            viewHolder.baoyue.setVisibility(View.VISIBLE);
        }
        // Because of the ViewHolder's id mapping, the author lands in the view with id
        // user_name_tv and the description in the view with id tv_author.
        viewHolder.tv_title.setText(book.getTitle());
        viewHolder.tv_author.setText(book.getAuthor());
        viewHolder.tv_content.setText(book.getDescription());


        /*设置标签*/
        updateUi(book.getKeyword(), viewHolder);


        return convertView;
    }

    /**
     * Clears the FlowLayout first, so a recycled row never keeps the previous book's tags. A null
     * or empty keyword list leaves the row empty. Only the first three keywords are shown: 5
     * keywords give 3 tags, and 2 give 2.
     */
    private void updateUi(List<String> keyWord, ViewHolder vh) {

        vh.fl.removeAllViews();
        if (keyWord == null || keyWord.size() == 0) {
            return;
        }

        int size = keyWord.size();

        if (keyWord.size() > 3) {

            size = 3;
        }
        for (int m = 0; m < size; m++) {
            String content = keyWord.get(m);
            TextView mTextView = new TextView(context);
            mTextView.setText(content);
            mTextView.setTextSize(10);
            mTextView.setGravity(Gravity.CENTER);
            // Each tag is 14dp tall and as wide as its text, with 10sp text and 5dp side padding.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(14));
            mTextView.setLayoutParams(lp);
            // The margins still apply after setLayoutParams because the view holds this same
            // LayoutParams object.
            lp.setMargins(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);
            mTextView.setBackgroundResource(R.drawable.shape_blue_tag);
            mTextView.setPadding(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
            mTextView.setTextColor(ContextCompat.getColor(context, R.color.main_color));//设置字体颜色
            // This second call replaces the shape_blue_tag background, so tags show
            // shape_rank_tag.
            mTextView.setBackgroundResource(R.drawable.shape_rank_tag);
            vh.fl.addView(mTextView);

        }


    }

    /**
     * Caches a row's views so getView can skip findViewById on recycled rows.
     */
    class ViewHolder {
        public TextView tv_title;
        public TextView tv_author;
        public TextView tv_content;
        public ImageView ivBookStatus;
        public ImageView baoyue;
        public TextView delete;
        public ImageView best_choice_book_iv;
        public FlowLayout fl;

        ViewHolder(View view) {
            baoyue = view.findViewById(R.id.baoyue_icon);
            best_choice_book_iv = view.findViewById(R.id.best_choice_book_iv);
            // The field names differ from the ids: tv_author holds user_name_tv, and tv_content
            // holds the view whose id is tv_author.
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_author = (TextView) view.findViewById(R.id.user_name_tv);
            tv_content = (TextView) view.findViewById(R.id.tv_author);
            ivBookStatus = view.findViewById(R.id.iv_bookStatus);
            fl=view.findViewById(R.id.fl);



        }
    }

}
