/*
 * Binds recommended books into a four-column cover layout. Each cover's height is derived from the
 * screen width, and the title and a keyword line are written beneath it. The keyword line is
 * written for every item.
 */
package com.dordara.mofish.ui.adapter;

import android.view.ViewGroup;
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

public class BookCityChild4ColumnNewRecommendAdapter extends BaseQuickAdapter<BookCityRecommendBean.RecommendBookBean, BaseViewHolder> {

    /**
     * Column width is (screen width − 102dp) / 4 in integer pixels, scaled by 91:68. At 1080px and
     * 3x density: (1080−306)/4 = 193, then 193×273/204 ≈ 258.28, cast to 258.
     */
    private final int mItemHeight = (int) ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(102)) / 4 * SizeUtils.dp2px(91) *1.0d / SizeUtils.dp2px(68));
    private int itemType;

    public BookCityChild4ColumnNewRecommendAdapter(@Nullable List<BookCityRecommendBean.RecommendBookBean> mData) {
        super(R.layout.adapter_bookcity_child_4column_new_recommend_layout, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCityRecommendBean.RecommendBookBean item) {
        //根据比例调整高度
        ImageView imageView = helper.getView(R.id.iv_cover);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = mItemHeight;
        imageView.setLayoutParams(layoutParams);
        GlideAppUtil.loadImage(mContext, item.getImagefname(), R.mipmap.ic_def, imageView );
        TextView tvBookName = helper.getView(R.id.tv_name);
        tvBookName.setText(item.getTitle());

        TextView tvScore = helper.getView(R.id.tv_score);
        String tags = "";
        // Joins at most the first two keywords with "·"; a single keyword stands alone, and a null
        // or empty list gives an empty line.
        if(item.getKeyword() != null && !item.getKeyword().isEmpty()) {

            tags = item.getKeyword().get(0);
            if(item.getKeyword().size()>1){
                tags += "·"+item.getKeyword().get(1);
            }

        }
        tvScore.setText(tags);

    }

    public void setType(int type) {
        itemType = type;
    }


}
