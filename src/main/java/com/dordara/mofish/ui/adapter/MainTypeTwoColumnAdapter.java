/*
 * Binds category entries into two-column grid cells with a cover image, a hot badge, a name and a
 * short keyword line. Each bind sets every one of these views, so a recycled cell never keeps
 * another entry's badge or keywords.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.MainTypeBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class MainTypeTwoColumnAdapter extends BaseQuickAdapter<MainTypeBean.TypeMode.Content, BaseViewHolder> {
    public MainTypeTwoColumnAdapter(@Nullable List<MainTypeBean.TypeMode.Content> data) {
        super(R.layout.adapter_main_type_twocolumn_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainTypeBean.TypeMode.Content item) {
        ImageView imageView = helper.getView(R.id.iv_cover);
        GlideAppUtil.loadImage(mContext, item.getCover(), R.mipmap.ic_def, imageView);

        ImageView ivHot = helper.getView(R.id.iv_hot);
        // The constant is compared first, so a null flag hides the badge instead of throwing.
        if ("1".equals(item.getIs_hot())) {
            ivHot.setVisibility(View.VISIBLE);
        } else {
            ivHot.setVisibility(View.GONE);
        }
        TextView tvTitle = helper.getView(R.id.tv_name);
        tvTitle.setText(item.getTitle());


        TextView tvType = helper.getView(R.id.tv_type);
        String keywordStr = "";
        // Only the first two keywords are used, joined by "丨". ["A","B","C"] gives "A丨B", a single
        // keyword gives "A", and a null or empty list gives an empty line.
        if (item.getKeyword() != null && !item.getKeyword().isEmpty()) {
            keywordStr = item.getKeyword().get(0);
            if (item.getKeyword().size()>1){
                keywordStr=keywordStr+"丨"+item.getKeyword().get(1);
            }
        }

        tvType.setText(keywordStr);
    }
}
