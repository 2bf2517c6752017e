/*
 * Builds the pages of a comic reader pager, one per chapter entry. Entries whose getIsVip() is 0
 * become a purchase page, and the others become an image page. Image pages load the picture with
 * Picasso, from a File when the path is on device storage and from the path string otherwise. The
 * GIF view shows on a dark background until a load succeeds, and failed string-path loads are
 * retried through loadErrorReload. Purchase pages show price and balance, pass the buy button to
 * the item click listener and toggle the auto-purchase flag on the shared recommendBooks. Image
 * taps go with their position to the listener set by setOnSingleOnClick.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cunoraz.gifview.library.GifView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.CartoonBean;
import com.dordara.mofish.models.bean.RecommendBooks;
import com.dordara.mofish.models.intel.OnRecyclerViewItemClickListener;
import com.dordara.mofish.ui.view.TouchImageView;
import com.dordara.mofish.util.ScreenUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

@SuppressLint("WrongConstant")
public class CartoonPagerAdapter extends PagerAdapter {
    private List<CartoonBean.DataBean.ContentBean> cartoonBean;
    private RecommendBooks recommendBooks;
    private Context context;

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * Overwritten each time a page is built, so these hold only the views of the most recently
     * instantiated image page; the callbacks use local copies instead.
     */
    private TouchImageView ivPageContent;
    private GifView gifView;
    private RelativeLayout cartoonHorRl;
    private OnSingleOnClick onSingleOnClick;
    /**
     * Rebound to the newest purchase page each time one is built. The auto-purchase click listener
     * reads purch through its field when clicked, so the button it changes is the one of the
     * latest purchase page built.
     */
    TextView totalPrice;
    LinearLayout ll;
    LinearLayout ll_auto_purch;
    private ImageButton purch;
    Button btn;
    TextView textView;

    public CartoonPagerAdapter(OnRecyclerViewItemClickListener mOnItemClickListener, Context context, List<CartoonBean.DataBean.ContentBean> cartoonBean, RecommendBooks recommendBooks) {
        this.mOnItemClickListener = mOnItemClickListener;
        this.context = context;
        this.cartoonBean = cartoonBean;
        this.recommendBooks = recommendBooks;
    }

    @Override
    public int getCount() {
        if (cartoonBean != null) {
            return cartoonBean.size();
        }
        return 0;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view ==object;
    }

    @SuppressLint("ResourceType")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // A getIsVip() of 0 selects the purchase page; any other value selects the image page.
        if (cartoonBean.get(position).getIsVip() == 0) {
            view = initPayCartoon(position);
        } else {
            view = initCommonCartoon(position);
        }

        if (view != null) {
            container.addView(view);
            return view;
        } else {
            return container;

        }
    }


    private View initCommonCartoon(int position) {
        View view = View.inflate(context, R.layout.adapter_cartoon_hor, null);
        // Each view is assigned to both a local and the field. The tap listener and Picasso
        // callbacks capture the locals, so each page's callbacks act on its own views even after
        // the fields move on to a later page.
        TouchImageView ivPageContent = this.ivPageContent = (TouchImageView) view.findViewById(R.id.cartoon_hor_imageView);
        GifView gifView = this.gifView = view.findViewById(R.id.ivBookContentGif);
        RelativeLayout cartoonHorRl = this.cartoonHorRl = view.findViewById(R.id.cartoon_hor_rl);
        ivPageContent.setVisibility(View.GONE);
        gifView.setVisibility(View.VISIBLE);
        /**
         * 单击屏幕
         */
        ivPageContent.setOnSingleOnClick(new TouchImageView.OnSingleOnClick() {
            @Override
            public void onSingOnClick(MotionEvent event) {
                // onSingleOnClick is read at tap time, so it must be set through
                // setOnSingleOnClick before the user taps an image.
                onSingleOnClick.onSingOnClick(event, position);
            }
        });

        // Paths containing the device storage prefix are loaded through File. These loads get the
        // ic_def placeholder and error image and are not retried.
        if (cartoonBean.get(position).getImg_path().contains("/storage/emulated")) {
            Picasso.with(context).load(new File(cartoonBean.get(position).getImg_path())).placeholder(R.mipmap.ic_def).error(R.mipmap.ic_def).into(ivPageContent, new Callback() {

                @Override
                public void onSuccess() {
                    cartoonHorRl.setBackgroundColor(Color.WHITE);
                    gifView.setVisibility(View.GONE);
                    ivPageContent.setVisibility(View.VISIBLE);

                }

                @Override
                public void onError() {
                    cartoonHorRl.setBackgroundColor(Color.parseColor("#2d2f34"));
                    gifView.setVisibility(View.VISIBLE);
                    ivPageContent.setVisibility(View.GONE);

                }
            });
        } else {
            Picasso.with(context).load(cartoonBean.get(position).getImg_path()).noPlaceholder().into(ivPageContent, new Callback() {

                @Override
                public void onSuccess() {
                    cartoonHorRl.setBackgroundColor(Color.WHITE);
                    gifView.setVisibility(View.GONE);
                    ivPageContent.setVisibility(View.VISIBLE);

                }

                @Override
                public void onError() {
                    cartoonHorRl.setBackgroundColor(Color.parseColor("#2d2f34"));
                    gifView.setVisibility(View.VISIBLE);
                    ivPageContent.setVisibility(View.GONE);
                    // Starts the retry chain with 4, which gives up to four more attempts after
                    // this failure, each with the same path and the same page views.
                    loadErrorReload(context, ivPageContent, cartoonBean.get(position).getImg_path(), 4, gifView, cartoonHorRl);


                }
            });
        }


        return view;
    }

    /**
     * 需要付费的漫画
     *
     * @param position 当前位置
     */
    private View initPayCartoon(int position) {
        View view = View.inflate(context, R.layout.item_book_tv, null);
        totalPrice = (TextView) view.findViewById(R.id.totalPrice);
        ll = (LinearLayout) view.findViewById(R.id.item_book_ll);
        btn = (Button) view.findViewById(R.id.email_sign_in_button);
        textView = (TextView) view.findViewById(R.id.item_book_imageTitle);
        ll_auto_purch = (LinearLayout) view.findViewById(R.id.ll_auto_purch);
        purch = (ImageButton) view.findViewById(R.id.ib_is_auto_purch);
        // The auto-purchase flag lives on the shared recommendBooks as text: "0" is off and any
        // other value is on. The button image therefore follows the book-wide setting rather than
        // the page.
        if (recommendBooks.isPaid.equals("0")) {//不自动购买
            purch.setBackgroundResource(R.mipmap.button_choose1_normal);
        } else {//自动购买
            purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
        }


        btn.setOnClickListener(v -> {
            // The buy button reports this page's position, so the listener knows which chapter the
            // tap was for.
            mOnItemClickListener.onItemClick(v, position);
        });
        // Flips the flag on the shared recommendBooks object, so every purchase page built
        // afterwards starts in the new state; nothing here stores it elsewhere.
        ll_auto_purch.setOnClickListener(v -> {
            // 记录本地自动购买
            if (recommendBooks.isPaid.equals("0")) {
                recommendBooks.isPaid = "1";
                purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
            } else {
                recommendBooks.isPaid = "0";
                purch.setBackgroundResource(R.mipmap.button_choose1_normal);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Overrides the MATCH_PARENT and WRAP_CONTENT set just above with the full screen size
        // from ScreenUtils, so the purchase panel fills the page.
        params.height = ScreenUtils.getScreenHeight();
        params.width = ScreenUtils.getScreenWidth();
        ll.setLayoutParams(params);
        textView.setText(cartoonBean.get(position).getSubhead());

        // Without a logged-in user the balance is shown as 0.0. Price and balance both carry the
        // gold_name string as their unit.
        if (MyApp.user != null) {
            totalPrice.setText("价格: " + cartoonBean.get(position).getTotalPrice() + context.getString(R.string.gold_name) + "  余额: " + MyApp.user.getRemain()+ context.getString(R.string.gold_name));
        } else {
            totalPrice.setText("价格: " + cartoonBean.get(position).getTotalPrice() + context.getString(R.string.gold_name) + "  余额: 0.0" +  context.getString(R.string.gold_name));
        }


        return view;
    }

    /**
     * getItemPosition is not overridden, so pages already instantiated keep their current views
     * after this refresh.
     */
    public void boundData(List<CartoonBean.DataBean.ContentBean> cartoonBean) {
        this.cartoonBean = cartoonBean;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view that instantiateItem added and returned, so it can be
        // removed directly.
        container.removeView((View) object);
    }

    /**
     * Retries the load, counting totalCount down on each failure until it reaches 0. For example,
     * 4 gives calls with 3, 2, 1 and 0, the last of which stops. The callbacks recolor
     * cartoonHorRl, the layout of the page being loaded.
     */
    public void loadErrorReload(Context context, TouchImageView ivPageContent, String path, int totalCount, GifView gif, RelativeLayout cartoonHorRl) {

        if (totalCount == 0) {
            return;
        }
        // Computed before the load because the anonymous callback can only capture an effectively
        // final value.
        int finalTotalCount = totalCount -1;
        Picasso.with(context).load(path).noPlaceholder().into(ivPageContent, new Callback() {
            @Override
            public void onSuccess() {
                cartoonHorRl.setBackgroundColor(Color.WHITE);
                gif.setVisibility(View.GONE);
                ivPageContent.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError() {
                cartoonHorRl.setBackgroundColor(Color.parseColor("#2d2f34"));
                gif.setVisibility(View.VISIBLE);
                ivPageContent.setVisibility(View.GONE);
                // Each retry starts from the previous failure callback, so the attempts run one
                // after another, never in parallel.
                loadErrorReload(context, ivPageContent, path, finalTotalCount, gif, cartoonHorRl);

            }
        });
    }


    public interface OnSingleOnClick {
        void onSingOnClick(MotionEvent event, int position);
    }


    public void setOnSingleOnClick(OnSingleOnClick onSingleOnClick) {

        this.onSingleOnClick = onSingleOnClick;
    }
}
