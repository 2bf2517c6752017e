/*
 * Binds Book objects into a single-column row showing a cover, title, description, an
 * author-and-length line and a score. The popularity view in the shared layout is hidden on every
 * row.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class BookCityChildGuessLikeAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {


    public BookCityChildGuessLikeAdapter(@Nullable List<Book> mData) {
        super(R.layout.adapter_bookcity_child_onecolumn_layout, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book item) {

        ImageView imageView = helper.getView(R.id.iv_cover);

        GlideAppUtil.loadImage(mContext, item.getImagefname(), R.mipmap.ic_def, imageView );

        TextView tvBookName = helper.getView(R.id.tv_book_name);
        tvBookName.setText(item.getTitle());

        TextView tvBookDesc = helper.getView(R.id.tv_book_desc);
        tvBookDesc.setText(item.getDescription());

        TextView tvBookParame = helper.getView(R.id.tv_book_parame);
        String wordTotal = "";
        // Counts above 10000 show whole units of ten thousand plus one truncated decimal: 123456
        // gives 12 + "." + 3456/1000 = "12.3", followed by the million_words string. A count of
        // 10000 or less prints the raw number followed by the words string.
        if(item.getWordtotal() > 10000){
            wordTotal = (item.getWordtotal() / 10000) + "."
                    +String.valueOf(item.getWordtotal() % 10000 / 1000) +MyApp.appContext.getString(R.string.million_words);
        }else {
            wordTotal = ""+item.getWordtotal() + MyApp.appContext.getString(R.string.words);
        }
        String str_book_parame = item.getAuthor()+"·"+wordTotal;
        tvBookParame.setText(str_book_parame);

        TextView tvScore = helper.getView(R.id.tv_score);
        //设置“分”字体大小
        String fraction = "";
        // A null fraction still appends the point suffix, so the score view then shows only that
        // suffix; both font sizes are in sp.
        if (item.getFraction() != null) {
            fraction = item.getFraction();
        }
        SpanUtils.with(tvScore).append(fraction).setFontSize(17, true).setBold()
                .append(MyApp.appContext.getString(R.string.point)).setFontSize(12,true)
                .create();

        TextView tvPopularity = helper.getView(R.id.tv_popularity);
        tvPopularity.setVisibility(View.GONE);
    }
}
