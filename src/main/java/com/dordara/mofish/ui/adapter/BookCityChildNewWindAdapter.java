/*
 * Binds recommended books into wide cards whose width is tied to the screen. Each card gets a
 * cover, title, description, a status-and-length line and up to two keyword chips built at bind
 * time. initTags clears and rebuilds the chip row on every bind, so a recycled row never keeps
 * tags from an earlier book.
 */
package com.dordara.mofish.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.BookCityRecommendBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class BookCityChildNewWindAdapter extends BaseQuickAdapter<BookCityRecommendBean.RecommendBookBean, BaseViewHolder> {

    /**
     * Width for every card except the last: screen width minus 35dp, fixed when the adapter is
     * created.
     */
    private final int itemWidht = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(35);

    public BookCityChildNewWindAdapter(@Nullable List<BookCityRecommendBean.RecommendBookBean> mData) {
        super(R.layout.adapter_book_city_new_wind_layout, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCityRecommendBean.RecommendBookBean item) {

        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();

        // The last position gets screen width minus 20dp instead.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            layoutParams.width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(20);
        } else {
            layoutParams.width = itemWidht;
            helper.itemView.setLayoutParams(layoutParams);
        }

        ImageView imageView = helper.getView(R.id.iv_cover);
        GlideAppUtil.loadImage(mContext, item.getImagefname(), R.mipmap.ic_def, imageView );

        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());

        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(item.getDescription());

        TextView tvState = helper.getView(R.id.tv_state);
        String num = "";
        // The word total arrives as a string and is parsed here, so a non-numeric value makes
        // parseInt throw. A null total leaves the count empty, so the line shows only the status
        // and "·".
        if (item.getWordtotal() != null) {
            int all = Integer.parseInt(item.getWordtotal());
            // "58000" gives 5 + "." + 8000/1000 = "5.8" followed by the million_words string;
            // 10000 or below shows the count with the words string.
            if (all > 10000) {
                num = (all / 10000) + "."
                        + String.valueOf(all % 10000 / 1000) + MyApp.appContext.getString(R.string.million_words);
            } else {
                num = all + MyApp.appContext.getString(R.string.words);
            }
        }
        // Only a finish flag of exactly "0" counts as ongoing; null or any other value shows the
        // finished label.
        String state = "0".equals(item.getFinishflag()) ? MyApp.appContext.getString(R.string.book_serialize) : MyApp.appContext.getString(R.string.book_end);
        tvState.setText(state + "·" + num);
        LinearLayout llTags = helper.getView(R.id.ll_tags);
        initTags(item.getKeyword(), llTags);
    }

    /**
     * 加载标签------只取前两个。
     *
     * @param keyword
     * @param ll_tags
     */
    private void initTags(List<String> keyword, LinearLayout ll_tags) {
        // A null or empty list hides the row. Otherwise the old chips are removed first, because
        // rows are recycled and each bind would otherwise add to the previous chips.
        if (keyword == null || keyword.size() == 0) {
            ll_tags.setVisibility(View.GONE);
            return;
        } else {
            ll_tags.setVisibility(View.VISIBLE);
            ll_tags.removeAllViews();
        }
        int i1 = keyword.size();
        // Caps the chips at two, so five keywords yield chips for only the first two.
        if (i1 > 2) {
            i1 = 2;
        }
        for (int i = 0; i < i1; i++) {
            String tvBiaoQ = keyword.get(i);
            TextView tv1 = new TextView(mContext);
            tv1.setText(tvBiaoQ);
            tv1.setTextSize(10);
            tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(14));

            tv1.setLayoutParams(layoutParams);
            layoutParams.setMargins(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);
            tv1.setBackgroundResource(R.drawable.shape_blue_tag);
            tv1.setPadding(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
            tv1.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            tv1.setBackgroundResource(R.drawable.shape_rank_tag); //添加label标签

            ll_tags.addView(tv1);
        }
    }
}
