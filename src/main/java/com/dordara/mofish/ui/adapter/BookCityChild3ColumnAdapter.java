/*
 * Binds recommended books into a three-column cover layout, sizing each cover from the screen
 * width and writing a title and up to two keyword tags. The cover height is worked out once per
 * adapter instance and then reused by every convert call.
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

public class BookCityChild3ColumnAdapter extends BaseQuickAdapter<BookCityRecommendBean.RecommendBookBean, BaseViewHolder> {

    /**
     * Column width is (screen width − 88dp) / 3 in integer pixels, scaled by 131:95. For example,
     * at 1080px and 3x density: (1080−264)/3 = 272, then 272×393/285 ≈ 375.07, which is cast to
     * 375.
     */
    private final int mItemHeight = (int) ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(88)) / 3 * SizeUtils.dp2px(131) *1.0d / SizeUtils.dp2px(95));

    public BookCityChild3ColumnAdapter(@Nullable List<BookCityRecommendBean.RecommendBookBean> mData) {
        super(R.layout.adapter_bookcity_child_3column_layout, mData);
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

        TextView tvTag = helper.getView(R.id.tv_type);
        String tags = "";
        // Tags become the first keyword, plus "·" and the second keyword if present, so
        // ["A","B","C"] gives "A·B"; a null or empty list gives an empty string.
        if(item.getKeyword() != null && !item.getKeyword().isEmpty()) {

            tags = item.getKeyword().get(0);
            if(item.getKeyword().size()>1){
                tags += "·"+item.getKeyword().get(1);
            }

        }
        tvTag.setText(tags);

    }
}
