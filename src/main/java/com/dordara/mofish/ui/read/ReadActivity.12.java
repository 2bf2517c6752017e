package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.ReaderAdControllerBean;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.dialogView.DialogReadMoreSetting;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.presenter.ReadPresenter;
import com.dordara.mofish.ui.read.readView.PageWidget;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.util.AdManager;
import com.dordara.mofish.util.BitmapUtil;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.SpUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reading screen. It shows chapter pages in mPageWidget and manages the page-center and bottom
 * ads, plus the auto-subscribe and back-press dialogs.
 */
@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract.View, View.OnClickListener, Function<Void, Object>, NetStateChangeObserver {
    public ImageView iv_close_ad_bottom;
    public FrameLayout fl_ad_bottom;
    public PageWidget mPageWidget;
    private List<CataLogBean> mChapterList = new ArrayList<>();
    /**
     * Passed as a string to jumpOrInit when the chapter is reloaded.
     */
    public int currentChapter = 0;
    public View adPageView;
    public View adBottomView;
    public View adPageBigView;
    public FrameLayout flReadWidget;
    public ReadPresenter readPresenter;
    public ReaderAdControllerBean mAdController;
    private boolean startRead = true;
    public ImageView iv_close;
    private String bookId;
    private DrawerLayout drawer_layout;
    private int chapterAllPageNum;
    private DialogReadMoreSetting dialogReadMoreSetting;
    private int chapterCurPageNum;
    private boolean getAdBottom;
    private boolean showBottomAd = false;
    public String isSubAuto = "1";//0为不自动订阅 1为自动订阅


    /**
     * Kept as the inflated view's tag; holds the container the express ad is placed into.
     */
    private static class ExpressAdViewHolder {

        FrameLayout mAdContainerView;
    }

    //穿山甲广告
    private View getExpressAdView(FrameLayout container, GMNativeAd ad, AdManager.IGetBookshelfAdListener iGetBookshelfAdListener) {
        View convertView = null;
        try {
            convertView = (LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_ad_native_express, container, false));
            final ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            adViewHolder.mAdContainerView = convertView.findViewById(R.id.iv_listitem_express);
            convertView.setTag(adViewHolder);

            //设置dislike体验优化
            if (ad.hasDislike()) {
                //设置穿山甲的dislike回调
                ad.setDislikeCallback((Activity) mContext, new GMDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int i, String s) {
                        iGetBookshelfAdListener.onCsjAdDisLikeSelected(s);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }

            //设置广告监听器
            ad.setNativeAdListener(new GMNativeExpressAdListener() {

                @Override
                public void onAdShow() {
                }

                @Override
                public void onRenderFail(View view, String s, int i) {

                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    //一般来说在这里处理渲染后的事件
                    if (adViewHolder.mAdContainerView != null) {
                        View express = ad.getExpressView();
                        ViewGroup.LayoutParams params;
                        int finalWidth;
                        int finalHight;
                        //-1/-2 即 MATCH_PARENT/WRAP_CONTENT，原样使用
                        if (width == -1.0F && height == -2.0F) {
                            finalWidth = -1;
                            finalHight = -2;
                        } else {
                            finalWidth = UIUtils.getScreenWidth(mContext);
                            // Keeps the ad's rendered aspect ratio at full screen width. For
                            // example, a 600×300 render on a 1080 px wide screen gets 1080 × 300 /
                            // 600 = 540 px height.
                            finalHight = (int) (finalWidth * height / width);
                        }
                        if (express != null) {
                            // A view can have only one parent, so the express view is detached
                            // first. Otherwise addView below would throw IllegalStateException.
                            UIUtils.removeFromParent(express);
                            params = new FrameLayout.LayoutParams(finalWidth, finalHight);
                            // Clears the container so repeated render callbacks leave only one
                            // express view in it.
                            adViewHolder.mAdContainerView.removeAllViews();
                            adViewHolder.mAdContainerView.addView(express, params);
                        }
                    }
                }

                @Override
                public void onAdClick() {
                    iGetBookshelfAdListener.onAdClick_Csj();
                }
            });
            ad.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoError(AdError adError) {

                }
            });

            // Both listeners are set before render(), so the render callbacks above reach them.
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * 展示穿山甲广告
     */
    private void initBigAdCsjCenterView(View express) {
        // Detaches the previous big ad view before replacing it, so the old one does not stay in
        // the reader widget.
        if (adPageBigView != null && adPageBigView.getParent() != null) {
            ((ViewGroup) adPageBigView.getParent()).removeView(adPageBigView);
        }
        adPageBigView =
                LayoutInflater.from(mContext).inflate(R.layout.view_ad_csj_reader_pagecenter_big_layout, flReadWidget, false);
        FrameLayout flAdCsj = adPageBigView.findViewById(R.id.fl_container);
        flAdCsj.addView(express);

        View btnDisLike = adPageBigView.findViewById(R.id.ad_dislike);
        View rl_remove_ad = adPageBigView.findViewById(R.id.rl_remove_ad);
        View iv_close = adPageBigView.findViewById(R.id.iv_close);
        View tv_recharge = adPageBigView.findViewById(R.id.tv_recharge);
        TextView tvLookVideo = adPageBigView.findViewById(R.id.tv_look_video);
        View ivNoInterest = adPageBigView.findViewById(R.id.tv_no_interest);
        btnDisLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dislike button only reveals the removal options panel; every option below
                // hides it again.
                rl_remove_ad.setVisibility(View.VISIBLE);
                pointAdCenterDislike();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_remove_ad.setVisibility(View.GONE);
                pointCenterAdClickBtn("close");
            }
        });
        ivNoInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_remove_ad.setVisibility(View.GONE);
                adPageBigView.setVisibility(View.GONE);
                // After hiding the ad, rightTurn moves the reader to the next page.
                mPageWidget.rightTurn();
                pointCenterAdClickBtn("no_interest");
            }
        });
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_remove_ad.setVisibility(View.GONE);
                // Recharging requires a logged-in user; otherwise login is opened with
                // "go_rechage".
                if (MyApp.user != null) {
                    goRechage();
                } else {
                    goLogin("go_rechage");
                }
                pointCenterAdClickBtn("recharge");
            }
        });
        // The look-video button is shown only when the controller flag is "1". The server text
        // replaces the label only when it is non-empty.
        if (tvLookVideo != null && mAdController != null && "1".equals(mAdController.getAd_reward_chapter_one())) {//开启看视频免广告功能
            tvLookVideo.setVisibility(View.VISIBLE);
            if (mAdController.getAd_text() != null && !TextUtils.isEmpty(mAdController.getAd_text().getAd_reward_chapter_one())) {
                tvLookVideo.setText(mAdController.getAd_text().getAd_reward_chapter_one());
            }
            tvLookVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_remove_ad.setVisibility(View.GONE);
                    lookVideoCloseAd();
                    pointCenterAdClickBtn("video");
                }
            });
        } else {
            tvLookVideo.setVisibility(View.GONE);
        }
        //清空之前的
        mPageWidget.pagefactory.adPageBigBitmap = null;
        ViewGroup.LayoutParams layoutParams = adPageBigView.getLayoutParams();
        // Height must equal mHeightPageAdBig, which getAdPageBigBitmap also uses as the bitmap
        // height.
        layoutParams.height = mPageWidget.pagefactory.mHeightPageAdBig;
        adPageBigView.setLayoutParams(layoutParams);
        int adPageBigBgColor = ReaderThemeManager.getInstance().getAdPageBgColor(this);
        // The background is tinted with the theme's ad page color using SRC_OVER, so it follows
        // the reading theme.
        adPageBigView.setBackgroundTintList(ColorStateList.valueOf(adPageBigBgColor));
        adPageBigView.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
        addAdCenterBig();
        // Regenerates the bitmap immediately when the reader is on an ad-only page, so the new ad
        // appears without turning the page.
        if (mPageWidget.pagefactory.currentPageisAd() && mPageWidget.pagefactory.mLines.isEmpty()) {
            initAdPageBitmap();
        }
    }

    /**
     * 展示穿山甲广告
     */
    private void initAdCsjCenterView(View express) {
        if (adPageView != null && adPageView.getParent() != null) {
            ((ViewGroup) adPageView.getParent()).removeView(adPageView);
        }
        adPageView =
                LayoutInflater.from(mContext).inflate(R.layout.view_ad_csj_reader_pagecenter_layout, flReadWidget, false);
        FrameLayout flAdCsj = adPageView.findViewById(R.id.fl_container);
        // Width is app screen width minus 40 dp, matching the bitmap width in getAdPageBitmap.
        flAdCsj.addView(express, new FrameLayout.LayoutParams(com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40), -2));
        View btnDisLike = adPageView.findViewById(R.id.ad_dislike);
        View rl_remove_ad = adPageView.findViewById(R.id.rl_remove_ad);
        View iv_close = adPageView.findViewById(R.id.iv_close);
        View tv_recharge = adPageView.findViewById(R.id.tv_recharge);
        TextView tvLookVideo = adPageView.findViewById(R.id.tv_look_video);
        View ivNoInterest = adPageView.findViewById(R.id.tv_no_interest);
        btnDisLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_remove_ad.setVisibility(View.VISIBLE);
                pointAdCenterDislike();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_remove_ad.setVisibility(View.GONE);
                pointCenterAdClickBtn("close");
            }
        });
        ivNoInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_remove_ad.setVisibility(View.GONE);
                adPageView.setVisibility(View.GONE);
                mPageWidget.rightTurn();
                pointCenterAdClickBtn("no_interest");
            }
        });
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_remove_ad.setVisibility(View.GONE);
                if (MyApp.user != null) {
                    goRechage();
                } else {
                    goLogin("go_rechage");
                }
                pointCenterAdClickBtn("recharge");
            }
        });
        if (tvLookVideo != null && mAdController != null && "1".equals(mAdController.getAd_reward_chapter_one())) {//开启看视频免广告功能
            tvLookVideo.setVisibility(View.VISIBLE);
            if (mAdController.getAd_text() != null && !TextUtils.isEmpty(mAdController.getAd_text().getAd_reward_chapter_one())) {
                tvLookVideo.setText(mAdController.getAd_text().getAd_reward_chapter_one());
            }
            tvLookVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_remove_ad.setVisibility(View.GONE);
                    lookVideoCloseAd();
                    pointCenterAdClickBtn("video");
                }
            });
        } else {
            tvLookVideo.setVisibility(View.GONE);
        }
        //清空之前的
        mPageWidget.pagefactory.adPageBitmap = null;
        ViewGroup.LayoutParams layoutParams = adPageView.getLayoutParams();
        // Fixed 365 dp height, the same height getAdPageBitmap captures; keep the two in step.
        layoutParams.height = (int) SizeUtils.dp2px(365);
        adPageView.setLayoutParams(layoutParams);
        int adPageBgColor = ReaderThemeManager.getInstance().getAdPageBgColor(this);
        adPageView.setBackgroundTintList(ColorStateList.valueOf(adPageBgColor));
        adPageView.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
        addAdCenter();
        // Regenerates only when the current page is an ad page with no text lines.
        if (mPageWidget.pagefactory.currentPageisAd() && mPageWidget.pagefactory.mLines.isEmpty()) {
            initAdPageBitmap();
        }
    }

    /**
     * 中间广告点击不喜欢
     */
    private void pointAdCenterDislike() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("item_type", "page_ad_remove_ad");
        params.put("book_id", bookId);
        // The page counts as chapter end only when the current page number equals the chapter's
        // page total.
        if (chapterAllPageNum == chapterCurPageNum) {
            params.put("child_page", "chapter_end");
        } else {
            params.put("child_page", "chapter_middle");
        }
        ReportPointUtils.umPoint("reader", params);
    }

    /**
     * 中间广告点击
     */
    private void pointCenterAdClickBtn(String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("item_type", "page_ad_remove_ad_btns");
        params.put("book_id", bookId);
        params.put("business_value", type);
        if (chapterAllPageNum == chapterCurPageNum) {
            params.put("child_page", "chapter_end");
        } else {
            params.put("child_page", "chapter_middle");
        }
        ReportPointUtils.umPoint("reader", params);
    }

    /**
     * 展示广告位自定义view
     */
    private void initAdBigCenterDefView() {
        //自研广告
        adPageBigView =
                LayoutInflater.from(this).inflate(R.layout.view_ad_center_big_def_layout, flReadWidget, false);
        ViewGroup.LayoutParams layoutParams = adPageBigView.getLayoutParams();
        // Uses mHeightPageAdBig, the height getAdPageBigBitmap captures.
        layoutParams.height = mPageWidget.pagefactory.mHeightPageAdBig;
        adPageBigView.setLayoutParams(layoutParams);
        addAdCenterBig();
    }

    /**
     * 展示广告位自定义view
     */
    private void initAdCenterDefView() {
        //自研广告
        adPageView =
                LayoutInflater.from(this).inflate(R.layout.view_ad_center_def_layout, flReadWidget, false);
        ViewGroup.LayoutParams layoutParams = adPageView.getLayoutParams();
        // Same 365 dp height as the other small ad view, which getAdPageBitmap relies on.
        layoutParams.height = (int) SizeUtils.dp2px(365);
        adPageView.setLayoutParams(layoutParams);
        addAdCenter();
    }

    /**
     * 显示或隐藏底部广告
     */
    private void showAdBottom(boolean isShow) {
        if (isShow) {
            // Stays empty when the controller has no ad id list; the request is still made with
            // the empty id.
            String adId = "";
            if (mAdController.getAd_id_list() != null) {
                adId = mAdController.getAd_id_list().getAd_read_bottom();
            }
            // Only one bottom-ad request runs at a time. Every callback below clears the flag, so
            // a later call can load again.
            if (getAdBottom) return;
            getAdBottom = true;
            // Requests a banner as wide as the app screen in dp, with a height of 55.
            AdManager.getInstance().loadAdReaderBottom(this, mAdController.getAd_platform(), adId, SizeUtils.px2dp(com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth()), 55, new AdManager.IGetBookshelfAdListener() {

                @Override
                public void onError(int code, String message, int requestId) {
                    getAdBottom = false;
                    System.out.println();
                }

                @Override
                public void getMsAdDatas(List<RecyclerAdData> adDataList) {
                    super.getMsAdDatas(adDataList);
                    getAdBottom = false;
                    // Message what=20 carries the returned list to the handler.
                    Message msg = handler.obtainMessage(20, adDataList);
                    handler.sendMessage(msg);
                }

                @Override
                public void getCsjAdView(View expressView) {
                    super.getCsjAdView(expressView);
                    getAdBottom = false;
                    // The ad callback can arrive after the activity is destroyed; views are not
                    // touched then.
                    if (!ReadActivity.this.isDestroyed()) {
                        if (expressView != null) {
                            // The new view is added first. The previous banner is then detached
                            // from its parent, and the new view becomes adBottomView.
                            fl_ad_bottom.addView(expressView);
                            if (adBottomView != null && adBottomView.getParent() != null) {
                                ((ViewGroup) adBottomView.getParent()).removeView(adBottomView);
                            }
                            adBottomView = expressView;
                            fl_ad_bottom.setVisibility(View.VISIBLE);
                            ReaderThemeManager.getInstance().initAdBgColor(expressView, ReadActivity.this);
                            int adBottomBgColor = ReaderThemeManager.getInstance().getAdBottomBgColor(ReadActivity.this);
                            expressView.setBackgroundTintList(ColorStateList.valueOf(adBottomBgColor));
                            expressView.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
                            adBottomView.setBackgroundTintList(ColorStateList.valueOf(adBottomBgColor));
                            adBottomView.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
                            // Without a chapter list, the loaded banner is hidden again right away
                            // and showBottomAd is reset.
                            if (!mChapterList.isEmpty()) {
                                if ((mPageWidget.isPrepared) && !showBottomAd) {
                                    showBottomAd = true;
                                }
                            } else {
                                if (fl_ad_bottom.getVisibility() == View.VISIBLE) {
                                    fl_ad_bottom.setVisibility(View.GONE);
                                    showBottomAd = false;
                                }
                            }
                            iv_close_ad_bottom.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onCsjAdDisLikeSelected(String arg1) {
                    super.onCsjAdDisLikeSelected(arg1);
                    // Only a dislike reason containing "不感兴趣" hides the bottom ad and is reported;
                    // other reasons are ignored.
                    if (arg1 != null && arg1.contains("不感兴趣")) {
                        showAdBottom(false);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("item_type", "ad_dislike_csj_bottom");
                        params.put("book_id", bookId);
                        if (chapterAllPageNum == chapterCurPageNum) {
                            params.put("child_page", "chapter_end");
                        } else {
                            params.put("child_page", "chapter_middle");
                        }
                        ReportPointUtils.umPoint("reader", params);
                    }
                }

                @Override
                public void onAdClick_Csj() {
                    super.onAdClick_Csj();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("item_type", "bottom_ad_click");
                    params.put("business_value", "csj");
                    params.put("book_id", bookId);
                    ReportPointUtils.umPoint("reader", params);
                }
            });
        } else {
            // Hiding removes the loaded banner views, so showing again needs a fresh load.
            if (fl_ad_bottom.getVisibility() == View.VISIBLE) {
                showBottomAd = false;
                fl_ad_bottom.removeAllViews();
                fl_ad_bottom.setVisibility(View.GONE);
            }
            // The close button's visibility always matches the container's after hiding.
            iv_close_ad_bottom.setVisibility(fl_ad_bottom.getVisibility());
        }
    }

    /**
     * 初始化广告页图片
     */
    public void initAdPageBitmap() {
        // The page factory holds the bitmaps, so nothing is built before the page widget exists.
        if (mPageWidget == null || mPageWidget.pagefactory == null)
            return;
        if (adPageView != null) {//广告位广告
            mPageWidget.pagefactory.adPageBitmap = getAdPageBitmap();
        }
        if (adPageBigView != null) {//广告位广告
            mPageWidget.pagefactory.adPageBigBitmap = getAdPageBigBitmap();
        }
        // Redraws the pages so the new bitmaps show.
        mPageWidget.restRefresh();
    }

    /**
     * 获取小广告页
     */
    public Bitmap getAdPageBitmap() {
        // Renders adPageView off-screen, then rounds the corners with a 10 dp radius. At density 3
        // on a 1080 px screen, this gives 1080 − 120 = 960 px by 1095 px.
        return BitmapUtil.bitmapCorner(
                BitmapUtil.view2Bitmap(adPageView, com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40), (int) SizeUtils.dp2px(365), ScreenUtils.dpToPxInt(20),
                        mPageWidget.pagefactory.getAdMarginTop(), 0, 0), SizeUtils.dp2px(10), 15);
    }

    /**
     * 获取大广告页
     */
    public Bitmap getAdPageBigBitmap() {
        // Width is screen width minus 30 dp, and height is mHeightPageAdBig to match the layout
        // height set for adPageBigView.
        return BitmapUtil.bitmapCorner(
                BitmapUtil.view2Bitmap(adPageBigView, com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30), mPageWidget.pagefactory.mHeightPageAdBig, ScreenUtils.dpToPxInt(15),
                        adPageBigView.getTop(), 0, 0), SizeUtils.dp2px(10), 15);
    }

    /**
     * 添加书架
     */
    private void addBookShelf() {
        if (MyApp.user != null) {
            // The user id is sent as a string.
            readPresenter.collectBook("" + MyApp.user.getUserid(), bookId, true);
        } else {
            goLogin("finish");
        }
    }

    /**
     * 页内取消自动订阅
     */
    public void cancleAutoSubInPage() {
        // Only changes the local flag, then reloads the current chapter with it; no server call is
        // made.
        isSubAuto = "0";
        startRead = true;
        jumpOrInit("" + currentChapter, bookId);
    }

    /**
     * 取消自动订阅
     */
    public void cancleAutoSub() {
        if (MyApp.user != null) {
            showCustomLoading(null);
            readPresenter.delAuto("" + MyApp.user.getUserid(), bookId);
        } else {
            // Without login nothing changes, so the dialog switch is set back to "1"
            // (auto-subscribe on) before going to login.
            if (dialogReadMoreSetting != null) {
                dialogReadMoreSetting.setAutoBuyChapter("1");
                dialogReadMoreSetting.dismiss();
            }
            goLogin("finish");
        }
    }

    /**
     * 页内开启自动订阅
     */
    public void addAutoSubInPage() {
        isSubAuto = "1";
        startRead = true;
        jumpOrInit("" + currentChapter, bookId);
    }

    /**
     * 开启自动订阅
     */
    public void addAutoSub() {
        if (MyApp.user != null) {
            showCustomLoading(null);
            readPresenter.addSubAuto("" + MyApp.user.getUserid(), bookId);
        } else {
            // Without login the dialog switch is set back to "0" (auto-subscribe off) before going
            // to login.
            if (dialogReadMoreSetting != null) {
                dialogReadMoreSetting.setAutoBuyChapter("0");
                dialogReadMoreSetting.dismiss();
            }
            goLogin("finish");
        }
    }

    protected boolean isNavDrawerOpen() {
        return drawer_layout != null && drawer_layout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // Checks run in order: the drawer closes first, then each dialog check may take the back
        // press. Only when none applies does the activity close.
        if (isNavDrawerOpen()) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else if (isShowDialogExitRecommendBook()) {
            return;
        } else if (isToMainRank()) {
            show2MainRankDialog();
            return;
        } else if (isShowDialogAddBookshelf()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    private void show2MainRankDialog() {
        initDialogMainRank();
        // Stores sp_read_2_main_rank = true once the rank dialog has been shown.
        SpUtil.getInstance().putBoolean("sp_read_2_main_rank", true);
    }

}
