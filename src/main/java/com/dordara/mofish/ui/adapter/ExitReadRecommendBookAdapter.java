/*
 * Binds each recommended book into a row with its cover, title and description. A summary line
 * joins the author, the category and a formatted word count, and an add-to-bookshelf button
 * follows it. Books already collected show a plain "已加入" label. Other books get the styled button,
 * and taps on it are forwarded through the adapter's child-click listener.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

/**
 * 退出阅读 推荐书籍列表
 */
public class ExitReadRecommendBookAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {


    public ExitReadRecommendBookAdapter(@Nullable List<Book> data) {
        super(R.layout.adapter_exitbook_recommendbook_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Book item) {
        ImageView coverIV = helper.getView(R.id.iv_cover);
        TextView bookNameTV = helper.getView(R.id.tv_book_name);
        TextView bookDesTV = helper.getView(R.id.tv_book_desc);
        TextView bookParmTV = helper.getView(R.id.tv_book_parame);
        TextView addCartTV = helper.getView(R.id.tv_add_book_shelf);//添加书架

        String currentUrl = item.getImagefname();
        GlideAppUtil.loadImage(mContext, currentUrl, R.mipmap.ic_def, coverIV);
        bookNameTV.setText(item.getTitle());
        bookDesTV.setText(item.getDescription());
        // Counts above 10000 are shown in units of ten thousand with one truncated decimal. For
        // example, 123456 gives 123456 % 10000 = 3456, then 3456 / 1000 = 3, so "12.3" followed by
        // the million_words string.
        String morThan10KString = "";
        // Exactly 10000 is not greater than 10000, so it is shown as the plain count followed by
        // the words string.
        if (item.getWordtotal() > 10000) {
            String s = String.valueOf(item.getWordtotal() % 10000 / 1000);
            // The value is always a single digit from 0 to 9, so substring(0, 1) returns it
            // unchanged.
            String substring = s.substring(0, 1);
            morThan10KString = item.getWordtotal() / 10000 + "." + substring + MyApp.appContext.getString(R.string.million_words);
        } else {
            morThan10KString = item.getWordtotal() + MyApp.appContext.getString(R.string.words);
        }
        bookParmTV.setText(item.getAuthor() + "·" + item.getSortTitle() + "·" + morThan10KString);
        // Putting the literal first avoids a NullPointerException when the collect flag is null.
        if ("1".equals(item.getIs_collect())) {
            addCartTV.setText("已加入");
            // Clearing the background leaves only the label text for collected books.
            addCartTV.setBackground(null);
        } else {
            addCartTV.setText(MyApp.appContext.getString(R.string.add_bookshelf));
            addCartTV.setBackground(mContext.getDrawable(R.drawable.shape_add_bookshelf));
            helper.addOnClickListener(R.id.tv_add_book_shelf);
        }

    }


}
