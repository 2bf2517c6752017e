/*
 * Binds Book objects into a two-column ranking cell with a cover, the title and, in the view with
 * the author id, the book's description.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class BookCityChildRankTwoColumnAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    public BookCityChildRankTwoColumnAdapter(@Nullable List<Book> mData) {
        super(R.layout.adapter_bookcity_child_rank_twocolumn_layout, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book item) {

        ImageView imageView = helper.getView(R.id.iv_cover);
        GlideAppUtil.loadImage(mContext, item.getImagefname(), R.mipmap.ic_def, imageView );

        TextView tvBookName = helper.getView(R.id.tv_book_name);
        tvBookName.setText(item.getTitle());

        TextView tvAuthor = helper.getView(R.id.tv_author);
        // The author view receives getDescription, not an author field.
        tvAuthor.setText(item.getDescription());
    }
}
