/*
 * Lists the downloadable reading themes in square cells, two per row. Each cell shows a rounded
 * cover image, the title and a left-pointing triangle badge. A "in use" bar appears only on the
 * theme whose id matches the active theme id. That id is read from ReaderThemeManager when the
 * adapter is built and can later be replaced through setNowUseReadTheme.
 */
package com.dordara.mofish.ui.read.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.ThemeListItemBean;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

/**
 * 阅读，设置更多主题
 */
public class ReadThemeListAdapter extends BaseQuickAdapter<ThemeListItemBean, BaseViewHolder> {


    /**
     * Side length in pixels of each square cover. Two covers share the screen width after 50dp is
     * removed. For example, a 1080px screen at density 3 gives (1080 - 150) / 2 = 465px.
     */
    private final int itemWidth; //每个item的宽,正方形
    /**
     * Id of the theme currently used for reading, compared against each row's numeric theme id.
     */
    private int nowUseReadTheme;

    public ReadThemeListAdapter(@Nullable List<ThemeListItemBean> data) {
        super(R.layout.adapter_theme_list_layout, data);
        itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50)) / 2;
        nowUseReadTheme = ReaderThemeManager.getInstance().getReadTheme();
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeListItemBean item) {
        //动态调整封面图片的宽度
        View iv_theme = helper.getView(R.id.iv_theme);
        // The existing layout params are changed in place, making the cover a square of itemWidth
        // on each side.
        ViewGroup.LayoutParams lp = iv_theme.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemWidth;

        helper.setText(R.id.tv_theme_name, item.getTheme_title());

        //画三角形
        drawTriangle(helper);

        LinearLayout ll_use = helper.getView(R.id.ll_use);

        //--------设置，现在使用状态显示
        if (nowUseReadTheme == Integer.parseInt(item.getTheme_id())) {
            ll_use.setVisibility(View.VISIBLE);
        } else {
            ll_use.setVisibility(View.GONE);
        }

        //------加载小图-----
        ImageView giftIcon = helper.getView(R.id.iv_theme);

        // Loads the small cover with a corner radius of 15, using ic_def as the placeholder.
        GlideAppUtil.loadImg_Gif_File_RoundCorner(mContext, item.getTheme_min_image(), giftIcon, R.mipmap.ic_def, 15);
    }

    /**
     * Builds a new ShapeDrawable on every bind. The path runs from the middle of the left edge to
     * both right corners, forming a triangle that points left and fills the full height.
     */
    private void drawTriangle(BaseViewHolder helper) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                Path path = new Path();
                path.moveTo(0, height / 2);
                path.lineTo(width, 0);
                path.lineTo(width, height);
                path.lineTo(0, height / 2);
                path.close();
                // Fill is solid and anti-aliased so the slanted edges stay smooth.
                paint.setColor(Color.parseColor("#FF7E6C4C"));
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                canvas.drawPath(path, paint);
            }
        });
        TextView tv_triangle = helper.getView(R.id.tv_triangle);

        tv_triangle.setBackground(shapeDrawable);
    }

    /**
     * 现在 阅读中使用的主题
     * @param nowUseReadTheme
     */
    public void setNowUseReadTheme(int nowUseReadTheme) {
        // Only stores the id. Rows that are already bound keep their old "in use" state until the
        // caller refreshes the adapter.
        this.nowUseReadTheme = nowUseReadTheme;
    }
}
