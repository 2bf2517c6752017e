/*
 * Binds recommended books into a three-column top list. Each card's height is fixed from the
 * screen width, and only the cover and title are filled in.
 */
package com.dordara.mofish.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.BookCityRecommendBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class BookCityChildTop3ColumnAdapter extends BaseQuickAdapter<BookCityRecommendBean.RecommendBookBean, BaseViewHolder> {

    /**
     * Column width is (screen width − 86dp) / 3 in integer pixels, scaled by 130:95. At 1080px and
     * 3x density: (1080−258)/3 = 274, then 274×390/285 ≈ 374.95, cast to 374.
     */
    private final int mItemHeight = (int) ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(86)) / 3 * SizeUtils.dp2px(130) *1.0d / SizeUtils.dp2px(95));

    public BookCityChildTop3ColumnAdapter(@Nullable List<BookCityRecommendBean.RecommendBookBean> mData) {
        super(R.layout.adapter_bookcity_child_top3column_layout, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCityRecommendBean.RecommendBookBean item) {
        //根据比例调整高度
        CardView cardView = helper.getView(R.id.cardView);
        // The height goes to the card view that wraps the cover, not to the image itself.
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.height = mItemHeight;
        cardView.setLayoutParams(layoutParams);

        ImageView imageView = helper.getView(R.id.iv_cover);
        GlideAppUtil.loadImage(mContext, item.getImagefname(), R.mipmap.ic_def, imageView );
        TextView tvBookName = helper.getView(R.id.tv_name);
        tvBookName.setText(item.getTitle());

    }
}
