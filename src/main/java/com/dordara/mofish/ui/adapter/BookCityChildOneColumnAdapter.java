/*
 * Binds recommended books into a single-column row and sets the cover, title, description, author,
 * score and popularity value on every bind.
 */
package com.dordara.mofish.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.BookCityRecommendBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class BookCityChildOneColumnAdapter extends BaseQuickAdapter<BookCityRecommendBean.RecommendBookBean, BaseViewHolder> {


    public BookCityChildOneColumnAdapter(@Nullable List<BookCityRecommendBean.RecommendBookBean> mData) {
        super(R.layout.adapter_bookcity_child_onecolumn_layout, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCityRecommendBean.RecommendBookBean item) {

        ImageView imageView = helper.getView(R.id.iv_cover);

        GlideAppUtil.loadImage(mContext, item.getImagefname(), R.mipmap.ic_def, imageView );

        TextView tvBookName = helper.getView(R.id.tv_book_name);
        tvBookName.setText(item.getTitle());

        TextView tvBookDesc = helper.getView(R.id.tv_book_desc);
        tvBookDesc.setText(item.getDescription());

        TextView tvBookParame = helper.getView(R.id.tv_book_parame);
        // The layout's parameter line holds only the author here.
        tvBookParame.setText(item.getAuthor());

        TextView tvScore = helper.getView(R.id.tv_score);
        //设置“分”字体大小
        if(!TextUtils.isEmpty(item.getFraction())) {
            String fraction = item.getFraction();
            SpanUtils.with(tvScore).append(fraction).setFontSize(17, true).setBold()
                    .append("分").setFontSize(12,true)
                    .create();
        }else{
            tvScore.setText("");
        }

        TextView tvPopularity = helper.getView(R.id.tv_popularity);
        // The popularity value is written as given, with no formatting.
        tvPopularity.setText(item.getHot_value());
    }
}
