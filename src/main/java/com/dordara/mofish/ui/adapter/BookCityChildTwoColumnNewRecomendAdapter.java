/*
 * Binds recommended books to the new-recommendation two-column layout, showing each book's cover,
 * title and description; it differs from the plain two-column adapter only in its layout and in
 * showing the description instead of the hot value.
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

public class BookCityChildTwoColumnNewRecomendAdapter extends BaseQuickAdapter<BookCityRecommendBean.RecommendBookBean, BaseViewHolder> {


    /**
     * The list may be null; every row uses the same layout.
     */
    public BookCityChildTwoColumnNewRecomendAdapter(@Nullable List<BookCityRecommendBean.RecommendBookBean> data) {
        super(R.layout.adapter_bookcity_child_twocolumn_new_recomend_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCityRecommendBean.RecommendBookBean bean) {
        ImageView iv = helper.getView(R.id.iv_cover);
        // The cover address is loaded with ic_def passed as the fallback drawable.
        GlideAppUtil.loadImage(mContext, bean.getImagefname(), R.mipmap.ic_def, iv);

        TextView tvBookname = helper.getView(R.id.tv_book_name);
        tvBookname.setText(bean.getTitle());

        TextView tvDesc = helper.getView(R.id.tv_desc);
        tvDesc.setText(bean.getDescription());
    }
}
