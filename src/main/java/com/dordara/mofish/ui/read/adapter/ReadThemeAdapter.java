/*
 * Shows the reading-theme choices as fixed-width cells, each with a small background preview and a
 * tinted border. The preview comes from the item's own theme id. The border tint comes from the
 * theme currently in use in ReaderThemeManager, with a different colour for the selected cell and
 * for the others. The static preview method is public and can be reused outside the adapter.
 */
package com.dordara.mofish.ui.read.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.ReadThemeSettingBean;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.support.ReadTheme;
import com.dordara.mofish.util.ReadThemeUtils;

import java.util.List;

/*阅读 主题*/
public class ReadThemeAdapter extends BaseQuickAdapter<ReadTheme, BaseViewHolder> {
    /**
     * Width in pixels for every cell, computed once in the constructor, so a later screen rotation
     * does not change it.
     */
    private final int mItemWidth; //itemView 的宽度

    public ReadThemeAdapter(@Nullable List<ReadTheme> data) {
        super(R.layout.item_read_theme, data);
        // Four cells share the screen width after 110dp is taken off. For example, on a 1080px
        // screen at density 3, 110dp is 330px, so each cell is (1080 - 330) / 4 = 187px after
        // integer division.
        mItemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(110)) / 4;
    }

    /**
     * Turning off recycling keeps each holder bound to one item. The preview step sets either a
     * background or an image bitmap and never clears the other, so a reused view could keep a
     * stale image.
     */
    @Override
    protected void convert(BaseViewHolder helper, ReadTheme item) {
        //复用问题
        helper.setIsRecyclable(false);

        //动态改变ITEM的宽度
        helper.itemView.getLayoutParams().width = mItemWidth;

        // The background preview and the selected mark share a slot, and only one of them is
        // visible at a time. The border is drawn on top of the preview.
        ImageView ivThemeBg = helper.getView(R.id.ivThemeBg);
        ImageView ivSelected = helper.getView(R.id.iv_selected);
        ImageView ivborder = helper.getView(R.id.iv_border);

        //设置背景
        setReaderThemeAdapter(item.theme_id, ivThemeBg);
        //设置边框颜色
        initborder(mContext, ivborder, item.isSelect);
        // INVISIBLE rather than GONE keeps the hidden view's space, so the cell does not change
        // size when the selection moves.
        if (item.isSelect) {
            ivThemeBg.setVisibility(View.INVISIBLE);
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            ivThemeBg.setVisibility(View.VISIBLE);
            ivSelected.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置阅读背景
     *
     * @param readTheme
     * @param readThemeLogo
     */
    public static void setReaderThemeAdapter(int readTheme, ImageView readThemeLogo) {

        // Ids 1 to 4 use fixed shape drawables as backgrounds. Id 5 uses a scaled app resource as
        // an image. Any other id looks up a cover bitmap keyed by the id as a string. Both bitmap
        // cases fall back to shape_theme_def when the bitmap is null.
        switch (readTheme) {
            case 1:
                readThemeLogo.setBackgroundResource(R.drawable.circle_shape1);
                break;
            case 2:
                readThemeLogo.setBackgroundResource(R.drawable.circle_shape2);
                break;
            case 3:
                readThemeLogo.setBackgroundResource(R.drawable.circle_shape3);
                break;
            case 4:
                readThemeLogo.setBackgroundResource(R.drawable.circle_shape4);
                break;
            case 5:
                // The bitmap is scaled to 30dp by 30dp, so it matches the size of the shape
                // previews.
                Bitmap bitmap = ReadThemeUtils.getAppThemeBgBitmapForResources(R.mipmap.bg_main_cover, SizeUtils.dp2px(30), SizeUtils.dp2px(30));
                if (bitmap != null) {
                    readThemeLogo.setImageBitmap(bitmap);
                } else {
                    //如果主页面封面读取不到，就默认读取shape_theme_def
                    readThemeLogo.setBackgroundResource(R.drawable.shape_theme_def);
                }
                break;
            default:
                // Custom themes are looked up by the decimal string of the id. For example, id 12
                // is looked up as "12".
                Bitmap bitmap2 = ReadThemeUtils.getThemeCoverBitmap("" + readTheme, SizeUtils.dp2px(30), SizeUtils.dp2px(30));

                if (bitmap2 != null) {
                    readThemeLogo.setImageBitmap(bitmap2);
                } else {
                    readThemeLogo.setBackgroundResource(R.drawable.shape_theme_def);
                }
                break;
        }

    }


    //设置边框颜色
    public void initborder(Context context, ImageView ivborder, boolean isSelect) {
        // The tint depends only on the active theme and the eye-care flag, not on the item being
        // bound. So every cell in one pass uses the same pair of colours.
        boolean isProdEye = ReaderThemeManager.getInstance().isProductEye();
        int readTheme = ReaderThemeManager.getInstance().getReadTheme();
        int color_2 = 0;
        int color_1 = 0;
        // Both branches run the same lookup, so every theme id, including -1, ends up reading its
        // settings by its string id.
        switch (readTheme) {
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // If the setting or its colour block is missing, both colours stay 0. 0 is fully
                // transparent, and SRC_ATOP with a transparent colour leaves the border image as
                // drawn. Eye-care mode picks the *_eye colour fields, and white_ec and black_33
                // are passed as the fallback resources.
                ReadThemeSettingBean themeSetBean = ReadThemeUtils.getThemeSettingFromJson("" + readTheme);
                if (themeSetBean != null && themeSetBean.getColor() != null) {
                    color_2 = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProdEye ? themeSetBean.getColor().getRead_2_eye() : themeSetBean.getColor().getRead_2(), context, R.color.white_ec);
                    color_1 = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProdEye ? themeSetBean.getColor().getRead_1_eye() : themeSetBean.getColor().getRead_1(), context, R.color.black_33);
                }
                break;
            default:
                ReadThemeSettingBean themeSetBean1 = ReadThemeUtils.getThemeSettingFromJson("" + readTheme);
                if (themeSetBean1 != null && themeSetBean1.getColor() != null) {
                    color_2 = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProdEye ? themeSetBean1.getColor().getRead_2_eye() : themeSetBean1.getColor().getRead_2(), context, R.color.white_ec);
                    color_1 = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProdEye ? themeSetBean1.getColor().getRead_1_eye() : themeSetBean1.getColor().getRead_1(), context, R.color.black_33);
                }
                break;

        }

        // A selected cell is tinted with the read_1 colour, and every other cell with the read_2
        // colour.
        if (isSelect) {
            ivborder.setColorFilter(color_1, PorterDuff.Mode.SRC_ATOP);
        } else {
            ivborder.setColorFilter(color_2, PorterDuff.Mode.SRC_ATOP);
        }
    }

}
