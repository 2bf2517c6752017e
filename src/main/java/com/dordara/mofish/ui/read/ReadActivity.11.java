package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.ReadTaskInfoBean;
import com.dordara.mofish.models.bean.ReaderAdControllerBean;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.dialogView.DialogReadMore;
import com.dordara.mofish.ui.dialogView.DialogReadMoreSetting;
import com.dordara.mofish.ui.dialogView.DialogReadTheme;
import com.dordara.mofish.ui.read.readView.PageWidget;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.util.AdManager;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract.View, View.OnClickListener, Function<Void, Object>, NetStateChangeObserver {

    public FrameLayout flReadWidget;
    public View adPageView;
    public View adPageBigView;
    public ReaderAdControllerBean mAdController;
    public PageWidget mPageWidget;
    public RelativeLayout rl_ad_bottom;
    public TextView tv_bottom;
    private GMNativeAd mGMNativeAd;
    private GMNativeAd mBigGMNativeAd;
    private int chapterCurPageNum;
    private int chapterAllPageNum;
    private String bookId;
    private RelativeLayout closeAdPopupView;
    private PopupWindow closeAdPopupWindow;
    private TextView tvLookVideoCloseAd;
    private View lookVideoLine;
    private DialogReadMoreSetting dialogReadMoreSetting;
    private DialogReadTheme dialogReadTheme;
    private List<CataLogBean> mChapterList = new ArrayList<>();


    /**
     * Reading rewards need an account, so a logged-out user is sent to login and neither the task
     * list nor the reward info is requested.
     */
    private void getFishCoin() {
        if (MyApp.user == null) {
            goLogin("finish");
        } else {
            getReadTaskList();
            getReadFishCoinInfo();
        }
    }
    
    /**
     * 阅读赚金币
     */
    private void getReadFishCoinInfo() {
        // The loading indicator is shown in onStart and removed in onBaseComplete, so it is
        // cleared whether the request succeeds or fails.
        HttpManager.getInstance().getReadTaskInfo(new DialogObserver<ReadTaskInfoBean>(this) {
            @Override
            public void onStart() {
                ReadActivity.this.showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                ReadActivity.this.disCustomLoading();
            }

            @Override
            public void onSuccess(ReadTaskInfoBean response, String message) {
                ReadActivity.this.initReadGetFishCoinDialog(response);
            }

            @Override
            public void onFailMessage(int code, String errorMsg) {
                ToastUtils.showSingleToast(errorMsg);
            }
        });
    }

    private void showMoreDialog() {
        if (mBookInfo != null) {
            DialogReadMore more = new DialogReadMore();
            more.setBookInfo(mBookInfo);
            more.show(getSupportFragmentManager(),"");
        }
    }

    /**
     * 更多设置对话框
     */
    private void showMoreSettingDialog() {
        dialogReadMoreSetting = DialogReadMoreSetting.newInstance();
        dialogReadMoreSetting.setDialogMoreSeetingClickListener(new DialogReadMoreSetting.DialogReadMoreSettingListener() {
            @Override
            public void clickLineSmall(int value) {
                //行间距小
                SpUtil.getInstance().putInt("read_line_space", value);
                mPageWidget.setLineSpace(value);

                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "setting_more_setting_line_spacing");
                map.put("book_id", bookId);
                // business_value is 1, 2 and 3 for small, middle and big spacing, so reports can
                // tell the three buttons apart.
                map.put("business_value", 1);
                ReportPointUtils.umPoint("reader", map);
            }


            @Override
            public void clickLineMiddle(int value) {
                SpUtil.getInstance().putInt("read_line_space", value);
                mPageWidget.setLineSpace(value);

                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "setting_more_setting_line_spacing");
                map.put("book_id", bookId);
                map.put("business_value", 2);
                ReportPointUtils.umPoint("reader", map);
            }

            @Override
            public void clickLineBig(int value) {
                SpUtil.getInstance().putInt("read_line_space", value);
                mPageWidget.setLineSpace(value);

                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "setting_more_setting_line_spacing");
                map.put("book_id", bookId);
                map.put("business_value", 3);
                ReportPointUtils.umPoint("reader", map);
            }

            @Override
            public void clickAutoLockScreen(boolean isOpenLock) {
                isStopAutoLockSreen();

                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "setting_more_setting_lock_screen");
                map.put("book_id", bookId);
                // The report records 1 when locking is switched on and 0 when it is off.
                map.put("business_value", isOpenLock?1:0);
                ReportPointUtils.umPoint("reader", map);
            }

            @Override
            public void clickAutoBuyChapter(boolean isOpen) {
                if (MyApp.user != null) {
                    if (isOpen) {
                        addAutoSub();
                    } else {
                        cancleAutoSub();
                    }
                } else {
                    // A logged-out user cannot change auto-buy. The switch gets the value opposite
                    // to the requested state so it does not keep the change, and the dialog closes
                    // before login opens.
                    if (dialogReadMoreSetting != null) {
                        dialogReadMoreSetting.setAutoBuyChapter(isOpen?"0":"1");
                        dialogReadMoreSetting.dismiss();
                    }
                    goLogin("finish");
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "setting_more_setting_auto_buy");
                map.put("book_id", bookId);
                map.put("business_value", isOpen?1:0);
                ReportPointUtils.umPoint("reader", map);
            }
        });
        // The switch starts from the book's current paid flag.
        dialogReadMoreSetting.setAutoBuyChapter(recommendBooks.isPaid);
        dialogReadMoreSetting.show(getSupportFragmentManager(), "");
    }

    /**
     * VIP
     */
    private void goVip() {
        if (MyApp.user != null) {
           startVipActivity();
        } else {
            goLogin("finish");
        }
    }


    private void showThemeDialog() {
        // The theme list is fetched when the dialog does not exist yet or its list is empty.
        // Otherwise the existing dialog is shown again without a new request.
        if (dialogReadTheme == null) {
            getThemeList(true);
        } else {
            if (dialogReadTheme.getThemeListItemBeans().isEmpty()) {
                getThemeList(true);
            } else {
                dialogReadTheme.show(getSupportFragmentManager(), "");
            }
        }
    }

    private void showPopcloseAdBootom() {
        // The popup is built on the first call, so it must exist before the show-or-dismiss toggle
        // below.
        initCloseAdPopuWindow();
        if (closeAdPopupWindow != null) {
            if (closeAdPopupWindow.isShowing()) {
                closeAdPopupWindow.dismiss();
            } else {
                // Anchored to the bottom ad's window, the popup sits 15dp from the right edge and
                // 50dp from the bottom.
                closeAdPopupWindow.showAtLocation(rl_ad_bottom, Gravity.BOTTOM | Gravity.RIGHT, SizeUtils.dp2px(15), SizeUtils.dp2px(50));
            }
        }
    }


    /**
     * 初始化
     */
    private void initCloseAdPopuWindow() {
        // The popup and its listeners are built only once. The listeners use closeAdPopupWindow,
        // which is assigned further down before any click can reach them.
        if (closeAdPopupWindow == null) {

            closeAdPopupView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_popupwindow_close_ad, null);
            TextView tvRecharge = closeAdPopupView.findViewById(R.id.tv_recharge);
            TextView tvClose = closeAdPopupView.findViewById(R.id.tv_close);
            tvLookVideoCloseAd = closeAdPopupView.findViewById(R.id.tv_look_video);
            lookVideoLine = closeAdPopupView.findViewById(R.id.view);

            tvLookVideoCloseAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeAdPopupWindow.dismiss();
                    lookVideoCloseAd();

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item_type", "bottom_ad_close_btns");
                    map.put("book_id", bookId);
                    map.put("business_value", "video");
                    ReportPointUtils.umPoint("reader", map);
                }
            });

            //充值
            tvRecharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeAdPopupWindow.dismiss();
                    if (MyApp.user != null) {
                        goRechage();
                    } else {
                        goLogin("go_rechage");
                    }

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item_type", "bottom_ad_close_btns");
                    map.put("book_id", bookId);
                    map.put("business_value", "recharge");
                    ReportPointUtils.umPoint("reader", map);
                }
            });

            //不感兴趣，隐藏底部广告
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeAdPopupWindow.dismiss();
                    showAdBottom(false);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item_type", "bottom_ad_close_btns");
                    map.put("book_id", bookId);
                    map.put("business_value", "no_interest");
                    ReportPointUtils.umPoint("reader", map);
                }
            });

            //小箭头
            TextView tvTirangle = closeAdPopupView.findViewById(R.id.tv_triangle);
            // Draws a white, filled triangle. The top edge spans the full width and the tip is at
            // the bottom centre, so the arrow points down toward the ad.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new Shape() {
                @Override
                public void draw(Canvas canvas, Paint paint) {
                    int width = canvas.getWidth();
                    int height = canvas.getHeight();
                    Path mPath = new Path();
                    mPath.moveTo(0, 0);
                    mPath.lineTo(width / 2, height);
                    mPath.lineTo(width, 0);
                    mPath.lineTo(0, 0);
                    mPath.close();
                    paint.setColor(Color.parseColor("#FFFFFFFF"));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    canvas.drawPath(mPath, paint);
                }
            });
            tvTirangle.setBackground(shapeDrawable);
            closeAdPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background is set together with outside-touchable, so a tap outside
            // the popup dismisses it.
            closeAdPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            closeAdPopupWindow.setAnimationStyle(R.style.popmenu_animation);
            closeAdPopupWindow.setOutsideTouchable(true);
        }
        // The video option is re-evaluated on every call, including reuse, because the ad
        // controller can change between calls. Custom text replaces the label only when it is
        // non-empty; otherwise the current label stays.
        if (mAdController != null && "1".equals(mAdController.getAd_reward_chapter_one())) {
            tvLookVideoCloseAd.setVisibility(View.VISIBLE);
            lookVideoLine.setVisibility(View.VISIBLE);
            if (mAdController != null && mAdController.getAd_text() != null && !TextUtils.isEmpty(mAdController.getAd_text().getAd_reward_chapter_one())) {
                tvLookVideoCloseAd.setText(mAdController.getAd_text().getAd_reward_chapter_one());
            }
        } else {
            tvLookVideoCloseAd.setVisibility(View.GONE);
            lookVideoLine.setVisibility(View.GONE);
        }
        closeAdPopupWindow.setContentView(closeAdPopupView);
    }


    /**
     * 阅读页底部广告
     */
    private void loadBottomAd() {

        // Until the page widget is prepared, the ad config has arrived and chapters are loaded,
        // only the bottom text is shown and no ad state changes.
        if (!mPageWidget.isPrepared || mAdController == null || mChapterList.isEmpty()) {
            tv_bottom.setVisibility(View.VISIBLE);
            return;
        }

        if ("1".equals(mAdController.getAd_read_bottom())) {
            // The page is re-laid out and the turn mode reapplied only when the bottom area
            // actually changes visibility, so repeated calls in the same state do no extra work.
            if (rl_ad_bottom.getVisibility() == View.GONE || rl_ad_bottom.getVisibility() == View.INVISIBLE) {
                rl_ad_bottom.setVisibility(View.VISIBLE);
                if (mPageWidget.isPrepared) {
                    mPageWidget.showReadBottomAd(true);
                    mPageWidget.restRefresh();
                }
                // Turn mode 2 is used when no turn mode has been stored.
                int mPageMode = SpUtil.getInstance().getInt("read_turn_way", 2);
                mPageWidget.setPageMode(mPageMode);
            }
            tv_bottom.setVisibility(View.VISIBLE);
            showAdBottom(true);
        } else {
            //不显示广告
            showAdBottom(false);
            if (rl_ad_bottom.getVisibility() == View.VISIBLE) {
                rl_ad_bottom.setVisibility(View.GONE);
                tv_bottom.setVisibility(View.GONE);
                if (mPageWidget.isPrepared) {
                    mPageWidget.showReadBottomAd(true);
                    mPageWidget.restRefresh();
                }
                int mPageMode = SpUtil.getInstance().getInt("read_turn_way", 2);
                mPageWidget.setPageMode(mPageMode);
            }
        }
    }

    /**
     * 阅读页中间广告（普通与大图）
     * @param mAdController 广告配置
     */
    private void loadAdPage(ReaderAdControllerBean mAdController) {


        // When the ad id list is missing, the request still goes out with an empty slot id.
        String ad_read_chapter_middle = "";
        if (mAdController.getAd_id_list() != null) {
            ad_read_chapter_middle = mAdController.getAd_id_list().getAd_read_chapter_middle();
        }
        // Ad width is the screen width minus 40dp, passed in dp. Example: a 1080px screen at
        // density 3 gives 1080 - 120 = 960px, which is 320dp.
        int readPageAdWidth = com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40);
        AdManager.getInstance().loadAdReaderPage(ReadActivity.this, mAdController.getAd_platform(), ad_read_chapter_middle, SizeUtils.px2dp(readPageAdWidth), 0, new AdManager.IGetBookshelfAdListener() {

            @Override
            public void onError(int code, String message, int platform) {
                // The default view is built only when no middle ad view exists yet, so a later
                // failed load does not replace an ad already shown.
                if (adPageView == null) {
                    initAdCenterDefView();
                }
            }

            @Override
            public void getMsAdDatas(List<RecyclerAdData> adDatas) {
                super.getMsAdDatas(adDatas);
                // The ad list is handed to the handler with what = 21 for the normal middle ad.
                // The big ad uses 22.
                Message msg = handler.obtainMessage(21, adDatas);
                handler.sendMessage(msg);
            }

            @Override
            public void getCsjAdView(View adView) {
                super.getCsjAdView(adView);
                // The callback can arrive after the activity is destroyed, and then the view is
                // not attached.
                if (adView != null && !isDestroyed()) {
                    initAdCsjCenterView(adView);
                }
            }

            @Override
            public void onCsjAdDisLikeSelected(String value) {
                super.onCsjAdDisLikeSelected(value);
                // Only a dislike reason containing this text hides the ad page and turns to the
                // next page. Other reasons leave the page as it is.
                if (value != null && value.contains("不感兴趣")) {
                    adPageView.setVisibility(View.GONE);
                    mPageWidget.rightTurn();


                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item_type", "ad_dislike_csj_page");
                    map.put("book_id", bookId);
                    // A report counts as chapter_end only when the current page equals the
                    // chapter's page count. Every other page is chapter_middle.
                    if (chapterAllPageNum == chapterCurPageNum) {
                        map.put("child_page", "chapter_end");
                    } else {
                        map.put("child_page", "chapter_middle");
                    }
                    ReportPointUtils.umPoint("reader", map);
                }
            }

            @Override
            public void onAdClick_Csj() {
                super.onAdClick_Csj();
                //广告点击上报
                pageAdClick();
            }

            @Override
            public void getCsjProMoreAdView(GMNativeAd mGMNativeAd) {
                super.getCsjProMoreAdView(mGMNativeAd);
                // The native ad is kept in a field, replacing any earlier one, so it remains
                // reachable while its view is shown.
                ReadActivity.this.mGMNativeAd = mGMNativeAd;
                View expressView = getExpressAdView(flReadWidget, mGMNativeAd, new AdManager.IGetBookshelfAdListener() {
                    @Override
                    public void onError(int code, String message, int platform) {
                        if (adPageView == null) {
                            initAdCenterDefView();
                        }
                    }

                    @Override
                    public void onAdClick_Csj() {
                        super.onAdClick_Csj();
                        pageAdClick();
                    }

                    @Override
                    public void onCsjAdDisLikeSelected(String value) {
                        super.onCsjAdDisLikeSelected(value);
                        if (value != null && value.contains("不感兴趣")) {
                            adPageView.setVisibility(View.GONE);
                            mPageWidget.rightTurn();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("item_type", "ad_dislike_csj_page");
                            map.put("book_id", bookId);
                            if (chapterAllPageNum == chapterCurPageNum) {
                                map.put("child_page", "chapter_end");
                            } else {
                                map.put("child_page", "chapter_middle");
                            }
                            ReportPointUtils.umPoint("reader", map);
                        }
                    }
                });
                if (expressView != null) {
                    // -1 is MATCH_PARENT, so the express view fills its container in both
                    // directions.
                    expressView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    if (expressView != null && !isDestroyed()) {
                        initAdCsjCenterView(expressView);
                    }
                }
            }
        });

        String ad_read_chapter_middle_big = "";
        if (mAdController.getAd_id_list() != null) {
            ad_read_chapter_middle_big = mAdController.getAd_id_list().getAd_read_chapter_middle_big();
        }

        // Image height is the big ad page height minus 182dp (92 + 90), converted to dp. Example:
        // 1200px at density 3 gives 1200 - 546 = 654px, which is 218dp.
        int adImgH = SizeUtils.px2dp(mPageWidget.pagefactory.mHeightPageAdBig - SizeUtils.dp2px(92 + 90));
        if (mAdController.getAd_platform() == 2) {
            //平台2 高度传0
            adImgH = 0;
        }
        // Width is the page width minus 30dp, converted to dp. Example: 1080px at density 3 gives
        // 960px, which is 320dp.
        AdManager.getInstance().loadAdReaderPageBig(ReadActivity.this, mAdController.getAd_platform(), ad_read_chapter_middle_big, SizeUtils.px2dp(mPageWidget.pagefactory.mWidth - SizeUtils.dp2px(30)), adImgH, new AdManager.IGetBookshelfAdListener() {

            @Override
            public void onError(int code, String message, int platform) {
                // As with the normal ad, the default big view is built only when no big ad view
                // exists yet.
                if (adPageBigView == null) {
                    initAdBigCenterDefView();
                }
            }

            @Override
            public void getMsAdDatas(List<RecyclerAdData> adDatas) {
                super.getMsAdDatas(adDatas);
                // what = 22 marks the list as belonging to the big middle ad.
                Message msg = handler.obtainMessage(22, adDatas);
                handler.sendMessage(msg);
            }

            @Override
            public void getCsjAdView(View adView) {
                super.getCsjAdView(adView);
                if (adView != null && !isDestroyed()) {
                    initBigAdCsjCenterView(adView);
                }
            }

            @Override
            public void onCsjAdDisLikeSelected(String value) {
                super.onCsjAdDisLikeSelected(value);
                if (value != null && value.contains("不感兴趣")) {
                    adPageBigView.setVisibility(View.GONE);
                    mPageWidget.rightTurn();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item_type", "ad_dislike_csj_page_big");
                    map.put("book_id", bookId);
                    if (chapterAllPageNum == chapterCurPageNum) {
                        map.put("child_page", "chapter_end");
                    } else {
                        map.put("child_page", "chapter_middle");
                    }
                    ReportPointUtils.umPoint("reader", map);
                }
            }

            @Override
            public void onAdClick_Csj() {
                super.onAdClick_Csj();
                //阅读大广告点击上报
                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "center_big_ad_click");
                map.put("book_id", bookId);
                map.put("business_value", "csj");
                if (chapterAllPageNum == chapterCurPageNum) {
                    map.put("child_page", "chapter_end");
                } else {
                    map.put("child_page", "chapter_middle");
                }
                ReportPointUtils.umPoint("reader", map);
            }

            @Override
            public void getCsjProMoreAdView(GMNativeAd gmNativeAd) {
                super.getCsjProMoreAdView(gmNativeAd);
                // The big ad's native object is kept separately from the normal one, so loading
                // one does not replace the other.
                ReadActivity.this.mBigGMNativeAd = gmNativeAd;
                View expressView = getExpressAdView(flReadWidget, gmNativeAd, new AdManager.IGetBookshelfAdListener() {
                    @Override
                    public void onError(int code, String message, int platform) {
                        if (adPageBigView == null) {
                            initAdBigCenterDefView();
                        }
                    }

                    @Override
                    public void onAdClick_Csj() {
                        super.onAdClick_Csj();
                        //阅读大广告点击上报
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("item_type", "center_big_ad_click");
                        map.put("book_id", bookId);
                        map.put("business_value", "csj");
                        if (chapterAllPageNum == chapterCurPageNum) {
                            map.put("child_page", "chapter_end");
                        } else {
                            map.put("child_page", "chapter_middle");
                        }
                        ReportPointUtils.umPoint("reader", map);
                    }

                    @Override
                    public void onCsjAdDisLikeSelected(String value) {
                        super.onCsjAdDisLikeSelected(value);
                        if (value != null && value.contains("不感兴趣")) {
                            adPageBigView.setVisibility(View.GONE);
                            mPageWidget.rightTurn();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("item_type", "ad_dislike_csj_page_big");
                            map.put("book_id", bookId);
                            if (chapterAllPageNum == chapterCurPageNum) {
                                map.put("child_page", "chapter_end");
                            } else {
                                map.put("child_page", "chapter_middle");
                            }
                            ReportPointUtils.umPoint("reader", map);
                        }
                    }
                });
                if (expressView != null) {
                    expressView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    if (expressView != null && !isDestroyed()) {
                        initBigAdCsjCenterView(expressView);
                    }
                }
            }
        });
        if (mAdController != null) {
            mPageWidget.setAdBean(mAdController);
        }
    }

    /**
     * Reports a click on the normal middle ad. Big ad clicks are reported under
     * center_big_ad_click instead.
     */
    private void pageAdClick() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("item_type", "center_ad_click");
        map.put("book_id", bookId);
        map.put("business_value", "csj");
        if (chapterAllPageNum == chapterCurPageNum) {
            map.put("child_page", "chapter_end");
        } else {
            map.put("child_page", "chapter_middle");
        }
        ReportPointUtils.umPoint("reader", map);
    }
}
