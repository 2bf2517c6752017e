/*
 * Pages through theme detail images in a ViewPager. Each page is an image view with a fixed width,
 * into which a rounded image is loaded from the string at that position. A click on any page goes
 * to one shared listener, which is looked up at click time, so it can be set after the pages
 * exist.
 */
package com.dordara.mofish.ui.read.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.ArrayList;

/**
 * viewpager 加载主题详情图片
 */
public class ThemeDetailVpAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Screen width minus the given margin on both sides, computed once in the constructor.
     */
    private int viewWidth;
    /**
     * One image source per page. getCount throws if this is null.
     */
    private ArrayList<String> mBannerData;
    private View.OnClickListener itemOnClickListener;

    /**
     * @param context
     * @param bannerData 图片链接数据
     */
    public ThemeDetailVpAdapter(Context context, ArrayList<String> bannerData, int viewPaddingMargin) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mBannerData = bannerData;
        // For example, a 1080px screen with a margin of 45px gives a width of 1080 - 90 = 990px.
        viewWidth = ScreenUtils.getScreenWidth() - viewPaddingMargin * 2;//设置宽度
    }

    @Override
    public int getCount() {
        return mBannerData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final View itemView = inflater.inflate(R.layout.item_theme_detail_layout, container, false); //view
        ImageView ivBanner = itemView.findViewById(R.id.iv_banner_item);
        //设置宽度
        ViewGroup.LayoutParams lp = ivBanner.getLayoutParams();
        lp.width = viewWidth;
        // Setting the params back applies the new width before the image loads.
        ivBanner.setLayoutParams(lp);

        // 加载圆角图
        GlideAppUtil.loadImg_Gif_File_RoundCorner(context, mBannerData.get(position), ivBanner, R.mipmap.ic_def, 12);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the click happens, so pages built before
                // setViewClickListener still forward clicks, and a null listener is ignored.
                if (itemOnClickListener != null) {
                    itemOnClickListener.onClick(v);
                }
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this page.
        container.removeView((View) object);
    }

    public void setViewClickListener(View.OnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged rebuild every live page, so replaced image sources are
        // reloaded.
        return POSITION_NONE;//返回-2，重新加载,防mBannerData改变时，ViewPager未更新
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view is the key object returned by instantiateItem.
        return view == object;
    }
}
