/*
 * Binds ranking type entries: each row shows the item's key as its label and loads the item's
 * image into the icon through the Glide helper, with a default image and a corner radius of 4.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.RankingBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class TypeContentItemAdapter extends BaseQuickAdapter<RankingBean.DataBean.TypeBean, BaseViewHolder> {
    public TypeContentItemAdapter(@Nullable List<RankingBean.DataBean.TypeBean> data) {
        super(R.layout.adapter_type_content_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingBean.DataBean.TypeBean item) {

        helper.setText(R.id.tv_type,item.getKey());
        ImageView iv_type = helper.getView(R.id.iv_type);

        // mContext is supplied by BaseQuickAdapter. R.mipmap.ic_def is passed as the default image
        // and 4 as the corner radius, and how they are used is left to GlideAppUtil.
        GlideAppUtil.loadImg_Gif_File_RoundCorner(mContext, item.getImg(), iv_type, R.mipmap.ic_def, 4);
    }
}
