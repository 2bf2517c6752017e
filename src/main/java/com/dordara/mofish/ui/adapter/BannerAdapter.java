/*
 * Supplies pages for a ViewPager carousel of top banners. It reports Integer.MAX_VALUE pages so
 * paging appears endless, and maps each page position onto the banner list by modulo. Each page is
 * a full-size ImageView loaded through Glide. Tapping a page logs a stats event, records an action
 * on the hosting activity, and then either opens a book detail page or launches AdvActivity with
 * the banner link. The context must be a BaseAppActivity, because the click handler casts it.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.mobstat.StatService;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.TopBanner;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private List<TopBanner> adList;
    private Context context;
    /**
     * Forwarded unchanged to AdvActivity as the count_source extra.
     */
    private String count_source;

    public BannerAdapter(Context context, List<TopBanner> adList, String count_source) {
        this.adList = adList;
        this.context = context;
        this.count_source = count_source;
    }

    /**
     * PagerAdapter's default getItemPosition keeps pages that already exist, so only pages created
     * after this call read the new list.
     */
    public void boundData(List<TopBanner> adList) {
        this.adList = adList;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (adList.size() > 0) {
            // For example, with 3 banners, pager position 7 maps to banner 1.
            final int positions = position % adList.size();
            ImageView img = new ImageView(context);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read from adList at click time, using the index computed from the list size
                    // when the page was created.
                    TopBanner topBanner = adList.get(positions);
                    if (!TextUtils.isEmpty(topBanner.getId())) {
                        // The event id is the banner id with "_4" appended; no event is sent when
                        // the id is empty.
                        StatService.onEvent(context, topBanner.getId() + "_4", "banner打点", 1);
                    }
                    ((BaseAppActivity) context).addAcctorList("bannerdiscover_bookcomment_topbanner");
                    // An articleid of "0" sends the tap to the link page instead of a book;
                    // getArticleid() must be non-null here.
                    if (!topBanner.getArticleid().equals("0")) {
                        ((BaseAppActivity) context).goDetilsBookAll(
                                adList.get(positions).getArticleid());
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", topBanner.getLink());
                        intent.putExtra("count_source", count_source);
                        intent.setClass(context, AdvActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
            GlideAppUtil.loadImage(context, adList.get(positions).getCoverimg(), R.mipmap.ic_def_hor_big, img);
            container.addView(img, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.setFitsSystemWindows(true);
            return img;
        }
        // With an empty list no view is added, and the container itself is returned as the page
        // object.
        return container;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The effectively unbounded count lets the modulo in instantiateItem keep cycling through
        // the banners.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
