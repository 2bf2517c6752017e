/*
 * Binds recommended books into a four-column cover grid. The text under each cover depends on a
 * type set from outside through setType. Cover height is derived from the screen width once per
 * instance. convert then fills in the cover and title and chooses between a score display and a
 * keyword line.
 */
package com.dordara.mofish.ui.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.BookCityRecommendBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class BookCityChild4ColumnAdapter extends BaseQuickAdapter<BookCityRecommendBean.RecommendBookBean, BaseViewHolder> {

    /**
     * Uses the same scheme as the three-column layout, with 100dp of side space and a 91:68 ratio.
     * At 1080px and 3x density: (1080−300)/4 = 195, then 195×273/204 ≈ 260.96, cast to 260.
     */
    private final int mItemHeight = (int) ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(100)) / 4 * SizeUtils.dp2px(91) *1.0d / SizeUtils.dp2px(68));
    /**
     * Starts at 0, which matches neither branch in convert, so setType must be called before items
     * are bound for the score view to be filled.
     */
    private int itemType;

    public BookCityChild4ColumnAdapter(@Nullable List<BookCityRecommendBean.RecommendBookBean> mData) {
        super(R.layout.adapter_bookcity_child_4column_layout, mData);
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

        // Type 6 shows the score in red with the point suffix in a smaller sp size; a null
        // fraction shows only the suffix.
        if(itemType == 6){
            tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF3500));
            //设置“分”字体大小
            String fraction = "";
            if (item.getFraction() != null) {
                fraction = item.getFraction();
            }
            SpanUtils.with(tvScore).append(fraction).setFontSize(14, true).setBold()
                    .append(MyApp.appContext.getString(R.string.point)).setFontSize(10,true)
                    .create();
        }else if(itemType == 9 || itemType == 12){
            tvScore.setTextColor(Color.parseColor("#FF999999"));
            tvScore.setTextSize(12);
            String tags = "";
            if(item.getKeyword() != null && !item.getKeyword().isEmpty()) {

                tags = item.getKeyword().get(0);
                if(item.getKeyword().size()>1){
                    tags += "·"+item.getKeyword().get(1);
                }

            }
            tvScore.setText(tags);
        }

    }

    public void setType(int type) {
        itemType = type;
    }


}
