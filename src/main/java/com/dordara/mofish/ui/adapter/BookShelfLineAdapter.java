/*
 * Binds the bookshelf list, mapping each MultipleItemBean to an ad row (type 1), an add-book row
 * that only shows its layout (type 2), a recommended book row (type 3) or a shelf book row (type
 * 4). convert switches on the item type and passes Book payloads to initType3 or initType4. These
 * two share one layout and differ in the tag badge and the edit checkbox. Ad rows take a native
 * RecyclerAdData, a prebuilt View scaled to the row width, or fall back to a placeholder. The
 * editBook flag from setEditBook is read only while binding type 4 rows.
 */
package com.dordara.mofish.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.MultipleItemBean;
import com.dordara.mofish.util.BaseAppUtil;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 书架列表界面适配器
 */
public class BookShelfLineAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    private View adViewLine;
    /**
     * Read only in initType4, so rows already on screen reflect a change only after they are
     * rebound.
     */
    private boolean editBook;

    public BookShelfLineAdapter(List<MultipleItemBean> data) {
        super(data);
        // Item types double as view types, so type 3 and type 4 holders are never swapped, even
        // though both inflate adapter_bookself_book_layout.
        addItemType(1, R.layout.adapter_bookself_add_line_layout);
        addItemType(2, R.layout.adapter_bookself_line_addbook_layout);
        addItemType(3, R.layout.adapter_bookself_book_layout);
        addItemType(4, R.layout.adapter_bookself_book_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        switch (item.getItemType()) {
            case 1:
                initType1(helper, item);
                break;
            case 2:
                break;
            // Book types bind only when the payload is a Book; anything else leaves the row as the
            // holder last showed it.
            case 3: {
                if (item.getT() instanceof Book) {
                    initType3(helper, (Book) item.getT());
                }
                break;
            }
            case 4: {
                if (item.getT() instanceof Book) {
                    initType4(helper, (Book) item.getT());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 初始化书籍样式
     *
     * @param helper 必要
     * @param recommendData  推荐书籍数据
     */
    private void initType4(BaseViewHolder helper, Book recommendData) {
        //书籍封面
        ImageView iv_cover = helper.getView(R.id.iv_cover);

        //书籍名称
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        CheckBox checkBox = helper.getView(R.id.checkbox_edit);
        TextView tv_tag = helper.getView(R.id.tv_tag);
        // For type 4 the tag is made visible here and hidden below for books that are not
        // collected. Its text and background are set only for collected books.
        tv_tag.setVisibility(View.VISIBLE);
        //数据设置
        GlideAppUtil.loadImage(mContext, recommendData.getImagefname(), R.mipmap.ic_def,iv_cover);
        tv_name.setText(recommendData.getTitle());
        // In edit mode the checkbox mirrors isCheck, and outside it the checkbox is hidden. Unlike
        // the grid cell, this row has no selection overlay.
        if (editBook) {
            checkBox.setVisibility(View.VISIBLE);
            if (recommendData.isCheck()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // Collected books get a badge and a description that joins status and progress. For
        // example, a serializing book with pagenum 12 and unread "8" shows status·read 12
        // chapters/20 chapters. A non-numeric unread value keeps the total at 12.
        if (recommendData.getIs_collect().equals("1")) {
            String mes;
            // Flag "0" selects the update badge and the serializing text; any other value, null
            // included, selects the finished badge and text.
            if ("0".equals(recommendData.getFinishflag())) {
                tv_tag.setText(MyApp.appContext.getString(R.string.update));
                tv_tag.setBackgroundResource(R.drawable.shape_tag_update);
                mes = MyApp.appContext.getString(R.string.book_serialize);
            } else {
                tv_tag.setText(MyApp.appContext.getString(R.string.book_end));
                tv_tag.setBackgroundResource(R.drawable.shape_tag_end);
                mes = MyApp.appContext.getString(R.string.book_end);
            }
            int all = recommendData.getPagenum();
            if (BaseAppUtil.isInteger(recommendData.getUnread_chapter())) {
                all += Integer.parseInt(recommendData.getUnread_chapter());
            }
            tv_desc.setText(mes +"·"+MyApp.appContext.getString(R.string.already_read) + recommendData.getPagenum() + MyApp.appContext.getString(R.string.chapter) + "/" + all + MyApp.appContext.getString(R.string.chapter));

        } else {
            // Uncollected books show the status plus the first keyword when the keyword list is
            // non-empty; with no keywords, only the status appears.
            tv_tag.setVisibility(View.GONE);
            String mes="";
            if ("0".equals(recommendData.getFinishflag())) {
                mes=MyApp.appContext.getString(R.string.book_serialize);
            } else {
                mes=MyApp.appContext.getString(R.string.book_end);
            }

            if (recommendData.getKeyword() != null && !recommendData.getKeyword().isEmpty()) {
                mes += "·" + recommendData.getKeyword().get(0);
            }
            tv_desc.setText(mes);
        }
    }

    /**
     * 初始化书籍样式
     *
     * @param helper 必要
     * @param recommendData  推荐书籍数据
     */
    private void initType3(BaseViewHolder helper, Book recommendData) {
        //书籍封面
        ImageView iv_cover = helper.getView(R.id.iv_cover);

        //书籍名称
        TextView tv_name = helper.getView(R.id.tv_name);

        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView tv_tag = helper.getView(R.id.tv_tag);
        // Type 3 always shows the recommend badge, whatever its collection state.
        tv_tag.setVisibility(View.VISIBLE);
        tv_tag.setText(MyApp.appContext.getString(R.string.recommend));
        tv_tag.setBackgroundResource(R.drawable.shape_tag_recommend);
        //数据设置
        GlideAppUtil.loadImage(mContext, recommendData.getImagefname(), R.mipmap.ic_def,iv_cover);
        tv_name.setText(recommendData.getTitle());
        if (recommendData.getIs_collect().equals("1")) {
            // Same status rule as type 4: "0" means serializing, and anything else means finished.
            String mes = "0".equals(recommendData.getFinishflag())?MyApp.appContext.getString(R.string.book_serialize):MyApp.appContext.getString(R.string.book_end);
            int all = recommendData.getPagenum();
            if (BaseAppUtil.isInteger(recommendData.getUnread_chapter())) {
                all += Integer.parseInt(recommendData.getUnread_chapter());
            }

            tv_desc.setText(mes +"·"+MyApp.appContext.getString(R.string.already_read) + recommendData.getPagenum() + MyApp.appContext.getString(R.string.chapter) + "/" + all + MyApp.appContext.getString(R.string.chapter));
        } else {
            String mes = "";
            if ("0".equals(recommendData.getFinishflag())) {
                mes=MyApp.appContext.getString(R.string.book_serialize);
            } else {
                mes=MyApp.appContext.getString(R.string.book_end);
            }

            if (recommendData.getKeyword() != null && !recommendData.getKeyword().isEmpty()) {
                mes += "·" + recommendData.getKeyword().get(0) ;
            }
            tv_desc.setText(mes);
        }
    }

    /**
     * 初始化普通广告视图
     *
     * @param helper    辅助类
     * @param data 广告数据
     */
    private void initType1(final BaseViewHolder helper, MultipleItemBean
            data) {

        FrameLayout adContainer = helper.getView(R.id.fl_csj_ad);
        // Emptied on each bind, so a View ad from an earlier bind does not stay behind the new
        // content.
        adContainer.removeAllViews();
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        FrameLayout fl_Ad = helper.getView(R.id.fl_ad);
        RelativeLayout rlRoot = helper.getView(R.id.rl_root);
        ImageView iv_close = helper.getView(R.id.iv_close);
        RelativeLayout rl_parent = helper.getView(R.id.rl_parent);

        if (data.getT() != null && data.getT() instanceof RecyclerAdData) {
            // Routes iv_close taps to the adapter's item-child click listener.
            helper.addOnClickListener(R.id.iv_close);
            iv_close.setVisibility(View.VISIBLE);
            rlRoot.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            final RecyclerAdData adData = (RecyclerAdData) data.getT();
            // Pattern type 2 is labelled video in the log and is bound as a media view below;
            // every other value is treated as an image.
            String str = "video";
            if (adData.getAdPatternType() != 2) {
                str = "image";
            }
            // Used only for the log: the first image URL is taken, otherwise the icon URL, and
            // type records which one was found. Both stay null when neither exists.
            String url = null;
            String type = null;
            if (adData.getImgUrls() != null && adData.getImgUrls().length > 0) {
                type = "url";
                url = adData.getImgUrls()[0];
            } else if (!TextUtils.isEmpty(adData.getIconUrl())) {
                type = "icon";
                url = adData.getIconUrl();
            }

            Log.i("ad_data", "bookShelf: " + str + "== adFrom:" + adData.getPlatform() + "== name: name" + adData.getAppName()
                    + "-title" + adData.getTitle()
                    + "-package" + adData.getPackageName()
                    + "== desc:" + adData.getContent()
                    + "== logo:" + adData.getIconUrl()
                    + "== adImage:type-" + type + "-URL" + url);

            CardView cardView = helper.getView(R.id.cardView);
            TextView appDownloadBtn = helper.getView(R.id.app_download_btn);
            TextView mtag = helper.getView(R.id.tv_tag);
            // The tag badge is hidden for native ads.
            mtag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(adData.getAppName())) {
                tv_name.setText(adData.getAppName());
            } else {
                if (!TextUtils.isEmpty(adData.getTitle()))
                    tv_name.setText(adData.getTitle());
            }


            // Content is preferred over desc, and the text is cleared when both are empty. The
            // name above instead keeps its current text when app name and title are both empty.
            if (!TextUtils.isEmpty(adData.getContent())) {
                tv_desc.setText(adData.getContent());
            } else {
                if (!TextUtils.isEmpty(adData.getDesc()))
                    tv_desc.setText(adData.getDesc());
                else
                    tv_desc.setText("");
            }
            // Media binding and image loading are posted to fl_Ad, so they run on the UI thread
            // after this bind returns. Video plays muted and replays on completion. For images,
            // only the first image URL is loaded into iv_cover, not the icon URL used in the log.
            fl_Ad.post(new Runnable() {
                @Override
                public void run() {
                    if (adData.getAdPatternType() == 2) {
                        fl_Ad.removeAllViews();
                        adData.bindMediaView(fl_Ad, new RecyclerAdMediaListener() {

                            @Override
                            public void onVideoLoaded() {
                                System.out.println();
                            }

                            @Override
                            public void onVideoStart() {
                                adData.mute();
                            }

                            @Override
                            public void onVideoPause() {
                                System.out.println();
                            }

                            @Override
                            public void onVideoCompleted() {
                                System.out.println();
                                adData.replay();
                            }

                            @Override
                            public void onVideoError() {
                                System.out.println();
                            }
                        });
                    } else {
                        String url = null;
                        if (adData.getImgUrls() != null && adData.getImgUrls().length > 0) {
                            url = adData.getImgUrls()[0];
                        }
                        GlideAppUtil.loadImage(mContext, url,R.mipmap.ic_def, iv_cover);
                    }
                }
            });
            // rl_parent is the ad container and rlRoot is the clickable area; a click reports a
            // "bookshelf" event tagged ad_click_line. Any exception from binding is caught and
            // logged together with the video flag, so the row still renders.
            try {
                List<View> myClickView = new ArrayList<>();
                myClickView.add(rlRoot);
                adData.bindAdToView(mContext, rl_parent, myClickView, new RecylcerAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        System.out.println();
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("item_type", "ad_click_line");
                        hashMap.put("business_value", "ms");
                        ReportPointUtils.umPoint("bookshelf", hashMap);
                    }
                });
            } catch (Exception e) {
                Log.i("catch", "run: " + e.toString());
                Log.i("container", "ad_type: " + (adData.getAdPatternType() == 2));
                System.out.println();
            }

        } else if (data.getT() != null && data.getT() instanceof View) {

            // A prebuilt ad View replaces the native row: the close button and rlRoot are hidden,
            // and fl_csj_ad is shown.
            iv_close.setVisibility(View.GONE);
            rlRoot.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            final View adView = (View) data.getT();

            // A View can have only one parent, so it is detached first; addView would otherwise
            // throw.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView.setBackgroundColor(Color.TRANSPARENT);
            // 按父布局宽度等比缩放广告视图
            adView.post(new Runnable() {
                @Override
                public void run() {
                    // After layout, the ad is scaled to rl_parent's width at its own aspect ratio.
                    // For example, a 600x300 ad in a 1080-wide parent gets height 540. A zero
                    // height, or 0/0 before measurement (NaN casts to 0), gives 0, and the params
                    // are then left unchanged.
                    int ad_view_weidth = adView.getWidth();
                    int ad_view_height = adView.getHeight();
                    int root_width = rl_parent.getWidth();
                    int real_height = (int) ((root_width * 1.0 * ad_view_height) / ad_view_weidth);
                    if (real_height != 0) {
                        ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                        layoutParams.width = root_width;
                        layoutParams.height = real_height;
                        adView.setLayoutParams(layoutParams);
                    }

                }
            });
            adContainer.addView(adView);
        } else {
            // Without ad data the row shows a closable placeholder, with ad_desc as the name, the
            // ad label as the description and the default cover.
            helper.addOnClickListener(R.id.iv_close);
            iv_close.setVisibility(View.VISIBLE);
            rlRoot.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            tv_name.setText(MyApp.appContext.getString(R.string.ad_desc));
            tv_desc.setText(MyApp.appContext.getString(R.string.ad));
            iv_cover.setImageResource(R.mipmap.ic_def);
        }
    }

    public void setAdView(View adView) {
        adViewLine = adView;
    }

    public void setEditBook(boolean editBook) {
        this.editBook = editBook;
    }

}
