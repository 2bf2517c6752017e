package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.PayResult;
import com.dordara.mofish.models.bean.ReaderAdControllerBean;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.read.presenter.ReadPresenter;
import com.dordara.mofish.ui.read.readView.PageWidget;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.util.LogUtil;
import com.dordara.mofish.util.MsAdManager;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阅读界面
 */

@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract.View, View.OnClickListener, Function<Void, Object>, NetStateChangeObserver {


    /**
     * Holds the most recently loaded bottom ad view.
     */
    public View adBottomView;


    /**
     * 处理支付结果、广告加载、阅读时长上传等消息
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                LogUtil.i("onPay", "zfb_pay_result +" + isResume);

                // msg.obj must be a Map<String, String> for this unchecked cast to work.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The success flag is set whether or not the page is showing. The follow-up
                    // call runs at once only while resumed.
                    buyChapterZfbPaySuc = true;
                    if (isResume) {
                        payWx_ZfbBack();
                    }
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.pay_suc));
                } else {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.pay_fauil));
                }

            } else if (msg.what == MSG_WHAT_ADVIEW) {
                // The ad view is chosen only when the current page is an ad page with no text
                // lines. Exactly one of the two views is left visible.
                if (mPageWidget.pagefactory.currentPageisAd() && mPageWidget.pagefactory.mLines.isEmpty()) {
                    if (showBigAd()) {
                        if (adPageView != null) {
                            adPageView.setVisibility(View.GONE);
                        }
                        if (adPageBigView != null) {
                            adPageBigView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (adPageView != null) {
                            adPageView.setVisibility(View.VISIBLE);
                        }
                        if (adPageBigView != null) {
                            adPageBigView.setVisibility(View.GONE);
                        }
                    }
                }


            } else if (msg.what == 10) {
                // The bar is not hidden while the user is dragging it.
                if (fragment_bar.isSelected() && !scrollBarIsScrolling) {
                    fragment_bar.setSelected(false);
                }

            } else if (msg.what == MSG_WHAT_TIPS_VIP) {//隐藏vip提示
                if (tv_tips_vip.isSelected()) {
                    tv_tips_vip.setSelected(false);
                }
            } else if (msg.what == 21) {
                // Each load replaces the previous list. Only its last element is shown, and a null
                // or empty list changes no views.
                adCenterList = (List<RecyclerAdData>) msg.obj;

                if (adCenterList != null && adCenterList.size() > 0) {
                    final RecyclerAdData ad = adCenterList.get(adCenterList.size() - 1);
                    ad.mute();
                    Log.i("msadmanager", "bindCommonData: " + ad.getPlatform());
                    MsAdManager.getInstance().initAdReadCenterView(ReadActivity.this, flReadWidget, ad, new MsAdManager.IMsAdListener() {
                        @Override
                        public void getAdDatas(List<RecyclerAdData> recyclerAdDataList) {

                        }

                        @Override
                        public void onGetAdSuc(final View view) {
                            // The ad result can arrive after the activity is destroyed, or with no
                            // view; both are ignored.
                            if (isDestroyed() || null == view) return;
                            if (adPageView != null) {
                                // The old view is removed from its parent before being replaced.
                                // Otherwise it would stay in the layout, and addAdCenter would
                                // keep finding the stale tag_1 view.
                                if (adPageView.getParent() != null) {
                                    ((ViewGroup) adPageView.getParent()).removeView(adPageView);
                                }
                            }
                            adPageView = view;
                            // The cached bitmap of the previous view is dropped. It is rebuilt
                            // right away only when an ad page is on screen.
                            mPageWidget.pagefactory.adPageBitmap = null;
                            ViewGroup.LayoutParams layoutParams = adPageView.getLayoutParams();
                            // The small ad page has a fixed height of 365 dp, while the big one
                            // takes its height from the page factory.
                            layoutParams.height = SizeUtils.dp2px(365);
                            adPageView.setLayoutParams(layoutParams);
                            int adPageBgColor = ReaderThemeManager.getInstance().getAdPageBgColor(ReadActivity.this);
                            adPageView.setBackgroundTintList(ColorStateList.valueOf(adPageBgColor));
                            // Colors are tinted over the background so the ad matches the reader
                            // theme.
                            adPageView.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
                            int adTextColor = ReaderThemeManager.getInstance().getAdTextColor(ReadActivity.this);
                            TextView app_title = adPageView.findViewById(R.id.app_title);
                            if (app_title != null) {
                                app_title.setTextColor(adTextColor);
                            }
                            TextView ad_desc_cp_profile = adPageView.findViewById(R.id.ad_desc);
                            if (ad_desc_cp_profile != null) {
                                ad_desc_cp_profile.setTextColor(adTextColor);
                            }
                            addAdCenter();
                            addMsVideoAd(ad, adPageView);
                            if (mPageWidget.pagefactory.currentPageisAd() && mPageWidget.pagefactory.mLines.isEmpty()) {
                                initAdPageBitmap();
                            }
                        }

                        @Override
                        public void onClickNoInterest(boolean isClickTop) {
                            if (isClickTop) {
                                pointCenterAdClickBtn("close");
                            } else {
                                // Dismissing the ad hides it and turns to the next page.
                                adPageView.setVisibility(View.GONE);
                                mPageWidget.rightTurn();
                                pointCenterAdClickBtn("no_interest");
                            }
                        }

                        @Override
                        public void onClickRecharge() {
                            if (MyApp.user != null) {
                                goRechage();
                            } else {
                                goLogin("go_rechage");
                            }
                            pointCenterAdClickBtn("recharge");
                        }

                        @Override
                        public void onShowBtn(RelativeLayout rl_bottom) {
                            if (rl_bottom != null) {
                                TextView tv_reward = (TextView) rl_bottom.findViewById(R.id.tv_look_video);
                                if (tv_reward != null) {
                                    // The reward video button shows only when the controller flag
                                    // is "1". The button text falls back to the layout text when
                                    // no custom text is set.
                                    if (mAdController != null && "1".equals(mAdController.getAd_reward_chapter_one())) {
                                        tv_reward.setVisibility(View.VISIBLE);
                                        if(mAdController.getAd_text()!=null&& !TextUtils.isEmpty(mAdController.getAd_text().getAd_reward_chapter_one())){
                                            tv_reward.setText(mAdController.getAd_text().getAd_reward_chapter_one());
                                        }
                                        tv_reward.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                lookVideoCloseAd();
                                                pointCenterAdClickBtn("video");
                                            }
                                        });

                                    } else {
                                        tv_reward.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // The dislike point is reported even when no bottom layout was passed.
                            pointAdCenterDislike();
                        }

                        @Override
                        public void onError(int code, String message) {

                        }

                        @Override
                        public void onAdClicked() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("item_type", "center_ad_click");
                            map.put("book_id", bookId);
                            map.put("business_value","ms");
                            // Being on the last page of the chapter is reported as chapter end.
                            if (chapterAllPageNum == chapterCurPageNum) {
                                map.put("child_page", "chapter_end");
                            } else {
                                map.put("child_page", "chapter_middle");
                            }
                            ReportPointUtils.umPoint("reader", map);
                        }
                    });
                }
            } else if (msg.what == 22) {
                // Each load replaces the previous list. Only its last element is shown, and a null
                // or empty list changes no views.
                adCenterBigList = (List<RecyclerAdData>) msg.obj;

                if (adCenterBigList != null && adCenterBigList.size() > 0) {
                    final RecyclerAdData ad = adCenterBigList.get(adCenterBigList.size() - 1);
                    ad.mute();
                    Log.i("msadmanager", "bindCommonDataBig: " + ad.getPlatform());
                    MsAdManager.getInstance().initAdReadCenterBigView(ReadActivity.this, flReadWidget, ad, new MsAdManager.IMsAdListener() {
                        @Override
                        public void getAdDatas(List<RecyclerAdData> recyclerAdDataList) {

                        }

                        @Override
                        public void onGetAdSuc(final View view) {
                            // The ad result can arrive after the activity is destroyed, or with no
                            // view; both are ignored.
                            if (isDestroyed() || null == view) return;
                            if (adPageBigView != null) {
                                // The old view is removed from its parent before being replaced.
                                // Otherwise it would stay in the layout, and addAdCenterBig would
                                // keep finding the stale tag_2 view.
                                if (adPageBigView.getParent() != null) {
                                    ((ViewGroup) adPageBigView.getParent()).removeView(adPageBigView);
                                }
                            }
                            adPageBigView = view;
                            // The cached big-ad bitmap is dropped. It is rebuilt right away only
                            // when an ad page is on screen.
                            mPageWidget.pagefactory.adPageBigBitmap = null;
                            ViewGroup.LayoutParams layoutParams = adPageBigView.getLayoutParams();
                            // The big ad height comes from the page factory so it fits the ad page
                            // layout.
                            layoutParams.height = mPageWidget.pagefactory.mHeightPageAdBig;
                            adPageBigView.setLayoutParams(layoutParams);
                            int adPageBgColor = ReaderThemeManager.getInstance().getAdPageBgColor(ReadActivity.this);
                            adPageBigView.setBackgroundTintList(ColorStateList.valueOf(adPageBgColor));
                            adPageBigView.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);

                            int adTextColor = ReaderThemeManager.getInstance().getAdTextColor(ReadActivity.this);
                            int adBigContentBgColor = ReaderThemeManager.getInstance().getBigAdContentBgColor(ReadActivity.this);
                            TextView app_title = adPageBigView.findViewById(R.id.app_title);
                            TextView ad_desc_cp_profile = adPageBigView.findViewById(R.id.ad_desc);
                            if (app_title != null) {
                                app_title.setTextColor(adTextColor);
                            }
                            if (ad_desc_cp_profile != null) {
                                ad_desc_cp_profile.setTextColor(adTextColor);
                                ad_desc_cp_profile.setBackgroundTintList(ColorStateList.valueOf(adBigContentBgColor));
                            }
                            addAdCenterBig();
                            addMsVideoAd(ad, adPageBigView);
                            if (mPageWidget.pagefactory.currentPageisAd() && mPageWidget.pagefactory.mLines.isEmpty()) {
                                initAdPageBitmap();
                            }
                        }

                        @Override
                        public void onClickNoInterest(boolean isClickTop) {
                            if (isClickTop) {
                                pointCenterAdClickBtn("close");
                            } else {
                                // Dismissing the ad hides it and turns to the next page.
                                adPageBigView.setVisibility(View.GONE);
                                mPageWidget.rightTurn();
                                pointCenterAdClickBtn("no_interest");
                            }
                        }

                        @Override
                        public void onClickRecharge() {
                            if (MyApp.user != null) {
                                goRechage();
                            } else {
                                goLogin("go_rechage");
                            }
                        }

                        @Override
                        public void onShowBtn(RelativeLayout rl_bottom) {
                            if (rl_bottom != null) {
                                TextView tv_reward = (TextView) rl_bottom.findViewById(R.id.tv_look_video);
                                if (tv_reward != null) {
                                    // The reward video button shows only when the controller flag
                                    // is "1". The button text falls back to the layout text when
                                    // no custom text is set.
                                    if (mAdController != null && "1".equals(mAdController.getAd_reward_chapter_one())) {
                                        tv_reward.setVisibility(View.VISIBLE);
                                        if(mAdController.getAd_text()!=null&& !TextUtils.isEmpty(mAdController.getAd_text().getAd_reward_chapter_one())){
                                            tv_reward.setText(mAdController.getAd_text().getAd_reward_chapter_one());
                                        }
                                        tv_reward.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                lookVideoCloseAd();
                                                pointCenterAdClickBtn("video");
                                            }
                                        });

                                    } else {
                                        tv_reward.setVisibility(View.GONE);
                                    }
                                }

                            }
                            // The dislike point is reported even when no bottom layout was passed.
                            pointAdCenterDislike();
                        }

                        @Override
                        public void onError(int code, String message) {

                        }

                        @Override
                        public void onAdClicked() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("item_type", "center_big_ad_click");
                            map.put("book_id", bookId);
                            map.put("business_value","ms");
                            // Being on the last page of the chapter is reported as chapter end.
                            if (chapterAllPageNum == chapterCurPageNum) {
                                map.put("child_page", "chapter_end");
                            } else {
                                map.put("child_page", "chapter_middle");
                            }
                            ReportPointUtils.umPoint("reader", map);
                        }
                    });
                }
            } else if (msg.what == 20) {
                // Each load replaces the previous list. Only its last element is shown, and a null
                // or empty list changes no views.
                adBottomList = (List<RecyclerAdData>) msg.obj;

                if (adBottomList != null && adBottomList.size() > 0) {
                    final RecyclerAdData ad = adBottomList.get(adBottomList.size() - 1);
                    MsAdManager.getInstance().initAdReadBottomView(ReadActivity.this, fl_ad_bottom, ad, new MsAdManager.IMsAdListener() {
                        @Override
                        public void getAdDatas(List<RecyclerAdData> recyclerAdDataList) {

                        }

                        @Override
                        public void onGetAdSuc(View view) {
                            // The ad result can arrive after the activity is destroyed, or with no
                            // view; both are ignored.
                            if (isDestroyed() || null == view) return;
                            adBottomView = view;
                            // The container keeps only the newest bottom ad.
                            fl_ad_bottom.removeAllViews();
                            fl_ad_bottom.setVisibility(View.VISIBLE);
                            ReaderThemeManager.getInstance().initAdBgColor(view, ReadActivity.this);
                            fl_ad_bottom.addView(view);

                            // With no chapters loaded, the bottom ad container is hidden again
                            // right after being filled.
                            if (!mChapterList.isEmpty()) {
                                if (mPageWidget.isPrepared && !showBottomAd) {
                                    showBottomAd = true;

                                }

                            } else {
                                if (fl_ad_bottom.getVisibility() == View.VISIBLE) {
                                    fl_ad_bottom.setVisibility(View.GONE);
                                    showBottomAd = false;
                                }
                            }
                            // The close icon always follows the container's visibility, so it
                            // never shows without an ad.
                            iv_close_ad_bottom.setVisibility(fl_ad_bottom.getVisibility());
                            addMsVideoAd(ad, view);
                        }

                        @Override
                        public void onError(int code, String message) {

                        }

                        @Override
                        public void onAdClicked() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("item_type", "bottom_ad_click");
                            map.put("business_value","ms");
                            map.put("book_id", bookId);
                            ReportPointUtils.umPoint("reader", map);
                        }

                        @Override
                        public void onClickNoInterest(boolean isClickTop) {

                        }

                        @Override
                        public void onClickRecharge() {

                        }

                        @Override
                        public void onShowBtn(RelativeLayout rl_bottom) {

                        }
                    });
                }
            } else if (msg.what == 2) {
                // Uses whatever purchase list and SKU are stored when the message is handled, not
                // when it was sent.
                confirmOrder(purchaseList, buySkuDetails);
            } else if (msg.what == 0) {
                // The "readmin" counter goes up once per message, even when nobody is logged in. A
                // stored value that is not a decimal integer makes parseInt throw.
                int i = Integer.parseInt(SpUtil.getInstance().getString("readmin", "0")) + 1;
                SpUtil.getInstance().remove("readmin");
                SpUtil.getInstance().putString("readmin", i + "");
                if (MyApp.user != null) {
                    // The chapter index is passed as a string key.
                    long currentchapterlength = SettingManager.getInstance().getCurrentChapterLength(bookId, currentChapter + "");
                    double l = 0;
                    if (mPageWidget != null) {
                        int curEnds = mPageWidget.getCurEnds();
                        // A chapter length of 0 skips the upload, so the division below never
                        // divides by zero.
                        if (currentchapterlength != 0) {

                            // Whole minutes since updateReadTime, rounded down. 179 seconds counts
                            // as 2 and still uploads; 180 seconds or more returns without
                            // uploading.
                            long l1 = (System.currentTimeMillis() - updateReadTime) / 1000 / 60;//小于3分钟上传阅读时长，大于三分钟不上传
                            if (l1 >= 3) {
                                return;
                            }
                            // Progress as a fraction with two decimals. The first division is
                            // whole-number division, so the value is rounded down. Example:
                            // curEnds 1234 of length 5000 gives 123400 / 5000 = 24, then 24 /
                            // 100.0 = 0.24.
                            l = (int) ((curEnds * 100 / currentchapterlength) / 1.0) / 100.0;
                            readPresenter.updateReadLength(bookId, MyApp.user.getUserid() + "", currentChapter, l + "");
                        }
                    }
                }
            } else if (msg.what == MSG_GET_READ_TASK_LIST) {
                getReadTaskList();
            }
        }
    };

    /**
     * 系统亮度变化时，未单独设置本书亮度则同步亮度进度条
     */
    ContentObserver screenBrightnessObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // A brightness set for this book takes priority; the system value only moves the bar
            // when none is stored.
            if (!MyApp.mReaderScreenBrightness.containsKey(bookId)) {
                int screenBrightness = ScreenUtils.getScreenBrightness(ReadActivity.this);
                if (seekbarLightness != null) {
                    seekbarLightness.setProgress(screenBrightness);
                }
            }
        }
    };

    /**
     * Both adders do nothing once a view with their tag is already in flReadWidget. Visibility is
     * decided 100 ms later by MSG_WHAT_ADVIEW, after the views are attached.
     */
    private synchronized void addAdPageView() {
        if ((adPageView != null) || adPageBigView != null) {
            addAdCenter();
            addAdCenterBig();
            handler.sendEmptyMessageDelayed(MSG_WHAT_ADVIEW, 100);
        }
    }

    /**
     * Same as addAdCenter for the big ad, marked by tag_2 and using the big-ad top margin.
     */
    private void addAdCenterBig() {
        ViewGroup.MarginLayoutParams layoutParams;
        View viewById = flReadWidget.findViewById(R.id.tag_2);
        if (viewById == null) {
            if (adPageBigView != null) {
                if (adPageBigView.getParent() != null) {
                    ((ViewGroup) adPageBigView.getParent()).removeView(adPageBigView);
                }
                adPageBigView.setVisibility(View.GONE);
                // Later calls find the view by this id, so it must be set before addView.
                adPageBigView.setId(R.id.tag_2);
                layoutParams = (FrameLayout.LayoutParams) adPageBigView.getLayoutParams();
                layoutParams.topMargin = mPageWidget.pagefactory.getBigAdMarginTop();
                flReadWidget.addView(adPageBigView);
            }
        }
    }

    /**
     * Attaches the small center ad to flReadWidget at most once; the tag_1 id marks that it is
     * there. It starts hidden, and its top margin comes from the page factory. Its layout params
     * must be FrameLayout params or the cast fails.
     */
    private void addAdCenter() {
        ViewGroup.MarginLayoutParams layoutParams;
        View viewById = flReadWidget.findViewById(R.id.tag_1);
        if (viewById == null) {
            if (adPageView != null) {
                if (adPageView.getParent() != null) {
                    ((ViewGroup) adPageView.getParent()).removeView(adPageView);
                }
                adPageView.setVisibility(View.GONE);
                // Later calls find the view by this id, so it must be set before addView.
                adPageView.setId(R.id.tag_1);
                layoutParams = (FrameLayout.LayoutParams) adPageView.getLayoutParams();
                layoutParams.topMargin = mPageWidget.pagefactory.getAdMarginTop();
                flReadWidget.addView(adPageView);
            }
        }
    }

    /**
     * 播放已加载的激励视频，并预加载下一个
     */
    private void forceAdVideo() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.showRewardVideoAd(this);
            // The ad is cleared after showing so it is never shown twice, and the next one is
            // loaded in its place.
            mRewardVideoAd = null;
            loadAdForceVideo();
        }
    }

    private String bookId;
    private long updateReadTime;
    private List<CataLogBean> mChapterList = new ArrayList<>();
    public ReadPresenter readPresenter;
    public int currentChapter = 0;
    private boolean showBottomAd = false;
    private int chapterCurPageNum, chapterAllPageNum;

    private TTRewardVideoAd mRewardVideoAd;

    private List<RecyclerAdData> adCenterList, adCenterBigList;
    private List<RecyclerAdData> adBottomList;

    public View adPageView;
    public View adPageBigView;
    public FrameLayout flReadWidget;
    public FrameLayout fl_ad_bottom;
    public FrameLayout fragment_bar;
    public ImageView iv_close_ad_bottom;
    public TextView tv_tips_vip;
    public SeekBar seekbarLightness;
    public PageWidget mPageWidget;
    public ReaderAdControllerBean mAdController;
    public boolean scrollBarIsScrolling;
    private List<Purchase> purchaseList;
    private SkuDetails buySkuDetails;

    /**
     * The handler also uses the literal codes 0, 1, 2, 10, 20, 21 and 22. A new code must not
     * equal any of these or 3, 11 and 12.
     */
    private int MSG_WHAT_ADVIEW = 11;
    private int MSG_WHAT_TIPS_VIP = 12;
    private int MSG_GET_READ_TASK_LIST = 3;
    private boolean isResume;//页面是否显示，true 显示 false 不显示
    private boolean buyChapterZfbPaySuc = false;//是否支付宝支付购买章节成功

    public String authorsay = "";
    long minute = 0L;
    private boolean isGoWebViewPay = false;
    private String goWebViewPayMoney = "0";
    private int Numb = 0;
}
