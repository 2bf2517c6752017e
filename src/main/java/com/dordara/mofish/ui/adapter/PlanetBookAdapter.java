/*
 * Shows each recommended book as its cover image only, loaded center-cropped through GlideAppUtil
 * into the row's iv view. The base adapter supplies the list, the row layout and mContext.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.BookCityRecommendBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class PlanetBookAdapter extends BaseQuickAdapter<BookCityRecommendBean.RecommendBookBean, BaseViewHolder> {


    public PlanetBookAdapter(@Nullable List<BookCityRecommendBean.RecommendBookBean> data) {
        super(R.layout.adapter_planet_book_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCityRecommendBean.RecommendBookBean item) {
        ImageView iv = helper.getView(R.id.iv);
        // Only the image file name is used from each item; no text is bound.
        GlideAppUtil.loadCenterCropImg(mContext, item.getImagefname(), iv);

    }
}
