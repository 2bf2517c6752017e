/*
 * Binds recommended books to a two-column item layout, filling a cover image, the title and the
 * hot value for each book; the list passed in may be null.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.BookCityRecommendBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class BookCityChildTwoColumnAdapter extends BaseQuickAdapter<BookCityRecommendBean.RecommendBookBean, BaseViewHolder> {


    public BookCityChildTwoColumnAdapter(@Nullable List<BookCityRecommendBean.RecommendBookBean> data) {
        super(R.layout.adapter_bookcity_child_twocolumn_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCityRecommendBean.RecommendBookBean bean) {
        ImageView iv = helper.getView(R.id.iv_cover);
        // The cover address is loaded with ic_def passed as the fallback drawable.
        GlideAppUtil.loadImage(mContext, bean.getImagefname(), R.mipmap.ic_def, iv);

        TextView tvBookname = helper.getView(R.id.tv_book_name);
        tvBookname.setText(bean.getTitle());

        // The tv_hot view shows the hot value rather than a description.
        TextView tvDesc = helper.getView(R.id.tv_hot);
        tvDesc.setText(bean.getHot_value());
    }
}
