/*
 * Pages through a list of image paths in a ViewPager, each page an item_vp_debug_layout whose
 * image is loaded by GlideAppUtil with rounded corners and the ic_def placeholder. instantiateItem
 * adds the page's view to the container and returns it as the page key, which isViewFromObject
 * then matches by identity; destroyItem removes that same view. Because getItemPosition always
 * returns POSITION_NONE, notifyDataSetChanged rebuilds every page from the current list.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dordara.mofish.R;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.ArrayList;

public class DebugVpAdapter extends PagerAdapter {


    private View.OnClickListener itemOnClickListener;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Kept by reference, so the pager reflects changes to the caller's list once it is notified.
     */
    private ArrayList<String> mBannerData;

    public DebugVpAdapter(Context context,ArrayList<String> mBannerData) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mBannerData = mBannerData;
    }


    @Override
    public int getCount() {
        return mBannerData.size();
    }



    /**
     * item显示
     *
     * @param container
     * @param position
     * @return
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflates without attaching so the container's layout params apply, then adds the view
        // itself, as PagerAdapter requires.
        View view = inflater.inflate(R.layout.item_vp_debug_layout, container, false);
        ImageView imageView = view.findViewById(R.id.iv_banner_item);
        GlideAppUtil.loadImg_Gif_File_RoundCorner(context, mBannerData.get(position), imageView, R.mipmap.ic_def, 12);
        container.addView(view);
        // The page view itself is the key object that isViewFromObject and destroyItem receive.
        return view;
    }

    /**
     * item销毁
     *
     * @param container
     * @param position
     * @param object
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public void setViewClickListener(View.OnClickListener onClickListener) {
        this.itemOnClickListener = onClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so the ViewPager destroys and recreates all pages on each
        // notifyDataSetChanged instead of keeping stale images.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
