/*
 * Supplies pages for a ViewPager that shows one book per page: its cover, title, description and
 * author, over a background that becomes a blurred copy of the cover once the cover has loaded.
 * Positions wrap onto the book list by modulo under an Integer.MAX_VALUE count. getItemPosition
 * returns POSITION_NONE, so a boundData call makes the pager rebuild every page from the new list.
 * The blur runs on a worker thread, and its result is posted back through a Handler that sets the
 * background. Tapping a page opens the book's detail page through the hosting BaseAppActivity with
 * a source tag.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.commit451.nativestackblur.NativeStackBlur;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.util.BitmapUtil;
import com.dordara.mofish.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerBookAdapter extends PagerAdapter {
    private List<Book> adList;
    private Context context;

    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter;
     * the blur thread uses it to reach the views.
     */
    private final Handler handler;

    public BannerBookAdapter(Context context, List<Book> adList) {
        this.adList = adList;
        this.context = context;
        handler = new Handler();
    }

    public void boundData(List<Book> adList) {
        this.adList = adList;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (adList.size() > 0) {
            // For example, with 5 books, pager position 12 shows book 2.
            final int positions = position % adList.size();
            final Book book = adList.get(positions);
            View inflate = View.inflate(context, R.layout.adapter_curfullt_bannerbook, null);
            final RelativeLayout rl = inflate.findViewById(R.id.adapter_curfullt_bannerbook_rl);
            final ImageView iv = inflate.findViewById(R.id.adapter_curfullt_bannerbook_iv);
            TextView tvTitle = inflate.findViewById(R.id.adapter_curfullt_bannerbook_tv_title);
            TextView tvContent = inflate.findViewById(R.id.adapter_curfullt_bannerbook_tv_content);
            TextView tvName = inflate.findViewById(R.id.adapter_curfullt_bannerbook_tv_name);

            PicassoUtil.setPiscassoLoadImage(context, adList.get(positions).getImagefname(), R.mipmap.ic_def, iv);
            tvTitle.setText(adList.get(positions).getTitle());
            tvContent.setText(adList.get(positions).getDescription());
            tvName.setText(adList.get(positions).getAuthor());
            // Without a cover URL, no blur thread is created and the background keeps its layout
            // default.
            if (!TextUtils.isEmpty(adList.get(positions).getImagefname())) {
                // Created now but started only after the fetch succeeds; on a fetch error it is
                // never started.
                final Thread blur = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Uses the cover the ImageView holds once it has loaded; a null or
                            // non-bitmap drawable throws, is caught below, and leaves the layout's
                            // background unchanged.
                            Bitmap bitMap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                            // The cover passes through BitmapUtil.compressImage with 200 before it
                            // is blurred.
                            Bitmap compressedBitmap = BitmapUtil.compressImage(bitMap, 200);
                            int radius = 80;

                            // The blur uses radius 80 on the compressed bitmap, off the main
                            // thread.
                            final Bitmap blurBitmap = NativeStackBlur.process(compressedBitmap, radius);
                            // The background is set back on the handler's thread, because views
                            // must not be changed from the worker.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    rl.setBackground(new BitmapDrawable(blurBitmap));

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // This fetch shares the cover view's download, and Picasso puts the cover into the
                // view before it calls back, so the blur starts from the cover, not the placeholder.
                Picasso.with(context).load(adList.get(positions).getImagefname()).fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        blur.start();
                    }

                    @Override
                    public void onError() {
                    }
                });
            }


            // The listener sits on the layout, so a tap anywhere on it opens the book captured for
            // this page.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseAppActivity) context).goDetilsBookAll(book.getArticleid() + "", "bestchoicetopbanner");
                }
            });


            container.addView(inflate);
            return inflate;
        }
        return container;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the inflated page root that instantiateItem added.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so pages built
        // from an old list are not kept.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // The unbounded count, together with the modulo in instantiateItem, lets paging cycle
        // through the books.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
