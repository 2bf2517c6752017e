/*
 * Shows theme preview images in rounded, center-cropped tiles whose height follows a fixed
 * width-to-height ratio of the screen width.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.ThemeListItemBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class ReadBottomThemeAdapter extends BaseQuickAdapter<ThemeListItemBean, BaseViewHolder> {

    /**
     * The height keeps a 345:55 aspect on the screen width minus 30dp. On a 1080px-wide screen at
     * density 3 this is (1080-90)*165/1035 ≈ 157.8, truncated to 157px. The value is computed once
     * per adapter instance.
     */
    private final int itemHeight = (int) ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30)) * SizeUtils.dp2px(55) * 1.0 / SizeUtils.dp2px(345));

    public ReadBottomThemeAdapter(@Nullable List<ThemeListItemBean> data) {
        super(R.layout.adapter_read_bottom_theme, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeListItemBean item) {
        ImageView imageView = helper.getView(R.id.iv_theme);
        // Set on every bind before the image loads so the tile has its final height first; the
        // corner radius is 12 and smallbanner_bj is the placeholder.
        imageView.getLayoutParams().height = itemHeight;
        GlideAppUtil.loadCenterCropAndRoundCornerImg(mContext, item.getTheme_long_image(), imageView, 12, R.mipmap.smallbanner_bj);
    }
}
