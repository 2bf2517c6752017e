/*
 * A debug screen whose buttons each start one feature flow by hand, all routed through onClick.
 * The flows include a social login, a VIP order that leads into a WeChat or Alipay payment, three
 * combined network requests, unpacking a chapter zip on a pool thread, ad loads, a guide overlay
 * and a day/night switch. Background results reach the main thread through mHandler messages
 * (payment result, order confirmation, native ad list) or through EventBus, which is registered in
 * onCreate and unregistered in onDestroy. Accelerometer tilt drives the collision view between
 * onResume and onPause. Scroll listeners on the scroll view and the RecyclerView feed visibility
 * statistics that add entries to pointList.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.common.http.retrofit.HttpResponse;
import com.dordara.mofish.common.http.retrofit.RxScheduler;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookCityRecommendBean;
import com.dordara.mofish.models.bean.BookShelfRecommendBookBean;
import com.dordara.mofish.models.bean.EbWxPayResult;
import com.dordara.mofish.models.bean.PayResult;
import com.dordara.mofish.models.bean.ReaderAdControllerBean;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.models.bean.VipOrderBean;
import com.dordara.mofish.ui.adapter.DebugVpAdapter;
import com.dordara.mofish.ui.dialogView.DialogRewardGiftSuc;
import com.dordara.mofish.ui.dialogView.DialogSelectGuoHao;
import com.dordara.mofish.ui.dialogView.DialogYinsiView;
import com.dordara.mofish.ui.view.DownLoadView;
import com.dordara.mofish.ui.view.box2d.CollisionView;
import com.dordara.mofish.ui.view.guide.GuideMonthComponent;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.LogUtil;
import com.dordara.mofish.util.MsAdManager;
import com.dordara.mofish.util.PointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.TTAdManagerHolder;
import com.dordara.mofish.util.ThreadPoolUtils;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;
import com.dordara.mofish.util.guide.GuideBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;
import io.reactivex.internal.disposables.DisposableHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the SensorEventListener, so the same object is registered in onResume and
 * unregistered in onPause.
 */
public class DebugActivity extends BaseAppActivity implements SensorEventListener {
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * Filled by pointRecyclerView.viewInVisible with "item-seconds" entries; for example, item 3
     * hidden after 4 seconds adds "3-4". The bt_point button only reads its size.
     */
    ArrayList<String> pointList = new ArrayList<>();
    @BindView(R.id.bt_ad_video)
    Button bt_ad_video;
    @BindView(R.id.bt_download_book)
    Button bt_download_book;
    @BindView(R.id.fl_ad)
    FrameLayout fl_ad;
    @BindView(R.id.iv_bg_anim)
    ImageView iv_bg_anim;
    @BindView(R.id.iv_night)
    ImageView iv_night;
    /**
     * Message codes handled by mHandler; code 100, used literally below, carries native ad data
     * from the bt_10 flow.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int PAY_ZFB_SUC_CONFIRM = 2;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread creating
     * the activity, the main thread. zfbPay's worker thread and the native ad callback send
     * messages here so the UI work after them runs on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" goes on to confirmation, sent as a second
                    // message rather than called directly. Any other status, null included, shows
                    // the pay-failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mHandler.sendEmptyMessage(PAY_ZFB_SUC_CONFIRM);
                    } else {
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.pay_fauil));
                    }
                    break;
                case PAY_ZFB_SUC_CONFIRM:
                    confirmZfbOrder();
                    break;
                case 100:
                    List<RecyclerAdData> adDatas = (List<RecyclerAdData>) msg.obj;
                    if (adDatas != null && adDatas.size() > 0) {
                        // The last ad of the list is the one shown; a null or empty list leaves
                        // fl_ad untouched.
                        RecyclerAdData adData = adDatas.get(adDatas.size() - 1);
                        MsAdManager.getInstance().initAdReadCenterView(DebugActivity.this, fl_ad, adData, new MsAdManager.IMsAdListener() {
                            @Override
                            public void getAdDatas(List<RecyclerAdData> adDatas) {

                            }

                            @Override
                            public void onGetAdSuc(View adView) {
                                fl_ad.addView(adView);
                                FrameLayout videoContainer = adView.findViewById(R.id.video_container);
                                // Media is bound only when the ad layout has a visible video
                                // container and the ad's pattern type is 2; any other ad stays as
                                // the plain view added above.
                                if (videoContainer != null && videoContainer.getVisibility() == View.VISIBLE
                                        && adData.getAdPatternType() == 2) {
                                    adData.bindMediaView(videoContainer, new RecyclerAdMediaListener() {
                                        @Override
                                        public void onVideoLoaded() {
                                            System.out.println();
                                        }

                                        @Override
                                        public void onVideoStart() {
                                            System.out.println();
                                        }

                                        @Override
                                        public void onVideoPause() {
                                            System.out.println();
                                        }

                                        @Override
                                        public void onVideoCompleted() {
                                            System.out.println();
                                        }

                                        @Override
                                        public void onVideoError() {
                                            System.out.println();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onShowBtn(RelativeLayout rl) {

                            }

                            @Override
                            public void onClickRecharge() {

                            }

                            @Override
                            public void onClickNoInterest(boolean show) {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onError(int code, String message) {

                            }
                        });
                    }
                    break;

            }
        }
    };

    /**
     * Result type of the zip in moreRequestRxjava; it holds no data and only marks that all three
     * responses arrived.
     */
    public class ZipBean {
    }

    /**
     * initcollisionView adds one tag per entry, five here, and the index of each entry also
     * becomes that tag's label.
     */
    private int[] imgs = new int[]{
            R.mipmap.ic_share_weibo,
            R.mipmap.zfb,
            R.mipmap.ic_pay_wx,
            R.mipmap.login_weixin,
            R.mipmap.ic_zfb_pay
    };
    @BindView(R.id.collisionView)
    CollisionView collisionView;
    private Sensor defaultSensor;
    private SensorManager sensorManager;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_scroll)
    LinearLayout ll_scroll;
    @BindView(R.id.hScrollView)
    HorizontalScrollView hScrollView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private DebugAdapter adapter;
    private ArrayList<Integer> list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_layout);
        // Binding must happen before any @BindView field is used in the lines below.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        // Items 0 to 19; each value is both the row text and the key that pointRecyclerView later
        // writes into pointList.
        for (int i = 0; i < 20; i++) {
            list.add(i);
        }
        adapter = new DebugAdapter(list);
        recyclerView.setAdapter(adapter);
        initVp();
        initcollisionView();
        // viewPoint's listeners read linearLayoutManager and adapter, so it runs after both are
        // set.
        viewPoint();
    }

    /**
     * Highlights bt_download_book and sizes the component from the button's width and height.
     * These are zero before layout, which is why the bt_guide click posts this call to the button.
     */
    private void initGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(bt_download_book)
                .setAlpha(153)
                .setHighTargetCorner(30)
                .setHighTargetPadding(0)
                .setAutoDismiss(false);
        builder.setOnHighTargeClickListener(new GuideBuilder.OnHighTargeClickListener() {
            @Override
            public void onHighTargeClick() {
                LogUtil.i("==onHighTargeClick==");
                builder.dismissGuide();
            }
        });
        GuideMonthComponent guideRewardGiftComponent = new GuideMonthComponent();
        guideRewardGiftComponent.setWidth(bt_download_book.getWidth());
        guideRewardGiftComponent.setHeight(bt_download_book.getHeight());
        builder.addComponent(guideRewardGiftComponent);

        builder.createGuide().show(this);
    }

    private void viewPoint() {
        // View.setOnScrollChangeListener exists only from API 23, so older devices get just the
        // RecyclerView listener.
        if (Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    PointUtils.getViewVisiblePercent(bt_ad_video);
                    // Writes into the shared viewLocation array, so no new array is made for each
                    // scroll event; index 0 is x and index 1 is y.
                    bt_ad_video.getLocationInWindow(viewLocation);
                    Log.i("view_point", "LocationInWindow:x " + viewLocation[0] + "___y " + viewLocation[1]);
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Statistics run when scrolling stops or a drag begins, using the current first
                // and last visible positions. Results come back through pointRecyclerView.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (linearLayoutManager != null) {
                        PointUtils.recyclerViewShowViewStatistics(recyclerView, linearLayoutManager.findFirstVisibleItemPosition()
                                , linearLayoutManager.findLastVisibleItemPosition(), pointRecyclerView);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {
                super.onScrolled(recyclerView, i, i1);

            }
        });
    }

    private void initcollisionView() {
        // 150 by 150 pixels, centred; the same params object is passed for every tag.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(150, 150);
        layoutParams.gravity = Gravity.CENTER;
        for (int i = 0; i < imgs.length; i++) {
            // Inflated without a parent, so the params passed to addView below set the tag's size.
            View collisionView = LayoutInflater.from(this).inflate(R.layout.view_tag_layout, null);
            collisionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(DebugActivity.this, "fdsa", Toast.LENGTH_LONG).show();
                }
            });
            TextView textView = collisionView.findViewById(R.id.tv);
            // The label is the loop index followed by a fixed suffix, so the first tag shows 0 and
            // the last shows 4.
            textView.setText(i + "接口");
            ImageView imageView = collisionView.findViewById(R.id.iv);
            imageView.setImageResource(imgs[i]);
            this.collisionView.addView(collisionView, layoutParams);
        }
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        // The sensor is only looked up here; registration waits for onResume, which follows
        // onCreate.
        defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, defaultSensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float values0 = event.values[0];
            float values1 = event.values[1];
            // X is negated and Y doubled before they are passed on; for example, readings (1.5,
            // 4.0) become (-1.5, 8.0).
            collisionView.onSensorChanged(-values0, values1 * 2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no sensor events arrive while the activity
        // is paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void initVp() {
        // Three empty strings make three pages; the image loader gets each one together with the
        // ic_def fallback and a corner radius of 12.
        ArrayList<String> vpImgList = new ArrayList<>();
        vpImgList.add("");
        vpImgList.add("");
        vpImgList.add("");
        DebugVpAdapter vpAdapter = new DebugVpAdapter(this, vpImgList);
        viewPager.setAdapter(vpAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                Log.i("vp_debug", "onPageScrolled: position-" + position + "     positionOffset-" + positionOffset);
                // Turns pager progress into a pixel offset for the horizontal strip. With a 1080
                // px pager, position 1 at offset 0.5 gives 1080 + 540 = 1620. The strip keeps pace
                // with the pager when the pager is as wide as the app screen.
                float scrollX = (position * viewPager.getWidth() + positionOffset * viewPager.getWidth());
                Log.i("vp_debug", "ScrolledX: " + scrollX);
                hScrollView.smoothScrollTo((int) scrollX, 0);
            }
        });
        for (int i = 0; i < vpImgList.size(); i++) {
            // attachToRoot is false because addView below attaches the item with its own params.
            View ll_item_banner = getLayoutInflater().inflate(R.layout.item_vp_debug_layout, ll_scroll, false);
            // Each strip item is one app-screen width and fills the height, so one pager page
            // lines up with one item in hScrollView.
            LinearLayout.LayoutParams layoutParamsCity = new LinearLayout.LayoutParams(ScreenUtils.getAppScreenWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ll_scroll.addView(ll_item_banner, layoutParamsCity);
            ImageView iv_banner_item = ll_item_banner.findViewById(R.id.iv_banner_item);
            GlideAppUtil.loadImg_Gif_File_RoundCorner(this, vpImgList.get(i), iv_banner_item, R.mipmap.ic_def, 12);

        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Masks uiMode down to its night bits. Both day and night recreate the activity so
        // resources load for the new mode; an undefined mode does nothing.
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                System.out.println("");
                recreate();
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                System.out.println("");
                recreate();
                break;
        }
    }

    /**
     * ButterKnife sends clicks on each listed id here, and the switch starts one test flow per
     * button.
     */
    @OnClick({R.id.bt_ad_2, R.id.bt_10, R.id.bt_11, R.id.bt_night,
            R.id.bt_download_book, R.id.bt_game, R.id.bt_guohao, R.id.bt_ad_video,
            R.id.bt_5, R.id.bt_6, R.id.bt_7, R.id.bt_8, R.id.bt_9, R.id.bt_yinsi, R.id.bt_wx_login, R.id.bt_point, R.id.bt_guide})

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_wx_login:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // After a successful authorization, token, user id, name, union id and the
                        // exported data are read from the platform's stored account.
                        PlatformDb db = platform.getDb();
                        //通过DB获取各种数据
                        String token = db.getToken();
                        String openid = db.getUserId();
                        String nickname = db.getUserName();
                        String unionId = (String) db.get("unionid");
                        String levels = db.exportData();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        System.out.println();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        System.out.println();
                    }
                });

                // authorize starts the login; the outcome arrives at the listener set just above.
                wechat.authorize();
                break;
            case R.id.bt_point:
                int size = pointList.size();
                System.out.println();
                break;
            case R.id.bt_yinsi:
                yinsiDialog();
                break;
            case R.id.bt_download_book:
                downloadBook();
                break;
            case R.id.bt_game:
                startActivity(new Intent(this, GameHomeActivity.class));
                break;
            case R.id.bt_guohao:

                DialogSelectGuoHao.newInstance().show(getSupportFragmentManager(), "");
                break;
            case R.id.bt_guide:
                // Posting waits until the button is laid out, so initGuide sees its real size.
                bt_download_book.post(new Runnable() {
                    @Override
                    public void run() {
                        initGuide();
                    }
                });
                break;
            // Type 1 takes the WeChat branch in bugVip; type 2 takes the string-order branch that
            // calls zfbPay.
            case R.id.bt_5:
                bugVip(1);
                break;
            case R.id.bt_6:
                bugVip(2);
                break;
            case R.id.bt_7:
                moreRequestRxjava();
                break;
            case R.id.bt_8:
                responseStr();
                break;
            case R.id.bt_9:
                // The download view is created on the first click and reused on later ones.
                if (downLoadView == null) {
                    downLoadView = new DownLoadView(this, "lastVersion", "loadingBean.getUpdate_msg()", "");
                }
                downLoadView.showPo();
                break;
            case R.id.bt_night:
                // Flips the stored isNight flag, updates the screen for the new mode and applies
                // the matching AppCompat night mode.
                if (isNightMode(DebugActivity.this)) {
                    SpUtil.getInstance().putBoolean("isNight", false);
                    setDaytime();
                    setAppNightMode(DebugActivity.this, AppCompatDelegate.MODE_NIGHT_NO);
                } else {
                    SpUtil.getInstance().putBoolean("isNight", true);
                    setNight();
                    setAppNightMode(DebugActivity.this, AppCompatDelegate.MODE_NIGHT_YES);
                }
                break;
            case R.id.bt_ad_video:

                loadAdVideo();
                break;
            case R.id.bt_ad_2:
                loadAdBanner();
                break;
            case R.id.bt_10:
                MsAdManager.getInstance().loadAdNativeReadPageCenter(this, "", new MsAdManager.IMsAdListener() {
                    @Override
                    public void getAdDatas(List<RecyclerAdData> adDatas) {
                        // Hands the ad list to mHandler as message 100, whose case adds the ad
                        // view to fl_ad on the main thread.
                        Message message = mHandler.obtainMessage(100, adDatas);//更新消息
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onGetAdSuc(View adView) {

                    }

                    @Override
                    public void onShowBtn(RelativeLayout rl) {

                    }

                    @Override
                    public void onClickRecharge() {

                    }

                    @Override
                    public void onClickNoInterest(boolean show) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
                break;
            case R.id.bt_11:
                DialogRewardGiftSuc.newInstance().show(getSupportFragmentManager(), "");
                break;
        }
    }

    private void downloadBook() {

        // Unzipping and parsing run on the pool thread, not the main thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String bookId = "1";
                String zipPath = FileUtils.getBookChapterZipPath(bookId);
                // A null list counts as failure. An empty list counts as success with nothing to
                // parse.
                List<File> files = FileUtils.unZipDownloadChapters(bookId, zipPath, false);
                boolean downloadSucc = false;
                if (files != null) {
                    if (files.isEmpty()) {
                        downloadSucc = true;
                    } else {
                        // Any exception while reading or parsing a file marks the whole download
                        // as failed, because the flag is set only after the loop ends.
                        try {
                            for (File file : files) {
                                String json = FileIOUtils.readFile2String(file);
                                List<Book> bookList = GsonUtils.fromJson(json, new TypeToken<List<Book>>() {}.getType());
                                if (bookList != null && !bookList.isEmpty()) {
                                    RederBookBean bookBean = new RederBookBean();
                                    for (Book b : bookList) {
                                    }
                                }
                            }

                            downloadSucc = true;
                        } catch (Exception ignored) {
                        }
                    }
                }

                // Toasts need the main thread, so both outcomes are posted back through
                // ThreadUtils.
                if (downloadSucc) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showSingleToast("下载成功");
                        }
                    });
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showSingleToast("下载失败");
                        }
                    });

                }

            }
        });
    }

    /**
     * Same unzip as downloadBook, but with the third argument true and on the caller's thread. Any
     * non-null list, even an empty one, shows the completion toast.
     */
    private void unZipDownloadChapter(String bookId, String zipPath) {
        List<File> files = FileUtils.unZipDownloadChapters(bookId, zipPath, true);
        if (files != null) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.download_complete));
        } else {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.download_fauil));
        }
    }

    private void yinsiDialog() {
        // Fetches the privacy text and, on success, shows it in DialogYinsiView; the cancel,
        // confirm and failure callbacks are empty.
        HttpManager.getInstance().testPrivacy(new DialogObserver<String>(this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data, String msg) {
                DialogYinsiView yinsiView = new DialogYinsiView(DebugActivity.this);
                yinsiView.setContent(data);
                yinsiView.setClickListener(new DialogYinsiView.IClickListener() {
                    @Override
                    public void clickCancel() {

                    }

                    @Override
                    public void clickConfirm() {

                    }
                });
                yinsiView.showDialog();
            }

            @Override
            public void onFailMessage(int code, String msg) {

            }

            @Override
            public void onBaseComplete() {

            }
        });
    }

    private void responseStr() {
        // Asks for page 1 of the book-city list as a raw string. The TypeToken carries the generic
        // List type that a plain class literal cannot express.
        HttpManager.getInstance().bookCityRecommendListStr(1, new DialogObserver<String>(this) {
            @Override
            public void onStart() {
                System.out.println("");
            }

            @Override
            public void onBaseComplete() {
                System.out.println("");
            }

            @Override
            public void onSuccess(String data, String msg) {
                List<BookCityRecommendBean> bookCityRecommendBeans = GsonUtils.fromJson(data, new TypeToken<List<BookCityRecommendBean>>() {}.getType());
                System.out.println();
            }

            @Override
            public void onFailMessage(int code, String msg) {
                System.out.println("");

            }
        });
    }

    private void moreRequestRxjava() {
        // The reference makes onSubscribe act only on the first disposable:
        // DisposableHelper.setOnce disposes any later one and returns false, so loading starts at
        // most once.
        AtomicReference<Disposable> reference = new AtomicReference<>();
        Gson gson = new Gson();
        Observable<HttpResponse<ReaderAdControllerBean>> httpResponseObservable = HttpManager.getApiService().readerAdController(new HashMap<>());
        Observable<HttpResponse<BookShelfRecommendBookBean>> httpResponseObservable2 = HttpManager.getApiService().bookshelfRecommendBook(new HashMap<>());
        Observable<HttpResponse<List<Book>>> httpResponseObservable3 = HttpManager.getApiService().bookshelfList(new HashMap<>());
        // zip emits only after each of the three requests has produced a response, then combines
        // them into one ZipBean. If any request fails, onError runs instead.
        Observable.zip(httpResponseObservable, httpResponseObservable2, httpResponseObservable3,
                new Function3<HttpResponse<ReaderAdControllerBean>, HttpResponse<BookShelfRecommendBookBean>, HttpResponse<List<Book>>, ZipBean>() {
                    @NonNull
                    @Override
                    public ZipBean apply(@NonNull HttpResponse<ReaderAdControllerBean> response, @NonNull HttpResponse<BookShelfRecommendBookBean> response2, @NonNull HttpResponse<List<Book>> response3) throws Exception {
                        Log.i("121212", "apply: ");
                        return new ZipBean();
                    }
                }).compose(RxScheduler.Obs_io_main()).as(bindAutoDispose()).subscribe(new Observer<ZipBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                Log.i("121212", "onSubscribe: ");
                if (DisposableHelper.setOnce(reference, disposable)) {
                    onStart();
                    // Loading is shown once and hidden in both onError and onComplete, so either
                    // terminal path closes it.
                    showCustomLoading(null);
                }
            }

            @Override
            public void onNext(@NonNull ZipBean s) {
                Log.i("121212", "onNext: " + gson.toJson(s));
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                Log.i("121212", "onError: " + throwable.toString());
                disCustomLoading();
            }

            @Override
            public void onComplete() {
                Log.i("121212", "onComplete: ");
                disCustomLoading();
            }
        });
    }

    private void bugVip(int type) {
        // Places a VIP order of the given type with a fixed second argument. The loading indicator
        // runs from onStart to onBaseComplete.
        HttpManager.getInstance().vipPlaceOrder(type, "6", new DialogObserver<VipOrderBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(VipOrderBean orderBean, String msg) {
                if (orderBean != null && orderBean.getPay_str() != null) {
                    // pay_str has a different shape per type. For type 1 it is expected as the
                    // LinkedTreeMap Gson builds for an untyped object; it is turned into a
                    // JsonObject and read as PayOrderWxBean. For other types it must be a String.
                    // A value of the wrong shape leads to no payment call.
                    if (type == 1) {
                        try {
                            if (orderBean.getPay_str() instanceof LinkedTreeMap) {
                                Gson gson = new Gson();
                                JsonObject jsonObject = gson.toJsonTree(orderBean.getPay_str()).getAsJsonObject();
                                String s = jsonObject.toString();
                                VipOrderBean.PayOrderWxBean wxBean = gson.fromJson(jsonObject, VipOrderBean.PayOrderWxBean.class);
                                if (wxBean != null) {
                                    wxPay(wxBean);
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                        }
                    } else {
                        try {
                            if (orderBean.getPay_str() instanceof String) {
                                zfbPay((String) orderBean.getPay_str());
                            }
                        } catch (Exception e) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                        }

                    }
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    private void zfbPay(String orderBeanPayStr) {
        final String orderInfo = orderBeanPayStr;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(DebugActivity.this);
                // The result map is sent back as an SDK_PAY_FLAG message, and mHandler checks its
                // status on the main thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wxPay(VipOrderBean.PayOrderWxBean wxBean) {
        // The API is registered before any request. If the app is not installed, only a toast is
        // shown.
        IWXAPI api = WXAPIFactory.createWXAPI(DebugActivity.this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (api.isWXAppInstalled()) {
            PayReq payReq = new PayReq();
            payReq.appId = wxBean.getAppid();
            payReq.partnerId = wxBean.getMch_id();
            payReq.prepayId = wxBean.getPrepay_id();
            payReq.packageValue = wxBean.getPackageX();
            payReq.nonceStr = wxBean.getNonce_str();
            // The numeric time is joined with an empty string because the request field takes a
            // String.
            payReq.timeStamp = wxBean.getTime() + "";
            payReq.sign = wxBean.getSign();
            api.sendReq(payReq);
        } else {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.instanll_wechat_app));
        }
    }

    /**
     * The annotation delivers the posted payment outcome on the main thread. Only the two exact
     * status strings are logged; empty or other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusWxPay(EbWxPayResult ebWxPayResult) {
        if (!TextUtils.isEmpty(ebWxPayResult.getResultStatus())) {
            switch (ebWxPayResult.getResultStatus()) {
                case "支付回调成功":
                    LogUtil.i("wx123", "suc");
                    break;
                case "支付回调失败":
                    LogUtil.i("wx123", "fal");
                    break;
            }
        }
    }

    private void confirmZfbOrder() {
    }

    /**
     * Binds each Integer item as the text of its row.
     */
    private class DebugAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public DebugAdapter(@Nullable List<Integer> data) {
            super(R.layout.adapter_debug_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            helper.setText(R.id.tv, item + "");
            int position = item;
        }

    }

    private void loadAdBanner() {
        // The width is the screen width converted to dp; for example, 1080 px at density 3 gives
        // 360. The other size argument is 50, and the banner is placed in frameLayout.
        TTAdManagerHolder.getInstance().loadAdBanner(this, "YOUR_BANNER_AD_SLOT_ID", SizeUtils.px2dp(ScreenUtils.getAppScreenWidth()),
                50, frameLayout, new TTAdManagerHolder.IPageAdListener() {
                    @Override
                    public void onAdShow(View view) {
                        System.out.println();
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdDisLikeSelected(String title) {
                        System.out.println();
                    }

                    @Override
                    public void onAdDisLikeDismiss() {

                    }

                    @Override
                    public void onError(String msg) {

                        System.out.println();
                    }
                }, true);
    }

    /**
     * Created on the first bt_9 click and kept for later clicks.
     */
    private DownLoadView downLoadView;

    private void loadAdVideo() {
        // Loads a reward video for the given slot; every callback here is empty, so no code in
        // this activity reacts to a reward or a close.
        TTAdManagerHolder.getInstance().loadAdVideo(this, "YOUR_REWARD_VIDEO_AD_SLOT_ID", 1, "", new TTAdManagerHolder.IVideoAdListener() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoSkipped() {

            }

            @Override
            public void onVideoClose() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {

            }

            @Override
            public void getVideoAd(TTRewardVideoAd videoAd) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad manager's ads and unregisters from EventBus, pairing with the register
        // in onCreate so no events reach a destroyed activity.
        TTAdManagerHolder.getInstance().destoryAd();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the visibility results that PointUtils reports for RecyclerView rows.
     */
    PointUtils.IPointRecyclerView pointRecyclerView = new PointUtils.IPointRecyclerView() {
        @Override
        public void viewVisible(int firstVisible, View visibleView) {
            View ll_replay = visibleView.findViewById(R.id.ll_replay);
            // performClick runs only when the visible view is an ImageView that also contains
            // ll_replay.
            if (ll_replay != null && visibleView instanceof ImageView) {
                ll_replay.performClick();
            }
        }

        @Override
        public void viewInVisible(int firstVisible, View hideView, long showSeconds) {
            // firstVisible is used as an index into the adapter data. Items equal their positions
            // 0 to 19, so the item read here equals that index.
            Integer item = adapter.getData().get(firstVisible);
            pointList.add(item + "-" + showSeconds);
            TextView tv = hideView.findViewById(R.id.tv);
            if (tv != null) {
                // Shows the item and how many seconds it was visible, on the row that has just
                // been hidden.
                tv.setText("pos_id: " + item + "显示：" + showSeconds + "s");
            }
        }
    };
    /**
     * Shared buffer for getLocationInWindow in the scroll listener, in window coordinates.
     */
    int[] viewLocation = new int[]{0, 0};
    Rect rect = new Rect();
}
