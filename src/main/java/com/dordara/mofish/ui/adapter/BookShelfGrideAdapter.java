/*
 * Binds a bookshelf grid in which each MultipleItemBean becomes an ad cell (type 1), an add-book
 * cell that only shows its layout (type 2), or a book cell (types 3 and 4). convert first forces
 * the shared cardView to the size given by setIvWidhHeight, then switches on the item type and
 * passes the payload to one init method. Book cells show the cover, the title and either reading
 * progress or status text, and only type 4 reacts to the editBook flag set by setEditBook. Ad
 * cells accept a native RecyclerAdData, a prebuilt View, or neither, and take a separate layout
 * path for each.
 */
package com.dordara.mofish.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
public class BookShelfGrideAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    /**
     * Cell size in pixels, applied to every card in convert. Both stay 0 until setIvWidhHeight is
     * called, so it must run before rows are bound.
     */
    private int widthGrid, heighGid;
    private View adViewGride;
    /**
     * When true, type 4 cells show the selection checkbox. It is read only during binding, so rows
     * already on screen change only after they are rebound.
     */
    private boolean editBook;

    /**
     * Item types map to layouts here and also serve as the RecyclerView view types. Types 3 and 4
     * share a layout, but a holder inflated for one type is only reused for that same type.
     */
    public BookShelfGrideAdapter(List<MultipleItemBean> data) {
        super(data);
        addItemType(1, R.layout.adapter_bookself_gride_ad_layout);
        addItemType(2, R.layout.adapter_bookself_gride_addbook_layout);
        addItemType(3, R.layout.adapter_bookself_gride_book_layout);
        addItemType(4, R.layout.adapter_bookself_gride_book_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        // Every item layout, the add-book one included, must contain a view with id cardView,
        // because it is sized before the type switch.
        View view = helper.getView(R.id.cardView);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = heighGid;
        lp.width = widthGrid;
        view.setLayoutParams(lp);
        switch (item.getItemType()) {
            case 1:
                initType1(helper, item);
                break;
            case 2:
                break;
            // Book types bind only when the payload is a Book; any other payload leaves the cell
            // showing whatever the holder last displayed.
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
        //数据设置

        GlideAppUtil.loadImage(mContext,recommendData.getImagefname(), R.mipmap.ic_def,iv_cover);
        tv_name.setText(recommendData.getTitle());

        CheckBox checkBox = helper.getView(R.id.checkbox_edit);
        TextView tv_select_bg = helper.getView(R.id.tv_select_bg);

        // In edit mode the checkbox and the tv_select_bg overlay mirror the book's isCheck flag.
        // Outside edit mode both are hidden, so the check state stays on the Book but is not
        // shown.
        if (editBook) {
            checkBox.setVisibility(View.VISIBLE);
            if (recommendData.isCheck()) {
                checkBox.setChecked(true);
                tv_select_bg.setVisibility(View.VISIBLE);
            } else {
                checkBox.setChecked(false);
                tv_select_bg.setVisibility(View.GONE);
            }
        } else {
            checkBox.setVisibility(View.GONE);
            tv_select_bg.setVisibility(View.GONE);
        }

        // For a collected book ("1"), the total is pagenum plus the unread chapters when that
        // string parses as an integer. For example, pagenum 12 with unread "8" shows 12/20, and a
        // non-numeric unread value shows 12/12. Any other collect value shows the not-read label.
        if (recommendData.getIs_collect().equals("1")) {
            int all = recommendData.getPagenum();
            if (BaseAppUtil.isInteger(recommendData.getUnread_chapter())) {
                all += Integer.parseInt(recommendData.getUnread_chapter()) ;
            }
            tv_desc.setText(MyApp.appContext.getString(R.string.already_read) + recommendData.getPagenum() + MyApp.appContext.getString(R.string.chapter) + "/" + all + MyApp.appContext.getString(R.string.chapter));
        } else {
            tv_desc.setText(MyApp.appContext.getString(R.string.no_read));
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
        //数据设置
        GlideAppUtil.loadImage(mContext, recommendData.getImagefname(), R.mipmap.ic_def,iv_cover);
        tv_name.setText(recommendData.getTitle());
        // Collected books get the same progress text as type 4; other books show status text
        // instead of a not-read label.
        if (recommendData.getIs_collect().equals("1")) {
            int all = recommendData.getPagenum();
            if (BaseAppUtil.isInteger(recommendData.getUnread_chapter())) {
                all += Integer.parseInt(recommendData.getUnread_chapter());
            }

            tv_desc.setText(MyApp.appContext.getString(R.string.already_read) + recommendData.getPagenum() + MyApp.appContext.getString(R.string.chapter) + "/" + all + MyApp.appContext.getString(R.string.chapter));
        } else {
            String mes;
            // A finish flag of "0" reads as serializing, and any other value, null included, reads
            // as finished. The first keyword, if there is one, is appended after a middle dot.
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
     * @param adData 广告数据
     */
    private void initType1(final BaseViewHolder helper, MultipleItemBean
            adData) {
        //初始化广告视图
        ImageView iv_ad = helper.getView(R.id.iv_ad);
        TextView tv_name = helper.getView(R.id.tv_name);
        CardView cardView = helper.getView(R.id.cardView);
        //music_container用来展示View类型的广告
        FrameLayout music_container = helper.getView(R.id.fl_ad_csj);
        ImageView iv_close = helper.getView(R.id.iv_close);
        ImageView iv_ad_logo = helper.getView(R.id.iv_ad_logo);
        // Cleared on every bind, so a View ad left by an earlier bind of this holder is not
        // stacked under the new content.
        music_container.removeAllViews();
        if (adData.getT() != null && adData.getT() instanceof RecyclerAdData) {
            final RecyclerAdData data = (RecyclerAdData) adData.getT();
            // Routes iv_close taps to the adapter's item-child click listener, which the owner of
            // the adapter registers.
            helper.addOnClickListener(R.id.iv_close);
            iv_ad_logo.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);
            music_container.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            final FrameLayout fl_ad = helper.getView(R.id.fl_ad);
            TextView tv_desc = helper.getView(R.id.tv_desc);
            // The app name is preferred over the title, and the content over the description. When
            // both values of a pair are empty, that TextView keeps its current text.
            if (!TextUtils.isEmpty(data.getAppName())) {
                tv_name.setText(data.getAppName());
            } else {
                if (!TextUtils.isEmpty(data.getTitle())) tv_name.setText(data.getTitle());
            }

            if (!TextUtils.isEmpty(data.getContent())) {
                tv_desc.setText(data.getContent());
            } else {
                if (!TextUtils.isEmpty(data.getDesc())) tv_desc.setText(data.getDesc());

            }
            {
                //小图和视频
                if (data.getAdPatternType() == 2) {
                    // Pattern type 2 gets a media view. Binding is posted to fl_ad so it runs on
                    // the UI thread after this bind returns, and the container is emptied first so
                    // a rebind does not add a second player.
                    fl_ad.post(new Runnable() {
                        @Override
                        public void run() {
                            fl_ad.removeAllViews();
                            data.bindMediaView(fl_ad, new RecyclerAdMediaListener() {
                                @Override
                                public void onVideoLoaded() {
                                    System.out.println();
                                }

                                // Playback starts muted, and onVideoCompleted calls replay, so the
                                // video loops inside the cell.
                                @Override
                                public void onVideoStart() {
                                    data.mute();//播放时静音
                                }

                                @Override
                                public void onVideoPause() {
                                    System.out.println();
                                }

                                @Override
                                public void onVideoCompleted() {
                                    System.out.println();
                                    data.replay();
                                }

                                @Override
                                public void onVideoError() {
                                    System.out.println();
                                }
                            });
                        }
                    });
                } else {
                    // Other patterns load the first image URL into iv_ad; when there are no URLs,
                    // the loader receives a null url.
                    fl_ad.removeAllViews();
                    String url = null;
                    if (data.getImgUrls() != null && data.getImgUrls().length > 0) {
                        url = data.getImgUrls()[0];
                    }
                    GlideAppUtil.loadImage(mContext, url,R.mipmap.ic_def, iv_ad);
                }

            }
            // fl_ad and iv_ad are registered as the clickable areas, with cardView as the ad
            // container. A click reports a "bookshelf" event tagged ad_click_gride with
            // business_value "ms".
            List<View> myClickViews = new ArrayList<>();
            myClickViews.add(fl_ad);
            myClickViews.add(iv_ad);
            data.bindAdToView(mContext, cardView, myClickViews, new RecylcerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("item_type", "ad_click_gride");
                    hashMap.put("business_value", "ms");
                    ReportPointUtils.umPoint("bookshelf", hashMap);
                }
            });
        } else if (adData.getT() != null && adData.getT() instanceof View) {
            // A prebuilt ad View goes into fl_ad_csj, with the close button and the ad logo
            // hidden.
            iv_close.setVisibility(View.GONE);
            iv_ad_logo.setVisibility(View.GONE);
            music_container.setVisibility(View.VISIBLE);
            final View adView = (View) adData.getT();
            // A View can have only one parent, so it is detached from any earlier container first;
            // addView would otherwise throw.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView.setBackgroundColor(Color.TRANSPARENT);
            music_container.addView(adView);
        } else {
            // Without ad data the cell still shows a closable placeholder with the default image
            // and the ad label as its title.
            helper.addOnClickListener(R.id.iv_close);
            iv_close.setVisibility(View.VISIBLE);
            music_container.setVisibility(View.GONE);
            iv_ad.setImageResource(R.mipmap.ic_def);
            //广告标题
            tv_name.setText(MyApp.appContext.getString(R.string.ad));
        }
    }

    public void setAdView(View adView) {
        adViewGride = adView;
    }

    /**
     * Stores the cell size that convert reads; rows already bound keep the old size until they are
     * rebound.
     */
    public void setIvWidhHeight(int widhtGrid, int heighGid) {
        this.widthGrid = widhtGrid;
        this.heighGid = heighGid;
    }

    public void setEditBook(boolean editBook) {
        this.editBook = editBook;
    }
}
