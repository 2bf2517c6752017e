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
import com.dordara.mofish.ui.read.readView.PageFactory;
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
import android.os.Bundle;
import android.view.WindowManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.dordara.mofish.util.CountDownTimerUtils;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.TTAdManagerHolder;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.ui.read.adapter.CataLogAdapter;
import com.dordara.mofish.ui.read.support.NetStateChangeReceiver;
import com.dordara.mofish.util.PackageNameUtils;
import com.dordara.mofish.util.ScheduleUtilOneMin;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHTFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import androidx.core.content.ContextCompat;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.bean.EvenBeanBookCityNewUser;
import com.dordara.mofish.models.bean.ReadTaskListBean;
import com.dordara.mofish.models.bean.ReadThemeSettingBean;
import com.dordara.mofish.models.bean.TaskAllBean;
import com.dordara.mofish.models.bean.ThemeListItemBean;
import com.dordara.mofish.models.db.FreeVipChpaterTable;
import com.dordara.mofish.models.db.NoSubReadeTable;
import com.dordara.mofish.ui.dialogView.DialogReadTheme;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.support.ReadTheme;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ReadThemeUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;
import com.dordara.mofish.util.notch.NotchScreenUtils;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordara.mofish.common.http.retrofit.DownloadResponseBody;
import com.dordara.mofish.ui.read.adapter.ReadThemeAdapter;
import com.dordara.mofish.util.DownloadUtils;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.Button;
import com.dordara.mofish.models.bean.FirstPayUserBean;
import com.dordara.mofish.models.bean.NoSubReaderBean;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.ui.activity.ChapterCommentActivity;
import com.dordara.mofish.ui.dialogView.DialogCommentListView;
import com.dordara.mofish.ui.dialogView.DialogDaShangView;
import com.dordara.mofish.ui.dialogView.DialogReadMoreSetting;
import com.dordara.mofish.ui.dialogView.DialogRecommendPiaoView;
import com.dordara.mofish.ui.dialogView.DialogStar1View;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.MyYAnimation;
import com.umeng.analytics.MobclickAgent;
import android.text.SpannableString;
import android.view.animation.Animation;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.meishu.sdk.platform.gdt.recycler.GDTNativeUnifiedAdData;
import com.dordara.mofish.models.bean.BuyChapterPriceListBean;
import com.dordara.mofish.models.bean.ChapterList;
import com.dordara.mofish.models.bean.EventBeanAddBookShelf;
import com.dordara.mofish.models.bean.EventBeanRewardGiftSuc;
import com.dordara.mofish.models.bean.EventBusBuyVipSuc;
import com.dordara.mofish.ui.dialogView.DialogBuyChapter;
import com.dordara.mofish.ui.dialogView.DialogDownloadChapter;
import com.dordara.mofish.ui.dialogView.DialogExitReadRecommendBook;
import com.dordara.mofish.util.DownloadChapterUtils;
import com.dordara.mofish.util.DownloadChapterUtils2;
import com.dordara.mofish.util.ThreadPoolUtils;
import androidx.appcompat.app.AppCompatDelegate;
import com.dordara.mofish.models.bean.EvenBeanAddBookmarks;
import com.dordara.mofish.models.bean.EvenBeanChangeNightModel;
import com.dordara.mofish.ui.read.adapter.BookMarkAdapter;
import com.dordara.mofish.ui.read.readView.ReadTimeCountUtil;
import com.dordara.mofish.ui.read.support.BookMark;
import com.dordara.mofish.util.AdManager;
import com.dordara.mofish.util.AnYETimeUtil;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.GooglePlayUtils;
import com.dordara.mofish.util.ThreadManager;
import com.warkiz.widget.IndicatorSeekBar;
import java.io.File;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dordara.mofish.ui.activity.ShareActivity;
import com.dordara.mofish.util.OfflineResource;
import java.util.Collections;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.widget.PopupWindow;
import com.dordara.mofish.models.bean.ReadTaskInfoBean;
import com.dordara.mofish.ui.dialogView.DialogReadMore;
import android.app.Activity;
import android.graphics.Bitmap;
import androidx.core.view.GravityCompat;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.dordara.mofish.util.BitmapUtil;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SpanUtils;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.BookInfoBean;
import com.dordara.mofish.models.bean.EvenBeanMainPageShow;
import com.dordara.mofish.models.bean.ExitReadRecommendBooksBean;
import com.dordara.mofish.models.bean.RechargeListBean;
import com.dordara.mofish.models.bean.VipOrderBean;
import com.dordara.mofish.ui.activity.BatchDownLoadActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.PhoneUpdateActivity;
import com.dordara.mofish.ui.activity.WelfarTaskActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.dordara.mofish.models.bean.BookInfoBeanDao;
import com.dordara.mofish.models.bean.MyInfo;
import com.dordara.mofish.models.bean.OrderStatusBean;
import com.dordara.mofish.models.bean.PayOrderStateBean;
import com.dordara.mofish.models.bean.RechargeOrderBean;
import com.dordara.mofish.models.bean.RewardGiftListBean;
import com.dordara.mofish.ui.dialogView.DialogRewardGift;
import com.dordara.mofish.util.LanguageEvnUtils;
import com.dordara.mofish.models.bean.EbWxPayResult;
import com.dordara.mofish.models.bean.ReadUserVipInfoBean;
import com.dordara.mofish.models.bean.ReadVipSalesBean;
import com.dordara.mofish.models.bean.RewardGiftResultBean;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.AllCommentActivity;
import com.dordara.mofish.ui.activity.LastChapterRecommend;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.dialogView.DialogRadPayView;
import com.dordara.mofish.ui.dialogView.DialogRewardGiftSuc;
import java.util.Iterator;
import java.util.LinkedHashSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dordara.mofish.ui.read.readView.OnReadStateChangeListener;
import com.dordara.mofish.ui.read.support.NetworkType;
import java.util.Vector;

/**
 * 阅读界面
 * Reading screen. It wires the page widget, the chapter/bookmark drawer, the settings panels and
 * pull-to-bookmark, and acts as the presenter's view.
 * Reader screen. It wires the page widget, the settings panel (font size, brightness, volume
 * paging, themes, progress) and the reading ads fetched from the server.
 * Reading screen. It acts as the read presenter's view, the click handler for its controls and an
 * observer of network state.
 * Reader screen. It handles every reader tap in onClick, serves as the presenter's view, and
 * observes network changes. Nearly every menu action also sends a "reader" analytics point tagged
 * with item_type and book_id.
 * Reading screen. It shows chapter pages in mPageWidget and manages the page-center and bottom
 * ads, plus the auto-subscribe and back-press dialogs.
 * Reading screen that also runs chapter purchase, chapter download, gift reward and Google Play
 * recharge flows, and polls the server until each order is settled.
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
    /**
     * Passed as a string to jumpOrInit when the chapter is reloaded.
     * Index of the chapter being read. It is reused to reload that chapter after a single-chapter
     * purchase.
     */
    public int currentChapter = 0;//当前章节
    private boolean showBottomAd = false;
    private int chapterCurPageNum, chapterAllPageNum;
    private PageFactory.PageNumberChangeListener pageNumberChangeListener = (chapterID, chapterCount, pageIndex) -> {
        chapterCurPageNum = pageIndex;
        chapterAllPageNum = chapterCount;
        updateReadTime = System.currentTimeMillis();
        savePageNumber(chapterID, chapterCount, pageIndex);
    };
    private PageWidget.ScrollAnimListener scrollAnimListener = new PageWidget.ScrollAnimListener() {
        @Override
        public void staticPage() {
        }

        @Override
        public void movePage() {
        }
    };

    private TTRewardVideoAd mRewardVideoAd;

    private List<RecyclerAdData> adCenterList, adCenterBigList;
    private List<RecyclerAdData> adBottomList;

    public View adPageView;
    public View adPageBigView;
    //屏幕帧布局
    public FrameLayout flReadWidget;
    public TextView tv_tips_vip;
    /**
     * 翻页效果
     */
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
    /**
     * Message code the handler uses to trigger a read-task refresh.
     */
    private int MSG_GET_READ_TASK_LIST = 3;
    private boolean isResume;//页面是否显示，true 显示 false 不显示
    private boolean buyChapterZfbPaySuc = false;//是否支付宝支付购买章节成功

    public String authorsay = "";
    long minute = 0L;
    /**
     * Set once an external payment app is launched from the recharge WebView.
     */
    private boolean isGoWebViewPay = false;//是否去了网页充值页面
    private String goWebViewPayMoney = "0";
    public String payMoney;
    /**
     * Counts consecutive failed order checks in getCheckLastOrderFail; it goes back to 0 after the
     * fifth.
     */
    private int Numb = 0;


    private String from_new_user;

    private String mFrom;

    //阅读三分钟计时
    private CountDownTimerUtils mShowDialogTimerUtils;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFrom = getIntent().getStringExtra("bundle_from");
        from_new_user = getIntent().getStringExtra("FROM_NEW_USER");

        // The dialog window starts not focusable, so showing it does not take focus from the
        // activity and break its immersive mode; showDialog clears the flag again.
        if (customDialog != null && customDialog.getWindow() != null) {
            customDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        if (customDialog != null) {
            customDialog.showDismissListener(new DialogUtils.IDialogShowDismiss() {
                @Override
                public void showDialog() {
                    if (customDialog != null && customDialog.getWindow() != null) {
                        // Once shown, the dialog can take input, and its own window gets the same
                        // immersive flags as the activity.
                        customDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        customDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }

                @Override
                public void dismissDialog() {

                }
            });
        }

        mShowDialogTimerUtils = CountDownTimerUtils.getCountDownTimer();
        // 180000 ms is three minutes of reading.
        mShowDialogTimerUtils.setMillisInFuture(180000L);
        mShowDialogTimerUtils.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                // Set once when the timer runs out and never cleared here.
                read3Minute = true;
            }
        });
        mShowDialogTimerUtils.start();

        // The permission request is skipped when the ad SDK failed to initialise.
        if (TTAdManagerHolder.getInstance().adInitSuc()) {
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
        }
    }

    private boolean read3Minute;


    @SuppressLint("WrongConstant")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Immersive flags are reapplied on every focus change, because showing the system bars or
        // a dialog can drop them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


    @Override
    public int getLayoutId() {


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        return R.layout.activity_read;
    }



    private void addMsVideoAd(final RecyclerAdData ad, View layout) {
        FrameLayout video_container = layout.findViewById(R.id.video_container);
        // Binding only happens when the layout has a visible video container.
        if (null != video_container && video_container.getVisibility() == View.VISIBLE) {
            // Only pattern type 2 gets a media view; other ads leave the container as it is.
            if (ad.getAdPatternType() == 2) {

                // Clearing first keeps a reused layout from stacking a second media view.
                video_container.removeAllViews();
                ad.bindMediaView(video_container, new RecyclerAdMediaListener() {
                    @Override
                    public void onVideoLoaded() {
                        System.out.println();

                    }

                    @Override
                    public void onVideoStart() {
                        System.out.println();
                        // Each time playback starts, the ad is muted.
                        ad.mute();
                    }

                    @Override
                    public void onVideoPause() {
                        System.out.println();

                    }

                    @Override
                    public void onVideoCompleted() {
                        System.out.println();
                        // A completed video is replayed, so it loops.
                        ad.replay();
                    }

                    @Override
                    public void onVideoError() {
                        System.out.println();

                    }
                });
            }
        }
    }

    public static String READ_MODEL_AD = "ad";
    public static String READ_MODEL_RECHARGE = "coin";
    /**
     * Either READ_MODEL_AD or READ_MODEL_RECHARGE. It is set from the business mode at the end of
     * initViewId.
     */
    //默认阅读模式
    public String read_model = READ_MODEL_AD;//阅读模式： ad 看广告   coin 充值

    private DialogUtils addSheflfDialog;
    private int barScrollHeight;
    private float barTop;
    public TextView book_author;
    public ImageView book_iv;
    public TextView book_name;
    public CataLogAdapter cataLogAdapter;
    private CheckBox cbAutoBrightness;
    private CheckBox cbVolume;
    public LinearLayout dialog_dir_tag;
    public ListView dialog_lv_dir, dialog_lv_tag;
    public TextView dir_iv;
    public ImageView download_book;
    private DrawerLayout drawer_layout;
    public FrameLayout fl_ad_bottom, fl_ad_page;
    public FrameLayout fragment_bar, framelayout_listen;
    private ImageButton ib_is_auto_purch, ib_is_baoyue;
    public ImageView ivBack;
    public TextView ivBrightnessMinus;//调节亮度 -
    public ImageView ivBrightnessPlus;
    public ImageView iv_book_img;//背景
    public ImageView iv_close, iv_close_ad_bottom;
    public ImageView iv_fish;
    public ImageView iv_list_empty_bg, iv_listen_bg;
    public TextView iv_listen_text;
    public CardView iv_scroll_bar;
    public ImageView iv_share;
    public LinearLayout ll_add_book_tag;
    public LinearLayout ll_auto_purch, ll_baoyue;
    public LinearLayout ll_book_tag_empty;
    public LinearLayout ll_bottom_setting_1;
    private int mChapterListHeight; //章节列表高度
    public LinearLayout mLlBookReadBottom;
    public LinearLayout mLlBookReadTop;
    public RelativeLayout mRlBookReadRoot;
    public boolean mTouchScrollBar;//控制TouchScrollBar 和 ScrollBar 不互相调用
    public ImageView mTvBookReadChangeSource;
    public LinearLayout mTvBookReadCommunity;
	/**
	 * 切换夜间模式
	 */
    public TextView mTvBookReadDownload, mTvBookReadMode, mTvBookReadReading, mTvBookReadSettings, mTvBookReadToc, mTvBookReadTocTitle;
    public TextView mTvDownloadProgress;
    public PtrHTFrameLayout ptrClassicFrameLayout;
    public RelativeLayout relativeLayout;
    public LinearLayout rlReadAaSet, rlReadMark;
    public RelativeLayout rl_ad_bottom;
    public RelativeLayout rl_back;
    private RelativeLayout rl_guid;
    public RelativeLayout rl_pop_addmark;
    public RelativeLayout rl_read_get_fish;
    public RelativeLayout rl_top;
    private RecyclerView rvTheme;
    public ImageView sanjiao;
    private ScheduleUtilOneMin scheduleUtilOneMin;
    public SeekBar seekbarFontSize, seekbarLightness, seekbar_chapter;

    //分享阅读的书籍
    private LinearLayout share_book;
    private View share_book_view;

    public TextView tag_iv;
    private ImageView tingshu;
    public TextView tuan_page;
    public TextView tvAddMark, tvBookMark, tvClear;
    public TextView tvFontsizeMinus, tvFontsizePlus, tvFontsize_;
    public TextView tvTheme, tvThemeMenu;
    public TextView tv_1;
    public TextView tv_2;
    //加入书架
    public TextView tv_add_book_shelf, tv_add_shelf_msg;
    public TextView tv_author;
    public TextView tv_auto_read;
    public TextView tv_big_font;
    public TextView tv_bottom;
    public TextView tv_chapter_progress;
    public TextView tv_cover;//覆盖
    public TextView tv_fangzhen;//仿真
    public TextView tv_linespace_big;//行间距大
    public TextView tv_linespace_middle;//行间距中
    public TextView tv_linespce_small;//行间距小
    public TextView tv_list_empty_desc;
    public TextView tv_more_setting;
    public TextView tv_more_theme;
    public TextView tv_next_chapter;
    public TextView tv_num;
    public ImageView tv_order;//排序
    public TextView tv_pinglun;
    public TextView tv_pre_chapter;
    public TextView tv_protect_eyes;//护眼
    public TextView tv_read_get_fish_coin;
    public TextView tv_read_model;
    public TextView tv_slip;//平移
    public TextView tv_small_font;
    public TextView tv_text_size;//字体大小
    public TextView tv_title;
    public TextView tv_up_down;
    public ImageView wenMan;
    public RelativeLayout yindaoRl;
    /**
     * Chapter catalogue shown in dialog_lv_dir. The order toggle reorders this list in place, but
     * index 0 always stays first. Its size bounds the next-chapter button.
     */
    private List<CataLogBean> mOrderList = new ArrayList<>();
    private boolean isFromSD = false;//是否是本地解析
    /**
     * -1 until the chapter list's scrollable height has been computed.
     * -1 marks the scroll height as not computed yet.
     */
    //目录列表高度
    public int chapterListScrollHeight = -1;

    @Override
    @SuppressLint("ResourceType")
    public void initViewId() {
        // Looked up before the night/day branch so it is already bound when either call runs.
        seekbarLightness = (SeekBar) findViewById(R.id.seekbarLightness);
        boolean isNight = SpUtil.getInstance().getBoolean("isNight", false);
        // Night mode applies its lightness setting directly; the start-up dialog path runs only in
        // day mode.
        if (isNight) {
            dayNightModelLightness(isNight);
        } else {
            showDialogReadStartInit();
        }
        initYuyin();
        wenMan = (ImageView) findViewById(R.id.wenman);
        wenMan.setOnClickListener(this);
        final ImageView sanjiaoImage = (ImageView) findViewById(R.id.sanjiao);
        yindaoRl = (RelativeLayout) findViewById(R.id.main2_rl);
        // A tap anywhere on the guide overlay hides it.
        yindaoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yindaoRl.setVisibility(View.GONE);
            }
        });
        if (PackageNameUtils.getPackageNames(mContext)) {
            sanjiaoImage.setImageResource(R.drawable.sanjiao_black);
        } else {
            sanjiaoImage.setImageResource(R.drawable.sanjiao);
        }
        tingshu = (ImageView) findViewById(R.id.tingshu);
        tingshu.setOnClickListener(this);
        ImageView addTag = (ImageView) findViewById(R.id.activity_addtag);
        ImageView share = (ImageView) findViewById(R.id.activity_shared);
        ImageView msg = (ImageView) findViewById(R.id.activity_buttonmsg);
        if (PackageNameUtils.getPackageNames(mContext)) {
            addTag.setImageResource(R.mipmap.add_tag);
        } else {
            addTag.setImageResource(R.mipmap.addtag_black);
        }

        if (PackageNameUtils.getPackageNames(mContext)) {
            share.setImageResource(R.mipmap.button_share);
        } else {
            share.setImageResource(R.mipmap.share_icon_gray);
        }
        if (PackageNameUtils.getPackageNames(mContext)) {
            msg.setImageResource(R.mipmap.button_msg);
        } else {
            msg.setImageResource(R.mipmap.button_msg_black);
        }
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        closeDrawers();
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (mPageWidget != null) {
                    // Makes the open drawer take taps so they do not fall through to the page
                    // widget beneath.
                    drawerView.setClickable(true);
                }
                if (current_order == 0) {
                    // Selects five rows before the current chapter so it shows a little below the
                    // top of the list.
                    dialog_lv_dir.setSelection(currentChapter - 5);
                } else {
                    // In reversed order the index is mirrored. For example, 100 chapters with
                    // current chapter 10 selects row 85, five rows before the mirrored position
                    // 90.
                    dialog_lv_dir.setSelection(mOrderList.size() - currentChapter - 5);
                }
                HashMap<String, Object> pro = new HashMap<>();
                pro.put("item_type", "menu_directory");
                pro.put("book_id", bookId);
                ReportPointUtils.umPoint("reader", pro);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (mPageWidget != null) {
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

        });
        // Registers for network state callbacks, which come back through the
        // NetStateChangeObserver methods.
        NetStateChangeReceiver.registerObserver(this);
        sanjiao = (ImageView) findViewById(R.id.sanjiao);
        ivBrightnessMinus = (TextView) findViewById(R.id.ivBrightnessMinus);
        tvFontsize_ = (TextView) findViewById(R.id.tvFontsize_);
        tvTheme = (TextView) findViewById(R.id.tvTheme);
        tuan_page = (TextView) findViewById(R.id.tuan_page);
        book_name = (TextView) findViewById(R.id.book_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_author = (TextView) findViewById(R.id.tv_author);
        tv_num = (TextView) findViewById(R.id.tv_num);
        book_author = (TextView) findViewById(R.id.book_author);
        download_book = (ImageView) findViewById(R.id.download_book);
        download_book.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        // Sharing is hidden only when a share config exists with status 2; it stays visible when
        // the config is absent.
        if(MyApp.getBusiness()!=null && MyApp.getBusiness().getShare()!=null && MyApp.getBusiness().getShare().getStatus() == 2){
            iv_share.setVisibility(View.GONE);
        }else{
            iv_share.setVisibility(View.VISIBLE);
        }
        tv_read_model = (TextView) findViewById(R.id.tv_read_model);
        tv_read_model.setOnClickListener(this);
        tv_pinglun = (TextView) findViewById(R.id.tv_pinglun);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_pop_addmark = (RelativeLayout) findViewById(R.id.rl_pop_addmark);
        tv_chapter_progress = (TextView) findViewById(R.id.tv_chapter_progress);
        ll_baoyue = (LinearLayout) findViewById(R.id.ll_baoyue);
        ll_baoyue.setOnClickListener(this);
        ib_is_baoyue = (ImageButton) findViewById(R.id.ib_is_baoyue);
        ib_is_baoyue.setOnClickListener(this);
        ll_auto_purch = (LinearLayout) findViewById(R.id.ll_auto_purch);
        ll_auto_purch.setOnClickListener(this);
        ib_is_auto_purch = (ImageButton) findViewById(R.id.ib_is_auto_purch);
        ib_is_auto_purch.setOnClickListener(this);
        tv_tips_vip = (TextView) findViewById(R.id.tv_tips_vip);
        tv_tips_vip.setOnClickListener(this);
        mTvBookReadReading = (TextView) findViewById(R.id.tvBookReadReading);
        mTvBookReadCommunity = (LinearLayout) findViewById(R.id.tvBookReadCommunity);
        mTvBookReadChangeSource = (ImageView) findViewById(R.id.tvBookReadIntroduce);

        flReadWidget = (FrameLayout) findViewById(R.id.flReadWidget);
        // Any failure while applying the start background is ignored, and the view keeps its
        // layout background.
        try {
            ReaderThemeManager.getInstance().initStartBgColor(flReadWidget);
        } catch (Exception e) {

        }

        tv_read_get_fish_coin = (TextView) findViewById(R.id.tv_read_get_fish_coin);
        iv_fish = (ImageView) findViewById(R.id.iv_fish);
        rl_read_get_fish = (RelativeLayout) findViewById(R.id.rl_read_get_fish);
        rl_read_get_fish.setOnClickListener(this);
        mLlBookReadTop = (LinearLayout) findViewById(R.id.llBookReadTop);
        mLlBookReadTop.setOnClickListener(this);
        mTvBookReadTocTitle = (TextView) findViewById(R.id.tvBookReadTocTitle);
        mTvBookReadMode = (TextView) findViewById(R.id.tvBookReadMode);
        tvThemeMenu = (TextView) findViewById(R.id.tvThemeMenu);
        tvThemeMenu.setOnClickListener(this);
        tv_text_size = (TextView) findViewById(R.id.tv_text_size);
        tv_1 = (TextView) findViewById(R.id.tv1);
        tv_2 = (TextView) findViewById(R.id.tv2);
        tv_auto_read = (TextView) findViewById(R.id.tv_auto_read);
        tv_more_setting = (TextView) findViewById(R.id.tv_more_setting);
        mTvBookReadSettings = (TextView) findViewById(R.id.tvBookReadSettings);
        mTvBookReadDownload = (TextView) findViewById(R.id.tvBookReadDownload);
        tv_pre_chapter = (TextView) findViewById(R.id.tv_pre_chapter);
        tv_next_chapter = (TextView) findViewById(R.id.tv_next_chapter);
        seekbar_chapter = (SeekBar) findViewById(R.id.seekbar_chapter);
        mTvBookReadToc = (TextView) findViewById(R.id.tvBookReadToc);
        mLlBookReadBottom = (LinearLayout) findViewById(R.id.llBookReadBottom);
        ll_bottom_setting_1 = (LinearLayout) findViewById(R.id.ll_bottom_setting_1);
        mRlBookReadRoot = (RelativeLayout) findViewById(R.id.rlBookReadRoot);
        try {
            ReaderThemeManager.getInstance().initStartBgColor(mRlBookReadRoot);
        } catch (Exception e) {

        }
        mTvDownloadProgress = (TextView) findViewById(R.id.tvDownloadProgress);
        rlReadAaSet = (LinearLayout) findViewById(R.id.rlReadAaSet);
        tv_protect_eyes = (TextView) findViewById(R.id.tv_protect_eyes);
        ivBrightnessPlus = (ImageView) findViewById(R.id.ivBrightnessPlus);
        tvFontsizeMinus = (TextView) findViewById(R.id.tvFontsizeMinus);
        seekbarFontSize = (SeekBar) findViewById(R.id.seekbarFontSize);
        tvFontsizePlus = (TextView) findViewById(R.id.tvFontsizePlus);
        rlReadMark = (LinearLayout) findViewById(R.id.rlReadMark);
        tvAddMark = (TextView) findViewById(R.id.tvAddMark);
        cbVolume = (CheckBox) findViewById(R.id.cbVolume);
        cbAutoBrightness = (CheckBox) findViewById(R.id.cbAutoBrightness);

        rvTheme = (RecyclerView) findViewById(R.id.gvTheme);
        tv_more_theme = (TextView) findViewById(R.id.tv_more_theme);
        tv_more_theme.setOnClickListener(this);
        tvBookMark = (TextView) findViewById(R.id.tvBookMark);
        ll_add_book_tag = (LinearLayout) findViewById(R.id.ll_add_book_tag);
        share_book = (LinearLayout) findViewById(R.id.share_book);
        share_book_view =  findViewById(R.id.share_book_view);
        share_book.setOnClickListener(this);
        tv_protect_eyes.setOnClickListener(this);
        mTvBookReadCommunity.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        mTvBookReadReading.setOnClickListener(this);
        tv_small_font = (TextView) findViewById(R.id.tv_small_font);
        tv_big_font = (TextView) findViewById(R.id.tv_big_font);
        tv_small_font.setOnClickListener(this);
        tv_big_font.setOnClickListener(this);
        tvBookMark.setOnClickListener(this);
        mTvBookReadMode.setOnClickListener(this);

        tvClear = (TextView) findViewById(R.id.tvClear);
        book_iv = (ImageView) findViewById(R.id.book_iv);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_img);
        tv_linespce_small = (TextView) findViewById(R.id.tv_linespce_small);
        tv_linespace_middle = (TextView) findViewById(R.id.tv_linespace_middle);
        tv_linespace_big = (TextView) findViewById(R.id.tv_linespace_big);

        relativeLayout.setOnClickListener(this);
        tv_pre_chapter.setOnClickListener(this);
        tv_next_chapter.setOnClickListener(this);
        mTvBookReadToc.setOnClickListener(this);
        ivBrightnessPlus.setOnClickListener(this);
        tvFontsizeMinus.setOnClickListener(this);
        tvFontsizePlus.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvAddMark.setOnClickListener(this);

        mTvBookReadSettings.setOnClickListener(this);
        mTvBookReadChangeSource.setOnClickListener(this);
        ll_add_book_tag.setOnClickListener(this);
        // The adapter holds the same mOrderList instance that the drawer code indexes, so both see
        // the same chapters.
        cataLogAdapter = new CataLogAdapter(mOrderList, this);
        dir_iv = (TextView) findViewById(R.id.dialog_dir_iv);
        // The directory tab starts selected.
        dir_iv.setSelected(true);

        fragment_bar = (FrameLayout) findViewById(R.id.fragment_bar);
        iv_scroll_bar = (CardView) findViewById(R.id.iv_scroll_bar);

        fragment_bar.post(new Runnable() {
            @Override
            public void run() {
                // The heights are read in a post so layout has run. Until then barScrollHeight
                // stays 0.
                barScrollHeight = fragment_bar.getHeight() - iv_scroll_bar.getHeight();
            }
        });

        fragment_bar.setSelected(false);
        fragment_bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Message 10 is posted 1.5 s after the list goes idle. A new touch or
                        // scroll cancels it so it does not fire mid-drag.
                        handler.removeMessages(10);
                        // Keeps the parent, such as the drawer, from taking over the drag while
                        // the thumb is held.
                        fragment_bar.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        mTouchScrollBar = false;
                        fragment_bar.requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_SCROLL:
                        mTouchScrollBar = true;
                        chapterListScrollHeight();
                        // -1 means the scrollable height is not known yet, so the list is left
                        // alone and only the thumb moves.
                        if (chapterListScrollHeight != -1) {
                            // The list is scrolled by the finger's movement since the last event,
                            // not to an absolute spot. For example, barTop 100, y 150 and
                            // barScrollHeight 500 give 0.1, and with chapterListScrollHeight 6300
                            // the list moves by 630 px.
                            float percent = (motionEvent.getY() - barTop) / barScrollHeight;
                            int offset = (int) (chapterListScrollHeight * percent);
                            dialog_lv_dir.smoothScrollBy(offset, 0);
                        }
                        // barTop is updated only after the delta above is taken, then clamped to
                        // 0..barScrollHeight so the thumb never leaves its track.
                        barTop = Math.max(0, motionEvent.getY());
                        barTop = Math.min(barTop, barScrollHeight);
                        scrollBar(barTop);
                        break;
                }
                // Every event is consumed, so touches on the bar never reach views underneath.
                return true;
            }
        });

        dialog_lv_dir = (ListView) findViewById(R.id.dialog_lv_dir);
        dialog_lv_dir.post(new Runnable() {
            @Override
            public void run() {
                // Measured after layout for the same reason as the bar height.
                mChapterListHeight = dialog_lv_dir.getHeight();
            }
        });
        dialog_lv_dir.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                Log.i("test1", "onScrollStateChanged: " + scrollState);
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrollBarIsScrolling = false;
                    handler.sendEmptyMessageDelayed(10, 1500);
                } else {
                    scrollBarIsScrolling = true;
                    handler.removeMessages(10);
                    // The bar is marked selected only once per scroll and only while the chapter
                    // list is showing.
                    if (!fragment_bar.isSelected() && dialog_lv_dir.getVisibility() == View.VISIBLE) {
                        fragment_bar.setSelected(true);
                    }

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                chapterListScrollHeight();
                // Skipped while the finger drives the bar, so the list and the bar do not keep
                // moving each other.
                if (!mTouchScrollBar) {
                    if (dialog_lv_dir.getChildAt(0) != null) {
                        int Top = -dialog_lv_dir.getChildAt(0).getTop();
                        Log.i("aaa1", "top:" + Top + "_" + firstVisibleItem);
                        // Pixel offset of the list is (divider + item height) times the first
                        // visible index, plus how far the first child is pushed above the top.
                        float scrollAmount = firstVisibleItem > 0 ? (dialog_lv_dir.getDividerHeight() * firstVisibleItem + chapterItemHeight * firstVisibleItem) : 0;
                        scrollAmount = Top > 0 ? scrollAmount + Top : scrollAmount;
                        // Capped at the full scroll height, then turned into a 0..1 fraction. For
                        // example, index 10, divider 1, item 60 and child top -20 give 630, and
                        // 630/6300 = 0.1; with barScrollHeight 500 the thumb sits at 50.
                        scrollAmount = Math.min(scrollAmount, chapterListScrollHeight) / chapterListScrollHeight;
                        scrollBar(scrollAmount * barScrollHeight);
                        Log.i("test1", "onScrolllistv: 0Top: " + Top + "_" + firstVisibleItem);
                    }
                }
            }
        });

        tag_iv = (TextView) findViewById(R.id.dialog_tag_iv);
        tv_list_empty_desc = (TextView) findViewById(R.id.tv_list_empty_desc);
        ll_book_tag_empty = (LinearLayout) findViewById(R.id.ll_book_tag_empty);
        dialog_lv_tag = (ListView) findViewById(R.id.dialog_lv_tag);
        tv_order = (ImageView) findViewById(R.id.tv_order1);
        iv_book_img = (ImageView) findViewById(R.id.iv_book_img);
        fl_ad_bottom = (FrameLayout) findViewById(R.id.fl_ad_bottom);
        rl_ad_bottom = (RelativeLayout) findViewById(R.id.rl_ad_bottom);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        iv_close_ad_bottom = (ImageView) findViewById(R.id.iv_close_ad_bottom);
        iv_close_ad_bottom.setOnClickListener(this);
        fl_ad_page = (FrameLayout) findViewById(R.id.fl_ad_page);
        ptrClassicFrameLayout = (PtrHTFrameLayout) findViewById(R.id.ptr_frame_layout);

        tv_order.setOnClickListener(this);
        iv_list_empty_bg = (ImageView) findViewById(R.id.iv_list_empty_bg);
        tv_add_book_shelf = (TextView) findViewById(R.id.iv_add_book_shelf);
        tv_add_book_shelf.setOnClickListener(this);
        iv_listen_bg = (ImageView) findViewById(R.id.iv_listen_bg);
        iv_listen_text = (TextView) findViewById(R.id.iv_listen_text);
        framelayout_listen = (FrameLayout) findViewById(R.id.framelayout_listen);
        framelayout_listen.setOnClickListener(this);
        dialog_lv_dir.setAdapter(cataLogAdapter);
        dialog_lv_dir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                clickChapterList(i);
            }
        });
        dir_iv.setOnClickListener(this);
        tag_iv.setOnClickListener(this);
        readPresenter = new ReadPresenter(this, mContext);
        scheduleUtilOneMin = new ScheduleUtilOneMin();
        // The one-minute timer posts to the shared handler and is started only for books not from
        // SD.
        if (!isFromSD) {
            scheduleUtilOneMin.scheduleTime(mContext, handler);
        }
        tv_linespce_small.setOnClickListener(this);
        tv_linespace_middle.setOnClickListener(this);
        tv_linespace_big.setOnClickListener(this);
        tv_auto_read.setOnClickListener(this);
        tv_more_setting.setOnClickListener(this);
        //屏幕常亮
        isStopAutoLockSreen();
        //设置行距
        int lindspace = SpUtil.getInstance().getInt("read_line_space", 2);
        // The stored line-space index defaults to 2. Values 0, 1 and 2 highlight small, middle and
        // big; any other value highlights none.
        switch (lindspace) {
            case 0:
                tv_linespce_small.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_linespce_small.setTextColor(getResources().getColor(R.color.common));
                break;
            case 1:
                tv_linespace_middle.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_linespace_middle.setTextColor(getResources().getColor(R.color.common));
                break;
            case 2:
                tv_linespace_big.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_linespace_big.setTextColor(getResources().getColor(R.color.common));
                break;
            default:
                break;
        }

        tv_slip = (TextView) findViewById(R.id.tv_slip);
        tv_up_down = (TextView) findViewById(R.id.tv_up_down);
        tv_fangzhen = (TextView) findViewById(R.id.tv_fangzhen);
        tv_slip.setOnClickListener(this);
        tv_fangzhen.setOnClickListener(this);
        tv_up_down.setOnClickListener(this);
        tv_cover = (TextView) findViewById(R.id.tv_cover);
        tv_cover.setOnClickListener(this);
        // Runs before the stored turn mode is highlighted, so the highlight below is applied last.
        theme_truan_way_drawable();
        //翻页方式
        int turnway = SpUtil.getInstance().getInt("read_turn_way", 2);
        // Turn mode index defaults to 2. 0 is simulation, 1 is slide and 2 is cover; other values
        // highlight none.
        switch (turnway) {
            case 0:
                tv_fangzhen.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_fangzhen.setTextColor(getResources().getColor(R.color.common));
                break;
            case 1:
                tv_slip.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_slip.setTextColor(getResources().getColor(R.color.common));
                break;
            case 2:
                tv_cover.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_cover.setTextColor(getResources().getColor(R.color.common));
                break;
            default:
                break;
        }

        initAddBookshelfDialog();
        initMonthlyDialog();

        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        dialog_dir_tag = (LinearLayout) findViewById(R.id.dialog_dir_tag);

        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        rl_guid = (RelativeLayout) findViewById(R.id.rl_guid);
        rl_guid.setOnClickListener(this);
        // Horizontal swipes are left to the page widget instead of starting a pull.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setAddTagAddText(MyApp.appContext.getString(R.string.down_add_book_tag));
        ptrClassicFrameLayout.setAddTagDeleteText(MyApp.appContext.getString(R.string.down_delete_book_tag));
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull is allowed from any position, because it adds a bookmark rather than
                // reloading content.
                return true;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                // Pull-down on the page is a bookmark gesture. It needs a signed-in user and
                // loaded book data; otherwise the add-to-shelf dialog opens instead.
                if (MyApp.user != null && recommendBooks != null) {
                    // Mode 0 adds a bookmark and any other mode deletes the current one.
                    if (ptrClassicFrameLayout.getAddTagModle() == 0) {
                        // 检查本书是否在本地收藏列表中
                        boolean isOneShouchang = false;
                        List shouchangList = SpUtil.getInstance().getObject("OneShouchang", null);
                        if (shouchangList != null) {
                            for (int i = 0; i < shouchangList.size(); i++) {
                                // A book counts as collected locally when any stored entry's
                                // article id, as a string, equals bookId.
                                if (String.valueOf(((Book) shouchangList.get(i)).getArticleid()).equals(bookId)) {
                                    isOneShouchang = true;
                                }
                            }
                        }
                        // Bookmarking needs the book on the shelf or in the local collection;
                        // otherwise the user is first asked to add it.
                        if (!recommendBooks.isInShelf && !isOneShouchang) {
                            tv_add_shelf_msg.setText(MyApp.appContext.getString(R.string.bookmark_tips));
                            // Model 2 tells the shared add-to-shelf dialog it was opened from the
                            // bookmark gesture.
                            dialog_add_shelf_model = 2;
                            addSheflfDialog.showDialog();
                        } else {
                            addBookMark();
                        }
                    } else {
                        deleteCurrentMark();
                    }
                } else {
                    tv_add_shelf_msg.setText(MyApp.appContext.getString(R.string.bookmark_tips));
                    dialog_add_shelf_model = 2;
                    addSheflfDialog.showDialog();
                }
                // Called on every branch so the pull header always retracts.
                ptrClassicFrameLayout.refreshComplete();

                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "pull_add_bookmark");
                map.put("book_id", bookId);
                ReportPointUtils.umPoint("reader", map);
            }

        });

        initloadingss(getString(R.string.bind_phone_number));

        isReadAcitivty = true;
        // Registered here, so every exit path must unregister to keep the activity from staying
        // subscribed.
        EventBus.getDefault().register(this);
        // Watches the system brightness setting, including descendant URIs, so the reader can
        // react when it changes outside the app.
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor("screen_brightness"), true,
                screenBrightnessObserver);

        // With no business config the screen falls back to ad reading.
        if(MyApp.getBusiness() == null){
              read_model = READ_MODEL_AD;
            tv_read_model.setText(MyApp.appContext.getString(R.string.not_want_look_ad));
        }else{
            // Modes 3 and 1 use ad reading, and 4 and 2 use coin reading. Only 3 and 4 show a
            // switch label. Any other mode keeps the default ad model and leaves the label as it
            // is.
            if(MyApp.getBusiness().getMode() == 3){
                read_model = READ_MODEL_AD;
                tv_read_model.setText(MyApp.appContext.getString(R.string.not_want_look_ad));
            }else if(MyApp.getBusiness().getMode() == 4){
                read_model = READ_MODEL_RECHARGE;
                tv_read_model.setText(MyApp.appContext.getString(R.string.want_free_look));
            }else if(MyApp.getBusiness().getMode() == 1){
                read_model = READ_MODEL_AD;
                tv_read_model.setText("");
            }else if(MyApp.getBusiness().getMode() == 2){
                read_model = READ_MODEL_RECHARGE;
                tv_read_model.setText("");
            }
        }
    }

    private IntentFilter intentFilter = new IntentFilter();
    private ScheduledExecutorService mGetReadTaskService;
    private DialogUtils addMonthlyDialog;
    private View add_shelf_view;
    public TextView not_add_shelf;
    public TextView add_shelf;
    public TextView go_month;
    public TextView no_go_month;
    public TextView monthlyMsg;
    private String bookUrl = "";
    private String bookTitle = "";
    public String author = "";
    /**
     * Holds "1" for auto-buy on and "0" for off, matching the is_paid values saved with the book.
     */
    //0没开通自动购买 1已开通了自动购买
    //0为不自动订阅 1为自动订阅
    public String isSubAuto = "1";//1自动购买
    public String isFree = "0";//2限免
    public String isMonthUser;
    private NoSubReadeTable noSubReadeTable;
    private FreeVipChpaterTable freeVipChpaterTable;
    /**
     * Set to true just before each chapter load that a tap starts: previous/next chapter, and
     * switching back to the ad read model.
     */
    private boolean startRead = true;
    //书籍的类型，0小说，1漫画
    public int bookType;
    public int lengthType;
    private DialogReadTheme dialogReadTheme;
    private GestureDetector mGestureDetector;
    private int current_order = 0;//0顺序  1降序
    /**
     * 0 means no chapter was requested to open, so saved progress is used.
     */
    private int mOpenChapterId = 0;

    private void initReadTask() {
        if (MyApp.getBusiness() != null && MyApp.getBusiness().getWelfare_task() == 1) {
            if (MyApp.user == null) {
                // Logged out, the banner sits 15dp below the top, pushed further down by the notch
                // height on notched screens.
                int topMargin = Constants.SCREEN_HASNOTCH
                        ? SizeUtils.dp2px(15) + NotchScreenUtils.getNotchScreenHeight(this)
                        : SizeUtils.dp2px(15);
                ((RelativeLayout.LayoutParams) rl_read_get_fish.getLayoutParams()).topMargin = topMargin;
                rl_read_get_fish.setVisibility(View.VISIBLE);
            }
            //定时刷新阅读任务
            if (MyApp.user != null && mGetReadTaskService == null) {
                // The null check keeps repeated calls from starting a second executor. The first
                // run happens at once, then every 3 minutes after the previous run ends.
                mGetReadTaskService = Executors.newSingleThreadScheduledExecutor();
                mGetReadTaskService.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        // The scheduled thread only posts a message. The banner update happens
                        // wherever the handler runs it, not on this executor thread.
                        handler.sendEmptyMessage(MSG_GET_READ_TASK_LIST);
                    }
                }, 0, 3, TimeUnit.MINUTES);
            }
        } else {
            rl_read_get_fish.setVisibility(View.GONE);
        }
    }

    private void getReadTaskList() {
        HttpManager.getInstance().readTaskList(new DialogObserver<ReadTaskListBean>(this) {
            @Override
            public void onSuccess(ReadTaskListBean t, String msg) {
                loadReadTaskList(t);
            }

            @Override
            public void onFailMessage(int errorCode, String msg) {
                // A failed request is handled like an empty task list.
                loadReadTaskList(null);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {

            }
        });
    }

    private void loadReadTaskList(ReadTaskListBean t) {
        //适配偏移元素
        if (mPageWidget != null && mPageWidget.pagefactory != null) {
            // Margins are copied only when both page-factory margins are non-zero, so the banner
            // lines up with the text area.
            if (mPageWidget.pagefactory.marginTop != 0 && mPageWidget.pagefactory.marginWidth != 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_read_get_fish.getLayoutParams();
                layoutParams.rightMargin = mPageWidget.pagefactory.marginWidth;
                layoutParams.topMargin = mPageWidget.pagefactory.marginTop;
            }
        }
        // Logged-out users always see the login prompt, whatever the response holds, including
        // null.
        if (MyApp.user == null) {
            rl_read_get_fish.setVisibility(View.VISIBLE);
            rl_read_get_fish.setBackgroundResource(R.drawable.shape_read_get_fish_bg);
            iv_fish.setBackgroundResource(R.mipmap.ic_read_fish_mine2);
            tv_read_get_fish_coin.setTextColor(ContextCompat.getColor(this, R.color.white_f6));
            tv_read_get_fish_coin.setText(getString(R.string.login_get_fish_coin));
        } else {
            // Logged in with a null response, a failed request or no tasks hides the banner
            // entirely.
            if (t == null || t.getData_list() == null || t.getData_list().isEmpty()) {
                rl_read_get_fish.setVisibility(View.GONE);
            } else {
                rl_read_get_fish.setVisibility(View.VISIBLE);
                rl_read_get_fish.setBackgroundResource(R.drawable.shape_read_get_fish_bg_login);
                iv_fish.setBackgroundResource(R.mipmap.ic_read_fish_mine1);
                tv_read_get_fish_coin.setTextColor(ContextCompat.getColor(this, R.color.color_534230));
                // Only the first task's title is shown. Elements of the list must be
                // TaskAllBean.DataListBean, or this cast throws ClassCastException.
                tv_read_get_fish_coin.setText(((TaskAllBean.DataListBean) t.getData_list().get(0)).getTitle());
            }
        }
    }

    private void initAddBookshelfDialog() {
        addSheflfDialog = new DialogUtils();
        add_shelf_view = getLayoutInflater().inflate(R.layout.addshelf_dialog, null);
        TextView view_night_bg = add_shelf_view.findViewById(R.id.view_night_bg);
        not_add_shelf = add_shelf_view.findViewById(R.id.not_add_shelf);
        add_shelf = add_shelf_view.findViewById(R.id.add_shelf);
        not_add_shelf.setOnClickListener(this);
        add_shelf.setOnClickListener(this);
        tv_add_shelf_msg = add_shelf_view.findViewById(R.id.tv_add_shelf_msg);
        addSheflfDialog.displayDialog(this, add_shelf_view, Gravity.CENTER, true, false);
    }

    private void recommendRvScroll() {
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                Log.i("test1", "onDown: ");
                // Every callback returns false, so the detector reports each event as not handled.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                super.onShowPress(e);
                Log.i("test1", "onShowPress: ");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.i("test1", "onSingleTapUp: ");
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Refreshes chapterListScrollHeight before it is used as the clamp and divisor
                // below. It starts at -1 until measured.
                chapterListScrollHeight();
                Log.i("test1", "onScroll: e1-" + e1.getY() + "-e2-" + e2.getY() + "====distanceY: " + distanceY);
                // distanceY is positive when the finger moves up, so the running total grows as
                // the list is scrolled toward its end. It is then clamped to the range 0 to
                // chapterListScrollHeight.
                listScrollDistance += distanceY;
                listScrollDistance = Math.max(0, listScrollDistance);
                listScrollDistance = Math.min(listScrollDistance, chapterListScrollHeight);

                // Ratio of list scroll to full list height, always within 0 to 1 after the clamp
                // above. With a list height of 2000 and a distance of 500 the ratio is 0.25, so a
                // bar track of 800 moves the bar 200 px.
                float v1 = listScrollDistance / chapterListScrollHeight;
                scrollBar(barScrollHeight * v1);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                Log.i("test1", "onLongPress: ");
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.i("test1", "onFling: " + velocityY);

                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Log.i("test1", "onDoubleTap: ");
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                Log.i("test1", "onDoubleTapEvent: ");
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Log.i("test1", "onSingleTapConfirmed: ");
                return false;
            }

            @Override
            public boolean onContextClick(MotionEvent e) {
                Log.i("test1", "onContextClick: ");

                return false;
            }
        });
    }

    private float listScrollDistance = 0;

    //上下滑动滚动条
    private void scrollBar(float x) {
        View v2 = (View) iv_scroll_bar.getParent();
        // The offset is negated because a positive scrollTo moves the parent's content up.
        // Scrolling the parent by -x moves the bar down by x px.
        v2.scrollTo(0, (int) -x);
    }

    private void clickChapterList(int index) {

        // In order 0 the list index maps to index + 1. Otherwise the list is reversed and maps to
        // size - index - 1. With 10 chapters, index 0 gives 1 in order 0 and 9 otherwise.
        int mClickPos = current_order == 0 ? index + 1 : (mChapterList.size() - index) - 1;
        // Offline and not a local book: a chapter missing from the cache cannot be opened. The
        // method returns before currentChapter changes, so the reader stays where it was.
        if (!isFromSD && NetUtils.checkNet() == NetType.TYPE_NONE &&
                !CacheManager.getInstance().isExitChapter(bookId, mClickPos)) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        currentChapter = mClickPos;
        mPageWidget.removeKey(currentChapter);
        startRead = true;
        readPresenter.getAuthorSay(bookId, currentChapter + "");
        cataLogAdapter.setCurrentChapter(currentChapter);
        closeDrawers();
        hideReadBar();
        readCurrentChapterItemClick();

    }

    private void isStopAutoLockSreen() {
        // Defaults to false, which clears the flag and lets the system lock the screen as usual.
        boolean isStop = SpUtil.getInstance().getBoolean("read_auto_lock", false);
        if (isStop) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void theme_truan_way_drawable() {
        int colorPrimary = 0;
        int color1 = 0;
        boolean productEye = ReaderThemeManager.getInstance().isProductEye();
        int readTheme = ReaderThemeManager.getInstance().getReadTheme();
        switch (readTheme) {
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:

                ReadThemeSettingBean default_read = ReadThemeUtils.getThemeSettingFromJson(readTheme + "");
                if (default_read != null && default_read.getColor() != null) {
                    // productEye picks the eye-care variant of each theme color.
                    String read2Eye = productEye ? (default_read.getColor().getRead_2_eye()) : (default_read.getColor().getRead_2());
                    colorPrimary = ReaderThemeManager.getInstance().getColorForThemeJsonBean(read2Eye, this, R.color.white_ec);
                    String read1Eye = productEye ? (default_read.getColor().getRead_1_eye()) : (default_read.getColor().getRead_1());
                    color1 = ReaderThemeManager.getInstance().getColorForThemeJsonBean(read1Eye, this, R.color.black_33_final);
                }
                break;
            default:
                ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(readTheme + "");
                if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                    break;
                }
                String read2 = productEye ? (readThemeSettingBean.getColor().getRead_2_eye()) : (readThemeSettingBean.getColor().getRead_2());
                colorPrimary = ReaderThemeManager.getInstance().getColorForThemeJsonBean(read2, this, R.color.white_ec);

                String read1 = productEye ? (readThemeSettingBean.getColor().getRead_1_eye()) : (readThemeSettingBean.getColor().getRead_1());
                color1 = ReaderThemeManager.getInstance().getColorForThemeJsonBean(read1, this, R.color.black_33_final);
                break;
        }

        // All four turn-mode buttons get the unselected tint first. The chosen one is then
        // re-tinted with color1 below. If no theme settings were found, both colors stay 0.
        tv_fangzhen.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
        tv_slip.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
        tv_cover.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
        tv_up_down.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
        // Defaults to 2, so the cover mode is highlighted when nothing is saved. Values outside 0
        // to 3 leave every button unselected.
        int read_turn_way = SpUtil.getInstance().getInt("read_turn_way", 2);
        switch (read_turn_way) {
            case 0:
                tv_fangzhen.getBackground().setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
                break;
            case 1:
                tv_slip.getBackground().setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                tv_cover.getBackground().setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
                break;
            case 3:
                tv_up_down.getBackground().setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
                break;
        }
    }


    @SuppressLint("ResourceType")
    private void init_truan_way_drawable() {
        tv_fangzhen.setBackgroundResource(R.drawable.circle_white_solid);
        tv_slip.setBackgroundResource(R.drawable.circle_white_solid);
        tv_cover.setBackgroundResource(R.drawable.circle_white_solid);
    }

    @SuppressLint("ResourceType")
    private void init_line_space_drawable() {
        tv_linespce_small.setBackgroundResource(R.drawable.circle_white_solid);
        tv_linespace_middle.setBackgroundResource(R.drawable.circle_white_solid);
        tv_linespace_big.setBackgroundResource(R.drawable.circle_white_solid);
        // Reads the color resource as a string, so titleBarTitle must be a literal "#" color.
        // Color.parseColor throws IllegalArgumentException otherwise.
        tv_linespce_small.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        tv_linespace_big.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        tv_linespace_middle.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
    }

    private void openDrawers() {
        if (drawer_layout != null) {
            drawer_layout.openDrawer(Gravity.START);
        }
    }

    private void closeDrawers() {
        if (drawer_layout != null) {
            drawer_layout.closeDrawers();
        }
    }

    private void initMonthlyDialog() {
        addMonthlyDialog = new DialogUtils();
        View view = getLayoutInflater().inflate(R.layout.dialog_addshelf_layout, null);
        // The monthly dialog reuses the add-shelf ids. go_month is bound to not_add_shelf and
        // no_go_month to add_shelf.
        go_month = view.findViewById(R.id.not_add_shelf);
        no_go_month = view.findViewById(R.id.add_shelf);
        monthlyMsg = view.findViewById(R.id.tv_add_shelf_msg);
        addMonthlyDialog.displayDialog(mContext, view, Gravity.CENTER, true, false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initDatas() {
        String bundle_chapter_id = getIntent().getStringExtra("bundle_chapter_id");
        if (!TextUtils.isEmpty(bundle_chapter_id)) {
            // A missing or empty extra keeps 0. A non-numeric value throws NumberFormatException.
            mOpenChapterId = Integer.parseInt(bundle_chapter_id);
        }
        noSubReadeTable = new NoSubReadeTable(mContext);
        freeVipChpaterTable = new FreeVipChpaterTable(mContext);
        noSubReadeTable.open();
        freeVipChpaterTable.open();
        author = recommendBooks.author;
        bookId = recommendBooks._id;
        bookUrl = recommendBooks.cover;
        bookTitle = recommendBooks.title;
        isFree = recommendBooks.isFree;
        isMonthUser = recommendBooks.bookMark;
        lengthType = recommendBooks.length_type;
        bookType = recommendBooks.bookType;
        SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);
        if (recommendBooks.visible == 0) {
            ll_add_book_tag.setVisibility(View.GONE);
            share_book_view.setVisibility(View.GONE);
        } else {
            ll_add_book_tag.setVisibility(View.VISIBLE);
            share_book_view.setVisibility(View.VISIBLE);
        }
        // wenMan and bookMark must be non-null here, because equals is called on them directly.
        if (recommendBooks.wenMan.equals("1")) {
            wenMan.setVisibility(View.VISIBLE);
            if (recommendBooks.bookType == 1) {
                wenMan.setImageResource(R.mipmap.detail_title_manhuaicon);
            } else {
                wenMan.setImageResource(R.mipmap.detail_title_xiaoshuoicon);
            }
        } else {
            wenMan.setVisibility(View.GONE);
        }

        if (recommendBooks.visible == 0) {
            ll_add_book_tag.setVisibility(View.GONE);
            share_book_view.setVisibility(View.GONE);
        } else {
            ll_add_book_tag.setVisibility(View.VISIBLE);
            share_book_view.setVisibility(View.VISIBLE);
        }

        // Length type 2 hides the auto-purchase row, as do local books further down.
        if (lengthType == 2) {
            ll_auto_purch.setVisibility(View.GONE);
        }
        readPresenter.getCommentCount(bookId);
        // Only "0" shows the unchecked box. Any other value shows it as checked.
        if (isSubAuto.equals("0")) {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_normal);
        } else {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
        }
        if (isMonthUser.equals("0")) {
            ll_baoyue.setVisibility(View.GONE);
        }
        PicassoUtil.setPiscassoLoadImage(mContext, bookUrl, R.mipmap.ic_def, book_iv);
        book_author.setText(author);
        tv_author.setText(author);
        book_name.setText(bookTitle);
        tv_title.setText(bookTitle);
        if (isFromSD) {
            ll_auto_purch.setVisibility(View.GONE);
        }
        mTvBookReadTocTitle.setText(recommendBooks.title);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_TIME_TICK is delivered only to receivers registered at runtime, never through the
        // manifest.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // Image loading and observer registration are skipped once the activity is destroyed.
        if (!isDestroyed()) {
            GlideAppUtil.loadRoundCornerImg(this, recommendBooks.cover, iv_book_img, 20);
            ObservableManager.newInstance().registerObserver("ReadActivity", this);
        }

        // Silent prefetch: no loading dialog and the theme dialog is not shown, but failures still
        // toast.
        getThemeList(false);
        // Any non-null value, even an empty one, marks the new-user path and notifies the book
        // city.
        if (from_new_user != null) {
            SpUtil.getInstance().putBoolean("sp_book_city_new_user_to_book", true);
            EventBus.getDefault().post(new EvenBeanBookCityNewUser());
        }
    }

    /**
     * Theme ids that are on local storage. An id is added only after its zip unpacks successfully,
     * so a failed unpack leaves the theme to be downloaded again on the next click.
     */
    private List<Integer> mLocalAppThemeIds = new ArrayList<>();

    private void getThemeList(boolean showDialog) {

        //获取主题列表
        HashMap sortMap = new HashMap<>();
        HttpManager.getInstance().themeList(sortMap, new DialogObserver<List<ThemeListItemBean>>(this) {
            @Override
            public void onStart() {
                if (showDialog)
                    showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                if (showDialog)
                    disCustomLoading();
            }

            @Override
            public void onFailMessage(int errorCode, String msg) {

                ToastUtils.showSingleToast(msg);
            }

            @Override
            public void onSuccess(List<ThemeListItemBean> result, String order) {
                // The dialog is created lazily here, so it exists before setData or show is
                // called.
                if (dialogReadTheme == null) {
                    initThemeDialog();
                }
                if (result != null && !result.isEmpty()) {
                    dialogReadTheme.setData(result);

                    //记录本地主题id
                    List<ReadTheme> mTempLocalList = ReaderThemeManager.getInstance().getReaderThemeData(ReaderThemeManager.getInstance().getReadTheme());
                    if (!mTempLocalList.isEmpty()) {
                        for (ReadTheme readTheme : mTempLocalList) {
                            mLocalAppThemeIds.add(readTheme.theme_id);
                        }
                    }
                }
                // The dialog is shown on request even when the result was empty.
                if (showDialog) {
                    dialogReadTheme.show(getSupportFragmentManager(), "");
                }
            }
        });
    }
    /**
     * Font size counter shown in tv_text_size. The small and big font buttons move it by exactly 1
     * per tap.
     */
    private int currentFountProcessSp = 0;

    private ReadThemeAdapter themesAdapter;
    private List<ReadTheme> themesList;

    //当前主题ID
    private int curThemeId = ReaderThemeManager.THEME_DEFAULT;

    /**
     * Chapter at which a forced reward video applies. Only a positive server value from the ad
     * controller replaces this default of 3.
     */
    private int force_ad_video_chapter_number = 3;//默认第三章强制看

    /**
     * Both counts stay 0 unless the ad controller supplies them, and they are reset every time the
     * controller is applied.
     */
    public int ad_page_show_look_video_number = 0;
    public int ad_page_show_big_ad_number = 0;


    /**
     * One listener class serves both check boxes and tells them apart by view id. Only the volume
     * choice is saved here; auto brightness just starts or stops the adjustment.
     */
    class ChechBoxChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checkStatus) {
            if (compoundButton.getId() == cbVolume.getId()) {
                SettingManager.getInstance().saveVolumeFlipEnable(checkStatus);
            } else if (compoundButton.getId() == cbAutoBrightness.getId()) {
                if (checkStatus) {
                    startAutoLightness();
                } else {
                    stopAutoLightness();
                }
            }
        }
    }

    /**
     * 设置皮肤选择弹窗
     */
    private void initThemeDialog() {
        dialogReadTheme = DialogReadTheme.newInstance();
        dialogReadTheme.setDialogConfirmListener(new DialogReadTheme.DialogThemeListener() {
            @Override
            public void clickTheme(ThemeListItemBean itemBean, ProgressBar pb_download_theme, int index) {
                boolean isNeedDismissDialog=false;
                // A theme that is not local is downloaded first and applied only after it unpacks.
                // A local theme that is already in use is left alone, and only the report is sent.
                if (isAlreadyDownload(itemBean.getTheme_id())){
                    if (!isNowUse(itemBean.getTheme_id())){//不是当前正在使用的主题
                        // Night mode must be switched off before the new theme id is saved,
                        // otherwise the day switch would apply with the old theme. The dialog
                        // closes only when the mode actually changed.
                        if (ReaderThemeManager.getInstance().isNight()) {
                            //关闭夜间模式
                            ReaderThemeManager.getInstance().setDay();
                            // Theme ids arrive as strings and are parsed as integers, so a
                            // non-numeric id throws here.
                            changedMode(false,Integer.parseInt(itemBean.getTheme_id()));
                            setAppDayNightModel(false);
                            isNeedDismissDialog=true;
                        }
                        ReaderThemeManager.getInstance().saveThemeId(Integer.parseInt(itemBean.getTheme_id()));
                        eventBusChangeTheme(itemBean);
                        if (isNeedDismissDialog) dialogReadTheme.dismiss();
                    }
                }else {
                    downloadTheme(itemBean,pb_download_theme);
                }

                // Capacity 5 matches the five keys put below.
                HashMap<String, Object> map = new HashMap<>(5);
                map.put("item_type", "list");
                map.put("child_page", "theme_alert");
                map.put("book_id", bookId);
                map.put("index",index);
                map.put("business_value", itemBean.getTheme_id());
                ReportPointUtils.umPoint("reader", map);
            }

            @Override
            public void defTheme() {
                // The selection is cleared for every item, then only the default theme is marked,
                // so at most one item is shown as selected.
                if (!isNowUse(ReaderThemeManager.THEME_DEFAULT+"")){
                    //1、修改数据
                    ReaderThemeManager.getInstance().resetReaderThemeData(themesList);
                    for (int i = 0; i < themesList.size(); i++) {
                        if (themesList.get(i).theme_id == ReaderThemeManager.THEME_DEFAULT) {
                            themesList.get(i).isSelect = true;
                        }
                    }
                    themesAdapter.notifyDataSetChanged();
                    //2、判断日夜间模式
                    if (ReaderThemeManager.getInstance().isNight()) {
                        //关闭夜间模式
                        ReaderThemeManager.getInstance().setDay();
                        changedMode(false,ReaderThemeManager.THEME_DEFAULT);
                        setAppDayNightModel(false);
                    }
                    //3、切换主题
                    ReaderThemeManager.getInstance().changeTheme(ReadActivity.this, mPageWidget, ReaderThemeManager.THEME_DEFAULT);
                    changeAdViewBg();
                }

                HashMap<String, Object> map = new HashMap<>(5);
                map.put("item_type", "menu_theme_default");
                map.put("child_page", "theme_alert");
                map.put("book_id", bookId);
                ReportPointUtils.umPoint("reader", map);
            }

            @Override
            public void clickDismiss() {

            }
        });
    }

    //下载皮肤
    private void downloadTheme(ThemeListItemBean itemBean, ProgressBar pb_download_theme) {
        DownloadUtils downloadUtils = new DownloadUtils();
        downloadUtils.downLoadReadThemeProgress(itemBean.getTheme_down_url(), itemBean.getTheme_id(), new DownloadResponseBody.ProgressListener() {


            @Override
            public void onStartDownload() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPgsLoading();
                        if (pb_download_theme!=null){
                            pb_download_theme.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.downloading));
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                Log.i("download","onProgress: "+progress);
                // Download callbacks can arrive after the screen is gone. These checks stop UI
                // work on a destroyed activity.
                if (ReadActivity.this.isDestroyed()){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pb_download_theme!=null){
                            // Negative progress values are clamped to 0 before they reach the bar.
                            pb_download_theme.setProgress(Math.max(progress,0));
                        }
                    }
                });
            }

            @Override
            public void onFinishdownload() {
                if (ReadActivity.this.isDestroyed()){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       disPgsLoading();
                       pb_download_theme.setVisibility(View.GONE);
                       // The bar is hidden before unpacking, so a failed unpack shows only the
                       // toast.
                       unZipDownloadTheme(itemBean);
                    }
                });
            }

            @Override
            public void onFail(String errorinfo) {
                if (ReadActivity.this.isDestroyed()){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disPgsLoading();
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.download_fauil));
                        pb_download_theme.setVisibility(View.GONE);
                    }
                });
            }


        });
    }

    //是否已经下载过皮肤
    private boolean isAlreadyDownload(String theme_id) {
        boolean contains = mLocalAppThemeIds.contains(Integer.parseInt(theme_id));
        return contains;
    }

    //是否是当前使用的皮肤
    private boolean isNowUse(String theme_id) {
        boolean isNowUse=ReaderThemeManager.getInstance().getReadTheme()==Integer.parseInt(theme_id);
        return isNowUse;
    }

    private void unZipDownloadTheme(ThemeListItemBean itemBean) {
       boolean result=ReadThemeUtils.unZipTheme(itemBean.getTheme_id(),true);
       if (result){
           mLocalAppThemeIds.add(Integer.parseInt(itemBean.getTheme_id()));
           useDownloadTheme(itemBean);
       }else {
           ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.download_fauil));
       }
    }

    /**
     * This repeats the night-mode handling of a click on a theme that is already local, so a
     * freshly downloaded theme is applied straight away.
     */
    private void useDownloadTheme(ThemeListItemBean itemBean) {
        boolean isNeedDismissDialog=false;
        if (ReaderThemeManager.getInstance().isNight()) {
            //关闭夜间模式
            ReaderThemeManager.getInstance().setDay();
            changedMode(false,Integer.parseInt(itemBean.getTheme_id()));
            setAppDayNightModel(false);
            isNeedDismissDialog=true;
        }
        ReaderThemeManager.getInstance().saveThemeId(Integer.parseInt(itemBean.getTheme_id()));
        eventBusChangeTheme(itemBean);
        if (isNeedDismissDialog)  dialogReadTheme.dismiss();
    }



    @Override
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void configViews() {
        // initAASet must run before initTheme, because it loads curThemeId, which initTheme
        // applies.
        hideStatusBar();
        initAASet();
        initPagerWidget();
        initReadTask();
        boolean isNight = SpUtil.getInstance().getBoolean("isNight", false);
        mTvBookReadMode.setText(getString(isNight ? R.string.book_read_mode_day_manual_setting : R.string.book_read_mode_night_manual_setting));
        Drawable drawable = ContextCompat.getDrawable(mContext,isNight ? R.mipmap.ic_menu_mode_day_manual : R.mipmap.ic_menu_mode_night_normal_read);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvBookReadMode.setCompoundDrawables(null,drawable,null,null);

        // Books opened from storage have no book id, so no chapter list is fetched and no shelf or
        // theme setup runs.
        if (isFromSD) {
            download_book.setVisibility(View.GONE);
            mTvBookReadReading.setVisibility(View.GONE);
            disCustomLoading();
            //sd卡详情界面获取到的书籍，无bookid，无推荐数据，故需要隐藏推荐，查看目录按钮
            gone(mTvBookReadCommunity, mTvBookReadChangeSource, mTvBookReadDownload);
        } else {
            showCustomLoading(null);
            // Chapters are requested from position "0"; the loading indicator shown just before
            // covers the request.
            readPresenter.getChapterList(bookId, "0");
            isInBookshelf();
            initTheme();
            // 设置翻页样式
            int readTurnWay = SpUtil.getInstance().getInt("read_turn_way", 2);
            mPageWidget.setPageMode(readTurnWay);
        }
    }



    /**
     * Failures are ignored and a null body does nothing, so reading goes on without ad settings.
     */
    private void getAdController(final boolean needLoadPage) {
        HttpManager.getInstance().readerAdController(new DialogObserver<ReaderAdControllerBean>(this) {
            @Override
            public void onSuccess(ReaderAdControllerBean data, String TAG) {
                if (data != null) {
                    initAdController(data, needLoadPage);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onFailMessage(int failCode, String failMsg) {

            }
        });
    }

    private void initAdController(ReaderAdControllerBean data, boolean needLoadPage) {
        //读取广告控制器
        mAdController = data;
        initLookVideocCloseAd();

        loadBottomAd();

        loadAdPage(data);

        if ("1".equals(data.getAd_read_chapter_force())) {

            if (mAdController.getNumber()!=null&&!TextUtils.isEmpty(mAdController.getNumber().getAd_read_chapter_force())){
                // The forced-video chapter count must be numeric, or parsing throws. A value of 0
                // or less keeps the default.
                int fourceNum=Integer.parseInt(mAdController.getNumber().getAd_read_chapter_force());
                if (fourceNum>0){
                    force_ad_video_chapter_number=fourceNum;
                }
            }


            loadAdForceVideo();
        }
        // When requested, the page moves on only after the ad settings are in place.
        if (needLoadPage) {
            mPageWidget.pagefactory.nextPage(false);
        }
    }

    private void initLookVideocCloseAd() {

        ad_page_show_look_video_number=0;
        ad_page_show_big_ad_number=0;
        if (mAdController!=null){
            if (mAdController.getNumber()!=null){
                //看视频关闭广告
                if ("1".equals(mAdController.getAd_reward_chapter_one())&&!TextUtils.isEmpty(mAdController.getNumber().getAd_reward_chapter_one())){
                    ad_page_show_look_video_number=Integer.parseInt(mAdController.getNumber().getAd_reward_chapter_one());
                }

                //插屏广告
                if (!TextUtils.isEmpty(mAdController.getNumber().getAd_read_chapter_middle_big())){
                    ad_page_show_big_ad_number=Integer.parseInt(mAdController.getNumber().getAd_read_chapter_middle_big());
                }
            }
        }
    }

    private void loadAdForceVideo() {
        String uid = "";
        if (MyApp.user != null) {
            // A guest loads the video with an empty user id.
            uid = MyApp.user.getUserid() + "";
        }

        TTAdManagerHolder.getInstance().loadAdVideo(this, "YOUR_REWARD_VIDEO_CODE_ID", 1, uid, new TTAdManagerHolder.IVideoAdListener() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void getVideoAd(TTRewardVideoAd ad) {
                // The loaded ad is only kept here, and it is shown elsewhere.
                mRewardVideoAd = ad;
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoClose() {

            }

            @Override
            public void onVideoSkipped() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {

            }
        });
    }

    private void initTheme() {
        //护眼模式
        boolean isEyes = SpUtil.getInstance().getBoolean("read_theme_eye", false);
        Drawable closeEyesDrawable = getResources().getDrawable(R.mipmap.register_password_look_icon, null);
        Drawable openEyesDrawable = getResources().getDrawable(R.mipmap.register_look_password, null);
        Drawable drawable = isEyes ? openEyesDrawable : closeEyesDrawable;

        tv_protect_eyes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        ReaderThemeManager.getInstance().changeTheme(this, mPageWidget, curThemeId);

    }

    /**
     * Returns true and hides the add-to-shelf button when there is no recommendation data, when
     * the book is already marked as shelved, when the cached shelf list holds this book id, or
     * when the book came from storage. A guest with an unshelved book gets false, and the button
     * is left as it is.
     */
    private boolean isInBookshelf() {
        if (recommendBooks != null && !recommendBooks.isInShelf) {
            if (MyApp.user == null) return false;
            List<Book> booklist = SpUtil.getInstance().getObject("OneShouchang", null);
            boolean isInShelf = false;
            if (booklist != null) {
                for (int i = 0; i < booklist.size(); i++) {
                    // Shelf entries hold numeric article ids, so they are compared to bookId as
                    // strings.
                    if (String.valueOf(booklist.get(i).getArticleid()).equals(bookId)) {
                        isInShelf = true;
                        break;
                    }
                }
            }
            if (!isFromSD && !isInShelf) {
                return false;
            } else {
                tv_add_book_shelf.setVisibility(View.GONE);
                return true;
            }
        } else {
            tv_add_book_shelf.setVisibility(View.GONE);
            return true;
        }
    }

    private void initPermission() {
        String permissions[] = {Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE};

        // Only permissions not yet granted are requested, and no dialog appears when all are
        // granted.
        ArrayList<String> mPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        String[] strings = new String[mPermissionList.size()];
        if (!mPermissionList.isEmpty())//未授予的权限为空，表示都授予了
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(strings), 123);
    }

    //轮廓样式设置
    private void initAASet() {
        curThemeId = ReaderThemeManager.getInstance().getReadTheme();

        // The font slider is capped at 10 steps. The label shows the stored pixel size converted
        // to sp.
        seekbarFontSize.setMax(10);
        int progress = SettingManager.getInstance().getReadFontSizePx();
        seekbarFontSize.setProgress(progress);
        seekbarFontSize.setOnSeekBarChangeListener(new SeekBarChangeListener());
        currentFountProcessSp = SizeUtils.px2sp(progress);
        tv_text_size.setText(currentFountProcessSp + "");

        // 255 matches the system brightness range.
        seekbarLightness.setMax(255);
        seekbarLightness.setOnSeekBarChangeListener(new SeekBarChangeListener());
        int progressLightness = SettingManager.getInstance().getReadBrightness(bookId);
        seekbarLightness.setProgress(progressLightness);
        // Screen brightness is applied only when this book has its own stored brightness.
        // Otherwise the screen keeps its current level.
        if (MyApp.mReaderScreenBrightness.containsKey(bookId)) {
            ScreenUtils.setScreenBrightness(progressLightness, this);
        }

        cbVolume.setChecked(SettingManager.getInstance().isVolumeFlipEnable());
        cbVolume.setOnCheckedChangeListener(new ChechBoxChangeListener());
        cbAutoBrightness.setChecked(SettingManager.getInstance().isAutoBrightness());
        cbAutoBrightness.setOnCheckedChangeListener(new ChechBoxChangeListener());

        themesList = ReaderThemeManager.getInstance().getReaderThemeData(curThemeId);
        themesAdapter = new ReadThemeAdapter(themesList);
        rvTheme.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTheme.setAdapter(themesAdapter);
        themesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // All items are cleared before the clicked one is marked, so only one theme is
                // selected at a time.
                ReaderThemeManager.getInstance().resetReaderThemeData(themesList);
                themesList.get(i).isSelect = true;
                themesAdapter.notifyDataSetChanged();
                if (ReaderThemeManager.getInstance().isNight()) {
                    //关闭夜间模式
                    ReaderThemeManager.getInstance().setDay();
                    // Day mode is restored before the theme changes, as in the theme dialog.
                    changedMode(false,themesList.get(i).theme_id);
                    setAppDayNightModel(false);
                }
                ReaderThemeManager.getInstance().changeTheme(ReadActivity.this, mPageWidget, themesList.get(i).theme_id);
                changeAdViewBg();
                HashMap<String, Object> map = new HashMap<>(5);
                map.put("item_type", "setting_theme");
                map.put("child_page", "setting_alert");
                map.put("book_id", bookId);
                map.put("business_value", themesList.get(i).theme_id);
                ReportPointUtils.umPoint("reader", map);
            }
        });

        //阅读进度设置
        seekbar_chapter.setOnSeekBarChangeListener(new SeekBarChangeListener());


    }

    private void changeAdViewBg() {
        // Colours are looked up only when at least one ad view exists, and each view is recoloured
        // only if present.
        if (adPageView!=null||adPageBigView!=null||adBottomView!=null){
            int adBottomBgColor = ReaderThemeManager.getInstance().getAdBottomBgColor(ReadActivity.this);
            int adPageBgColor = ReaderThemeManager.getInstance().getAdPageBgColor(ReadActivity.this);
            int textColor = ReaderThemeManager.getInstance().getAdTextColor(ReadActivity.this);
            int adBigPerLeft = ReaderThemeManager.getInstance().getBigAdContentBgColor(ReadActivity.this);

            if (adPageView!=null){
                adPageView.setBackgroundTintList(ColorStateList.valueOf(adPageBgColor));
                // SRC_OVER paints the theme colour over each ad's own background.
                adPageView.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);

                TextView app_title = adPageView.findViewById(R.id.app_title);
                if (app_title!=null){
                    app_title.setTextColor(textColor);
                }
                TextView ad_desc = adPageView.findViewById(R.id.ad_desc);
                if (ad_desc!=null){
                    ad_desc.setTextColor(textColor);
                }
            }


            if (adPageBigView!=null){
                adPageBigView.setBackgroundTintList(ColorStateList.valueOf(adPageBgColor));
                adPageBigView.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);

                TextView app_title = adPageBigView.findViewById(R.id.app_title);
                TextView ad_desc = adPageBigView.findViewById(R.id.ad_desc);
                if (app_title!=null){
                    app_title.setTextColor(textColor);
                }

                if (ad_desc!=null){
                    ad_desc.setTextColor(textColor);
                    // In the large ad, the description area gets its own content colour on top of
                    // the page colour.
                    ad_desc.setBackgroundTintList(ColorStateList.valueOf(adBigPerLeft));
                }
            }

            if (adBottomView!=null){
                adBottomView.setBackgroundTintList(ColorStateList.valueOf(adBottomBgColor));
                adBottomView.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
            }



            // The page ad is rebuilt after recolouring, and only when some ad view exists.
            initAdPageBitmap();
        }
    }

    public TextView dialog_money_bookname;
    public RederBookBean bookBeanFree;
    public NoSubReaderBean bookBeanRecharge;
    public boolean isMoeny = false;
    int chapterItemHeight = 0;
    private DialogUtils dialogmoney;
    public FrameLayout dialog_fl;
    public ImageView dialog_money_open1, dialog_money_zhuan1, dialogmoney_bookimg;
    public TextView dialog_money_tv, dialog_money_tv2, dialog_money_tv3;
    private int chapterAllItemHeight;
    private DialogUtils dialog2;
    public TextView tv1, get_book_coups;
    private MyYAnimation anim;
    private View dialog_money;
    private BatteryReceiver batteryReceiver = new BatteryReceiver();
    private boolean isAutoListen;
    private DialogReadMoreSetting dialogReadMoreSetting;

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initPagerWidget() {
        if (SpUtil.getInstance().getInt("flipStyle", 0) == 0) {
            mPageWidget = new PageWidget(mContext, bookId, mChapterList, new ReadListener(), bookTitle, recommendBooks.wordTotal, pageNumberChangeListener);
        } else {
            mPageWidget = new PageWidget(mContext, bookId, mChapterList, new ReadListener(), bookTitle, recommendBooks.wordTotal, pageNumberChangeListener);
        }

        mPageWidget.setScrollAnimListener(scrollAnimListener);

        mPageWidget.setAuthor(recommendBooks.author);
        mPageWidget.setFromSdCard(isFromSD);

        registerReceiver(batteryReceiver, intentFilter);

        if (SpUtil.getInstance().getBoolean("isNight", false)) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_night));
            mPageWidget.setChapterTitleColor(ContextCompat.getColor(mContext, R.color.chapter_title_night), true);
        }
        // Earlier views are removed so only one page widget is attached.
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
    }

    /**
     * 获取每章列表成功后返回
     */
    @SuppressLint("WrongConstant")
    @Override
    public void getChapterListSuc(List<CataLogBean> ttlist) {
        disCustomLoading();
        if (SpUtil.getInstance().getBoolean("isFirstStart", true)) {
            rl_guid.setVisibility(View.VISIBLE);
        } else {
            rl_guid.setVisibility(View.GONE);
        }
        mChapterList.clear();
        mChapterList.addAll(ttlist);

        mOrderList.clear();
        mOrderList.addAll(ttlist);

        // Index 0 gets a blank entry with display order "0", so chapter n sits at index n in both
        // lists and chapter numbers can index them directly; both lists then hold one more entry
        // than the server returned.
        CataLogBean cataLogBean = new CataLogBean();
        cataLogBean.setDisplayorder("0");
        cataLogBean.setSubhead("");
        mChapterList.add(0, cataLogBean);
        mOrderList.add(0, cataLogBean);

        cataLogAdapter.notifyDataSetChanged();
        readCurrentChapter();
        disCustomLoading();

        // isfinish "1" selects the finished label. The count uses the server list, so the blank
        // entry is excluded; 120 chapters show 120.
        String st = recommendBooks.isfinish.equals("1") ? MyApp.appContext.getString(R.string.book_end_alread) : MyApp.appContext.getString(R.string.book_serialize_ing);
        tv_num.setText(st + MyApp.appContext.getString(R.string.gong) + ttlist.size() + MyApp.appContext.getString(R.string.chapter));

        // The maximum is the real chapter count, matching the 1-based chapter numbers.
        seekbar_chapter.setMax(ttlist.size());
        seekbar_chapter.setProgress(currentChapter);
    }

    /**
     * 计算章节滑动的距离
     */
    private void chapterListScrollHeight() {
        // -1 means the height has not been computed. Any other result, including 0 from a list
        // whose first row was not yet laid out, is kept and never recomputed.
        if (chapterListScrollHeight == -1) {
            if (dialog_lv_dir.getAdapter() != null) {
                if (dialog_lv_dir.getAdapter().getCount() > 0) {
                    if (dialog_lv_dir.getChildAt(0) != null) {
                        chapterItemHeight = dialog_lv_dir.getChildAt(0).getHeight();
                    }

                    chapterAllItemHeight = dialog_lv_dir.getAdapter().getCount() * chapterItemHeight;
                    if (chapterAllItemHeight > mChapterListHeight) {
                        // Pixels the catalog list can scroll. For example, 100 rows of 50 px with
                        // 1 px dividers in an 800 px list give 5000 + 99 - 800 = 4299. The
                        // overflow test above leaves dividers out, so rows that only overflow once
                        // dividers are added get 0.
                        chapterListScrollHeight = (dialog_lv_dir.getAdapter().getCount() * chapterItemHeight) + ((dialog_lv_dir.getAdapter().getCount() - 1) * dialog_lv_dir.getDividerHeight()) - mChapterListHeight;
                    } else {
                        chapterListScrollHeight = 0;
                    }
                }
            }
        }
    }

    public void readCurrentChapterItemClick() {
        // A cached chapter file is opened directly; otherwise the chapter is requested from the
        // server.
        if (CacheManager.getInstance().getChapterContentFile(bookId, currentChapter) != null) {
            jumpOrInit(currentChapter + "", bookId);
        } else {
            readPresenter.getChapter(bookId, currentChapter + "", read_model, recommendBooks.count_source);
        }
    }

    public void readCurrentChapter() {
        isAutoListen = this.getIntent().getBooleanExtra("auto_listen", false);
        LogUtil.i("2333", "获取列表后,读取当前章节");
        // An explicit opening chapter overrides the saved progress and is saved as the new
        // position with the page reset to 0.
        if (mOpenChapterId > 0 && mChapterList.size() > 0 && mOpenChapterId <= mChapterList.size()) {
            SettingManager.getInstance().saveReadProgress(bookId, mOpenChapterId, 0, 0);
            currentChapter = mOpenChapterId;
        } else {
            int[] readProgress = SettingManager.getInstance().getReadProgress(bookId);
            // Saved progress beyond the end of the list is clamped to the last index.
            if (readProgress[0] >= mChapterList.size() && mChapterList.size() > 0) {
                currentChapter = mChapterList.size() - 1;
            } else {
                currentChapter = readProgress[0];
            }
        }

        // For an SD-card book at chapter 0, chapter 1 is stored as the saved progress, but
        // currentChapter stays 0 for this load.
        if (isFromSD && currentChapter == 0) {
            SettingManager.getInstance().saveReadProgress(bookId, 1, 0, 0);
        }

        // Online, the chapter is always fetched again and its paid cache dropped first. Offline,
        // only a cached file is shown, and nothing is shown when no cache file exists.
        if (NetUtils.checkNet() != NetType.TYPE_NONE) {
            //网络一直都会请求网络
            removePayChapterCache(currentChapter);
            showCustomLoading(null);
            readPresenter.getChapter(bookId, currentChapter + "", read_model, recommendBooks.count_source);
        } else {
            if (CacheManager.getInstance().getChapterContentFile(bookId, currentChapter) != null) {
                disDialogReadInit();
                jumpOrInit(currentChapter + "", bookId);
                rl_ad_bottom.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void initMoneyDialog() {
        dialog_money = View.inflate(mContext, R.layout.dialog_redpacket, null);
        dialogmoney_bookimg = (ImageView) dialog_money.findViewById(R.id.dialog_bookimg);
        PicassoUtil.setPiscassoLoadImage(mContext, recommendBooks.cover, R.mipmap.ic_def, dialogmoney_bookimg);
        dialog_money_bookname = (TextView) dialog_money.findViewById(R.id.dialog_bookname);
        dialog_money_bookname.setText(recommendBooks.author);
        dialog_fl = (FrameLayout) dialog_money.findViewById(R.id.dialog_fl);
        dialog_money_open1 = (ImageView) dialog_money.findViewById(R.id.dialog_money_open);
        dialog_money_zhuan1 = (ImageView) dialog_money.findViewById(R.id.dialog_money_zhuan);
        dialog_money_zhuan1.clearAnimation();
        dialog_money_zhuan1.setVisibility(View.GONE);
        dialog_money_tv3 = (TextView) dialog_money.findViewById(R.id.dialog_put_tv3);
        dialog_money_tv2 = (TextView) dialog_money.findViewById(R.id.dialog_put_tv2);
        dialog_money_tv = (TextView) dialog_money.findViewById(R.id.dialog_put_tv);
        dialogmoney = new DialogUtils();
        dialogmoney.displayDialog(mContext, dialog_money, Gravity.CENTER, true, true);
        dialog_money_open1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.user != null) {
                    // The red packet is requested only for a logged-in user, but the opening
                    // animation plays either way.
                    readPresenter.getRedPacket(bookId, MyApp.user.getUserid() + "", currentChapter);
                }
                startPropertyAnim();
            }
        });
    }

    /**
     * The dialog views are rebuilt on every show so the cover and author reflect the current book.
     * Nothing happens while the dialog is already visible.
     */
    private void showMoneyDialog() {
        if (dialogmoney != null) {
            if (!dialogmoney.isShowing()) {
                initMoneyDialog();
                dialogmoney.showDialog();
            }
        } else {
            initMoneyDialog();
            dialogmoney.showDialog();
        }
    }

    @SuppressLint("WrongConstant")
    private void startPropertyAnim() {
        dialog_money_open1.setVisibility(View.GONE);
        dialog_money_zhuan1.setVisibility(View.VISIBLE);
        anim = new MyYAnimation();
        // A repeat count of 1 plays the animation twice, so about 1000 ms at 500 ms each.
        anim.setRepeatCount(1);
        anim.setDuration(500);
        dialog_money_zhuan1.startAnimation(anim);
    }


    @Override
    public synchronized void getChapterContentFree(RederBookBean bean, String chapterId, String bookId) {
        if (!mOrderList.isEmpty()) {
            if (Integer.parseInt(chapterId) < mOrderList.size()) {
                if ("1".equals(mOrderList.get(Integer.parseInt(chapterId)).getIs_vip())) {
                    if ("0".equals(mOrderList.get(Integer.parseInt(chapterId)).getIs_paid())) {
                        if ("1".equals(bean.getIs_paid())) {
                            mOrderList.get(Integer.parseInt(chapterId)).setIs_paid("1");
                            cataLogAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        // Exactly one of the two content beans is kept, which records whether the page on screen
        // came from the free response or the recharge response.
        bookBeanRecharge = null;
        bookBeanFree = bean;

        initVipUiState(bean.getCommon_user_vip_info(), bean.getCommon_vip_pro_package(), bean.getIs_paid());

        if ("1".equals(bean.getReward_on())) {
            mPageWidget.pagefactory.openEndReward = true;
        } else {
            mPageWidget.pagefactory.openEndReward = false;
        }
        isMoeny = true;
        closeDrawers();
        showCurrentChapterRead(bean, chapterId, bookId);

        // The controller is cleared when the response has no ad info, so ads from the previous
        // chapter do not carry over.
        if (bean.getCommon_ad_info() != null) {
            initAdController(bean.getCommon_ad_info(), true);
        } else {
            mAdController = null;
        }
    }

    public void showCurrentChapterRead(RederBookBean bean, String chapterId, String bookId) {
        LogUtil.i("2333", "showCurrentChapterRead");
        disCustomLoading();
        if (bean != null) {
            //缓存红包数据
            if (MyApp.user != null) {
                SettingManager.getInstance().saveIs_redpacket(MyApp.user.getUserid(), bookId, chapterId, bean.getIs_redpacket());
            }
            SettingManager.getInstance().saveCurrentChapterUntilCount(bookId, chapterId, bean.getWords_until());
        }
        jumpOrInit(chapterId, bookId);
    }

    private void jumpOrInit(String chapterId, String bookId) {
        LogUtil.i("2333", "jumpOrInit");
        // Only the first content response after startRead is set is displayed. Later responses are
        // dropped until purchaseChapterSuccess sets startRead back to true. The flag is cleared
        // before the word count is checked, so a chapter with no saved count is also consumed
        // without being shown.
        if (startRead) {
            startRead = false;

            currentChapter = Integer.parseInt(chapterId);

            String words_until_day = SettingManager.getInstance().getCurrentChapterUnitlCount(bookId, chapterId);

            if (!TextUtils.isEmpty(words_until_day)) {
                // The first chapter initializes the page widget, then starts listening if
                // requested and loads the bottom ad. Later chapters reuse the widget and jump to
                // the chapter.
                if (!mPageWidget.isPrepared) {
                    mPageWidget.init(currentChapter, curThemeId, Integer.parseInt(words_until_day));
                    if (isAutoListen) {
                        onClick(framelayout_listen);
                    }

                    loadBottomAd();
                } else {
                    mPageWidget.jumpToChapter(currentChapter, Integer.parseInt(words_until_day));
                }
            }
        }
    }

    @Override
    public void netError(String msg) {
        disCustomLoading();
        disDialogReadInit();
        ToastUtils.showSingleToast(msg);
    }

    /**
     * 请求网络错误
     */
    @Override
    public void getChapterListFail(String msg) {
        disCustomLoading();
        disDialogReadInit();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void showFailure(String msg) {
        disCustomLoading();
        // The failure is routed by matching localized text. A balance message opens recharge, a
        // login message opens login, and anything else only hides the loading indicator.
        if (msg.contains(MyApp.appContext.getString(R.string.balance))) {//金额不足，转到充值
            goRechage();
        } else if (msg.contains(getResources().getString(R.string.login))) {
            goLogin("finish");
        }
    }

    @Override
    public void getChapterContentRecharge(NoSubReaderBean bean) {
        bookBeanFree = null;
        bookBeanRecharge = bean;

        initVipUiState(bean.getCommon_user_vip_info(), bean.getCommon_vip_pro_package(), bean.getIs_paid());

        if ("1".equals(bean.getReward_on())) {
            mPageWidget.pagefactory.openEndReward = true;
        } else {
            mPageWidget.pagefactory.openEndReward = false;
        }
        isMoeny = false;
        disCustomLoading();
        disDialogReadInit();
        closeDrawers();
        // The unsubscribed chapter is cached under "nosub" + bookId + display order. The "already
        // subscribed" failure path removes the same key using currentChapter.
        ACache.get(mContext).put("nosub" + bookId + bean.getDisplayorder(), bean);
        RederBookBean bookBean = new RederBookBean();
        // The recharge response is converted into a RederBookBean, with the title taken from the
        // catalog, so the same display path can be used. Display orders outside the list are
        // ignored.
        int zhangJie = Integer.parseInt(bean.getDisplayorder());
        if (zhangJie < mChapterList.size()) {
            bookBean.setTitle(mChapterList.get(zhangJie).getSubhead());
            bookBean.setContent(bean.getContent());
            showCurrentChapterRead(bookBean, zhangJie + "", bookId);
        }

        if (bean.getCommon_ad_info() != null) {
            initAdController(bean.getCommon_ad_info(), true);
        } else {
            mAdController = null;
        }
    }

    public void dialogReWard(String type) {
        if (MyApp.user != null) {
            DialogDaShangView dv = new DialogDaShangView(mContext, bookId, "3");
            dv.showDialog();
        } else {
            goLogin("finish");
        }

    }

    public void dialogStarReWard(String type) {
        if (MyApp.user != null) {
            DialogStar1View dv = new DialogStar1View(mContext, bookId);
            dv.showDialog();
        } else {
            goLogin("finish");
        }
    }

    public void IntentChapterDetail() {
        if (MyApp.user != null) {
            addAcctorList("read_authorsay_bottom_gocomment");
            Intent intent = new Intent();
            intent.putExtra("articleid", bookId);
            intent.putExtra("chapterid", currentChapter + "");
            intent.putExtra("bookUrl", bookUrl);
            intent.putExtra("title", bookTitle);
            intent.setClass(mContext, ChapterCommentActivity.class);
            startActivity(intent);
        } else {
            goLogin("finish");
        }
    }

    public void dialogReCommendReWard(String type) {
        if (MyApp.user != null) {
            DialogRecommendPiaoView dg = new DialogRecommendPiaoView(mContext, bookId);
            dg.showDialog();
        } else {
            goLogin("finish");
        }
    }

    public void dialogComment() {
        if (MyApp.user != null) {
            DialogCommentListView dg = new DialogCommentListView(mContext, bookId);
            dg.showDialog();
        } else {
            goLogin("finish");
        }
    }

    /**
     * 章节越界，重新获取章节列表
     */
    @Override
    public void noOutOfRange() {
        // The catalog is reloaded because the requested chapter lay outside the known list.
        closeDrawers();
        disCustomLoading();
        showCustomLoading(null);
        readPresenter.getChapterList(bookId, "1");
    }

    @Override
    public void purcharseChapterSuccess(String bookBean, String chapterId, String price, String ispaid) {
        ToastUtils.showSingleToast("订购成功");
        // Detail and catalog screens are told the current auto-subscribe setting through the
        // observable manager.
        ObservableManager.newInstance().notify("DetailActivity", "ispaid", isSubAuto);
        ObservableManager.newInstance().notify("CatologActivity", "ispaid", isSubAuto);
        // "0" means auto-buy is off and shows the unselected icon; any other value shows it
        // selected.
        if (isSubAuto.equals("0")) {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_normal);
        } else {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
        }
        // Reopening the gate, clearing the page map and dropping the cached chapter make the
        // refetch below replace the preview with the purchased text.
        startRead = true;
        mPageWidget.clearMap();
        removePayChapterCache(currentChapter);
        readPresenter.getChapter(bookId, currentChapter + "", read_model, recommendBooks.count_source);

        if (MyApp.user != null) {
            readPresenter.getMyInfo(MyApp.user.getUserid());
        }
        // The new paid state is stored in the local book record and the bookshelf preference so
        // other screens read the same value.
        mBookInfo.setIs_paid(ispaid);
        bookInfoBeanDao.insertOrReplace(mBookInfo);

        recommendBooks.isPaid = ispaid;
        SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);

        if (dialogReadMoreSetting != null) {
            dialogReadMoreSetting.setAutoBuyChapter(ispaid);
        }
    }

    @Override
    public void purcharseChapterFailure(String msg) {
        disCustomLoading();
        if (msg.contains(MyApp.appContext.getString(R.string.already_subscription))) {
            ACache.get(mContext).remove("nosub" + bookId + currentChapter);
        } else {
            msg.contains(MyApp.appContext.getString(R.string.balance));
        }
        ToastUtils.showSingleToast(msg);

        if (dialogReadMoreSetting != null) {
            dialogReadMoreSetting.setAutoBuyChapter(isSubAuto);
        }
    }

    @Override
    public void rewardSuccess(String msg, FirstPayUserBean bean) {
        MobclickAgent.onEvent(mContext, "read_authorsay_confirmreward");
        ToastUtils.showSingleToast(msg);
        if (bean != null) {
            initDialog();
            dialog2.showDialog();
            String sss = "恭喜你,获得" + bean.getDrawNum() + "次抽奖机会";
            String sd = "100%中奖呦,幸运值:" + bean.getLucky();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common));
            SpannableStringBuilder style = new SpannableStringBuilder(sss);
            // 高亮抽奖次数
            int drawNumLength = String.valueOf(bean.getDrawNum()).length();
            // Offset 6 is the length of the prefix "恭喜你,获得". For a draw count of 12, characters 6
            // to 8 are enlarged and coloured.
            style.setSpan(new AbsoluteSizeSpan(60), 6, 6 + drawNumLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(colorSpan, 6, 6 + drawNumLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv1.setText(style);

            SpannableStringBuilder style1 = new SpannableStringBuilder(sd);
            // Offset 12 is the length of the prefix "100%中奖呦,幸运值:". For a luck value of 85,
            // characters 12 to 14 are styled.
            style1.setSpan(new AbsoluteSizeSpan(40), 12, 12 + bean.getLucky().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style1.setSpan(colorSpan, 12, 12 + bean.getLucky().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            get_book_coups.setText(style1);
        }
    }

    @Override
    public void rewardFailure(String msg) {
        ToastUtils.showSingleToast(msg);
        if (MyApp.user != null) {
            readPresenter.getMyInfo(MyApp.user.getUserid());
        }

    }

    private void initDialog() {
        dialog2 = new DialogUtils();
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.sign_dialogview, null);
        tv1 = (TextView) view1.findViewById(R.id.tv1);
        get_book_coups = (TextView) view1.findViewById(R.id.get_book_coups);
        dialog2.displayDialog(mContext, view1, Gravity.CENTER, true, false);
        Button sign_in_button = (Button) view1.findViewById(R.id.sign_in_button);
        sign_in_button.setText("去抽奖");
        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismissDialog();
                goLottery();
            }
        });
    }

    private DialogUtils forcesDialog;

    private EventBusBuyVipSuc buyVipSuc;
    private DialogDownloadChapter dialogDownloadChapter;
    private BuyChapterPriceListBean downloadChapterPriceListBean;
    private BuyChapterPriceListBean.ChapterItemListBean selectDownloadPriceBean;
    private boolean buyChapterWxPaySuc;//购买章节微信支付成功结果标示
    /**
     * Order id of the last WX/ZFB order, polled by checkPayStateCount until it is paid or the
     * retries run out.
     */
    private String           order_id;    //订单号，用于查询是否支付
    private String orderIdRewardGift;
    private EventBeanRewardGiftSuc rewardGiftSuc;
    private String payType;
    private boolean isLoginRestart = false;
    /**
     * collectSuccess resets modes 2 and 3 back to 1. Mode 1 finishes the activity after notifying
     * the other screens.
     * Controls what the add-to-shelf dialog buttons do. 1 means declining closes the reader. 2
     * means the dialog was opened by the bookmark action, so declining only dismisses it. 3 is set
     * by the shelf icon before addBookShelf.
     * 1 when the add-shelf prompt is shown from the reader, 3 when adding from the exit
     * recommendation dialog.
     */
    //弹窗加入书架Model
    private int dialog_add_shelf_model = 1;//1添加书架，3点击下载
    private boolean click_download;
    private DialogBuyChapter dialogBuyChapter;//充值章节

    private GMNativeAd mGMNativeAd;
    private GMNativeAd mBigGMNativeAd;
    private DialogExitReadRecommendBook mExitReadRecommendBook;

    public void addSubAutoSuc() {
        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.auto_sub_suc));
        isSubAuto = "1";
        // The paid flag goes to the database and to the shared recommend-books preference, so both
        // agree.
        mBookInfo.setIs_paid("1");
        //dao操作，设置状态
        bookInfoBeanDao.insertOrReplace(mBookInfo);

        recommendBooks.isPaid = "1";
        SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);

        //修改更多界面开关
        if (dialogReadMoreSetting != null) {
            dialogReadMoreSetting.setAutoBuyChapter("1");
            dialogReadMoreSetting.dismiss();
        }

        // The buy-or-reload decision needs a logged-in user and a loaded recharge bean. Without
        // them, only the flags change.
        if (MyApp.user != null) {
            if (bookBeanRecharge != null) {
                String sumPrice = bookBeanRecharge.getTotalPrice();
                String balance = bookBeanRecharge.getBalance();
                String remain2 = bookBeanRecharge.getRemain2();

                double dsumPrice = 0;
                if (!TextUtils.isEmpty(sumPrice)) {
                    dsumPrice = Double.parseDouble(sumPrice);
                } else {

                    // With no total price, the method stops here, after the paid flag is already
                    // saved and the toast shown.
                    return;
                }
                //余额
                double dbalance = 0;
                if (!TextUtils.isEmpty(balance)) {
                    dbalance = Double.parseDouble(balance);
                }

                //剩余
                double dremain2 = 0;
                if (!TextUtils.isEmpty(remain2)) {
                    dremain2 = Double.parseDouble(remain2);
                }

                // Reloads when the total price exceeds both the balance and remain2, and buys
                // otherwise. With a total of 30, a balance of 20 and remain2 of 10 it reloads; a
                // balance of 40 buys. Empty balance or remain2 count as 0.
                if (dsumPrice > dbalance && dsumPrice > dremain2) {
                    startRead = true;
                    jumpOrInit(currentChapter + "", bookId);
                } else {
                    purchCurrentChapter(currentChapter, "");
                }
            }
        }
    }

    @Override
    public void addSubAutoFailure(String errortip) {
        disCustomLoading();
        ToastUtils.showSingleToast(errortip);
        if (dialogReadMoreSetting != null) {
            dialogReadMoreSetting.setAutoBuyChapter("0");
        }
    }

    public void refresh() {
        readCurrentChapter();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The one-minute timer is stopped and restarted only when the book is not opened from SD.
        if (!isFromSD) {
            scheduleUtilOneMin.stopScheduleTime();
        }
        // A shut-down executor cannot take new tasks, so the field is cleared and onRestart's
        // initReadTask can start a fresh one.
        if (mGetReadTaskService != null && !mGetReadTaskService.isShutdown()) {
            mGetReadTaskService.shutdownNow();
            mGetReadTaskService = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("onPay", "onResume");
        isResume = true;
        // Handles results from leaving the app to pay or buy VIP. This runs before the ads resume.
        backCheckStatus();

        // Only GDT native entries in the ad lists are resumed. Other ad types are left alone.
        if (adCenterList != null) {
            for (RecyclerAdData mRecyclerAdData : adCenterList) {
                if (mRecyclerAdData instanceof GDTNativeUnifiedAdData) {
                    ((GDTNativeUnifiedAdData) mRecyclerAdData).resume();
                }
            }
        }
        if (adCenterBigList != null) {
            for (RecyclerAdData mRecyclerAdData : adCenterBigList) {
                if (mRecyclerAdData instanceof GDTNativeUnifiedAdData) {
                    ((GDTNativeUnifiedAdData) mRecyclerAdData).resume();
                }
            }
        }
        if (adBottomList != null) {
            for (RecyclerAdData mRecyclerAdData : adBottomList) {
                if (mRecyclerAdData instanceof GDTNativeUnifiedAdData) {
                    ((GDTNativeUnifiedAdData) mRecyclerAdData).resume();
                }
            }
        }
        if (mBigGMNativeAd != null) {
            mBigGMNativeAd.resume();
        }
        if (mGMNativeAd != null) {
            mGMNativeAd.resume();
        }

    }

    private void backCheckStatus() {

        // The flag is cleared before the order check, so each return from the web payment page
        // checks once.
        if (isGoWebViewPay) {
            isGoWebViewPay = false;
            readPresenter.getCheckLastOrder();
        }

        // After a VIP purchase, the open buy dialogs are closed and the current chapter is fetched
        // again.
        if (buyVipSuc != null) {
            buyVipSuc = null;
            if (dialogBuyChapter != null && !dialogBuyChapter.isHidden()) {//将已经打开的购买章节dialog关闭
                dialogBuyChapter.dismiss();
            }
            if (dialogDownloadChapter != null && !dialogDownloadChapter.isHidden()) {
                dialogDownloadChapter.dismiss();
            }

            startRead = true;
            readPresenter.getChapter(bookId, currentChapter + "", read_model, recommendBooks.count_source);
        }

        payWx_ZfbBack();

        if (rewardGiftSuc != null) {
            rewardGiftSuc = null;

            //刷新打赏
            readPresenter.updateRewardCount(bookId, currentChapter + "", read_model, recommendBooks.count_source);
        }
    }

    private void payWx_ZfbBack() {
        // Both flags are cleared first, so a payment result is checked once. Pay types other than
        // the three named ones are dropped.
        if (buyChapterWxPaySuc || buyChapterZfbPaySuc) {
            buyChapterWxPaySuc = false;
            buyChapterZfbPaySuc = false;
            if ("payDownloadChapter".equals(payType) || "payBuyChapter".equals(payType)) {
                readPresenter.checkPayOrderInfo(order_id);

            } else if ("payRewardGift".equals(payType)) {//成功的话，只需要刷新打赏就好了
                readPresenter.checkPayRewardGiftOrderInfo(orderIdRewardGift);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("onPay", "onPause()");
        isResume = false;
    }

    private void downloadBookInfo() {
        // Mode 3 must be set before collectBook, so that collectSuccess takes the download branch
        // instead of finishing the activity.
        dialog_add_shelf_model = 3;
        readPresenter.collectBook(MyApp.user.getUserid() + "", bookId, false);
        downloadBuyChapter();
    }

    //下载
    private void downloadBuyChapter() {
        // VIP users queue every uncached chapter of the book. Everyone else queues only the
        // chapters of the selected price item. MyApp.user must be set.
        if ("1".equals(MyApp.user.getVip_status())) {
            downloadAllChapter();

        } else {
            if (downloadChapterPriceListBean != null) {

                String down_chapter = selectDownloadPriceBean.getDown_chapter();
                StringBuffer down_chapter_index = new StringBuffer();
                if (!TextUtils.isEmpty(down_chapter)) {
                    down_chapter_index.append(down_chapter);
                }
                downloadChapter(down_chapter_index, false);
            }
        }
    }

    private void downloadChapter(StringBuffer chapter_index, boolean clearNoDownload) {
        // Splits the comma list, drops chapters already in the cache and strips the trailing
        // comma. For example, "3,4,5" with chapter 4 cached sends "3,5". Every piece must parse as
        // an int, or this throws. Empty input does nothing and shows no toast.
        if (!TextUtils.isEmpty(chapter_index.toString())) {
            String[] chapterIds = chapter_index.toString().split(",");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < chapterIds.length; i++) {
                boolean exitChapter = CacheManager.getInstance().isExitChapter(bookId, Integer.parseInt(chapterIds[i]));
                if (!exitChapter) {
                    sb.append(chapterIds[i]);
                    sb.append(",");
                }
            }
            String temp = sb.toString();
            if (!TextUtils.isEmpty(temp)) {
                if (temp.endsWith(",")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
                // When clearNoDownload is true, DownloadChapterUtils2 runs on a new thread of its
                // own. Otherwise the shared DownloadChapterUtils instance queues the list.
                if(clearNoDownload){
                    String chapterIdStr = temp;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DownloadChapterUtils2 downloadChapterUtils2 = new DownloadChapterUtils2();
                            downloadChapterUtils2.downloadChapters(bookId,chapterIdStr);
                        }
                    }).start();
                }else {
                    DownloadChapterUtils.getInstance().downloadChapters(bookId, temp,false);
                }
            } else {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.already_download));
            }
        }
    }

    private void downloadAllChapter() {

        ChapterList cl = SettingManager.getInstance().getChapterList(this, bookId);
        if (cl != null && cl.mChapterList != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cl.mChapterList.size(); i++) {
                // Display order is used as the chapter number for both the cache check and the
                // download list. It must be numeric.
                boolean exitChapter = CacheManager.getInstance().isExitChapter(bookId, Integer.parseInt(cl.mChapterList.get(i).getDisplayorder()));
                if (!exitChapter) {
                    sb.append(cl.mChapterList.get(i).getDisplayorder());
                    sb.append(",");
                }
            }

            String temp = sb.toString();
            if (!TextUtils.isEmpty(temp)) {
                if (temp.endsWith(",")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
                DownloadChapterUtils.getInstance().downloadChapters(bookId, temp,true);
            } else {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.already_download));

            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("onPay", "onRestart() ");
        initReadTask();

        if (!isFromSD) {
            scheduleUtilOneMin.scheduleTime(mContext, handler);

            // A restart after login skips the chapter check once and clears the flag.
            if (!isLoginRestart) {
                // With no chapters loaded, this returns before forcesDialog is dismissed.
                if (mChapterList.size() < 1) {
                    return;
                }
                // currentChapter is an index into mChapterList, so it is checked against the size.
                if (mChapterList.size() > currentChapter) {
                    //判断章节是否免费，是否需要刷新
                    CataLogBean cataLog = mChapterList.get(currentChapter);

                    // Only a VIP chapter that is unpaid and has no saved unsubscribed-reader
                    // record clears the retry state.
                    if (cataLog.getIs_vip().equals("1")) {
                        if (cataLog.getIs_paid().equals("0")) {
                            //查看是否已经请求过了
                            NoSubReaderBean noSubDb = SettingManager.getInstance().getNosubReaderBeanDb(mContext, bookId, currentChapter + "");
                            if (noSubDb == null) {
                                mPageWidget.clearReTry();
                            }
                        }
                    }
                }
            } else {
                isLoginRestart = false;
            }
            forcesDialog.dismissDialog();
        }
    }


    public void deleteAutoSuc() {
        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.auto_sub_cancel));
        isSubAuto = "0";
        mBookInfo.setIs_paid("0");
        bookInfoBeanDao.insertOrReplace(mBookInfo);
        recommendBooks.isPaid = "0";
        SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);
        if (dialogReadMoreSetting != null) {
            dialogReadMoreSetting.setAutoBuyChapter("0");
            dialogReadMoreSetting.dismiss();
        }
        // Reloads the current chapter so that it opens without auto-buy.
        startRead = true;
        jumpOrInit(currentChapter + "", bookId);
    }

    @Override
    public void addSubAutoSuccess(String msg) {
        disCustomLoading();
        addSubAutoSuc();
    }

    @Override
    public void deleteAutoSuccess(String msg) {
        disCustomLoading();
        deleteAutoSuc();
    }

    @Override
    public void deleteAutoFailure(String errortip) {
        disCustomLoading();
        ToastUtils.showSingleToast(errortip);
        if (dialogReadMoreSetting != null) {
            dialogReadMoreSetting.setAutoBuyChapter("1");
        }
    }

    @Override
    public void collectSuccess(String msg, boolean isHand) {
        recommendBooks.isInShelf = true;
        if (isHand) {
            ToastUtils.showSingleToast(msg);
        }

        if (dialog_add_shelf_model == 3) {//点击下载
            dialog_add_shelf_model = 1;
            ObservableManager.newInstance().notify("CatologActivity", true);
            ObservableManager.newInstance().notify("AuthorDateActivity", "1", bookId);
            tv_add_book_shelf.setVisibility(View.GONE);
            EventBeanAddBookShelf mEventBeanAddBookShelf = new EventBeanAddBookShelf();
            mEventBeanAddBookShelf.setBookId(bookId);
            mEventBeanAddBookShelf.setAddBookShelf(true);
            EventBus.getDefault().post(mEventBeanAddBookShelf);

            if (this.mExitReadRecommendBook != null && !this.mExitReadRecommendBook.isHidden()) {
                this.mExitReadRecommendBook.isAddBookshelf(true);
                this.mExitReadRecommendBook.updateUi();
            }

        } else if (dialog_add_shelf_model == 2) {
            dialog_add_shelf_model = 1;
            ObservableManager.newInstance().notify("CatologActivity", true);
            ObservableManager.newInstance().notify("DetailActivity", 1);
            ObservableManager.newInstance().notify("AuthorDateActivity", "1", bookId);
        } else if (dialog_add_shelf_model == 1) {
            ObservableManager.newInstance().notify("CatologActivity", true);
            ObservableManager.newInstance().notify("DetailActivity", 1);
            ObservableManager.newInstance().notify("BookShelfFragment", true, bookId);
            ObservableManager.newInstance().notify("AuthorDateActivity", "1", bookId);
            finish();
        }

        // After a download-triggered add, the shelf list is fetched again and cached to file.
        if (click_download) {
            click_download = false;
            saveBookShelf();

        }
    }


    private void saveBookShelf() {

        HttpManager.getInstance().bookshelfList(new DialogObserver<List<Book>>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final List<Book> data, String msg) {
                // An empty or null list leaves the existing shelf file untouched. The write runs
                // on a pool thread, off the main thread.
                if (data != null && !data.isEmpty()) {

                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            CacheManager.getInstance().saveBookShelfDataFile(data);
                        }
                    });

                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
            }

            @Override
            public void onBaseComplete() {

            }
        });

    }

    @Override
    public void collectFailure(String errMsg, boolean isHand) {
        // The mode is reset before the checks, so the next collect starts in mode 1.
        int shelfModel = dialog_add_shelf_model;
        dialog_add_shelf_model = 1;
        // The "already collected" reply in mode 1 is handled like a successful add: the same
        // notifications are sent and the reader closes.
        if (errMsg.contains("已经收藏过了") && shelfModel == 1) {
            ObservableManager.newInstance().notify("CatologActivity", true);
            ObservableManager.newInstance().notify("DetailActivity", 1);
            ObservableManager.newInstance().notify("BookShelfFragment", true, bookId);
            ObservableManager.newInstance().notify("AuthorDateActivity", "1", bookId);
            finish();
        }

        if (isHand) {
            ToastUtils.showSingleToast(errMsg);
        }
        disCustomLoading();
    }

    @Override
    public void getRedPacketMoney(final String money, final String bookId, final String chaterId) {
        // This replaces any earlier listener on anim. The result is shown on the first repeat,
        // which also cancels the animation, so onAnimationEnd does nothing.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onAnimationStart(Animation animation) {

            }

            @Override
            @SuppressLint("WrongConstant")
            public void onAnimationRepeat(Animation animation) {
                anim.cancel();
                // Marks this user's red packet for the book and chapter as "0", so it is saved as
                // claimed.
                SettingManager.getInstance().saveIs_redpacket(MyApp.user.getUserid(), bookId, chaterId, "0");
                dialog_money_tv.setVisibility(View.INVISIBLE);
                dialog_fl.setVisibility(View.INVISIBLE);
                dialog_money_tv3.setVisibility(View.VISIBLE);

                if (money == null || TextUtils.isEmpty(money)) {
                    dialog_money_tv2.setTextSize(36);
                    dialog_money_tv2.setText("红包领取完啦!");
                } else {
                    // Only the exact string ".0" gets the smaller "all claimed" text. Any other
                    // non-empty value is shown as an amount.
                    if (money.contains("0") && money.equals(".0")) {
                        dialog_money_tv2.setTextSize(22);
                        dialog_money_tv2.setText("红包领取完啦!");
                    } else {
                        dialog_money_tv2.setTextSize(42);
                        SpannableString string = new SpannableString(money + "  " + getString(R.string.gold_name));
                        // The span starts at the end of the amount and covers the two spaces and
                        // the unit name. For "1.5" with a two-character unit, it is 3 to 7, the
                        // full text length.
                        string.setSpan(new AbsoluteSizeSpan(45), money.length(), money.length() + getString(R.string.gold_name).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        dialog_money_tv2.setText(string);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    @Override
    public void getRedPacketMoneyFive(String msg, final String chaterId) {
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onAnimationStart(Animation animation) {

            }

            @Override
            @SuppressLint("WrongConstant")
            public void onAnimationRepeat(Animation animation) {
                anim.cancel();
                SettingManager.getInstance().saveIs_redpacket(MyApp.user.getUserid(), bookId, chaterId, "0");
                dialog_money_tv.setVisibility(View.INVISIBLE);
                dialog_fl.setVisibility(View.INVISIBLE);
                dialog_money_tv3.setVisibility(View.VISIBLE);
                dialog_money_tv2.setTextSize(22);

                dialog_money_tv2.setText(msg);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    @Override
    @SuppressLint("WrongConstant")
    public void getCommentCount(String msg) {
        // msg must be numeric when not empty, or parseInt throws. "0" hides the count the same way
        // as empty.
        if (msg != null && !TextUtils.isEmpty(msg) && Integer.parseInt(msg) != 0) {
            tv_pinglun.setVisibility(View.VISIBLE);
            tv_pinglun.setText(msg);
        } else {
            tv_pinglun.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getAuthorSaySuc(String msg, String chapter_id, String chapter_count) {
        SettingManager.getInstance().saveIs_authorsay(bookId, chapter_id, msg);
        SettingManager.getInstance().saveChapterpostscount(bookId, chapter_id, chapter_count);
    }

	private DialogUtils dialogInitRead;
	private IndicatorSeekBar seekBar;
	private TextView yusuTitle;
	private TextView yuYinTime;
	private GooglePlayUtils mGooglePay;

	private LinearLayout shengyinLl;
	private LinearLayout yuyinLl;
	private LinearLayout llYuyin;
	public LinearLayout yusuLl;
    private TextView yusu;//语速
    private TextView shengyin;//听书声音
	private TextView shengyin_tv1;
	private TextView shengyin_tv2;
	private TextView shengyin_tv3;
	private TextView shengyin_tv4;
    private TextView dingshi;//定时
	private TextView jieshu;
	private TextView jieshuyuyin_btn;

	private IndicatorSeekBar yusuSeekBar;

	private List<BookMark> mMarkList;

	public BookMarkAdapter bookMarkAdapter;
	private ReadTimeCountUtil time;
	@RequiresApi(api = Build.VERSION_CODES.O)
	public void onClickChangeMode() {
		gone(rlReadAaSet, rlReadMark);
		// The stored flag is negated, so isNightMode is the mode being switched to, not the
		// current one.
		boolean isNightMode = !SpUtil.getInstance().getBoolean("isNight", false);
		if (isNightMode) {
			ReaderThemeManager.getInstance().resetReaderThemeData(themesList);
			themesAdapter.notifyDataSetChanged();
		} else {
			ReaderThemeManager.getInstance().resetReaderThemeData(themesList);
			themesList.get(0).isSelect = true;
			themesAdapter.notifyDataSetChanged();
		}
		if (isNightMode) {
			ReaderThemeManager.getInstance().setReadThemeNightBefor(ReaderThemeManager.getInstance().getReadTheme());
		}
		// Stored before changedMode runs, because changedMode picks setNight or setDaytime from
		// this saved flag rather than from its argument.
		SpUtil.getInstance().putBoolean("isNight", isNightMode);
		int theme_id = -1;
		changedMode(isNightMode, theme_id);
		theme_id = isNightMode ? theme_id : ReaderThemeManager.getInstance().getReadThemeNightBefor();
		ReaderThemeManager.getInstance().changeTheme(this, mPageWidget, theme_id);
		initThemeList(theme_id);
		changeAdViewBg();
		setAppDayNightModel(isNightMode);
	}

	private void setAppDayNightModel(boolean isNightMode){
		//设置app的夜间模式
		setAppNightMode(this,isNightMode? AppCompatDelegate.MODE_NIGHT_YES:AppCompatDelegate.MODE_NIGHT_NO);
		//通知夜间模式改变
		EvenBeanChangeNightModel bean = new EvenBeanChangeNightModel();
		bean.setNightModel(isNightMode);
		// Other listeners are told of the mode change. The add-to-shelf dialog is then rebuilt
		// under the new mode.
		EventBus.getDefault().post(bean);
		initAddBookshelfDialog();
	}
	private void initThemeList(int readThemeId) {
		for (ReadTheme mReadTheme : themesList) {
			if (mReadTheme.theme_id == readThemeId) {
				mReadTheme.isSelect = true;
			} else {
				mReadTheme.isSelect = false;
			}
		}
		themesAdapter.notifyDataSetChanged();
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private void changedMode(boolean isNight, int theme_id) {
		// Non-positive ids fall back to the default theme, so the -1 passed when toggling night
		// mode yields THEME_DEFAULT.
		curThemeId = theme_id > 0 ? theme_id : ReaderThemeManager.THEME_DEFAULT;
		mPageWidget.setTheme(ReaderThemeManager.getInstance().getReadTheme());
		mPageWidget.setTextColor(ContextCompat.getColor(mContext, isNight ? R.color.chapter_content_night : R.color.chapter_content_day));
		mTvBookReadMode.setText(getString(isNight?R.string.book_read_mode_day_manual_setting:R.string.book_read_mode_night_manual_setting));
		Drawable drawable = ContextCompat.getDrawable(mContext,isNight ? R.mipmap.ic_menu_mode_day_manual : R.mipmap.ic_menu_mode_night_normal_read);
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
		mTvBookReadMode.setCompoundDrawables(null,drawable,null,null);

		// This branch reads the persisted "isNight" value, not the isNight parameter, so callers
		// must write the flag first.
		if (SpUtil.getInstance().getBoolean("isNight")) {
			setNight();

		} else {
			setDaytime();

		}
		dayNightModelLightness(isNight);
	}

	private NoSubReaderBean juedeIsShowPurch(){
		// Cache key is "nosub" + bookId + chapter number, so book "12" at chapter 3 reads
		// "nosub123". onDestroy removes entries built the same way. Returns null when nothing is
		// cached.
		NoSubReaderBean nosub = (NoSubReaderBean) ACache.get(mContext).getAsObject("nosub" + bookId +currentChapter);
		if(nosub!=null){
			return nosub;
		}
		return null;
	}

	public void readPageBut2(int startData,String chapterID){
		// The ad is opened only when a price bean is cached. The analytics point is sent either
		// way.
		if(bookBeanRecharge!=null) openVipFreeAd();
		HashMap<String, Object> mapWardReward = new HashMap<>();
		mapWardReward.put("item_type","page_up_vipmember");
		mapWardReward.put("book_id",bookId);
		ReportPointUtils.umPoint("reader",mapWardReward);
	}

	public void readPageBut3(int startData){

		if(bookBeanRecharge!=null) openVipFreeAd();
	}


	public void purchCurrentChapter(int chapId, String mAssest) {
		if (MyApp.user != null  && bookBeanRecharge != null && !TextUtils.isEmpty(bookBeanRecharge.getTotalPrice())) {
			double total_price = Double.parseDouble(bookBeanRecharge.getTotalPrice());
			double total_balance = !TextUtils.isEmpty(bookBeanRecharge.getBalance()) ? Double.parseDouble(bookBeanRecharge.getBalance()) : 0;
			double remain = !TextUtils.isEmpty(bookBeanRecharge.getRemain2()) ? Double.parseDouble(bookBeanRecharge.getRemain2()) : 0;
			// The purchase goes ahead when either the balance or remain2 covers the price; only
			// when both fall short is the price list fetched. For example, price 30, balance 20
			// and remain 40 buys directly. Empty balance or remain counts as 0. A non-numeric
			// string makes parseDouble throw NumberFormatException.
			if (total_price>total_balance&&total_price>remain){
				readPresenter.getBuyChapterPriceList(bookId, "" + chapId);
			}else {
				showCustomLoading(null);
				readPresenter.purchCurrentArticle("" + MyApp.user.getUserid(), bookId, "" + chapId, bookBeanRecharge.getTotalPrice(), isSubAuto);
			}
		} else {
			goLogin("finish");
		}
	}

	/**
	 * 展开和隐藏设置栏
	 */
	public void setting () {
		// Both panels react only while the bottom bar is shown, and opening one closes the other.
		if (isVisible(mLlBookReadBottom)) {
			if (isVisible(rlReadAaSet)) {
				gone(rlReadAaSet);
			} else {
				visible(rlReadAaSet);
				gone(rlReadMark);
			}
		}
	}

	/**
	 * 展开和隐藏书签
	 */
	public void onClickMark() {
		if (isVisible(mLlBookReadBottom)) {
			if (isVisible(rlReadMark)) {
				gone(rlReadMark);
			} else {
				gone(rlReadAaSet);
				updateMark();
				visible(rlReadMark);
			}
		}
	}
	/**
	 * 字体缩小
	 */
	public void fontsizeMinus() {
		// Moves the size by one sp. Bounds are left to calcFontSizePx.
		calcFontSizePx(currentFountProcessSp - 1);
	}
	/**
	 * 字体增大
	 */
	public void fontsizePlus() {
		calcFontSizePx(currentFountProcessSp + 1);
	}
	/**
	 * 清除所有书签
	 */
	public void clearBookMark () {
		SettingManager.getInstance().clearBookMarks(bookId);
		updateMark();
	}
	/**
	 * 添加书签
	 */
	public void addBookMark () {
		int[] position = mPageWidget.getReadPos();
		BookMark mark = new BookMark();
		mark.chapter = position[0];
		mark.startPos = position[1];
		mark.endPos = position[2];
		mark.time =AnYETimeUtil.getTimeString(System.currentTimeMillis());
		// getReadPos returns chapter, start and end. Only chapters 1 to size-1 get a title, so
		// chapter 0 stays untitled.
		if (mark.chapter >= 1 &&mark.chapter< mChapterList.size()) {
			mark.title = mChapterList.get(mark.chapter).getSubhead();
		}
		mark.desc = mPageWidget.getHeadLine();
		// A false result shows the already-added toast and leaves the bar and list unchanged.
		if (SettingManager.getInstance().addBookMark(bookId, mark)) {
			ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.add_book_tag_suc));
			hideReadBar();
			updateMark();
			mPageWidget.restRefresh();
		} else {
			ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.already_add1));
		}
	}
	/**
	 * 删除在读栏书签
	 */
	public void deleteCurrentMark () {
		int[] position = mPageWidget.getReadPos();
		BookMark mark = new BookMark();
		mark.chapter = position[0];
		mark.startPos = position[1];
		mark.endPos = position[2];
		// The mark is matched by the current chapter, start and end. Nothing is shown when no mark
		// is deleted.
		if (SettingManager.getInstance().deleteBookMarks(bookId, mark)) {
			ToastUtils.showSingleToast( MyApp.appContext.getString(R.string.delete_book_tag_suc));
			updateMark();
			mPageWidget.restRefresh();
		}
	}



	//更新书签
	private void updateMark() {
		// The adapter and its item listener are created only once. Later calls just refresh the
		// data.
		if(bookMarkAdapter==null){
			bookMarkAdapter = new BookMarkAdapter(new ArrayList<BookMark>(), mContext);
			dialog_lv_tag.setAdapter(bookMarkAdapter);
			dialog_lv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					BookMark bookMark = bookMarkAdapter.getData(position);
					if(bookMark!=null){
						mPageWidget.setPosition(new int[]{bookMark.chapter, bookMark.startPos, bookMark.endPos});
						drawer_layout.closeDrawer(Gravity.START);
						mPageWidget.restRefresh();
						hideReadBar();
					}else{
						ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.book_tag_invalid));
					}
				}
			});
		}
		// The chapter count is updated only when the ordered list is non-empty, otherwise the
		// previous count stays.
		if (!mOrderList.isEmpty())bookMarkAdapter.setChapterCount(mOrderList.size());
		bookMarkAdapter.clear();
		mMarkList = SettingManager.getInstance().getBookMarks(bookId);

		// Null or empty marks show the empty view instead of the list.
		if (mMarkList==null||mMarkList.size()<=0) {
			dialog_lv_tag.setVisibility(View.GONE);
			ll_book_tag_empty.setVisibility(View.VISIBLE);
		} else {
			dialog_lv_tag.setVisibility(View.VISIBLE);
			ll_book_tag_empty.setVisibility(View.GONE);
			bookMarkAdapter.addAll(mMarkList);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addBookmarks(EvenBeanAddBookmarks evenBean){
		// Reuses the click handler so an event-driven add follows the same path as the button.
		onClick(ll_add_book_tag);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public synchronized void eventBusChangeTheme(ThemeListItemBean mThemeListItemBean) {
		// parseInt throws on a non-numeric theme id.
		int theme_id = Integer.parseInt(mThemeListItemBean.getTheme_id());

		// Night mode is left first so the chosen day theme takes effect. The app-wide mode switch
		// is broadcast as well.
		if (ReaderThemeManager.getInstance().isNight()) {
			ReaderThemeManager.getInstance().setDay();
			changedMode(false, theme_id);
			setAppDayNightModel(false);
		}
		ReaderThemeManager.getInstance().changeTheme(this, mPageWidget, theme_id);
		// The manager's resulting theme is stored, not the requested id.
		curThemeId = ReaderThemeManager.getInstance().getReadTheme();
		updateThemeList(curThemeId);
		changeAdViewBg();
	}
	private void updateThemeList(int theme_id) {
		boolean isHaveTheme = false;
		for (ReadTheme themeListBean : themesList) {
			if (themeListBean.theme_id == theme_id) {
				themeListBean.isSelect = true;
				isHaveTheme = true;
			} else {
				themeListBean.isSelect = false;
			}
		}
		// An id missing from the list gets a placeholder entry at the front, so the applied theme
		// always shows as selected.
		if (!isHaveTheme) {
			ReadTheme mReadTheme = new ReadTheme();
			mReadTheme.isSelect = true;
			mReadTheme.theme_id = theme_id;
			themesList.add(0, mReadTheme);
		}
		themesAdapter.notifyDataSetChanged();
	}


	@Override
	protected void onDestroy() {

		ivBack.getDrawable().clearColorFilter();
		reportPointReadPage();
		if(mPageWidget!=null)mPageWidget.onClose();
		if(dialogInitRead!=null){
			if(dialogInitRead.isShowing()){
				dialogInitRead.dismissDialog();
			}
			dialogInitRead = null;
		}

		ReaderThemeManager.getInstance().closeBitmap();
		if (time != null) {
			time.cancel();
			time = null;
		}
		if(time != null)time.cancel();
		NetStateChangeReceiver.unregisterObserver(ReadActivity.this);
		ObservableManager.newInstance().removeObserver("ReadActivity");
		System.gc();

		if(mPageWidget!=null)mPageWidget.stopThread();

		// Drops every pending message and callback so none runs against the destroyed screen.
		handler.removeCallbacksAndMessages(null);

		//清理缓存
		if (!isFromSD) {
			// Runs on a pool thread after the screen is gone, using bookId, mContext and the
			// tables captured here. Cached chapter files read without a subscription are deleted.
			// Free VIP chapters are deleted only when recommendBooks.isFree is "1".
			ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
				@Override
				public void run() {
					if (noSubReadeTable != null) {
						List<String> id_List = noSubReadeTable.searchAllNoSubChapter(bookId);
						try {
							for (String chapter_id : id_List) {
								File chapter = FileUtils.getChapterFile(bookId, Integer.parseInt(chapter_id));
								ACache.get(mContext).remove("nosub" + bookId+chapter_id);
								FileUtils.deleteFile(chapter);
							}
							noSubReadeTable.deleteCurrentBookNoSub(bookId);
							if(recommendBooks.isFree.equals("1")){
								if(freeVipChpaterTable!=null){
									List<String> freeVIpChapId = freeVipChpaterTable.searchAllVipFree(bookId);
									for(String chapter_id : freeVIpChapId){
										File chapter = FileUtils.getChapterFile(bookId, Integer.parseInt(chapter_id));
										FileUtils.deleteFile(chapter);
									}
									freeVipChpaterTable.deleteFreeVipBookChapter(bookId);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}

		super.onDestroy();
		scheduleUtilOneMin.stopScheduleTime();
		if (mGetReadTaskService != null && !mGetReadTaskService.isShutdown()) {
			mGetReadTaskService.shutdownNow();
			mGetReadTaskService = null;
		}
		// The last open chapter is saved per book under "lastChapter" + bookId.
		SpUtil.getInstance().putString("lastChapter" + bookId, currentChapter + "");

		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
		// the failure is only logged.
		try{
			unregisterReceiver(batteryReceiver);
		} catch (Exception e){
			e.printStackTrace();
		}
		if (addSheflfDialog.isShowing()) {
			addSheflfDialog.dismissDialog();
		}

		EventBus.getDefault().unregister(this);
		getContentResolver().unregisterContentObserver(screenBrightnessObserver);
		TTAdManagerHolder.getInstance().destoryAd();
		if(mRewardVideoAd!=null){
			mRewardVideoAd = null;
		}
		if (mShowDialogTimerUtils != null) {
			mShowDialogTimerUtils.cancel();
			mShowDialogTimerUtils = null;
		}
		MsAdManager.getInstance().destroy();
		if (mGooglePay != null) {
			mGooglePay.destory();
			mGooglePay = null;
		}
		AdManager.getInstance().destroy();
		mGMNativeAd = null;
		mBigGMNativeAd = null;
	}
	@SuppressLint("ResourceType")
	private void initYuyin() {

		llYuyin = findViewById(R.id.ll_speech);
		yusuLl = findViewById(R.id.yusuLl);
		yusuTitle = findViewById(R.id.yusu_time);
		yusuSeekBar = findViewById(R.id.yusu_indicator_SeekBar);
		seekBar = findViewById(R.id.indicator_SeekBar);
		shengyinLl = findViewById(R.id.shengyinLl);
		yuyinLl = findViewById(R.id.yuyinLl);
		yuYinTime = findViewById(R.id.yuyin_time);
		dingshi = findViewById(R.id.dingshi);
		yusu = findViewById(R.id.yusu);
		shengyin = findViewById(R.id.shengyin);
		shengyin_tv1 = findViewById(R.id.shengyin_tv1);
		shengyin_tv2 = findViewById(R.id.shengyin_tv2);
		shengyin_tv3 = findViewById(R.id.shengyin_tv3);
		shengyin_tv4 = findViewById(R.id.shengyin_tv4);
		jieshu = findViewById(R.id.jieshuyuyin);
		jieshuyuyin_btn = findViewById(R.id.jieshuyuyin_btn);
		shengyin.setOnClickListener(this);
		jieshuyuyin_btn.setOnClickListener(this);
		shengyin_tv1.setOnClickListener(this);
		jieshu.setOnClickListener(this);
		dingshi.setOnClickListener(this);
		shengyin_tv2.setOnClickListener(this);
		yusu.setOnClickListener(this);
		shengyin_tv3.setOnClickListener(this);
		shengyin_tv4.setOnClickListener(this);
		initShengDaoSp();
	}


    //初始化声音和语速,根据Sp归位
    private void initShengDaoSp() {
        // Every voice option is reset to unselected first, so the one highlighted by an earlier
        // call does not stay lit next to the new choice.
        huifuSY();
        String shengdao = SpUtil.getInstance().getString("shengdao", "1");
        switch (shengdao) {
            case "0"://磁性女声
                shengyin_tv4.setTextColor(Color.parseColor("#FFE9611D"));
                shengyin_tv4.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
                shengyin.setText("磁性女声");
                break;
            case "3"://磁性男声
                shengyin_tv2.setTextColor(Color.parseColor("#FFE9611D"));
                shengyin_tv2.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
                shengyin.setText("磁性男声");
                break;
            case "4"://萝莉音
                shengyin_tv3.setTextColor(Color.parseColor("#FFE9611D"));
                shengyin_tv3.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
                shengyin.setText("萝莉音");
                break;
            case "1"://普通男声
            // An unknown or missing voice value selects shengyin_tv1, the same as "1".
            default:
                shengyin_tv1.setTextColor(Color.parseColor("#FFE9611D"));
                shengyin_tv1.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
                shengyin.setText("普通男声");
                break;
        }

        // This local String shadows the yusu TextView field, which is why the labels below are set
        // through this.yusu.
        String yusu = SpUtil.getInstance().getString("yusu", "5");
        // Stored speeds are the odd values 1 to 9 and map to seek bar ticks 0 to 4, for example
        // "7" gives tick 3.
        switch (yusu) {
            case "1"://慢
                yusuSeekBar.setProgress(0);
                yusuTitle.setText("语速：慢");
                // Written through this. because the local yusu is the stored String.
                this.yusu.setText("语速：慢");
                break;
            case "3"://较慢
                yusuSeekBar.setProgress(1);
                yusuTitle.setText("语速：较慢");
                this.yusu.setText("语速：较慢");
                break;
            case "5"://正常
                yusuSeekBar.setProgress(2);
                yusuTitle.setText("语速：正常");
                this.yusu.setText("语速：正常");
                break;
            case "7"://较快
                yusuSeekBar.setProgress(3);
                yusuTitle.setText("语速：较快");
                this.yusu.setText("语速：较快");
                break;
            case "9"://快
                yusuSeekBar.setProgress(4);
                yusuTitle.setText("语速：快");
                this.yusu.setText("语速：快");
                break;
            // Any other stored speed shows tick 2, the same as "5".
            default:
                yusuSeekBar.setProgress(2);
                yusuTitle.setText("语速：正常");
                this.yusu.setText("语速：正常");
        }

    }


    /**
     * Puts the dingshi, yusu and shengyin labels back to the grey text colour.
     */
    private void huifu() {
        dingshi.setTextColor(Color.parseColor("#4E4E4E"));
        yusu.setTextColor(Color.parseColor("#4E4E4E"));
        shengyin.setTextColor(Color.parseColor("#4E4E4E"));
    }

    /**
     * Gives all four voice options the unselected colour and background.
     */
    private void huifuSY() {
        shengyin_tv1.setTextColor(Color.parseColor("#FF454545"));
        shengyin_tv1.setBackgroundResource(R.drawable.circle_oval_yuyin);

        shengyin_tv2.setTextColor(Color.parseColor("#FF454545"));
        shengyin_tv2.setBackgroundResource(R.drawable.circle_oval_yuyin);
        shengyin_tv3.setTextColor(Color.parseColor("#FF454545"));
        shengyin_tv3.setBackgroundResource(R.drawable.circle_oval_yuyin);
        shengyin_tv4.setTextColor(Color.parseColor("#FF454545"));
        shengyin_tv4.setBackgroundResource(R.drawable.circle_oval_yuyin);
    }

    private String modelFilename;

    @Override
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void onClick(View view) {
        // Both stop buttons turn off speech on the page widget and hide the listening panel.
        if (view.getId() == R.id.jieshuyuyin || view.getId() == R.id.jieshuyuyin_btn) {
            addAcctorList("read_click_stoplistenbook");
            mPageWidget.isSpeech = false;
            llYuyin.setVisibility(View.GONE);
        } else if (view.getId() == R.id.dingshi) {
            addAcctorList("read_listenset_clicktime");
            // huifu is called first so that only the tapped tab ends up highlighted. Exactly one
            // of the three panels (voice, speed, timer) is left visible.
            huifu();
            dingshi.setTextColor(Color.parseColor(getString(R.color.common)));
            shengyinLl.setVisibility(View.GONE);
            yusuLl.setVisibility(View.GONE);
            yuyinLl.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.yusu) {
            addAcctorList("read_listenset_clickspeed");
            huifu();
            // The speed title is reset to the normal label every time this tab opens.
            yusuTitle.setText("语速：正常");
            yusu.setTextColor(Color.parseColor(getString(R.color.common)));
            shengyinLl.setVisibility(View.GONE);
            yusuLl.setVisibility(View.VISIBLE);
            yuyinLl.setVisibility(View.GONE);
        } else if (view.getId() == R.id.shengyin) {
            huifu();
            shengyin.setTextColor(Color.parseColor(getString(R.color.common)));
            shengyinLl.setVisibility(View.VISIBLE);
            yusuLl.setVisibility(View.GONE);
            yuyinLl.setVisibility(View.GONE);
        } else if (view.getId() == R.id.shengyin_tv1) {
            addAcctorList("read_listenset_clickvoice_commonman");
            // The chosen voice code is saved before the model path is rebuilt and synthesis
            // restarts. Each voice button pairs one code with its label: 1, 3, 4 and 0.
            SpUtil.getInstance().putString("shengdao", "1");
            huifuSY();
            modelFilename = "/sdcard/baiduTTS/" + OfflineResource.setOfflineVoiceType("1");
            shengyin_tv1.setTextColor(Color.parseColor("#FFE9611D"));
            shengyin_tv1.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
            shengyin.setText("普通男声");
            restartSyn();
        } else if (view.getId() == R.id.shengyin_tv2) {
            addAcctorList("read_listenset_clickvoice_specialman");
            SpUtil.getInstance().putString("shengdao", "3");
            huifuSY();
            modelFilename = "/sdcard/baiduTTS/" + OfflineResource.setOfflineVoiceType("3");
            shengyin_tv2.setTextColor(Color.parseColor("#FFE9611D"));
            shengyin_tv2.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
            shengyin.setText("磁性男声");
            restartSyn();
        } else if (view.getId() == R.id.shengyin_tv3) {
            addAcctorList("read_listenset_clickvoice_luoli");
            SpUtil.getInstance().putString("shengdao", "4");
            huifuSY();
            modelFilename = "/sdcard/baiduTTS/" + OfflineResource.setOfflineVoiceType("4");
            shengyin_tv3.setTextColor(Color.parseColor("#FFE9611D"));
            shengyin_tv3.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
            shengyin.setText("萝莉音");
            restartSyn();
        } else if (view.getId() == R.id.shengyin_tv4) {
            addAcctorList("read_listenset_clickvoice_specialwoman");
            SpUtil.getInstance().putString("shengdao", "0");
            huifuSY();
            modelFilename = "/sdcard/baiduTTS/" + OfflineResource.setOfflineVoiceType("0");
            shengyin_tv4.setTextColor(Color.parseColor("#FFE9611D"));
            shengyin_tv4.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
            shengyin.setText("磁性女声");
            restartSyn();
        } else if (view.getId() == R.id.framelayout_listen) {
            // 此处不处理
        } else if (view.getId() == R.id.tvBookReadMode) {//阅读模式切换
            onClickChangeMode();
            HashMap<String, Object> event7 = new HashMap<>();
            event7.put("item_type", "menu_mode");
            event7.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event7);
        } else if (view.getId() == R.id.tvBookMark) {//加书签
            onClickMark();
        } else if (view.getId() == R.id.tvBookReadToc) {//打开目录
            toggleReadBar();
            openDrawers();
            if (current_order == 0) {
                // Scrolls so the current chapter sits about five rows below the top. With 100
                // entries and currentChapter 30, ascending order selects row 25.
                dialog_lv_dir.setSelection(currentChapter - 5);
            } else {
                // In descending order the row is mirrored. With 100 entries and currentChapter 30,
                // this selects 100 - 30 - 5 = 65.
                dialog_lv_dir.setSelection(mOrderList.size() - currentChapter - 5);
            }

        } else if (view.getId() == R.id.ivBrightnessMinus) {//亮度减
            // 此处不处理
        } else if (view.getId() == R.id.ivBrightnessPlus) {//亮度加
            brightnessPlus();
        } else if (view.getId() == R.id.tvFontsizeMinus) {//字号减
            fontsizeMinus();

        } else if (view.getId() == R.id.tvFontsizePlus) {//字号加
            fontsizePlus();
        } else if (view.getId() == R.id.tvClear) {//清除书签
            clearBookMark();
        } else if (view.getId() == R.id.tvBookReadSettings) {//设置
            setting();
            gone(mLlBookReadBottom);
            tv_add_book_shelf.setSelected(false);
            framelayout_listen.setSelected(false);
            HashMap<String, Object> event6 = new HashMap<>();
            event6.put("item_type", "menu_setting");
            event6.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event6);
        } else if (view.getId() == R.id.dialog_dir_iv) {
            dialog_lv_tag.setVisibility(View.GONE);
            ll_book_tag_empty.setVisibility(View.GONE);
            dialog_lv_dir.setVisibility(View.VISIBLE);
            tv_order.setVisibility(View.VISIBLE);
            dir_iv.setSelected(true);
            tag_iv.setSelected(false);
            // Selected tab text uses the darker color and the other tab the lighter one. Each pair
            // differs between night and day themes.
            boolean night = ReaderThemeManager.getInstance().isNight();
            if (night) {
                dir_iv.setTextColor(0xff707070);
            } else {
                dir_iv.setTextColor(0xff333333);
            }

            if (night) {
                tag_iv.setTextColor(0xff474747);
            } else {
                tag_iv.setTextColor(0xff999999);
            }
        } else if (view.getId() == R.id.dialog_tag_iv) {
            dialog_lv_tag.setVisibility(View.VISIBLE);
            dialog_lv_dir.setVisibility(View.GONE);
            tv_order.setVisibility(View.GONE);
            // Bookmarks are refreshed before the bookmark list is shown.
            updateMark();
            dir_iv.setSelected(false);
            tag_iv.setSelected(true);
            boolean night = ReaderThemeManager.getInstance().isNight();
            if (night) {
                tag_iv.setTextColor(0xff707070);
            } else {
                tag_iv.setTextColor(0xff333333);
            }

            if (night) {
                dir_iv.setTextColor(0xff474747);
            } else {
                dir_iv.setTextColor(0xff999999);
            }
        } else if (view.getId() == R.id.tvBookReadIntroduce) {
            showMoreDialog();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "menu_more");
            event.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.iv_share) {
            // Sharing opens only when recommendBooks is set, but the share event is reported
            // either way.
            if (recommendBooks != null) {
                Intent intent = new Intent();
                intent.putExtra("bookId", recommendBooks._id);
                intent.setClass(mContext, ShareActivity.class);
                startActivity(intent);
            }
            HashMap<String, Object> event4 = new HashMap<>();
            event4.put("item_type", "menu_share");
            event4.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event4);
        } else if (view.getId() == R.id.ll_add_book_tag) {
            // Adding a bookmark requires a logged-in user. Without one, the login flow is started
            // and nothing else happens.
            if (MyApp.user == null) {
                goLogin("finish");
                return;
            }
            gone(rl_pop_addmark);
            hideReadBar();
            // The book counts as shelved if either the server flag is set or the locally stored
            // shelf list contains an entry whose article id, as a string, equals bookId.
            List<Book> shelfList = SpUtil.getInstance().getObject("OneShouchang", null);
            boolean inSheflf = false;
            if (shelfList != null) {
                for (int i = 0; i < shelfList.size(); i++) {
                    if (String.valueOf(shelfList.get(i).getArticleid()).equals(bookId)) {
                        inSheflf = true;
                    }
                }
            }
            if (recommendBooks.isInShelf || inSheflf) {//已加入书架 直接加书签
                addBookMark();
            } else {// 未加入书架 提示
                tv_add_shelf_msg.setText(MyApp.appContext.getString(R.string.bookmark_tips));
                // Mode 2 is set before the dialog is shown, so declining dismisses the dialog
                // instead of finishing the activity.
                dialog_add_shelf_model = 2;
                addSheflfDialog.showDialog();
            }
        } else if (view.getId() == R.id.ll_auto_purch) {
            if (MyApp.user == null) {
                goLogin("finish");
                return;
            }
            // isSubAuto "1" means auto purchase is on, so a tap cancels it. Any other value
            // subscribes. The row and the toggle button behave the same.
            if (isSubAuto.equals("1")) {
                cancleAutoSub();
            } else {
                addAutoSub();
            }
        } else if (view.getId() == R.id.ib_is_auto_purch) {
            if (MyApp.user == null) {
                goLogin("finish");
                return;
            }
            if (isSubAuto.equals("1")) {
                cancleAutoSub();
            } else {
                addAutoSub();
            }
        } else if (view.getId() == R.id.tv_small_font) {
            currentFountProcessSp--;
            calcFontSizePx(currentFountProcessSp);
            tv_text_size.setText("" + currentFountProcessSp);
            HashMap<String, Object> event3 = new HashMap<>();
            event3.put("item_type", "setting_font_subtract");
            event3.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event3);
        } else if (view.getId() == R.id.tv_big_font) {
            currentFountProcessSp++;
            calcFontSizePx(currentFountProcessSp);
            tv_text_size.setText("" + currentFountProcessSp);
            HashMap<String, Object> event2 = new HashMap<>();
            event2.put("item_type", "setting_font_add");
            event2.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event2);
        } else if (view.getId() == R.id.share_book) {
            gone(rl_pop_addmark);
            Intent intent = new Intent();
            intent.putExtra("bookId", recommendBooks._id);
            intent.putExtra("bookinfo", recommendBooks);
            intent.putExtra("read_book_from", mFrom);
            intent.setClass(mContext, ShareActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tvBookReadCommunity) {
            goCommun();
        } else if (view.getId() == R.id.tvBookReadReading) {
            if (MyApp.user != null) {
                new DialogDaShangView(mContext, bookId, "2").showDialog();
            } else {
                goLogin("finish");
            }
        } else if (view.getId() == R.id.rl_back) {
            onBackPressed();
            HashMap<String, Object> event5 = new HashMap<>();
            event5.put("item_type", "menu_back");
            event5.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event5);
        } else if (view.getId() == R.id.download_book) {
            if (MyApp.user == null) {
                goLogin("finish");
            } else {
                // With no book info loaded, nothing is downloaded, but the download event is still
                // reported.
                if (mBookInfo != null) {
                    click_download = true;
                    // VIP status "1" downloads the full text directly. Other users first fetch the
                    // chapter price list. click_download is set true on both paths.
                    if ("1".equals(MyApp.user.getVip_status())) {
                        downloadBookInfo();
                        // 立即下载全文
                    } else {
                        readPresenter.getBuyChapterDownloadPriceList(bookId);
                    }
                }
            }
            HashMap<String, Object> event8 = new HashMap<>();
            event8.put("item_type", "menu_download");
            event8.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event8);
        } else if (view.getId() == R.id.tv_read_model) {
            // Switching to the recharge model only changes the label. Switching back to the ad
            // model also reloads the current chapter under the new model.
            if (read_model.equals(READ_MODEL_AD)) {
                read_model = READ_MODEL_RECHARGE;
                tv_read_model.setText(MyApp.appContext.getString(R.string.want_free_look));
                ToastUtils.showMyToast(MyApp.appContext.getString(R.string.change_read_model_no_ad));
            } else {
                read_model = READ_MODEL_AD;
                tv_read_model.setText(MyApp.appContext.getString(R.string.not_want_look_ad));
                ToastUtils.showMyToast(MyApp.appContext.getString(R.string.change_read_model_ad));
                startRead = true;
                readPresenter.getChapter(bookId, currentChapter + "", read_model, recommendBooks.count_source);
            }
            // Reported after the toggle, so business_value carries the newly selected model.
            HashMap<String, Object> event9 = new HashMap<>();
            event9.put("item_type", "read_model_click");
            event9.put("book_id", bookId);
            event9.put("business_value", read_model);
            ReportPointUtils.umPoint("reader", event9);
        } else if (view.getId() == R.id.tv_order1) {
            if (mOrderList != null && mOrderList.size() > 0) {
                if (current_order == 0) {
                    current_order = 1;
                    tv_order.setImageResource(R.mipmap.ic_order_bottom);
                    // Toggling order reverses every entry except the first, which stays at index
                    // 0. Because reversal undoes itself, both branches share the same steps.
                    // Example: [A,B,C,D] becomes [A,D,C,B], then [A,B,C,D] again.
                    CataLogBean firstItem = mOrderList.get(0);
                    List<CataLogBean> newList = new ArrayList<>();
                    for (int i = 0; i < mOrderList.size(); i++) {
                        if (i != 0) {
                            newList.add(mOrderList.get(i));
                        }
                    }
                    mOrderList.clear();
                    Collections.reverse(newList);
                    mOrderList.addAll(newList);
                    mOrderList.add(0, firstItem);
                } else if (current_order == 1) {
                    current_order = 0;
                    tv_order.setImageResource(R.mipmap.ic_order_top);
                    CataLogBean firstItem = mOrderList.get(0);
                    List<CataLogBean> newList = new ArrayList<>();
                    for (int i = 0; i < mOrderList.size(); i++) {
                        if (i != 0) {
                            newList.add(mOrderList.get(i));
                        }
                    }
                    mOrderList.clear();
                    Collections.reverse(newList);
                    mOrderList.addAll(newList);
                    mOrderList.add(0, firstItem);
                }
                // After reordering, the adapter is refreshed and the list scrolls back to the top.
                cataLogAdapter.notifyDataSetChanged();
                dialog_lv_dir.setSelection(0);
            }

        } else if (view.getId() == R.id.rl_img) {
            Book book = new Book();
            // bookId must be a decimal integer string. Integer.parseInt throws
            // NumberFormatException otherwise.
            book.setArticleid(Integer.parseInt(bookId));
            goDetial(book);
        } else if (view.getId() == R.id.tv_linespce_small) {
            // All spacing buttons are reset first, then the chosen one is highlighted. The stored
            // "read_line_space" value matches the setLineSpace argument: 0 small, 1 middle, 2 big.
            init_line_space_drawable();
            mPageWidget.setLineSpace(0);
            tv_linespce_small.setBackgroundResource(R.drawable.circle_white_solid_common);
            tv_linespce_small.setTextColor(getResources().getColor(R.color.common));
            SpUtil.getInstance().putInt("read_line_space", 0);
        } else if (view.getId() == R.id.tv_linespace_middle) {
            init_line_space_drawable();
            mPageWidget.setLineSpace(1);
            tv_linespace_middle.setBackgroundResource(R.drawable.circle_white_solid_common);
            SpUtil.getInstance().putInt("read_line_space", 1);
            tv_linespace_middle.setTextColor(getResources().getColor(R.color.common));
        } else if (view.getId() == R.id.tv_linespace_big) {
            init_line_space_drawable();
            mPageWidget.setLineSpace(2);
            tv_linespace_big.setBackgroundResource(R.drawable.circle_white_solid_common);
            SpUtil.getInstance().putInt("read_line_space", 2);
            tv_linespace_big.setTextColor(getResources().getColor(R.color.common));
        } else if (view.getId() == R.id.tv_up_down) {
            // Page modes are 0 simulation, 1 slide, 2 cover, 3 up-down. The same number is saved
            // as "read_turn_way" before the mode highlights are refreshed. Up-down sends no
            // analytics event.
            mPageWidget.setPageMode(3);
            SpUtil.getInstance().putInt("read_turn_way", 3);
            theme_truan_way_drawable();

        } else if (view.getId() == R.id.tv_fangzhen) {
            mPageWidget.setPageMode(0);
            SpUtil.getInstance().putInt("read_turn_way", 0);
            theme_truan_way_drawable();
            HashMap<String, Object> event1 = new HashMap<>();
            event1.put("item_type", "setting_pagemode");
            event1.put("book_id", bookId);
            event1.put("business_value", tv_fangzhen.getText().toString());
            ReportPointUtils.umPoint("reader", event1);
        } else if (view.getId() == R.id.tv_slip) {
            mPageWidget.setPageMode(1);
            SpUtil.getInstance().putInt("read_turn_way", 1);
            theme_truan_way_drawable();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "setting_pagemode");
            event.put("book_id", bookId);
            event.put("business_value", tv_slip.getText().toString());
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.tv_cover) {
            mPageWidget.setPageMode(2);
            SpUtil.getInstance().putInt("read_turn_way", 2);
            theme_truan_way_drawable();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "setting_pagemode");
            event.put("book_id", bookId);
            event.put("business_value", tv_cover.getText().toString());
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.not_add_shelf) {
            // The decline button finishes the reader in mode 1. In mode 2 it only dismisses the
            // dialog and resets the mode to 1. In mode 3 it does nothing.
            if (dialog_add_shelf_model == 1) {
                finish();
            } else if (dialog_add_shelf_model == 2) {
                if (addSheflfDialog.isShowing()) {
                    dialog_add_shelf_model = 1;
                    addSheflfDialog.dismissDialog();
                }
            }
        } else if (view.getId() == R.id.add_shelf) {
            if (addSheflfDialog.isShowing()) {
                addSheflfDialog.dismissDialog();
            }
            addBookShelf();
        } else if (view.getId() == R.id.iv_close) {
            closeDrawers();
        } else if (view.getId() == R.id.rl_guid) {
            // Hiding the guide also clears "isFirstStart", so the guide stays hidden from then on.
            rl_guid.setVisibility(View.GONE);
            SpUtil.getInstance().putBoolean("isFirstStart", false);
        } else if (view.getId() == R.id.ll_baoyue) {
            // For a free-for-limited-time book ("2"), the month-pay button is made unclickable and
            // the tap ends here. Otherwise it is re-enabled before the login check.
            if (isFree.equals("2")) {//限免不能点击订阅
                ib_is_baoyue.setClickable(false);
                return;
            } else {
                ib_is_baoyue.setClickable(true);
            }
            if (MyApp.user != null) {
                goRechageMonthPay();
            } else {
                goLogin("finish");
            }
        } else if (view.getId() == R.id.ib_is_baoyue) {
            if (isFree.equals("2")) {//限免不能点击订阅
                ib_is_baoyue.setClickable(false);
                return;
            } else {
                ib_is_baoyue.setClickable(true);
            }
            if (MyApp.user != null) {
                goRechageMonthPay();
            } else {
                goLogin("finish");
            }
        } else if (view.getId() == R.id.wenman) {
            // An empty related-book id does nothing. A non-empty one must parse as an integer. The
            // counter name depends on whether bookType is 1.
            if (!TextUtils.isEmpty(recommendBooks.wenManBookId)) {
                if (recommendBooks.bookType == 1) {
                    addCounter("read_samecomic_guidance");
                } else {
                    addCounter("read_samebook_guidance");
                }
                Book book = new Book();
                book.setArticleid(Integer.parseInt(recommendBooks.wenManBookId));
                goDetial(book);
            }
        } else if (view.getId() == R.id.iv_add_book_shelf) {
            tv_add_book_shelf.setSelected(false);
            dialog_add_shelf_model = 3;
            addBookShelf();
        } else if (view.getId() == R.id.tv_pre_chapter) {
            // The button never moves below index 1.
            if (currentChapter > 1) {
                if (!isFromSD) {
                    // For network books with no connection, the target chapter must already be
                    // cached. Otherwise a toast is shown and onClick returns before currentChapter
                    // changes, so no chapter event is reported. Books parsed from local storage
                    // skip this check.
                    if (NetUtils.checkNet() == NetType.TYPE_NONE) {
                        if (!CacheManager.getInstance().isExitChapter(bookId, currentChapter - 1)) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                            return;
                        }
                    }
                }
                // The index is changed and startRead set before the read call, so the load targets
                // the new chapter.
                currentChapter--;
                startRead = true;
                readCurrentChapterItemClick();
            } else {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.no_have_pre_chapter));
            }
            HashMap<String, Object> event10 = new HashMap<>();
            event10.put("item_type", "menu_previouschapter");
            event10.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event10);
        } else if (view.getId() == R.id.tv_next_chapter) {
            // Stops at the last catalogue index, mOrderList.size() - 1. The list size is the same
            // in either sort order.
            if (currentChapter < mOrderList.size() - 1) {
                if (!isFromSD) {
                    if (NetUtils.checkNet() == NetType.TYPE_NONE) {
                        if (!CacheManager.getInstance().isExitChapter(bookId, currentChapter + 1)) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                            return;
                        }
                    }
                }
                currentChapter++;
                startRead = true;
                readCurrentChapterItemClick();
            } else {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.no_have_next_chapter));
            }
            HashMap<String, Object> event11 = new HashMap<>();
            event11.put("item_type", "menu_nextchapter");
            event11.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event11);
        } else if (view.getId() == R.id.tv_protect_eyes) {//护眼
            // The stored flag is read before being flipped. The icon is chosen from the old value:
            // close when turning on, open when turning off. The new value is written before the
            // theme is reapplied and the ad background updated.
            boolean read_eye = SpUtil.getInstance().getBoolean("read_theme_eye", false);
            Drawable drawableOpen = getResources().getDrawable(R.mipmap.register_password_look_icon, null);
            Drawable drawableClose = getResources().getDrawable(R.mipmap.register_look_password, null);
            Drawable drawable = !read_eye ? drawableClose : drawableOpen;
            tv_protect_eyes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            SpUtil.getInstance().putBoolean("read_theme_eye", !read_eye);
            ReaderThemeManager.getInstance().changeTheme(ReadActivity.this, mPageWidget);
            changeAdViewBg();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "setting_eye");
            event.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.tv_auto_read) {//自动阅读
            // Auto read only hides the settings panel here.
            rlReadAaSet.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_more_setting) {//更多设置
            rlReadAaSet.setVisibility(View.GONE);
            showMoreSettingDialog();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "setting_more");
            event.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.tv_more_theme) {//更多背景
            Intent ii = new Intent(ReadActivity.this, ReadThemeListActivity.class);
            startActivity(ii);
        } else if (view.getId() == R.id.iv_close_ad_bottom) {//底部广告关闭
            showPopcloseAdBootom();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "bottom_ad_close");
            event.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.tvThemeMenu) {//夜间/日间
            showThemeDialog();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "menu_theme");
            event.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.tv_tips_vip) {
            goVip();
        } else if (view.getId() == R.id.rl_read_get_fish) {
            getFishCoin();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "page_task_click");
            event.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event);
        }
    }
    private RelativeLayout closeAdPopupView;
    private PopupWindow closeAdPopupWindow;
    private TextView tvLookVideoCloseAd;
    private View lookVideoLine;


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
                    expressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
                    expressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
    private boolean getAdBottom;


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
    private boolean isShowedExitRecommendDialog;
    private BuyChapterPriceListBean buyChapterPriceList;
    public String rechargeType = "wechat";
    private CountDownTimerUtils countDownTimer;

    /**
     * 必读榜单推荐弹窗
     */
    private void initDialogMainRank() {
        DialogUtils rankDialog = new DialogUtils();
        final View rankFlot = getLayoutInflater().inflate(R.layout.dialog_read2main_rank_layout, null);
        rankFlot.findViewById(R.id.tv_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankDialog.dismissDialog();
                Intent intent1 = new Intent(ReadActivity.this, MainActivity.class);
                startActivity(intent1);
                finish();
                EvenBeanMainPageShow evenBeanMainPageShow = new EvenBeanMainPageShow();
                // Page index 4 is sent to the main screen after it is started.
                evenBeanMainPageShow.setShowPage(4);
                EventBus.getDefault().post(evenBeanMainPageShow);
                HashMap<String,Object>  umhead= new HashMap<>();
                umhead.put("item_type","btn_mustread");
                umhead.put("book_id",bookId);
                umhead.put("child_page","mustread_alert");
                ReportPointUtils.umPoint("reader",umhead);
            }
        });
        rankFlot.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,Object>  umhead= new HashMap<>();
                umhead.put("item_type","btn_close");
                umhead.put("book_id",bookId);
                umhead.put("child_page","mustread_alert");
                ReportPointUtils.umPoint("reader",umhead);
                rankDialog.dismissDialog();
                finish();
            }
        });
        rankDialog.displayDialog(ReadActivity.this, rankFlot, Gravity.CENTER, true, false);
        rankDialog.showDialog();
        HashMap<String,Object>  umhead= new HashMap<>();
        umhead.put("item_type","show");
        umhead.put("book_id",bookId);
        umhead.put("child_page","mustread_alert");
        ReportPointUtils.umPoint("reader",umhead);
    }

    /**
     * 初始化领取鱼币弹窗
     */
    private void initReadGetFishCoinDialog(final ReadTaskInfoBean readTaskInfoBean) {
        // With no task info there is nothing to show, so no dialog is built.
        if (readTaskInfoBean == null || readTaskInfoBean.getInfo() == null)
            return;
        final DialogUtils getFishDialog = new DialogUtils();
        final View getFishCoinFlot = getLayoutInflater().inflate(R.layout.dialog_task_read_fish_coin_layout, null);
        SpanUtils.with((TextView) getFishCoinFlot.findViewById(R.id.tv_have_fish_coin)).
                append(getString(R.string.today_get_fish_coin)).
                append(readTaskInfoBean.getInfo().getToday_amount()).
                setForegroundColor(ContextCompat.getColor(this, R.color.main_color)).
                append(getString(R.string.yugan)).
                create();
        SpanUtils.with((TextView) getFishCoinFlot.findViewById(R.id.tv_read_get_fish_coin)).
                append(getString(R.string.continu_read)).
                append(readTaskInfoBean.getInfo().getBeleft_minute()).
                setForegroundColor(ContextCompat.getColor(this, R.color.main_color)).
                append(getString(R.string.minute)).
                append(getString(R.string.can_get)).
                append(readTaskInfoBean.getInfo().getBeleft_amount()).
                setForegroundColor(ContextCompat.getColor(this, R.color.main_color)).
                append(getString(R.string.yugan)).
                create();

        ((TextView) getFishCoinFlot.findViewById(R.id.tv_tip)).setText(readTaskInfoBean.getInfo().getDown_text());
        getFishCoinFlot.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadActivity.this.startActivity(new Intent(ReadActivity.this, WelfarTaskActivity.class));
                getFishDialog.dismissDialog();
                HashMap<String,Object> umhead = new HashMap<>();
                umhead.put("item_type", "dialog_task_welfare");
                umhead.put("book_id", bookId);
                ReportPointUtils.umPoint("reader", umhead);
            }
        });
        getFishCoinFlot.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFishDialog.dismissDialog();
                HashMap<String,Object>  umhead= new HashMap<>();
                umhead.put("item_type","dialog_task_close");
                umhead.put("book_id",bookId);
                ReportPointUtils.umPoint("reader",umhead);
            }
        });
        getFishDialog.displayDialog(ReadActivity.this, getFishCoinFlot, Gravity.CENTER, true, false);
        getFishDialog.showDialog();
    }

    /**
     * 弹出加入书架弹窗
     */
    private boolean isShowDialogAddBookshelf() {
        /* 未在书架 & 已登录 & 非本地书 & 不在"OneShouchang"列表中 & 已读满3分钟 */
        if (recommendBooks != null && !recommendBooks.isInShelf && MyApp.user != null ) {
            // Books listed under "OneShouchang" never get the add-shelf prompt. Article ids are
            // compared as strings with bookId.
            List<Book> addOneBook = (List) SpUtil.getInstance().getObject("OneShouchang", null);
            boolean isInExclusion = false;
            if (addOneBook != null) {
                for (int i = 0; i < addOneBook.size(); i++) {
                    String book_id = String.valueOf(addOneBook.get(i).getArticleid());
                    if (book_id.equals(bookId)) {
                        isInExclusion = true;
                    }
                }
            }
            // Local books (isFromSD) and reads shorter than 3 minutes get no prompt either.
            if (!isFromSD && !isInExclusion && read3Minute) {
                tv_add_shelf_msg.setText(MyApp.appContext.getString(R.string.like_book_add_bookshelf));
                dialog_add_shelf_model = 1;
                addSheflfDialog.showDialog();
                return true;
            }
        }
        return false;
    }

    // 跳转webview充值
    public void goWebViewPay(String item) {
        // The amount is multiplied by 100 and kept as text; String.valueOf on a double keeps the
        // decimal part, so an item of "6" is stored as "600.0". getCheckLastOrder later writes
        // this value into the user's remaining balance.
        goWebViewPayMoney = String.valueOf(Double.parseDouble(item) * 100);
        showCustomLoading(null);
        if (countDownTimer == null) {
            countDownTimer = CountDownTimerUtils.getCountDownTimer();
        }
        // If no payment app is opened within 6000 ms, the loading overlay is dropped and a toast
        // is shown, so the screen does not stay blocked.
        countDownTimer.setMillisInFuture(6000);
        countDownTimer.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                disCustomLoading();
            }
        });
        countDownTimer.start();
        String userid = MyApp.user.getUserid() + "";
        String channel = SpUtil.getInstance().getString("ISWOMAN", "");
        // The source parameter carries rechargeType, which defaults to "wechat". channel_source is
        // always sent empty.
        String url = UrlConstant.NEWPAY + "money=" + item + "&userid=" + userid + "&channel_source=" + "" + "&" +
                "source=" + rechargeType + "&device_type=" + "android" + "&version=" + MyApp.version + "&device_id=" +
                MyApp.szImei + "&channel=" + channel;
        WVJBWebView webView = new WVJBWebView(mContext);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WVJBWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // Bridge handshake URLs on the wvjbscheme: scheme are left to the WVJB client and
                // must not be opened as pages.
                if(null==url||url.equals("wvjbscheme://__BRIDGE_LOADED__")||url.contains("wvjbscheme:")){
                    return false;
                }
                try {
                    // These schemes belong to external apps and cannot load in a WebView. Handing
                    // them to the system stops the timeout and marks that the user left for
                    // payment.
                    if (url.startsWith("weixin://") || url.startsWith("mailto://") || url.startsWith("tel://")
                            || url.startsWith("alipays://") ||url.startsWith("alipay://")) {
                        countDownTimer.cancel();
                        isGoWebViewPay = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // startActivity throws when no installed app handles the scheme; the URL is
                    // then left to the WebView.
                    return false;
                }
                // Ordinary http pages stay inside this WebView instead of opening a browser.
                view.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * Runs once the last order is confirmed. The current chapter is reloaded with startRead set
     * and the ACache emptied, so chapter content cached before payment is not shown again.
     */
    @Override
    public void getCheckLastOrder(String orderId) {
        if(MyApp.user!=null){
            if (!TextUtils.isEmpty(goWebViewPayMoney)) {
                MyApp.user.setRemain(goWebViewPayMoney);
            }
            readPresenter.getMyInfo(MyApp.user.getUserid());
        }
        ACache.get(mContext).clear();
        startRead = true;
        jumpOrInit(currentChapter + "", bookId);
        ToastUtils.showSingleToast(orderId);
        disCustomLoading();
    }

    /**
     * Polls the order status again after a failed check. The fifth consecutive failure stops the
     * polling, resets the counter and shows the server message.
     */
    @Override
    public void getCheckLastOrderFail(String msg) {
        Numb++;
        if (Numb == 5||Numb>5) {
            Numb = 0;
            disCustomLoading();
            ToastUtils.showSingleToast(msg);
        } else {
            // The 500 ms pause runs on a worker thread so the UI thread is not blocked between
            // polls.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        readPresenter.getCheckLastOrder();
                        e.printStackTrace();
                    }
                    readPresenter.getCheckLastOrder();
                }
            }).start();
        }

    }

    @Override
    public void showChapterContentLoading() {
        showCustomLoading(null);
    }

    @Override
    public void dismissChapterContentLoading() {
        disCustomLoading();
    }

    /**
     * 阅读小于3分钟，是否显示榜单弹窗
     */
    private boolean isToMainRank() {
        // The rank dialog is offered only when it has not been marked as shown and the user left
        // before reading 3 minutes. When business config exists and must_read is 2, it is never
        // offered.
        boolean isShow = SpUtil.getInstance().getBoolean("sp_read_2_main_rank", false);
        boolean isToMainRank = !isShow && !read3Minute;
        return MyApp.getBusiness() == null || MyApp.getBusiness().getMust_read() != 2 ? isToMainRank : false;
    }

    /**
     * 阅读退出时，是否显示随机推荐
     */
    private boolean isShowDialogExitRecommendBook() {
        // Shown at most once per activity, and only for a logged-in user who read less than 3
        // minutes. A true return means the exit is handled by the dialog flow.
        if (MyApp.user != null && !isShowedExitRecommendDialog&&!read3Minute) {
            getExitRecommendBook(0);
            return true;
        }
        return false;
    }

    /**
     * 阅读退出时，随机推荐
     */
    private void getExitRecommendBook(final int isChange) {
        HttpManager.getInstance().exitRecommendBooks(bookId, isChange, new DialogObserver<ExitReadRecommendBooksBean>(this) {
            @Override
            public void onStart() {
                ReadActivity.this.showLoading();
            }

            @Override
            public void onBaseComplete() {
                ReadActivity.this.dismissLoading();
            }

            @Override
            public void onSuccess(ExitReadRecommendBooksBean exitReadRecommendBooksBean, String msg) {
                if (isChange == 0) {
                    // An empty first result is treated like a failure, so the user still gets the
                    // rank dialog or the activity finishes.
                    if (exitReadRecommendBooksBean.getData_list() == null || exitReadRecommendBooksBean.getData_list().isEmpty()) {
                        onFailMessage(0, "");
                        return;
                    }
                    initDialogExitReadRecommendBooks();
                    mExitReadRecommendBook.isAddBookshelf(isInBookshelf());
                    mExitReadRecommendBook.setData(exitReadRecommendBooksBean.getData_list());
                    mExitReadRecommendBook.show(getSupportFragmentManager(), "");
                    isShowedExitRecommendDialog = true;
                    HashMap<String,Object>  umhead= new HashMap<>();
                    umhead.put("item_type","show");
                    umhead.put("book_id",bookId);
                    umhead.put("child_page","rec_alert");
                    ReportPointUtils.umPoint("reader",umhead);
                }else{
                    // An empty refresh keeps the books already shown.
                    if (exitReadRecommendBooksBean.getData_list() == null || exitReadRecommendBooksBean.getData_list().isEmpty()){
                        return;
                    }
                    mExitReadRecommendBook.setData(exitReadRecommendBooksBean.getData_list());
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                // A failed refresh is ignored; only a failed first load has to end the exit flow.
                if (isChange == 0) {
                    if (isToMainRank()) {
                        show2MainRankDialog();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 退出阅读时，随机推荐书籍弹窗
     */
    private void initDialogExitReadRecommendBooks() {
        mExitReadRecommendBook = DialogExitReadRecommendBook.newInstance();
        mExitReadRecommendBook.setRecommendBookListener(new DialogExitReadRecommendBook.DialogExitRecommendBookListener() {

            @Override
            public void recommendBookAddBookShelf(String bookId) {
                dialogExitRecommendAddBookshelf(bookId);
            }

            @Override
            public void addReadBookToBookShelf() {
                tv_add_book_shelf.setSelected(false);
                // Model 3 marks a shelf addition made from the exit recommendation dialog; the
                // add-shelf prompt uses model 1.
                dialog_add_shelf_model = 3;
                addBookShelf();
                HashMap<String,Object>  umhead= new HashMap<>();
                umhead.put("item_type","addshelf");
                umhead.put("book_id",bookId);
                umhead.put("child_page","rec_alert");
                ReportPointUtils.umPoint("reader",umhead);
            }

            @Override
            public void exitRead() {
                HashMap<String,Object>  umhead= new HashMap<>();
                umhead.put("item_type","btn_exit");
                umhead.put("book_id",bookId);
                umhead.put("child_page","rec_alert");
                ReportPointUtils.umPoint("reader",umhead);
                mExitReadRecommendBook.dismiss();
                finish();
            }

            @Override
            public void changeBooks() {
                getExitRecommendBook(1);
                HashMap<String,Object>  umhead= new HashMap<>();
                umhead.put("item_type","btn_change");
                umhead.put("book_id",bookId);
                umhead.put("child_page","rec_alert");
                ReportPointUtils.umPoint("reader",umhead);
            }

            @Override
            public void onClickBook(String articleId) {
                mExitReadRecommendBook.dismiss();
                finish();
                goDetilsBookAll(articleId);
                HashMap<String,Object>  umhead= new HashMap<>();
                // This click is reported with the btn_close item type.
                umhead.put("item_type","btn_close");
                umhead.put("book_id",bookId);
                umhead.put("child_page","rec_alert");
                ReportPointUtils.umPoint("reader",umhead);
            }
        });
    }

    /**
     * 加入推荐书籍到书架
     */
    private void dialogExitRecommendAddBookshelf(final String bookId) {
        HttpManager.getInstance().addBookShelf(bookId, new DialogObserver<Object>(this) {
            @Override
            public void onStart() {
                ReadActivity.this.showLoading();
            }

            @Override
            public void onBaseComplete() {
                ReadActivity.this.dismissLoading();
            }

            @Override
            public void onSuccess(Object object, String msg) {
                // The dialog marks the book as added, and other screens are told through
                // ObservableManager and EventBus.
                mExitReadRecommendBook.updateData(bookId);
                ObservableManager.newInstance().notify("AuthorDateActivity", "1", bookId);
                EventBeanAddBookShelf eventBeanAddBookShelf = new EventBeanAddBookShelf();
                eventBeanAddBookShelf.setBookId(bookId);
                eventBeanAddBookShelf.setAddBookShelf(true);
                EventBus.getDefault().post(eventBeanAddBookShelf);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast("" + msg);
            }
        });
    }

    /**
     * 进入书籍详情页
     */
    private void goDetial(Book book) {
        Intent intent1 = new Intent();
        intent1.putExtra("articleid", "" + book.getArticleid());
        intent1.putExtra("flag", "ReadActivity");
        intent1.setClass(mContext, DetailActivity.class);
        startActivity(intent1);
    }

    /**
     * 提示弹框，确认后进入手机号更新页
     */
    private void initloadingss(final String msg) {
        // The dialog is built only on the first call; later calls keep the first message.
        if (forcesDialog == null) {
            forcesDialog = new DialogUtils();
            View view = View.inflate(mContext, R.layout.loadinginfo_dialog, null);
            ((TextView) view.findViewById(R.id.tv_message)).setText(msg);
            view.findViewById(R.id.i_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming closes the loading overlay as well, then opens the phone update
                    // page.
                    disCustomLoading();
                    forcesDialog.dismissDialog();
                    Intent intent = new Intent();
                    intent.setClass(mContext, PhoneUpdateActivity.class);
                    startActivity(intent);
                }
            });
            forcesDialog.displayDialog(mContext, view, Gravity.CENTER, true, false);
        }

    }

    public void reward(String bookId, String rid, String num, String type, String ordernum) {
        readPresenter.reward(bookId, rid, num, type, ordernum);
    }

    public void setAddTagModel(int select) {
        ptrClassicFrameLayout.setAddTagModel(select);
    }

    public String getBookCover() {
        return recommendBooks.cover;
    }

    public BookInfoBean getBookInfo() {
        return mBookInfo;
    }

    @Override
    public void wxOrderInfo(VipOrderBean.PayOrderWxBean data) {
        if (data != null) {
            wxPay(data);
        }
    }


    private void wxPay(VipOrderBean.PayOrderWxBean answerListBean) {
        String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        msgApi.registerApp(APP_ID);
        // Without WeChat installed no request is sent; only a toast explains why.
        if (msgApi.isWXAppInstalled()) {
            PayReq payReq = new PayReq();
            // Every request field comes from the server order; the timestamp is sent as text.
            payReq.appId = answerListBean.getAppid();
            payReq.partnerId = answerListBean.getMch_id();
            payReq.prepayId = answerListBean.getPrepay_id();
            payReq.packageValue = answerListBean.getPackageX();
            payReq.nonceStr = answerListBean.getNonce_str();
            payReq.timeStamp = answerListBean.getTime() + "";
            payReq.sign = answerListBean.getSign();
            msgApi.sendReq(payReq);
        } else {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.instanll_wechat_app));

        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread. The result
     * map goes to the handler as what = 1.
     */
    private void payZfb(String message) {
        final String orderInfo = message;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ReadActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread m_thread = new Thread(payRunnable);
        m_thread.start();
    }

    @Override
    public void getBuyChapterPriceListSuc(BuyChapterPriceListBean buyChapterPriceListBean) {
        buyChapterPriceList = buyChapterPriceListBean;
        // A new dialog with fresh listeners is made for every price list received.
        initDialogBuyChapter();
        // A "customize" entry is added after the server items, so it is always the last option.
        // This changes the received bean itself.
        BuyChapterPriceListBean.ChapterItemListBean bean = new BuyChapterPriceListBean.ChapterItemListBean();
        bean.setValue(MyApp.appContext.getString(R.string.customize));
        buyChapterPriceListBean.getChapter_item_list().add(bean);
        dialogBuyChapter.setData(buyChapterPriceListBean);
        dialogBuyChapter.show(getSupportFragmentManager(), "");
    }

    private void initDialogBuyChapter() {
        dialogBuyChapter = new DialogBuyChapter();
        dialogBuyChapter.setDialogMoreSeetingClickListener(new DialogBuyChapter.DialogBuyChapterListener() {

            @Override
            public void buyChapter(String payNum, String payMode) {
                payType = "payBuyChapter";
                if (payMode.equals(DialogBuyChapter.PAY_WAY_WX)) {
                    // Order type 1 is WeChat; every other pay mode is sent as 2.
                    readPresenter.getBuyChapterOrderInfo(bookId, payNum, 1);
                } else {
                    readPresenter.getBuyChapterOrderInfo(bookId, payNum, 2);
                }
            }

            @Override
            public void toVip() {
                startVipActivity();
            }

            @Override
            public void toInit() {
                // Status "0" marks a book that cannot be downloaded; batch download is refused.
                if (mBookInfo.getBookStatus().equals("0")) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.cannot_download_book));
                } else {
                    Intent intent1 = new Intent();
                    intent1.putExtra("bookid", "" + mBookInfo.getArticleid());
                    intent1.putExtra("fromflag", "detail");
                    intent1.putExtra("booktype", "" + mBookInfo.getBookType());
                    intent1.putExtra("lengthtype", "" + mBookInfo.getLength_type());
                    intent1.setClass(mContext, BatchDownLoadActivity.class);
                    startActivity(intent1);
                }
            }

            @Override
            public void googlePayRecharge(RechargeListBean.RechargeBean item) {
                createOrder(item);
            }
        });
    }

    @Override
    public void getBuyChapterPriceListFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showSingleToast(msg);
        }
    }
    private int              checkPayStateCount;
    /**
     * Server order number for the current Google recharge. It stays empty until createOrder
     * succeeds.
     */
    private String                        order_id_recharge;

    private DialogRewardGift            dialogRewardGift;
    private RewardGiftListBean          rewardGifePriceList;
    /********************* 打赏相关 *********************/
    private RewardGiftListBean.RewardGiftBean selectPayGiftBean;

    @Override
    public void getBuyChapterWxOrderInfoSuc(VipOrderBean.PayOrderWxBean payOrderWxBean,String order_id) {
        // Keep the order id so checkPayOrderInfo can poll its payment state later.
        this.order_id=order_id;
        wxPay(payOrderWxBean);
    }

    @Override
    public void getBuyChapterZfbOrderInfoSuc(String zfb,String order_id) {
        // Keep the order id so checkPayOrderInfo can poll its payment state later.
        this.order_id=order_id;
        payZfb(zfb);
    }

    @Override
    public void getBuyDownloadPriceListSuc(BuyChapterPriceListBean buyChapterPriceListBean) {
        downloadChapterPriceListBean = buyChapterPriceListBean;
        // A book that is not on the shelf is collected first. dialog_add_shelf_model 3 marks this
        // collect as coming from a download.
        if (!mBookInfo.getIs_collect().equals("1")){
            dialog_add_shelf_model=3;
            readPresenter.collectBook(""+MyApp.user.getUserid(),bookId,false);
        }
        // Store the book locally only if no row exists yet for this article id, so an existing
        // record is not overwritten.
        BookInfoBean bookInfoTmp = bookInfoBeanDao.queryBuilder().where(BookInfoBeanDao.Properties.Articleid.eq(bookId)).unique();
        if (bookInfoTmp==null){
            bookInfoBeanDao.insertOrReplace(mBookInfo);
        }

        // all_pay "1" downloads the whole book at once, "2" hands off to the batch download
        // screen, and any other value shows the price dialog.
        if ("1".equals(buyChapterPriceListBean.getAll_pay())){
            downloadAllChapter();
        }else if ("2".equals(buyChapterPriceListBean.getAll_pay())){
            Intent downloadAllInfo = new Intent();
            downloadAllInfo.putExtra("bookid", mBookInfo.getArticleid() + "");
            downloadAllInfo.putExtra("fromflag", "detail");
            downloadAllInfo.putExtra("booktype", mBookInfo.getBookType() + "");
            downloadAllInfo.putExtra("lengthtype", mBookInfo.getLength_type() + "");
            downloadAllInfo.setClass(ReadActivity.this, BatchDownLoadActivity.class);
            startActivity(downloadAllInfo);
        }else {
            // Chapters the server lists as already downloadable start downloading before the price
            // dialog is shown.
            String ok_down_chapter = buyChapterPriceListBean.getOk_down_chapter();
            if (!TextUtils.isEmpty(ok_down_chapter)){
                downloadChapter(new StringBuffer().append(ok_down_chapter), true);
            }
            //批量下载选择
            initDialogBuyDownloadChapter();
            // Adds a "customize" entry at the end of the server's item list. This changes the
            // received bean in place before it goes to the dialog.
            BuyChapterPriceListBean.ChapterItemListBean item = new BuyChapterPriceListBean.ChapterItemListBean();
            item.setValue(MyApp.appContext.getString(R.string.customize));
            buyChapterPriceListBean.getChapter_item_list().add(item);
            dialogDownloadChapter.setData(buyChapterPriceListBean);
            dialogDownloadChapter.show(getSupportFragmentManager(), "");
        }
    }

    private void saveBookInfo(String book_id){
        HttpManager.getInstance().bookInfoIo(book_id, new DialogObserver<BookInfoBean>(null) {
            @Override
            public void onStart() {
            }
            @Override
            public void onBaseComplete() {
            }
            @Override
            public void onSuccess(BookInfoBean bookInfoBean, String debugMessage) {
                // A null result is ignored. A non-null book replaces any stored row with the same
                // key.
                if (bookInfoBean!=null){
                    bookInfoBeanDao.insertOrReplace(bookInfoBean);
                }
            }
            @Override
            public void onFailMessage(int code, String msg) {
            }
        });
    }

    /**
     * 下载章节
     */
    private void initDialogBuyDownloadChapter() {
        dialogDownloadChapter=new DialogDownloadChapter();
        dialogDownloadChapter.setBuyChapterPriceListBean(downloadChapterPriceListBean);
        dialogDownloadChapter.setDialogDoanloadListener(new DialogDownloadChapter.DialogBuyChapterListener() {
            @Override
            public void buyChapter(BuyChapterPriceListBean.ChapterItemListBean chapterItemListBean,String payway) {
                selectDownloadPriceBean = chapterItemListBean;

                //优惠券价格，实际支付价格
                double price_coupon = TextUtils.isEmpty(chapterItemListBean.getPrice()) ? 0 : Double.parseDouble(chapterItemListBean.getReal_price());
                //余额
                double balance = TextUtils.isEmpty(downloadChapterPriceListBean.getBalance()) ? 0 : Double.parseDouble(downloadChapterPriceListBean.getBalance());
                //送币
                double remain2 = TextUtils.isEmpty(downloadChapterPriceListBean.getRemain2()) ? 0 : Double.parseDouble(downloadChapterPriceListBean.getRemain2());

                // Pay through an external channel only when the price exceeds both the balance and
                // the gift coins (remain2). For example, price 50, balance 30 and remain2 60 goes
                // to the balance purchase, because remain2 covers it.
                if (price_coupon>balance&&price_coupon>remain2){
                    // payType tells checkPayOrderInfoSuc which follow-up to run once this order is
                    // reported paid.
                    payType = "payDownloadChapter";
                    // The WX pay way orders through channel 1, and every other pay way uses
                    // channel 2.
                    if (payway.equals(DialogBuyChapter.PAY_WAY_WX)){
                        readPresenter.getBuyDownloadChapterOrderInfo(bookId,chapterItemListBean.getKey(),1);
                    }else {
                        readPresenter.getBuyDownloadChapterOrderInfo(bookId,chapterItemListBean.getKey(),2);
                    }
                }else {
                    balanceBuyDownloadChapter(chapterItemListBean);
                }

            }

            @Override
            public void toVip() {
               startVipActivity();
            }

            @Override
            public void toInit() {
                // A book status of "0" blocks batch download and only shows a toast.
                if (mBookInfo.getBookStatus().equals("0")){
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.cannot_download_book));
                }else {
                    Intent downloadAllInfo = new Intent();
                    downloadAllInfo.putExtra("bookid", mBookInfo.getArticleid() + "");
                    downloadAllInfo.putExtra("fromflag", "detail");
                    downloadAllInfo.putExtra("booktype", mBookInfo.getBookType() + "");
                    downloadAllInfo.putExtra("lengthtype", mBookInfo.getLength_type() + "");
                    downloadAllInfo.setClass(mContext, BatchDownLoadActivity.class);
                    startActivity(downloadAllInfo);
                }
            }

            @Override
            public void googlePayRecharge(RechargeListBean.RechargeBean rechargeBean) {
                //创建订单
                createOrder(rechargeBean);
            }
        });
    }

    /**
     * google  创建订单
     */
    private void createOrder(RechargeListBean.RechargeBean rechargeBean) {
        // The recharge order is created on the server first; its order number is needed later to
        // confirm the Google purchase.
        HttpManager.getInstance().createRechargeOrder(rechargeBean.getAmount(), "googlepay", new DialogObserver<RechargeOrderBean>(ReadActivity.this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onSuccess(RechargeOrderBean rechargeOrderBean, String debugMessage) {
                if (rechargeOrderBean!=null){
                    order_id_recharge = rechargeOrderBean.getOrder_sn();
                    // The order is created for every recharge, but Google Play billing starts only
                    // in the Google environment.
                    if (LanguageEvnUtils.app_environment_google){
                        googlePay(rechargeBean.getProduct_id());
                    }
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }
        });
    }

    //google 充值
    private void googlePay(String inappProductId){
        if (TextUtils.isEmpty(inappProductId)) {
            return;
        }
        showCustomLoading(null);
        // Clear the product and purchase from any earlier attempt so callbacks from this purchase
        // never pair with stale data.
        buySkuDetails = null;
        purchaseList = null;
        List<String> inappIds=new ArrayList<>();
        inappIds.add(inappProductId);
        // The billing helper and its listener are created only once. The connect callback queries
        // the product list captured on that first call. Later calls query the product directly on
        // the existing helper.
        if (mGooglePay==null){
            mGooglePay = GooglePlayUtils.getInstance(this, new GooglePlayUtils.IGooglePlayListener() {
                @Override
                public void googlePlayConnectSuc() {
                    disCustomLoading();
                    //查询商品
                    mGooglePay.querySkuDetailsAsync(inappIds);
                }

                @Override
                public void googlePlayConnectFail() {
                    disCustomLoading();
                }

                @Override
                public void skuDetails(BillingResult billingResult, List<SkuDetails> list) {
                    // Only the first returned product is bought. A non-OK code or an empty list
                    // ends the flow with the loader hidden.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() != 0) {
                        buySkuDetails = list.get(0);
                        mGooglePay.buyToGooglePlay(ReadActivity.this, buySkuDetails);
                    } else {
                        disCustomLoading();
                    }
                }

                @Override
                public void toGooglePlaySuc() {
                  disCustomLoading();
                }

                @Override
                public void toGooglePlayFail(int responseCode) {
                    disCustomLoading();
                }

                @Override
                public void buySucOnGooglePlay(List<Purchase> purchases) {
                    disCustomLoading();
                    // Purchase results go through runOnUiThread so the confirm request and its UI
                    // work run on the main thread, whatever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (purchases != null && !purchases.isEmpty()) {
                                String skuId = purchases.get(0).getSkus().get(0);
                                purchaseList = purchases;
                                confirmOrder(purchases, buySkuDetails);
                            }
                        }
                    });
                }

                @Override
                public void buyCancleOnGooglePlay() {
                    disCustomLoading();
                }

                @Override
                public void buyFailOnGooglePlay() {
                   disCustomLoading();
                }

                @Override
                public void ensureConsumeGoodsSuc(final String skuId) {
                    //消耗商品确认成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Refresh balances only while one of the payment dialogs is visible.
                            // The checks run in order, so at most one refresh is sent.
                            if (dialogDownloadChapter!=null&&!dialogDownloadChapter.isHidden()){
                                updaterDialogDownloadUserInfo();
                            }else if (dialogBuyChapter!=null&&!dialogBuyChapter.isHidden()){
                                updaterDialogDownloadUserInfo();
                            }else if (dialogRewardGift!=null&&!dialogRewardGift.isHidden()){
                                updaterDialogDownloadUserInfo();
                            }
                        }
                    });
                }

                @Override
                public void ensureConsumeGoodsFail(final int responseCode,String debugMessage,String purchaseToken) {
                    //消耗商品确认失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showSingleToast(debugMessage);
                        }
                    });
                }

                @Override
                public void ensureNonConsumeGoodsFail(int responseCode,String msg,Purchase purchase) {
                    //非消耗商品确认失败
                }

                @Override
                public void ensureNonConsumeGoodsSuc(Purchase purchase) {
                    //非消耗商品确认成功
                }
            });
        }else {
            mGooglePay.querySkuDetailsAsync(inappIds);
        }
    }

    private void updaterDialogDownloadUserInfo() {
        HttpManager.getInstance().updateUserInfo(true,new DialogObserver<MyInfo>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onSuccess(MyInfo myInfo, String debugMessage) {

                if (myInfo!=null){
                    // Mirror the refreshed account fields into the shared user object so other
                    // screens read the new balance and VIP state.
                    MyApp.user.setRemain(myInfo.getRemain());
                    MyApp.user.setRemain2(myInfo.getRemain2());
                    MyApp.user.setVip_level(myInfo.getVip_level());
                    MyApp.user.setIs_year_payment(myInfo.getIs_year_payment());
                    MyApp.user.setBadge(myInfo.getBadge());
                    MyApp.user.setReadTime(myInfo.getReadTime());
                    MyApp.user.setLevel(myInfo.getLevel());
                    MyApp.user.setMsgnum(myInfo.getMsgnum());
                    MyApp.user.setWeekReadTime(myInfo.getWeekReadTime());
                    MyApp.user.setDiamond(myInfo.getDiamond());
                    MyApp.user.setRecommendedVotes(myInfo.getRecommendedVotes());
                    MyApp.user.setInviteCode(myInfo.getInviteCode());
                    MyApp.user.setIs_sign(myInfo.getIs_sign());
                    MyApp.user.setDayReadTime(myInfo.getDayReadTime());
                    MyApp.user.setVip_status(myInfo.getVip_status());
                    MyApp.user.setVip_due_date(myInfo.getVip_due_date());
                    MyApp.user.setVip_due_date_str(myInfo.getVip_due_date_str());
                }

                // Each visible dialog gets the new balances written into its own price bean before
                // it redraws. The gift dialog only uses remain.
                if (myInfo!=null&&dialogDownloadChapter!=null&&!dialogDownloadChapter.isHidden()&&downloadChapterPriceListBean!=null){
                    downloadChapterPriceListBean.setBalance(myInfo.getRemain());
                    downloadChapterPriceListBean.setRemain2(myInfo.getRemain2());
                    dialogDownloadChapter.setBuyChapterPriceListBean(downloadChapterPriceListBean);
                    if(!dialogDownloadChapter.isHidden()){
                        dialogDownloadChapter.updateUi();
                    }
                }

                if (myInfo!=null&&dialogBuyChapter!=null&&!dialogBuyChapter.isHidden()&&buyChapterPriceList!=null){
                    buyChapterPriceList.setBalance(myInfo.getRemain());
                    buyChapterPriceList.setRemain2(myInfo.getRemain2());
                    dialogBuyChapter.setData(buyChapterPriceList);
                    if(!dialogBuyChapter.isHidden()){
                        dialogBuyChapter.updateUi();
                    }
                }

                if (myInfo!=null&&dialogRewardGift!=null&&!dialogRewardGift.isHidden()&&rewardGifePriceList!=null){
                    rewardGifePriceList.setRemain(myInfo.getRemain());
                    dialogRewardGift.setData(rewardGifePriceList);
                    if (!dialogRewardGift.isHidden()){
                        dialogRewardGift.updateUi();
                    }
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }
        });
    }

    private int                             confirmCount;
    //通知服务器确认充值结果：1-充值成功
    private void confirmOrder(final List<Purchase> purchases, SkuDetails details) {
        // order_id_recharge is set only after createOrder succeeds, so a purchase without a server
        // order shows the payment-failed toast and sends no confirm request.
        if (!TextUtils.isEmpty(order_id_recharge)) {
            // Counts confirm attempts for this recharge so the status check does not repeat
            // forever; the limit of 4 is checked in onSuccess.
            confirmCount++;//避免一直查询
            String token = purchases!=null&&purchases.size()>0 ? purchases.get(0).getPurchaseToken() : null;
            String product_id = details != null ? details.getSku() : null;
            HttpManager.getInstance().confirmOrderStatus(order_id_recharge,token,product_id,new DialogObserver<OrderStatusBean>(ReadActivity.this) {

                @Override
                public void onStart() {
                    showCustomLoading(null);
                }

                @Override
                public void onSuccess(OrderStatusBean orderStatusBean, String debugMessage) {
                    // Stop polling once the server reports status "1" or on the fourth confirm
                    // attempt, whichever comes first. Only status "1" consumes the purchase;
                    // reaching the limit just clears the loader and resets the counter.
                    if ("1".equals(orderStatusBean.getStatus())||confirmCount==4){
                        handler.removeMessages(2);
                        disCustomLoading();
                        confirmCount=0;
                        if ("1".equals(orderStatusBean.getStatus())) {
                            if (LanguageEvnUtils.app_environment_google){
                                mGooglePay.handleConsumeGoods(purchases);
                            }
                        }
                    }else {
                        // The order is not settled yet, so queue handler message 2 to run one
                        // second later; removeMessages(2) above and in onFailMessage cancels that
                        // pending retry.
                        handler.sendEmptyMessageDelayed(2,1000);
                    }
                }

                @Override
                public void onFailMessage(int code, String msg) {
                    handler.removeMessages(2);
                    disCustomLoading();
                    ToastUtils.showSingleToast(msg);
                }

                @Override
                public void onBaseComplete() {
                }
            });
        }else {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.pay_fauil));
        }
    }

    /**
     * 下载章节余额付费
     */
    private void balanceBuyDownloadChapter(final BuyChapterPriceListBean.ChapterItemListBean selectDownloadPriceBean){
        readPresenter.buyDownloadChapterFromBalance(bookId, selectDownloadPriceBean.getDown_chapter(), selectDownloadPriceBean.getReal_price(), selectDownloadPriceBean.getKey());
    }

    @Override
    public void showLoading() {
        showCustomLoading(null);
    }

    @Override
    public void dismissLoading() {
        disCustomLoading();
    }

    /**
     * A balance purchase completes at once, so the dialog closes, account info is refreshed, and
     * the download starts without polling.
     */
    @Override
    public void balanceBuyDownloadChapterSuc(String msg) {
        ToastUtils.showSingleToast(msg);
        if (dialogDownloadChapter!=null){
            dialogDownloadChapter.dismiss();
        }
        //购买后刷新
        readPresenter.getMyInfo(MyApp.user.getUserid());
        //开始下载
        downloadBookInfo();
    }

    @Override
    public void checkPayOrderInfoSuc(PayOrderStateBean payOrderStateBean) {
        if (payOrderStateBean!= null) {
            if ("1".equals(payOrderStateBean.getStatus())) {
                disCustomLoading();
                checkPayStateCount=0;
                // Once payment is confirmed, the follow-up depends on payType: a download purchase
                // starts the download, and a single-chapter purchase reloads the current chapter
                // with fresh user info.
                if ("payDownloadChapter".equals(payType)){//下载章节,购买成功后通知
                    if (dialogDownloadChapter!=null&&!dialogDownloadChapter.isHidden()){
                        dialogDownloadChapter.dismiss();
                    }
                    //开始下载
                    downloadBookInfo();
                }else if ("payBuyChapter".equals(payType)){//购买单章节
                    if (dialogBuyChapter!=null&&!dialogBuyChapter.isHidden()){
                        dialogBuyChapter.dismiss();
                    }
                    // Reload the chapter the reader is on so the now-paid content replaces the
                    // locked page.
                    startRead = true;
                    readPresenter.getMyInfo(MyApp.user.getUserid());
                    readPresenter.getChapter(bookId,"" + currentChapter, read_model, recommendBooks.count_source);
                }
            }else {//订单支付后未到账，继续查询到账！
              checkPayStateCount();
            }
        }else {
            checkPayStateCount();
        }
    }

    private void checkPayStateCount() {
        checkPayStateCount++;//避免一直查询
        // Give up after seven re-queries. Each retry waits 2 seconds, so the failure toast appears
        // about 14 seconds after the first unpaid result. The counter is reset here and on
        // success, so the next order starts from zero.
        if (checkPayStateCount>7){
            checkPayStateCount=0;
            disCustomLoading();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.order_fauil));
                }
            });
        }else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //服务器查询订单支付状态
                    readPresenter.checkPayOrderInfo(order_id);
                }
            },2000);
        }
    }


    @Override
    public void checkPayOrderInfoFail() {
        checkPayStateCount();
    }

    /**
     * 打赏
     */
    @Override
    public void getRewardGifListSuc(RewardGiftListBean rewardGiftListBean) {
        if (rewardGiftListBean!=null){
            this.rewardGifePriceList = rewardGiftListBean;
            if (rewardGiftListBean.getGift_list()!=null){
                for (RewardGiftListBean.RewardGiftBean rewardGiftBean : rewardGiftListBean.getGift_list()) {
                    // Every gift starts at a quantity of one before the dialog shows.
                    rewardGiftBean.setCount(1);
                }
            }
            dialogRewardGift = DialogRewardGift.newInstance();
            dialogRewardGift.setData(rewardGiftListBean);
            dialogRewardGift.setDialogRewardGiftListener(new DialogRewardGift.DialogRewardGiftListener() {
                @Override
                public void toPayBalanceReward(RewardGiftListBean.RewardGiftBean rewardGiftBean) {
                    selectPayGiftBean = rewardGiftBean;
                    readPresenter.rewardBalance(bookId,rewardGiftBean.getId(),rewardGiftBean.getCount());
                }

                @Override
                public void toPayWxZfb(String payway, RewardGiftListBean.RewardGiftBean rewardGiftBean) {
                    selectPayGiftBean = rewardGiftBean;
                    payType="payRewardGift";
                    // The channel defaults to 1. Only the ZFB pay way switches it to 2.
                    int channel = 1;
                    if (DialogRewardGift.PAY_WAY_ZFB.equals(payway)){
                        channel=2;
                    }else if (DialogRewardGift.PAY_WAY_WX.equals(payway)){
                        channel=1;
                    }
                    readPresenter.getRewardGiftOrderInfo(channel,bookId,rewardGiftBean.getCount(),rewardGiftBean.getId());
                }

                @Override
                public void toRule() {
                    startWeb(UrlConstant.URL_REWARD_RULE);
                }

                @Override
                public void toRewardRankList() {
                    dialogRewardGift.dismiss();
                    toRewardActivity(bookId);
                }

                @Override
                public void googlePayRecharge(RechargeListBean.RechargeBean rechargeBean) {
                    //创建订单
                    createOrder(rechargeBean);
                }
            });
            dialogRewardGift.show(getSupportFragmentManager(),"");
        }
    }
    private boolean startLoadRewarVideo;
    private boolean rewardVideoCompleted;

    /**
     * Maps a chapter index to its page record. It holds at most one chapter at a time, as kept by
     * savePageNumber.
     */
    private HashMap<Integer, ArrayList<Integer>> mRecordReadPage = new HashMap<>();

    public String vipStatus = "0";
    public String chapterIsPaid = "0";
    public ReadVipSalesBean vipSalesBean = null;


    @Override
    public void getRewardGifListFail(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void getRewardBalanceSuc(RewardGiftResultBean dataBean) {
        // User info is refreshed only for a logged-in user. The gift dialog is closed before the
        // success dialog opens, and the reward count is requested last.
        if (MyApp.user != null) {
            readPresenter.getMyInfo(MyApp.user.getUserid());
        }
        if (dialogRewardGift != null) {
            dialogRewardGift.dismiss();
        }
        final DialogRewardGiftSuc rewardGiftSuc = DialogRewardGiftSuc.newInstance();
        rewardGiftSuc.setData(dataBean);
        rewardGiftSuc.setDialogRewardGiftListener(new DialogRewardGiftSuc.DialogRewardGiftSucListener() {
            @Override
            public void toRewardRankList() {
                rewardGiftSuc.dismiss();
                toRewardActivity(bookId);
            }

            @Override
            public void toEvaluteList() {
                rewardGiftSuc.dismiss();
                Intent intent = new Intent();
                intent.putExtra("bookid", bookId);
                intent.setClass(mContext, AllCommentActivity.class);
                startActivity(intent);
            }
        });
        rewardGiftSuc.show(getSupportFragmentManager(), "");
        readPresenter.updateRewardCount(bookId, currentChapter + "", read_model, recommendBooks.count_source);
    }

    @Override
    public void updateRewardCount(RederBookBean dataBean, String msg, String showContent) {
        // The reply can arrive after the screen is gone, and the page widget must not be touched
        // then.
        if (isDestroyed()) {
            return;
        }
        // The update is applied only when the reply is for the chapter index now open. A reply for
        // a chapter the reader has already left is dropped.
        if (bookBeanFree != null && dataBean != null && (String.valueOf(currentChapter)).equals(dataBean.getChapterid())) {
            bookBeanFree.setReward_user(dataBean.getReward_user());
            mPageWidget.restRefresh();
        }
    }

    @Override
    public void getRewardGiftWxOrderInfoSuc(VipOrderBean.PayOrderWxBean dataBean, String orderId) {
        orderIdRewardGift = orderId;
        wxPay(dataBean);
    }

    @Override
    public void getRewardGiftZfbOrderInfoSuc(String json, String orderId) {
        orderIdRewardGift = orderId;
        payZfb(json);
    }

    @Override
    public void checkPayRewardGiftOrderInfoSuc(PayOrderStateBean payOrderStateBean) {
        // Status "1" grants the gift to the book using the gift the user selected before paying.
        // selectPayGiftBean must already be set when this runs.
        if ("1".equals(payOrderStateBean.getStatus())) {
            readPresenter.rewardBalance(bookId, selectPayGiftBean.getId(), selectPayGiftBean.getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusRewardGiftListSuc(EventBeanRewardGiftSuc bean) {
        rewardGiftSuc = bean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusWxPay(EbWxPayResult bean) {
        if (!TextUtils.isEmpty(bean.getResultStatus())) {
            String payResult = bean.getResultStatus();
            switch (payResult) {
                case "\u652f\u4ed8\u56de\u8c03\u6210\u529f":
                    buyChapterWxPaySuc = true;
                    // The flag is always recorded. The follow-up payment handling runs here only
                    // if the screen is resumed.
                    if (isResume) {
                        payWx_ZfbBack();
                    }
                    break;
                // No action is taken for this result.
                case "\u652f\u4ed8\u56de\u8c03\u5931\u8d25":
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusWxPay(EventBusBuyVipSuc bean) {
        buyVipSuc = bean;
    }

    public void notifyPageFactory(String fileOrigin) {
        startRead = true;
        jumpOrInit(currentChapter + "", bookId);
    }

    /**
     * 选择支付渠道
     */
    public void dialogRedPay() {
        final DialogRadPayView dialogRadPayView = new DialogRadPayView(mContext, rechargeType);
        dialogRadPayView.setDialogRadPayListener(new DialogRadPayView.dialogradPayListener() {
            @Override
            public void setWeXinListener() {
                rechargeType = "wechat";
                dialogRadPayView.disDialog();
                // Both channels store the choice and then reload the current chapter through
                // jumpOrInit with startRead set.
                startRead = true;
                jumpOrInit(currentChapter + "", bookId);
            }

            @Override
            public void setZhifuBaoListener() {
                rechargeType = "alipay";
                dialogRadPayView.disDialog();
                startRead = true;
                jumpOrInit(currentChapter + "", bookId);
            }
        });
        dialogRadPayView.showDialog();
    }

    public void rewardChapter() {
        readPresenter.getRewardGifList(bookId);
    }

    /**
     * The VIP tip is hidden when either the user is VIP or this chapter is paid. Empty values
     * count as "0".
     */
    private void initVipUiState(ReadUserVipInfoBean readUserVipInfoBean, ReadVipSalesBean vipSalesBean, String status) {
        if (readUserVipInfoBean != null) {
            String vipStatusNew = readUserVipInfoBean.getVip_status();
            if (!TextUtils.isEmpty(vipStatusNew)) {
                vipStatus = vipStatusNew;
            } else {
                vipStatus = "0";
            }
            if (!TextUtils.isEmpty(status)) {
                chapterIsPaid = status;
            } else {
                chapterIsPaid = "0";
            }
            if ("1".equals(vipStatus) || "1".equals(chapterIsPaid)) {
                tv_tips_vip.setVisibility(View.GONE);

            } else {
                tv_tips_vip.setVisibility(View.VISIBLE);
            }
            // The local copy shadows the field, so the rest of this block reads one fixed index.
            int currentChapter = this.currentChapter;
            int size = mChapterList.size();
            // The size check keeps the catalog lookup in range while the catalog is still empty or
            // shorter than the index.
            if (size > currentChapter && "1".equals(mChapterList.get(currentChapter).getIs_vip())) {
                // The read-model switch shows only on a VIP chapter that is neither owned through
                // VIP nor paid, and only when no business mode is set or the mode is 3 or 4.
                if ("0".equals(vipStatus) && "0".equals(chapterIsPaid)) {
                    if (MyApp.getBusiness() == null) {
                        tv_read_model.setVisibility(View.VISIBLE);
                    } else if (MyApp.getBusiness().getMode() == 3
                            || MyApp.getBusiness().getMode() == 4) {
                        tv_read_model.setVisibility(View.VISIBLE);
                    } else {
                        tv_read_model.setVisibility(View.GONE);
                    }


                } else {
                    tv_read_model.setVisibility(View.GONE);
                }
            } else {
                tv_read_model.setVisibility(View.GONE);
            }
        } else {
            //未获取vip状态
            vipStatus = "0";
            chapterIsPaid = "0";
        }
        if (vipSalesBean != null) {
            this.vipSalesBean = vipSalesBean;
        } else {
            this.vipSalesBean = null;
        }
    }

    /******************************** 阅读信息记录=========== */

    private synchronized void savePageNumber(int chapter, int chapterPageAllSize, int page) {
        if (mRecordReadPage.containsKey(chapter)) {
            ArrayList<Integer> arrayList = mRecordReadPage.get(chapter);
            // A stored count of 0 is left as is. Any other count that differs from the new one is
            // replaced in slot 0, so the page list stays behind it.
            if (arrayList.get(0) != 0 && arrayList.get(0) != chapterPageAllSize) {
                arrayList.remove(0);
                arrayList.add(0, chapterPageAllSize);
            }
            arrayList.add(page);
        } else {
            // This order matters. The bottom ad and the report run while the map still holds the
            // previous chapter, and only then is it cleared for the new one. On the first call the
            // map is empty and the report returns at once.
            loadBottomAd();
            reportPointReadPage();
            mRecordReadPage.clear();
            ArrayList<Integer> arrayList = new ArrayList<>();
            arrayList.add(chapterPageAllSize);
            arrayList.add(page);
            mRecordReadPage.put(chapter, arrayList);
        }
    }

    /**
     * 上报章节阅读页数据
     */
    private synchronized void reportPointReadPage() {
        // The record is cleared on every chapter change, so normally one entry is reported here.
        if (mRecordReadPage.isEmpty()) {
            return;
        }
        int userid = MyApp.user != null ? MyApp.user.getUserid() : 0;
        String chapterId = "";
        String chapterAllPage = "";
        String chapterReadPage = "";
        int ratio = 0;
        for (Map.Entry<Integer, ArrayList<Integer>> entry : mRecordReadPage.entrySet()) {
            int key = entry.getKey();
            // Key 0, or an index beyond the catalog, leaves chapterId empty.
            if (key > 0 && key < mChapterList.size()) {
                chapterId = mChapterList.get(key).getDisplayorder();
            }
            List<Integer> values = entry.getValue();
            // Drops repeat visits but keeps the order of first visits. For [10, 1, 2, 2, 3] this
            // gives {1, 2, 3}.
            LinkedHashSet set = new LinkedHashSet<>();
            for (int i = 0; i < values.size(); i++) {
                if (i == 0) {
                    chapterAllPage = values.get(i) + "";
                } else {
                    set.add(values.get(i));
                }
            }
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                int page = (int) iterator.next();
                chapterReadPage += (page + "_");
            }
            if (!chapterReadPage.isEmpty()) {
                // Removes the trailing separator, so "1_2_3_" becomes "1_2_3".
                chapterReadPage = chapterReadPage.substring(0, chapterReadPage.length() - 1);
            }
            // Percentage of distinct pages read, truncated to an int. With 3 distinct pages out of
            // 10 the ratio is 30. A page count of 0 leaves the ratio at 0.
            if (values.get(0) != 0) {
                ratio = (int) (set.size() * 1.0 / values.get(0) * 100);
            }
        }
        HttpManager.getInstance().reportPointChapterReadPage(userid + "", bookId, chapterId, chapterAllPage,
                chapterReadPage, ratio + "", new DialogObserver<Object>(null) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object data, String msg) {
                        System.out.println("");
                    }

                    @Override
                    public void onFailMessage(int code, String msg) {
                        System.out.println("");
                    }

                    @Override
                    public void onBaseComplete() {

                    }
                });
    }


    /**
     * Dispatches on the type and value of the first argument, which must not be null. "1" marks
     * the book as shelved. "ok" refreshes the user and switches the reader bottom ad to "2". An
     * Integer rebuilds the reader views. A Long closes the screen. Any other string is ignored.
     */
    @Override
    public Void function(Object... objects) {
        // Checked before the type tests, so only the string "1" matches here and never the Integer
        // 1.
        if (objects[0].equals("1")) {//已经加入书架
            recommendBooks.isInShelf = true;
        } else if (objects[0] instanceof String) {
            if (objects[0].equals("ok")) {
                readPresenter.getMyInfo(MyApp.user.getUserid());
                if (mAdController != null) {
                    mAdController.setAd_read_bottom("2");
                    loadBottomAd();
                }
            }
        } else if (objects[0] instanceof Integer) {
            startRead = true;
            mPageWidget.isPrepared = false;
            configViews();
        } else if (objects[0] instanceof Long) {
            finish();
        }
        return null;
    }

    public void changeNextPreTextColor(int page, int themeType) {
        int nextChapterColor = ContextCompat.getColor(this, R.color.theme1_text_color);
        int preChapterColor = ContextCompat.getColor(this, R.color.black_99);
        boolean isEye = ReaderThemeManager.getInstance().isProductEye();
        // Themes -1 and 1 to 5 are read from bundled assets. Any other theme is read from the
        // downloaded theme JSON.
        if (themeType == ReaderThemeManager.THEME_NIGHT
                || themeType == ReaderThemeManager.THEME1
                || themeType == ReaderThemeManager.THEME2
                || themeType == ReaderThemeManager.THEME3
                || themeType == ReaderThemeManager.THEME4
                || themeType == ReaderThemeManager.THEME5) {
            ReadThemeSettingBean themeBean = ReadThemeUtils.getThemeSettingFromAssets(themeType + "");
            if (themeBean != null && themeBean.getColor() != null) {
                String tintColor = isEye ? themeBean.getColor().getRead_1_eye() : themeBean.getColor().getRead_1();
                nextChapterColor = ReaderThemeManager.getInstance().getColorForThemeJsonBean(tintColor, this, R.color.theme1_text_color);
                tintColor = isEye ? themeBean.getColor().getRead_3_eye() : themeBean.getColor().getRead_3();
                preChapterColor = ReaderThemeManager.getInstance().getColorForThemeJsonBean(tintColor, this, R.color.black_99);
            }
        } else {
            ReadThemeSettingBean themeBeanFromJson = ReadThemeUtils.getThemeSettingFromJson(themeType + "");
            if (themeBeanFromJson != null && themeBeanFromJson.getColor() != null) {
                String tintColor = isEye ? themeBeanFromJson.getColor().getRead_1_eye() : themeBeanFromJson.getColor().getRead_1();
                nextChapterColor = ReaderThemeManager.getInstance().getColorForThemeJsonBean(tintColor, this, R.color.theme1_text_color);
                tintColor = isEye ? themeBeanFromJson.getColor().getRead_3_eye() : themeBeanFromJson.getColor().getRead_3();
                preChapterColor = ReaderThemeManager.getInstance().getColorForThemeJsonBean(tintColor, this, R.color.black_99);
            } else {
                // Falls back to the default theme when the JSON theme is missing.
                changeNextPreTextColor(page, ReaderThemeManager.THEME_DEFAULT);
            }
        }

        // On the first chapter the "previous" label is dimmed, and on the last one the "next"
        // label is dimmed. Example: with a seekbar max of 20, page 20 dims "next", page 1 dims
        // "previous", and page 10 keeps both bright.
        if (page <= 1) {
            tv_pre_chapter.setTextColor(preChapterColor);
            tv_next_chapter.setTextColor(nextChapterColor);
        } else if (page == seekbar_chapter.getMax()) {
            tv_pre_chapter.setTextColor(nextChapterColor);
            tv_next_chapter.setTextColor(preChapterColor);

        } else {
            tv_pre_chapter.setTextColor(nextChapterColor);
            tv_next_chapter.setTextColor(nextChapterColor);
        }
    }


    /**
     * 自动调节亮度
     */
    private void startAutoLightness() {
        // The slider is disabled while the system controls brightness.
        SettingManager.getInstance().saveAutoBrightness(true);
        ScreenUtils.startAutoBrightness(this);
        seekbarLightness.setEnabled(false);
    }

    /**
     * 关闭自动调节亮度
     */
    private void stopAutoLightness() {
        SettingManager.getInstance().saveAutoBrightness(false);
        ScreenUtils.stopAutoBrightness(this);
        // Restores the brightness saved for this book and re-enables manual adjustment.
        int brightness = SettingManager.getInstance().getReadBrightness(bookId);
        seekbarLightness.setProgress(brightness);
        ScreenUtils.setScreenBrightness(brightness, this);
        seekbarLightness.setEnabled(true);
    }

    /**
     * 调整字体的大小
     */
    private void calcFontSizePx(int spValue) {
        // Valid sizes are 16 to 26 sp. The seekbar progress is the size minus 12, so 16 maps to 4
        // and 26 maps to 14.
        if (spValue >= 16 && spValue <= 26) {
            seekbarFontSize.setProgress(spValue - 12);
            mPageWidget.setFontSizePx(SizeUtils.sp2px(spValue));
            currentFountProcessSp = spValue;
        } else if (spValue < 16) {
            currentFountProcessSp = 16;
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.min_word_size));
        } else if (spValue > 26) {
            currentFountProcessSp = 26;
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.max_word_size));
        }
    }

    public void goRecommend() {//章节末页推荐页
        llYuyin.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setClass(mContext, LastChapterRecommend.class);
        if (recommendBooks.isfinish.equals("1")) {
            intent.putExtra("isFinish", true);
        } else {
            intent.putExtra("isFinish", false);
        }
        intent.putExtra("visible", "" + recommendBooks.visible);
        intent.putExtra("bookType", "" + recommendBooks.bookType);
        intent.putExtra("lengthType", "" + lengthType);
        intent.putExtra("bookid", recommendBooks._id);
        intent.putExtra("title", recommendBooks.title);
        startActivity(intent);
    }

    public void goRechage() {
        startRecharge(AdvActivity.PAGE_SOURCE_10, bookId + "");
    }

    private void goLottery() {
        Intent intent = new Intent();
        intent.putExtra("url", UrlConstant.URL + "/activity/rewardDial");
        intent.setClass(mContext, AdvActivity.class);
        startActivity(intent);
    }

    public void goRechageMonthPay() {
        Intent intent = new Intent();
        intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");

        intent.putExtra("source", "monthpay");
        intent.putExtra(AdvActivity.BUNDLE_PAGE_SOURCE, AdvActivity.PAGE_SOURCE_11);
        intent.setClass(mContext, AdvActivity.class);
        startActivity(intent);
    }


    private void goCommun() {
        Intent intent = new Intent();
        intent.setClass(mContext, AllCommentActivity.class);
        intent.putExtra("bookid", bookId);
        startActivity(intent);
    }

    public void freeAdPay1Rmb() {
        startVipActivity();
    }

    /**
     * 激励视频-免广告
     */
    public void lookVideoCloseAd() {
        if (MyApp.user == null) {
            goLogin("finish");
            return;
        }
        // The loading indicator is shown before the re-entry check, so a repeated tap while a
        // video is loading shows it again but starts no second load.
        showCustomLoading(null);
        if (startLoadRewarVideo) {
            return;
        }
        // Stays true until the ad reports an error or a reward result, which blocks parallel
        // loads.
        startLoadRewarVideo = true;

        // Uses the chapter reward ad id when one is configured, and a fixed default id otherwise.
        String adId = mAdController.getAd_id_list() != null ? mAdController.getAd_id_list().getAd_reward_chapter_one() : "";
        if (TextUtils.isEmpty(adId)) {
            adId = "YOUR_REWARD_AD_ID";//默认的激励视频
        }
        AdManager.getInstance().loadAdRewardVideo(this, mAdController.getAd_platform(), adId, new AdManager.IRewardVideoAdListener() {
            @Override
            public void onError(int code, String msg, int category) {
                disCustomLoading();
                startLoadRewarVideo = false;
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int category) {
                //去掉加载中
                startLoadRewarVideo = false;
                disCustomLoading();
                if (rewardVerify) {
                    rewardVideoCompleted();
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "reward_video");
                map.put("book_id", bookId);
                // Only categories 1 and 2 set business_value. Other categories report without it.
                if (category == 1) {
                    map.put("business_value", "ms");
                } else if (category == 2) {
                    map.put("business_value", "csj");
                }

                // Counts as the chapter end only when the current page equals the chapter's page
                // count.
                if (chapterAllPageNum == chapterCurPageNum) {
                    map.put("child_page", "chapter_end");
                } else {
                    map.put("child_page", "chapter_middle");
                }
                ReportPointUtils.umPoint("reader", map);
            }
        });
    }

    private void rewardVideoCompleted() {
        // The reward must be confirmed by the server before the current chapter is fetched again
        // with startRead set. On failure only the server message is shown.
        HttpManager.getInstance().rewardAdCallBack("ad_reward_chapter_one", new DialogObserver<Object>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(Object data, String msg) {
                startRead = true;
                readPresenter.getChapter(bookId, currentChapter + "", read_model, recommendBooks.count_source);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    public void openVipFreeAd() {
        startVipActivity();
    }

    public void goLogin(String tag) {
        Intent intent = new Intent();
        intent.putExtra("bundle_logined_go", tag);
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }
    public boolean isShowTipOnce = false;

    // 广告展示页数(动态插屏)
    public int ad_page_show_count_look_video = 0;

    /**
     * Batch download needs a signed-in user; otherwise the login flow is started with "finish" and
     * nothing else happens.
     */
    private void goBatchDownLoad() {

        if (MyApp.user == null) {
            goLogin("finish");
            return;
        }

        // Only a status other than "0", "2" or "3" opens the download screen; each of those three
        // shows its own toast instead.
        if (recommendBooks.bookStatus.equals("0")) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.cannot_download_book));
        } else if (recommendBooks.bookStatus.equals("2")) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.temporary_take_down));
        } else if (recommendBooks.bookStatus.equals("3")) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.forever_take_down));
        } else {

            Intent intent = new Intent();
            // Every extra is put as a String, even the int fields, so the receiving screen has to
            // read them with getStringExtra.
            intent.putExtra("bookid", "" + bookId);
            intent.putExtra("fromflag", "read");
            intent.putExtra("lengthtype", "" + lengthType);
            intent.putExtra("booktype", "" + bookType);
            intent.setClass(this.mContext, BatchDownLoadActivity.class);
            startActivity(intent);

        }
    }

    //隐藏阅读界面的菜单
    @SuppressLint("WrongConstant")
    private synchronized void hideReadBar() {

        // Nothing to do when the download progress, top bar, mark panel and add-mark popup are all
        // already gone.
        if (mTvDownloadProgress.getVisibility() == View.GONE && mLlBookReadTop.getVisibility() == View.GONE
                && rlReadMark.getVisibility() == View.GONE && rl_pop_addmark.getVisibility() == View.GONE)
            return;
        gone(mTvDownloadProgress, mLlBookReadBottom, mLlBookReadTop, rlReadMark, rl_pop_addmark, sanjiao);
        hideStatusBar();
        tv_add_book_shelf.setSelected(false);
        framelayout_listen.setSelected(false);

    }

    //显示阅读界面的菜单
    private synchronized void showReadBar() {
        visible(mLlBookReadBottom, mLlBookReadTop);
        showStatusBar();
        tv_add_book_shelf.setSelected(true);
        framelayout_listen.setSelected(true);

    }

    @Override
    public void getUpdReadLengthSuc() {
    }

    private void dayNightModelLightness(boolean day) {

    }

    //切换阅读界面的菜单可见性
    private void toggleReadBar() {
        if (isVisible(mLlBookReadTop)) {
            hideReadBar();
        } else {
            showReadBar();
            // Only opening the menu is reported, not closing it.
            HashMap<String, Object> mapTrack = new HashMap<>();
            mapTrack.put("item_type", "show_menu");
            mapTrack.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", mapTrack);
        }
    }


    // 按键KeyDown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back first closes the font/brightness panel, then the menu, and only then falls
            // through to the default back handling.
            if (isVisible(rlReadAaSet)) {
                gone(rlReadAaSet);
                return true;
            } else if (isVisible(mLlBookReadBottom)) {
                hideReadBar();
                return true;
            }


        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleReadBar();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && !mPageWidget.isSpeech) {
            // With volume flipping on and speech off, the key down is consumed so the system
            // volume does not change; the page turn itself happens in onKeyUp.
            if (SettingManager.getInstance().isVolumeFlipEnable()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && !mPageWidget.isSpeech) {
            if (SettingManager.getInstance().isVolumeFlipEnable()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    // 按键KeyUp，用来处理音量
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mPageWidget == null) {
            return super.onKeyUp(keyCode, event);
        }
        // 音量键翻页
        if (!mPageWidget.isSpeech) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                mPageWidget.nextPage();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                mPageWidget.prePage();
                return true;
            }

            return super.onKeyUp(keyCode, event);
        }

        // During speech the key up is reported as unhandled without calling super.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 设置
        if (requestCode == 10 && resultCode == -1) {
            int lineSpace = data.getIntExtra("setting_setlinespace", 0);
            SpUtil.getInstance().putInt("read_line_space", lineSpace);
            mPageWidget.setLineSpace(lineSpace);
            isStopAutoLockSreen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    // 电池与时间广播接收器
    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Battery and time broadcasts that arrive before the page view exists are dropped.
            if (mPageWidget == null) {
                return;
            }

            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                //系统当前电量
                int level = intent.getIntExtra("level", 0);
                mPageWidget.setBattery(level);
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                mPageWidget.updateTime();
            }
        }
    }

    public void brightnessPlus() {
    }

    class ReadListener implements OnReadStateChangeListener {

        @Override
        public void onChapterChanged(int chapter) {

            // The VIP tip is shown at most once per activity and only for a VIP chapter while
            // vipStatus is "0"; the flag is set even when no message gets queued.
            if (!mChapterList.isEmpty() && chapter < mChapterList.size() && "1".equals(mChapterList.get(chapter).getIs_vip()) && "0".equals(vipStatus) && !isShowTipOnce) {
                isShowTipOnce = true;// 确保一次
                // The tip also shows when no business info is loaded; a pending tip message is
                // never queued twice.
                if (!handler.hasMessages(MSG_WHAT_TIPS_VIP) && (MyApp.getBusiness() == null || (MyApp.getBusiness() != null && MyApp.getBusiness().getVip() == 1))) {
                    tv_tips_vip.setSelected(true);
                    handler.sendEmptyMessageDelayed(MSG_WHAT_TIPS_VIP, 3500);
                }
            }
            seekbar_chapter.setProgress(currentChapter);

            if (MyApp.user != null) {

                String is_redpacket = SettingManager.getInstance().getIs_redpacket(MyApp.user.getUserid(), bookId, String.valueOf(chapter));
                // A chapter flagged "1" for this user, book and chapter replaces any open money
                // dialog with a new one.
                if (is_redpacket != null && !TextUtils.isEmpty(is_redpacket)) {
                    if (is_redpacket.equals("1")) {
                        if (dialogmoney != null) {
                            dialogmoney.dismissDialog();
                        }
                        showMoneyDialog();
                    }
                }

            }

            CataLogBean mCollBook = mChapterList.get(chapter);

            // The monthly offer is shown once per book; the persisted flag keyed by
            // "isMonthUserDialog" plus bookId keeps it from showing again in later sessions.
            if (isSubAuto.equals("1") && mCollBook.getIs_vip().equals("1") && (isMonthUser.equals("1"))
                    && (!SpUtil.getInstance().getBoolean("isMonthUserDialog" + bookId))
                    && (!isFree.equals("2"))) { //vip章节
                go_month.setText(getString(R.string.cancle));
                no_go_month.setText("去购买");
                monthlyMsg.setText("本书为包月专区内书籍,可选择包月购买,本书的包月截止时间为本月末,选择购买时请注意时间");
                SpUtil.getInstance().putBoolean("isMonthUserDialog" + bookId, true);
                addMonthlyDialog.showDialog();
                no_go_month.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goRechageMonthPay();
                        addMonthlyDialog.dismissDialog();


                    }
                });
                go_month.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addMonthlyDialog.dismissDialog();
                    }
                });
            }


            if (mCollBook.getIs_paid().equals("1") || mCollBook.getIs_vip().equals("0")) {
                if (chapter > 1) {
                    // From chapter 2 onward the author notes of the neighbouring chapters are
                    // requested too, e.g. chapter 5 requests 4, 5 and 6.
                    for (int i = chapter - 1; i <= chapter + 1 && i <= mChapterList.size(); i++) {
                        if (mCollBook.getIs_paid().equals("1") || mCollBook.getIs_vip().equals("0")) {
                            readPresenter.getAuthorSay(bookId, "" + i);
                        }
                    }
                } else {
                    readPresenter.getAuthorSay(bookId, "" + chapter);
                }
            }

            // The saved count must be a numeric string; parseInt throws NumberFormatException
            // otherwise.
            int recentReadTxtPos = Integer.parseInt(SettingManager.getInstance().getCurrentChapterUnitlCount(bookId, "" + chapter));

            mPageWidget.setPreChapterFontNum(recentReadTxtPos);


            // 更新最近阅读
            currentChapter = chapter;
            // Books opened from local storage are not reported as recent reads.
            if (MyApp.user != null && !isFromSD) {
                readPresenter.addRecentRead(bookId, "" + MyApp.user.getUserid(), "" + chapter, recommendBooks.isInShelf);
            }

            currentChapter = chapter;
            // The catalogue highlight is posted to the UI thread because this callback may come
            // from elsewhere.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cataLogAdapter.setCurrentChapter(currentChapter);
                }
            });
            // After 50 ms, a chapter already in the cache gets the bottom ad hidden and the saved
            // turn mode restored (default 2).
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CacheManager.getInstance().isExitChapter(bookId, chapter)) {
                        tv_read_model.setVisibility(View.GONE);
                        showAdBottom(false);
                        if (rl_ad_bottom.getVisibility() == View.VISIBLE) {
                            rl_ad_bottom.setVisibility(View.GONE);
                            tv_bottom.setVisibility(View.GONE);
                            if (mPageWidget.isPrepared) {
                                mPageWidget.showReadBottomAd(false);
                                mPageWidget.restRefresh();
                            }
                            int turnWay = SpUtil.getInstance().getInt("read_turn_way", 2);
                            mPageWidget.setPageMode(turnWay);
                        }
                    }
                }
            }, 50);
        }

        @Override
        public void onLoadChapterFailure(int chapter) {
            // Failing past the end clamps currentChapter to the last index and moves on to
            // recommendations; with an empty list that index is -1.
            if (chapter >= mChapterList.size()) {
                currentChapter = mChapterList.size() - 1;
                goRecommend();
                return;
            }

            currentChapter = chapter;

            // Offline with no cached file only shows a toast; otherwise the page key is dropped so
            // the chapter is loaded again.
            if (CacheManager.getInstance().getChapterContentFile(bookId, currentChapter) == null && NetUtils.checkNet() == NetType.TYPE_NONE) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            } else {
                mPageWidget.removeKey(currentChapter);
                startRead = true;
                readPresenter.getAuthorSay(bookId, "" + currentChapter);
                readCurrentChapterItemClick();
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onCenterClick() {
            // The settings panel is closed before the menu is toggled, so both never stay open
            // together.
            if (rlReadAaSet.getVisibility() == View.VISIBLE) {
                gone(rlReadAaSet);
            }
            toggleReadBar();
        }

        @Override
        public void onFlip() {
            gone(rlReadAaSet);
            hideReadBar();
        }

        @Override
        public void onPageChanged(int chapter, int page, int pageSize, Vector<String> lines) {

        }
    }


    //字号、亮度和章节进度的seek监听事件
    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Font size and brightness react only to user changes; the chapter bar is recoloured
            // on any change, including setProgress.
            if (seekBar.getId() == seekbarFontSize.getId() && b) {
                calcFontSizePx(i + 12);
            } else if (seekBar.getId() == seekbarLightness.getId() && b) {
                ScreenUtils.setScreenBrightness(i, ReadActivity.this);
                SettingManager.getInstance().saveReadBrightness(i, bookId);
                HashMap<String, Object> mapTrack = new HashMap<>();
                mapTrack.put("item_type", "setting_brightness");
                mapTrack.put("book_id", bookId);
                ReportPointUtils.umPoint("reader", mapTrack);
            } else if (seekBar.getId() == seekbar_chapter.getId()) {
                int theme = ReaderThemeManager.getInstance().getReadTheme();
                changeNextPreTextColor(i, theme);

                if (b && !mChapterList.isEmpty() && i < mChapterList.size()) {
                    tv_chapter_progress.setVisibility(View.VISIBLE);
                    // Percentage over the last index, e.g. i = 50 with 201 chapters gives 50 / 200
                    // * 100 = "25.0%"; String.format uses the default locale, so the separator may
                    // be a comma.
                    double d = i * 1.00d / (mChapterList.size() - 1) * 100;
                    String p = String.format("%.1f", d) + "%";
                    // Progress 0 shows the entry at index 1, and currentChapter takes that entry's
                    // display order, not the bar position.
                    String chapter = mChapterList.get(i == 0 ? 1 : i).getSubhead();
                    currentChapter = Integer.parseInt(mChapterList.get(i == 0 ? 1 : i).getDisplayorder());
                    tv_chapter_progress.setText(p + "\n" + chapter);

                }
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == seekbar_chapter.getId()) {
                tv_chapter_progress.setVisibility(View.GONE);
                // Only network books check connectivity; offline, an uncached chapter stops the
                // jump with a toast.
                if (!isFromSD) {
                    //随时切换网络中判断是否有网络
                    if (NetUtils.checkNet() == NetType.TYPE_NONE) {
                        //判断该章节是否被缓存 缓存获取 未缓存给相应提示
                        if (!CacheManager.getInstance().isExitChapter(bookId, currentChapter)) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                            return;
                        }
                    }
                }
                startRead = true;
                readCurrentChapterItemClick();
                HashMap<String, Object> mapTrack = new HashMap<>();
                mapTrack.put("item_type", "menu_progressbar");
                mapTrack.put("book_id", bookId);
                ReportPointUtils.umPoint("reader", mapTrack);
            }
        }
    }

    /**
     * 是否展示动态插屏
     */
    public boolean showLookVideoCloseAd() {
        // True only when the page counter equals the configured number exactly, the number is
        // positive and reward text is present.
        if (ad_page_show_look_video_number > 0 && ad_page_show_count_look_video == ad_page_show_look_video_number && mAdController != null && mAdController.getAd_text() != null
                && !TextUtils.isEmpty(mAdController.getAd_text().getAd_reward_chapter_one())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否展示大广告
     */
    public boolean showBigAd() {
        // A big ad belongs on the current page only if its number is above 0 and listed in
        // mBigPagePosList.
        return mPageWidget != null && mPageWidget.pagefactory != null && !mPageWidget.pagefactory.mBigPagePosList.isEmpty()
                && mPageWidget.pagefactory.mCurPageNum > 0 && mPageWidget.pagefactory.mBigPagePosList.contains(mPageWidget.pagefactory.mCurPageNum);
    }

    private void removePayChapterCache(int i) {
    }

    /**
     * 获取当前Activity名字
     */
    @Override
    public String curClassName() {
        return "阅读器";
    }

    @Override
    public void onNetConnected(NetworkType type) {

    }

    @Override
    public void onNetDisconnected() {

    }

    public void restartSyn() {
    }
}
