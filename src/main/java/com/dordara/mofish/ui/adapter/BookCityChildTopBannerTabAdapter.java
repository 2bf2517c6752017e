/*
 * Binds top-tab entries of the book city recommend data to a fixed item layout: each row loads the
 * entry's icon into the image view with a default drawable and shows its name in the text view.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.BookCityRecommendBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class BookCityChildTopBannerTabAdapter extends BaseQuickAdapter<BookCityRecommendBean.BookCityTopTabBean, BaseViewHolder> {


    //每条item的高度 = （屏幕宽度-100dp）/每行4个 * 91/68
    private final int mItemHeight = (int) ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(100f)) / 4 * SizeUtils.dp2px(91f) * 1.0 / SizeUtils.dp2px(68f));

    /**
     * The list may be null; every item uses the same top-tab layout.
     */
    public BookCityChildTopBannerTabAdapter(@Nullable List<BookCityRecommendBean.BookCityTopTabBean> data) {
        super(R.layout.adapter_bookcity_child_top_tab_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCityRecommendBean.BookCityTopTabBean bean) {

        ImageView iv = helper.getView(R.id.iv);
        // The icon address goes to the image loader together with ic_def as the fallback drawable.
        GlideAppUtil.loadImage(mContext, bean.getIcon(), R.mipmap.ic_def, iv);

        TextView tvName = helper.getView(R.id.tv);
        tvName.setText(bean.getName());

    }
}
