/*
 * Shows a book's detail screen and runs the actions started from it: reading, listening, adding to
 * the shelf, rewards and votes, and paid chapter downloads. The book comes either from the
 * launching Intent or from bookDetail_1Chapter. getDetailBook then fills the header views and
 * appends typed DetailItem rows for BookDetialAdapter: 0 header, 3 first chapter, 1 comments, 4
 * footer. Because it only appends, detailItems must be cleared before any reload. Downloads run
 * through a chain of presenter callbacks (book info, directory, chapter ids) that ends in
 * DownloadChapterUtils, paid from balance, WeChat or Alipay, with Google Play used to recharge the
 * balance. Other screens reach this one through EventBus events and the ObservableManager observer
 * "DetailActivity", both registered in onCreate and removed in onDestroy.
 */
package com.dordara.mofish.ui.activity;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.BusinessBean;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookDetailComments;
import com.dordara.mofish.models.bean.BookInfoBean;
import com.dordara.mofish.models.bean.BookInfoBeanDao;
import com.dordara.mofish.models.bean.BuyChapterPriceListBean;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.ChapterList;
import com.dordara.mofish.models.bean.Comment;
import com.dordara.mofish.models.bean.DetailItem;
import com.dordara.mofish.models.bean.EbWxPayResult;
import com.dordara.mofish.models.bean.EvenBeanChangeNightModel;
import com.dordara.mofish.models.bean.EvenBeanDownloadChapter;
import com.dordara.mofish.models.bean.EventBeanAddBookShelf;
import com.dordara.mofish.models.bean.EventBeanLoginUserSuc;
import com.dordara.mofish.models.bean.EventBusBuyVipSuc;
import com.dordara.mofish.models.bean.MyInfo;
import com.dordara.mofish.models.bean.OrderStatusBean;
import com.dordara.mofish.models.bean.PayResult;
import com.dordara.mofish.models.bean.RechargeListBean;
import com.dordara.mofish.models.bean.RechargeOrderBean;
import com.dordara.mofish.models.bean.RecommendBooks;
import com.dordara.mofish.models.bean.VipOrderBean;
import com.dordara.mofish.models.db.DaoDbHelper;
import com.dordara.mofish.models.intel.DetailChoiceClickListener;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.IBookDetailView;
import com.dordara.mofish.models.intel.ICollectView;
import com.dordara.mofish.models.intel.IRecommandView;
import com.dordara.mofish.models.intel.JumpToReadListener;
import com.dordara.mofish.models.intel.RewardClickListener;
import com.dordara.mofish.models.presenter.BookDetailPresenter;
import com.dordara.mofish.ui.adapter.BookDetialAdapter;
import com.dordara.mofish.ui.dialogView.DialogBuyChapter;
import com.dordara.mofish.ui.dialogView.DialogDaShangView;
import com.dordara.mofish.ui.dialogView.DialogDownloadChapter;
import com.dordara.mofish.ui.dialogView.DialogRecommendPiaoView;
import com.dordara.mofish.ui.dialogView.DialogStar1View;
import com.dordara.mofish.ui.read.ReadActivity;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.view.CustomToolbar;
import com.dordara.mofish.util.BaseAppUtil;
import com.dordara.mofish.util.DownloadChapterUtils;
import com.dordara.mofish.util.DownloadChapterUtils2;
import com.dordara.mofish.util.GooglePlayUtils;
import com.dordara.mofish.util.LanguageEvnUtils;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ThreadPoolUtils;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书籍详情页
 */
public class DetailActivity extends BaseAppActivity implements IBookDetailView, IRecommandView, ICollectView, RewardClickListener, View.OnClickListener, Function, JumpToReadListener, DetailChoiceClickListener {

    private RecyclerView recyclerView;
    private Context mContext;
    private BookDetialAdapter bookDetialAdapter;

    /**
     * Rows drawn by BookDetialAdapter in this order: a type 0 header holding the Book, a type 3
     * first-chapter row, a type 1 comment row and a type 4 footer. The vote and reward-star
     * updates read index 0 as the header, so the list must be cleared before each reload that
     * calls getDetailBook again.
     */
    private List<DetailItem> detailItems = new ArrayList<>();
    /**
     * The Book on screen, set from the "book_info" extra or by getDetailBook. Shelf and paid flags
     * are written into it in place, so later reads see the current state.
     */
    private Book detailsBook;
    /**
     * Created in getData only after the network check passes; the download, collect and purchase
     * paths all call through it.
     */
    private BookDetailPresenter presenter;
    private String bookid;

    private LinearLayoutManager mLayoutManager;
    private TextView detail_collection_iv;
    private ImageView baoyue, iv_bg, iv_book_img;
    private TextView tv_title, detail_class, tv_author, tv_add_book_shelf, tv_read_start;
    private AppBarLayout appBarLayout;
    private TextView tv_top_title;
    /**
     * AppBarLayout height minus 18dp, read after the first layout pass. It stays 0 until then, and
     * the offset listener treats 0 as not ready.
     */
    private int mAppBarHeight;
    private TextView no_comment_now;
    private CustomToolbar mCustomToolbar;
    private TextView titleTv;
    private ImageView wenMan;
    private ImageView iv_book_bg;
    private RelativeLayout rl_vip, rl_listen_book;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout loadingFul;

    private RatingBar ratingBar;
    private TextView pfNum, pfCount;
    private String source = "";
    private LinearLayout rlLl;
    private ImageView ivBookStatus;
    /**
     * Intent extra; when it equals "ReadActivity", the read and listen buttons finish this screen
     * before opening the reader.
     */
    private String flag;
    /**
     * 谷歌支付
     */
    private SkuDetails buySkuDetails;
    /**
     * Billing helper, built lazily on the first Google Play purchase and released in onDestroy.
     * The listener it was built with keeps serving later purchases.
     */
    private GooglePlayUtils mGooglePay;
    /**
     * Purchases from the last successful Google Play buy, kept so the delayed PAY_SUC_CONFIRM
     * retry can hand them to confirmOrder again.
     */
    private List<Purchase> purchaseList;
    private ImageView shareTitle;
    private ImageView iv_vip_aciton, iv_vip_right;
    private TextView tv_vip_name1, tv_vip_name2;
    /**
     * Set when a WeChat or Alipay chapter purchase reports success. onResume consumes both flags
     * and starts the download chain, because the payment app returns to this screen through
     * onResume.
     */
    private boolean wxPaySuc, buyChapterZfbPaySuc;
    /**
     * Holds a VIP purchase event until onResume, which clears it and reloads the book so prices
     * and paid state are current.
     */
    private EventBusBuyVipSuc buyVipSuc;
    private BookInfoBeanDao bookInfoBeanDao;
    private BuyChapterPriceListBean buyChapterPriceListBean;
    /**
     * Price option picked in the download dialog; downloadBuyChapter reads its down_chapter list
     * once payment is done.
     */
    private BuyChapterPriceListBean.ChapterItemListBean selectDownloadPriceBean;
    private DialogDownloadChapter dialogDownloadChapter;
    /**
     * True between a tap on the download button and the next collectSuccess, which then refreshes
     * the cached shelf list.
     */
    private boolean click_download;
    private String count_source;
    /**
     * Server order number from createRechargeOrder. confirmOrder shows a failure toast and stops
     * while it is empty.
     */
    private String order_id_recharge;
    /**
     * Message codes for handler: 1 carries an Alipay result map, 2 triggers another confirmOrder
     * attempt.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int PAY_SUC_CONFIRM = 2;
    /**
     * Counts confirmOrder requests in the current polling run; the fourth request ends polling
     * even when the order is not yet confirmed.
     */
    private int confirmCount = 0;
    private ImageView mShareImag;
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Created on the main thread, so messages posted from the Alipay worker thread and the delayed
     * confirm retries are handled where views and toasts may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                // The PayTask result map is wrapped in PayResult to read its status. Only the
                // status "9000" counts as success here, and it sets the flag that onResume turns
                // into a download.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.pay_suc));

                    buyChapterZfbPaySuc = true;
                } else {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.pay_fauil));
                }
            } else if (msg.what == PAY_SUC_CONFIRM) {
                // Retries with the fields saved by the Google Play callbacks, because the delayed
                // empty message carries no arguments.
                confirmOrder(purchaseList, buySkuDetails);
            }
        }
    };


    /**
     * Reads the Intent extras before initView and getData, because getData needs bookid and the
     * optional "book_info" Book. initView must run before getData, which toggles coordinatorLayout
     * and loadingFul. When "activity" is "advactivity", the reward dialog opens at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        this.mContext = this;
        initHwPush();
        ObservableManager.newInstance().registerObserver("DetailActivity", this);
        // articleid is the book id used for every request, cache lookup and observer payload on
        // this screen.
        bookid = getIntent().getStringExtra("articleid");
        count_source = getIntent().getStringExtra("count_source");
        String activity = getIntent().getStringExtra("activity");
        source = getIntent().getStringExtra("source");
        flag = getIntent().getStringExtra("flag");
        if (getIntent().getExtras() != null) {
            // A Book passed in the extras lets getData render at once without a network fetch.
            detailsBook = (Book) getIntent().getExtras().get("book_info");
        }
        initView();
        getData();
        if (!TextUtils.isEmpty(bookid) && !TextUtils.isEmpty(activity)) {
            if (activity.equals("advactivity")) {
                new DialogDaShangView(mContext, bookid, "1").showDialog();
            }
        }
        // Registered after getData; payment, download, shelf, login and night-mode events are
        // handled in the Subscribe methods below until onDestroy unregisters.
        EventBus.getDefault().register(this);
        initPermission();
        Map<String, Object> bookDetailMap = new HashMap<>();
        bookDetailMap.put("item_type", "show");
        bookDetailMap.put("book_id", bookid);
        ReportPointUtils.umPoint("bookdetail", bookDetailMap);
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE only when it is not already granted. The callback does
     * nothing, and the catch lets screen creation go on whatever PermissionX does.
     */
    private void initPermission() {
        try {
            boolean granted = PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!granted) {
                PermissionX.init(this).permissions(permissions).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    private void initHwPush() {
        Uri quickAppUri = getIntent().getData();
        if (quickAppUri != null) {
            quickAppUri.toString();
        }
    }

    /**
     * With no network, shows the retry panel and stops; tapping tv_loading calls this again.
     * Otherwise it restores the content, builds a fresh presenter, and either renders the Intent's
     * Book or fetches the book.
     */
    private void getData() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            coordinatorLayout.setVisibility(View.GONE);
            loadingFul.setVisibility(View.VISIBLE);
            disPgsLoading();
            return;
        }
        coordinatorLayout.setVisibility(View.VISIBLE);
        loadingFul.setVisibility(View.GONE);
        // The presenter receives this activity for each of its three constructor parameters, so
        // all its results come back to methods in this class.
        presenter = new BookDetailPresenter(this, this, this);
        if (detailsBook == null) {
            getBookDetail();
        } else {
            getDetailBook(detailsBook);
        }
    }

    /**
     * Fetches the book with its first chapter and renders it through getDetailBook. getDetailBook
     * only appends rows, so callers that reload clear detailItems first, as onResume and loginSuc
     * do.
     */
    private void getBookDetail() {
        HttpManager.getInstance().bookDetail_1Chapter(bookid, new DialogObserver<Book>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(Book book, String errorMsg) {
                if (book != null) {
                    getDetailBook(book);
                }
            }

            @Override
            public void onFailMessage(int errorCode, String errorMsg) {
                ToastUtils.showSingleToast(errorMsg + "");
            }
        });
    }

    /**
     * Binds views and click listeners and hands this activity to the adapter for its reward, read
     * and choice callbacks. It then scans the local chapter cache to set the download button. With
     * no cached chapter list it returns early, leaving the button in its default download state.
     */
    @SuppressLint("WrongConstant")
    private void initView() {

        tv_top_title = findViewById(R.id.tv_top_title);

        loadingFul = findViewById(R.id.loadingFul);
        findViewById(R.id.tv_loading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        rlLl = findViewById(R.id.rb_ll);
        ratingBar = findViewById(R.id.ratingBar);
        pfNum = findViewById(R.id.pingfenNum);
        pfCount = findViewById(R.id.pingfenCount);

        wenMan = findViewById(R.id.wenmanIcon);
        wenMan.setOnClickListener(this);
        ImageView backBtn = findViewById(R.id.iv_back);
        backBtn.setOnClickListener(this);

        shareTitle = findViewById(R.id.iv_share);
        shareTitle.setOnClickListener(this);
        shareTitle.getDrawable().clearColorFilter();

        BusinessBean businessBean = MyApp.getBusiness();
        if (businessBean != null && MyApp.getBusiness().getShare() != null && MyApp.getBusiness().getShare().getStatus() == 2) {
            shareTitle.setVisibility(View.GONE);
        } else {
            shareTitle.setVisibility(View.VISIBLE);
        }

        tv_add_book_shelf = findViewById(R.id.tv_add_book_shelf);
        tv_add_book_shelf.setOnClickListener(this);
        appBarLayout = findViewById(R.id.appBarLayout);
        //得到AppBarLayout的总高度
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                // post defers the read until after layout, when getHeight is no longer 0. Example:
                // a 600px bar at density 3 gives 600 minus 54 = 546.
                mAppBarHeight = appBarLayout.getHeight() - SizeUtils.dp2px(18);
            }
        });
        //注册监听器
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (mAppBarHeight != 0) {
                    // Fades the top title in as the bar collapses. With mAppBarHeight 546 and
                    // verticalOffset -273 the ratio is 0.5, so the title is half opaque; at offset
                    // 0 it is invisible.
                    float ratio = Math.abs(verticalOffset * 1.0f) / mAppBarHeight;
                    tv_top_title.setAlpha(Math.abs(ratio));
                }
            }
        });
        coordinatorLayout = findViewById(R.id.topCoordinatorLayout);
        recyclerView = findViewById(R.id.recyclerView);
        iv_book_img = findViewById(R.id.iv_book_img);

        ivBookStatus = findViewById(R.id.iv_bookStatus);
        baoyue = findViewById(R.id.baoyue_icon);
        iv_bg = findViewById(R.id.iv_bg);
        iv_book_bg = findViewById(R.id.iv_book_bg);
        tv_title = findViewById(R.id.tv_title);
        detail_class = findViewById(R.id.detail_class);
        tv_author = findViewById(R.id.tv_author);
        tv_read_start = findViewById(R.id.tv_read_start);
        tv_read_start.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(DetailActivity.this);
        //设置布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        bookDetialAdapter = new BookDetialAdapter(detailItems, DetailActivity.this);
        bookDetialAdapter.setRewardClickListener(this);
        bookDetialAdapter.setJumpToReadListener(this);
        bookDetialAdapter.setChoiceClickListener(this);
        recyclerView.setAdapter(bookDetialAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        rl_listen_book = findViewById(R.id.rl_listen_book);
        rl_listen_book.setOnClickListener(this);

        detail_collection_iv = findViewById(R.id.detail_collection_iv);
        detail_collection_iv.setOnClickListener(this);

        titleTv = findViewById(R.id.title_toolbar);

        rl_vip = findViewById(R.id.rl_vip);
        rl_vip.setOnClickListener(this);
        iv_vip_aciton = findViewById(R.id.iv_vip_aciton);
        tv_vip_name1 = findViewById(R.id.tv_vip_name1);
        tv_vip_name2 = findViewById(R.id.tv_vip_name2);
        iv_vip_right = findViewById(R.id.iv_vip_right);

        // Clears any tint on the download button's top drawable so it starts untinted;
        // changeDownloadButton may grey it later.
        detail_collection_iv.getCompoundDrawables()[1].clearColorFilter();

        // One chapter whose displayorder is not in the cache keeps the download label.
        // displayorder goes through Integer.parseInt, so a non-numeric value throws here.
        ChapterList book = SettingManager.getInstance().getChapterList(DetailActivity.this, bookid);
        if (book == null || book.mChapterList == null) {
            return;
        }
        boolean download = true;
        for (int i = 0; i < book.mChapterList.size(); i++) {
            if (!CacheManager.getInstance().isExitChapter(bookid, Integer.parseInt(book.mChapterList.get(i).getDisplayorder())) && !isDestroyed()) {
                download = false;
                break;
            }
        }
        if (download) {
            changeDownloadButton();
        }
    }

    /**
     * Switches the label to already_download and greys the text and top icon. The click handler
     * compares this label text to decide whether to start a download, so the text also serves as
     * the downloaded state.
     */
    private void changeDownloadButton() {
        if (detail_collection_iv != null) {
            detail_collection_iv.setText(getString(R.string.already_download));
            detail_collection_iv.setTextColor(ContextCompat.getColor(DetailActivity.this, R.color.black_99));
            Drawable[] drawables = detail_collection_iv.getCompoundDrawables();
            if (drawables != null && drawables.length > 0 && drawables[1] != null) {
                drawables[1].setColorFilter(ContextCompat.getColor(DetailActivity.this, R.color.black_99), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Paints the header background: a 50 percent overlay filter on iv_bg, then a blurred, rounded
     * copy of the cover loaded by Glide into the same view.
     */
    private void NativeStackBlurBitmap(Book data) {
        int defaultColor = ContextCompat.getColor(this, R.color.main_color);
        if (ReaderThemeManager.getInstance().isNight()) {
            if ("1".equals(data.getBoy_or_girl())) {
                defaultColor = ContextCompat.getColor(this, R.color.color_bookdetail_night_man_bg);
            } else {
                defaultColor = ContextCompat.getColor(this, R.color.color_bookdetail_night_woman_bg);
            }
        } else {
            if (!TextUtils.isEmpty(data.getBg_color()) && data.getBg_color().length() == 7) {
                try {
                    Color.parseColor(data.getBg_color());
                } catch (Exception ex) {

                }
            }
        }
        iv_bg.setColorFilter(ContextCompat.getColor(DetailActivity.this.mContext, R.color.transparent_50), PorterDuff.Mode.SRC_OVER);
        GlideAppUtil.loadBlurRoundImage(this, data.getImagefname(), iv_bg, 0, 100, 2);
    }

    /**
     * Animates iv_bg's background from white_final to the given color over 300 ms. ArgbEvaluator
     * interpolates each colour channel; plain int interpolation would pass through unrelated
     * colours.
     */
    private void colorAnim(int color) {
        int fromValue = ContextCompat.getColor(this, R.color.white_final);// 属性动画属性渐变
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(iv_bg, "backgroundColor", fromValue, color);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Index 0 of the stored read progress is read as the chapter: 0 means not started and
        // shows read now, anything else continue reading. It runs on every resume, so returning
        // from the reader updates the label.
        if (SettingManager.getInstance().getReadProgress(bookid)[0] == 0) {
            tv_read_start.setText(getString(R.string.now_read));
        } else {
            tv_read_start.setText(getString(R.string.continu_read));
        }

        // A VIP purchase made elsewhere changes prices and paid state, so the download dialog
        // closes and the book is rebuilt from an empty list.
        if (buyVipSuc != null) {
            buyVipSuc = null;
            if (dialogDownloadChapter != null && !dialogDownloadChapter.isHidden()) {
                dialogDownloadChapter.dismiss();
            }
            detailItems.clear();
            getBookDetail();
        }

        // After a WeChat or Alipay chapter purchase the user comes back here. Both flags are
        // cleared before the chain starts, so it runs once per payment.
        if (wxPaySuc || buyChapterZfbPaySuc) {
            wxPaySuc = false;
            buyChapterZfbPaySuc = false;
            if (dialogDownloadChapter != null && !dialogDownloadChapter.isHidden()) {
                dialogDownloadChapter.dismiss();
            }
            downloadBookInfo();
        }
        if (shareTitle != null) {
            shareTitle.getDrawable().clearColorFilter();
        }
    }

    /**
     * First step of the download chain; it reads MyApp.user and detailsBook, so it needs a
     * logged-in user and a loaded book. It quietly adds the book to the shelf, then checks for a
     * BookInfoBean row. With no row, presenter.getBookInfo answers in saveBookInfo(BookInfoBean),
     * which continues to downloadBookDirectory; with a row, the chain continues at once.
     */
    private void downloadBookInfo() {
        presenter.collectBook("" + MyApp.user.getUserid(), "" + detailsBook.getArticleid(), false);
        if (bookInfoBeanDao == null) {
            bookInfoBeanDao = DaoDbHelper.getInstance().getSession().getBookInfoBeanDao();
        }
        BookInfoBean bookInfoBean = bookInfoBeanDao.queryBuilder()
                .where(BookInfoBeanDao.Properties.Articleid.eq(bookid)).unique();
        if (bookInfoBean == null) {
            presenter.getBookInfo(bookid);
        } else {
            downloadBookDirectory();
        }
    }

    /**
     * Second step: a missing chapter list is fetched by the presenter and saved in
     * saveBookDirectory(List), which continues to downloadBuyChapter. An existing list goes there
     * directly.
     */
    private void downloadBookDirectory() {
        ChapterList book = SettingManager.getInstance().getChapterList(DetailActivity.this, bookid);
        if (book == null) {
            presenter.getBookDirectory(bookid);
        } else {
            downloadBuyChapter();
        }
    }

    /**
     * Last step. A VIP user or an all_pay of "1" downloads every uncached chapter. Otherwise the
     * chapters of the option picked in the dialog are downloaded, which needs
     * selectDownloadPriceBean to be set. With no price list, nothing is downloaded.
     */
    private void downloadBuyChapter() {
        if (!"1".equals(MyApp.user.getVip_status()) && (buyChapterPriceListBean == null || !"1".equals(buyChapterPriceListBean.getAll_pay()))) {
            if (buyChapterPriceListBean != null) {
                BuyChapterPriceListBean.ChapterItemListBean chapterItemListBean = selectDownloadPriceBean;
                String chapterStr = chapterItemListBean.getDown_chapter();
                StringBuffer stringBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(chapterStr)) {
                    stringBuffer.append(chapterStr);
                }
                downloadChapter(stringBuffer, false);
            }
        } else {
            downloadAllChapter();
        }
    }

    /**
     * Downloads only the ids in a comma list that are not yet cached. Example: "3,5,7" with
     * chapter 5 cached builds "3,7," and trims it to "3,7". With notifyDownloadSuc true, a new
     * DownloadChapterUtils2 gets the list on its own thread; otherwise the shared
     * DownloadChapterUtils does. When all are cached, only the false case shows the success toast.
     */
    private void downloadChapter(StringBuffer stringBuffer, boolean notifyDownloadSuc) {
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            return;
        }
        String chapterStr = stringBuffer.toString();
        String[] chapterStrArray = chapterStr.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < chapterStrArray.length; i++) {
            if (!CacheManager.getInstance().isExitChapter(bookid, Integer.parseInt(chapterStrArray[i]))) {
                stringBuilder.append(chapterStrArray[i]);
                stringBuilder.append(",");
            }
        }
        String nextDownloadChapterIds = stringBuilder.toString();
        if (!TextUtils.isEmpty(nextDownloadChapterIds)) {
            if (nextDownloadChapterIds.endsWith(",")) {
                nextDownloadChapterIds = nextDownloadChapterIds.substring(0, nextDownloadChapterIds.length() - 1);
            }
            if (notifyDownloadSuc) {
                String finalChapterIdsStr = nextDownloadChapterIds;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new DownloadChapterUtils2().downloadChapters(bookid, finalChapterIdsStr);
                    }
                }).start();
            } else {
                DownloadChapterUtils.getInstance().downloadChapters(bookid, nextDownloadChapterIds, false);
            }

        } else {
            if (!notifyDownloadSuc) {
                ToastUtils.showMyToast(MyApp.appContext.getString(R.string.download_suc));
            }
        }
    }

    /**
     * Builds the comma list of displayorder values for every chapter missing from the cache and
     * passes it to DownloadChapterUtils with the flag true. If nothing is missing it only reports
     * success; with no chapter list there is nothing to do.
     */
    private void downloadAllChapter() {
        ChapterList book = SettingManager.getInstance().getChapterList(DetailActivity.this, bookid);
        if (book == null || book.mChapterList == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < book.mChapterList.size(); i++) {
            if (!CacheManager.getInstance().isExitChapter(bookid, Integer.parseInt(book.mChapterList.get(i).getDisplayorder()))) {
                stringBuilder.append(book.mChapterList.get(i).getDisplayorder());
                stringBuilder.append(",");
            }
        }
        String chapterIdStr = stringBuilder.toString();
        if (!TextUtils.isEmpty(chapterIdStr)) {
            if (chapterIdStr.endsWith(",")) {
                chapterIdStr = chapterIdStr.substring(0, chapterIdStr.length() - 1);
            }
            DownloadChapterUtils.getInstance().downloadChapters(bookid, chapterIdStr, true);
        } else {
            ToastUtils.showMyToast(MyApp.appContext.getString(R.string.download_suc));
        }
    }

    /**
     * Presenter path for a book with no comments. It appends an empty type 1 comment row and a
     * type 4 footer, so the adapter still draws both sections.
     */
    @Override
    public void noComment(String errorMsg) {
        //无评论数据
        DetailItem item = new DetailItem();
        List<Comment> commentList = new ArrayList<>();
        item.commentList = commentList;
        item.type = 1;
        detailItems.add(item);
        DetailItem footerItem = new DetailItem();
        footerItem.type = 4;
        detailItems.add(footerItem);
        bookDetialAdapter.boundData(detailItems);
    }

    @Override
    public void netError(String errorMsg) {
        ToastUtils.showSingleToast(errorMsg);
    }

    @Override
    public void failure(String errorMsg) {
        disPgsLoading();
        ToastUtils.showSingleToast(errorMsg);
    }

    /**
     * Runs for the shelf button and for the quiet collect calls in the download chain; tips
     * decides whether the server message is shown. The isDestroyed guard keeps it from touching
     * views after the screen is gone. The shelf, reader and author observers are told so their
     * shelf state matches.
     */
    @Override
    public void collectSuccess(String errorMsg, boolean tips) {
        if (isDestroyed()) {
            return;
        }
        if (tips) {
            ToastUtils.showSingleToast(errorMsg);
        }
        tv_add_book_shelf.setText(getString(R.string.in_bookshelf));
        tv_add_book_shelf.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_in_bookshelf_white, 0, 0);
        tv_add_book_shelf.setTextColor(ContextCompat.getColor(this, R.color.black_99));
        detailsBook.setIs_collect("1");
        ObservableManager.newInstance().notify("BookShelfFragment", 1);

        ObservableManager.newInstance().notify("ReadActivity", "1"); // 告诉 阅读页面已经加入 书架；
        ObservableManager.newInstance().notify("AuthorDateActivity", "1", bookid); // 告诉 作者详情页面 加入书架成功
        // Only a collect triggered by a download tap refreshes the local shelf cache.
        if (click_download) {
            click_download = false;
            saveBookShelf();
        }

    }

    /**
     * Fetches the shelf list and writes it to the cache file on a pool thread, keeping file work
     * off the UI thread. A null or empty list leaves the file untouched.
     */
    private void saveBookShelf() {
        HttpManager.getInstance().bookshelfList(new DialogObserver<List<Book>>(DetailActivity.this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onSuccess(List<Book> data, String des) {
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
        });
    }

    @Override
    public void cloolectFailure(String errorMsg) {

    }

    @Override
    public void getRecommand(List<Book> books) {

    }

    @Override
    public void addSubAutoSuccess(String errorMsg) {
        ToastUtils.showSingleToast(errorMsg);
        detailsBook.setIs_paid("1");
    }

    @Override
    public void addSubAutoFailure(String errorMsg) {
        ToastUtils.showSingleToast(errorMsg);
    }

    /**
     * Renders a loaded Book into the header views and appends the type 0 header row, then calls
     * init1ChapterCotnent for the first-chapter and comment rows. It dereferences getRelatebook,
     * getBookStatus, getFinishflag, getIs_collect and getBookMark directly, so the Book must carry
     * them. A second call without clearing detailItems adds a second header.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void getDetailBook(Book book) {
        detailsBook = book;
        disPgsLoading();
        bookDetialAdapter.setBookName(book.getTitle());
        bookDetialAdapter.setIsGrade(book.getIs_grade());
        // An empty or "0" grade hides the rating row. Otherwise grade "4.5" shows 4.5 stars, the
        // number 4.5 and the rater count. Float.parseFloat throws on a non-numeric grade.
        if (TextUtils.isEmpty(book.getGrade()) || book.getGrade().equals("0")) {
            rlLl.setVisibility(View.GONE);
        } else {
            ratingBar.setRating(Float.parseFloat(book.getGrade()));
            pfNum.setText("" + Float.parseFloat(book.getGrade()));
            pfCount.setText(book.getGradenum() + "人评分");
        }

        if (!TextUtils.isEmpty(book.getRelatebook().getArticleid())) {
            wenMan.setVisibility(View.GONE);
            if (book.getBookType() == 1) {
                wenMan.setImageResource(R.mipmap.detail_title_manhuaicon);
            } else {
                wenMan.setImageResource(R.mipmap.detail_title_xiaoshuoicon);
            }
        } else {
            wenMan.setVisibility(View.GONE);
        }

        if (book.getVisible() == 0) {
            shareTitle.setVisibility(View.GONE);
        }

        if (book != null && book.getBookMark() != null) {
            if (book.getBookMark().equals("1")) {
                baoyue.setVisibility(View.GONE);
            }
        }

        NativeStackBlurBitmap(book);
        // Status "2" or "3" shows the status badge; goBatchDownLoad treats these two values as
        // temporarily and permanently taken down.
        if (book.getBookStatus().equals("2") || book.getBookStatus().equals("3")) {
            ivBookStatus.setVisibility(View.VISIBLE);
        } else {
            ivBookStatus.setVisibility(View.GONE);
        }

        DetailItem detailItem = new DetailItem();
        detailItem.type = 0;
        detailItem.book_intor = book;
        detailItems.add(detailItem);
        bookDetialAdapter.setBookId("" + book.getArticleid());
        tv_title.setText(book.getTitle());
        // 设置 topBar title
        tv_top_title.setText(book.getTitle());
        tv_top_title.setAlpha(0f);

        // finishflag "1" reads as finished; any other value as still being serialized.
        String flagStr = book.getFinishflag().equals("1") ? MyApp.appContext.getString(R.string.book_end_alread) : MyApp.appContext.getString(R.string.book_serialize_ing);
        String wordStr = "";
        // Book type 2 shows its latest chapter instead of a word count. Counts above 10000 use one
        // decimal in units of ten thousand. For 123456, 123456 / 10000 = 12 and 123456 % 10000 /
        // 1000 = 3, giving "12.3" plus the million_words text; the decimal is truncated, not
        // rounded. Exactly 10000 falls to the plain words branch.
        if (book.getBookType() == 2) {
            wordStr = getString(R.string.update_chapter) + ":" + book.getSubhead();
        } else if (book.getWordtotal() > 10000) {
            String sw = book.getWordtotal() / 10000 + "." + String.valueOf(book.getWordtotal() % 10000 / 1000)
                    + MyApp.appContext.getString(R.string.million_words);
            wordStr = sw;
        } else {
            wordStr = book.getWordtotal() + MyApp.appContext.getString(R.string.words);
        }
        detail_class.setText(book.getSortTitle() + " · " + flagStr + " · " + wordStr);
        tv_author.setText("作者:" + book.getAuthor());

        // The same in-shelf styling is repeated in collectSuccess, the add-shelf event and the
        // Integer branch of function, so all four must change together.
        if (book.getIs_collect().equals("1")) {
            tv_add_book_shelf.setText(getString(R.string.in_bookshelf));
            tv_add_book_shelf.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_in_bookshelf_white, 0, 0);
            tv_add_book_shelf.setTextColor(ContextCompat.getColor(this, R.color.black_99));
        } else {
            tv_add_book_shelf.setText(getString(R.string.add_bookshelf2));
            tv_add_book_shelf.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_add_bookshelf_white, 0, 0);
            tv_add_book_shelf.setTextColor(ContextCompat.getColor(this, R.color.color_night_bookdetail_bottom_text));
        }


        if (book.getBookMark().equals("1")) {
            baoyue.setVisibility(View.GONE);
        }

        GlideAppUtil.loadCenterCropAndRoundCornerImg(this, book.getImagefname(), iv_book_img, 5, 0);

        if (book.getBookMark().equals("1")) {
            baoyue.setVisibility(View.GONE);
        }
        // Book type 2 hides the listen button.
        if (detailsBook.getBookType() == 2) {
            rl_listen_book.setVisibility(View.GONE);
        }

        init1ChapterCotnent();

        // The VIP promotion row shows only when pro is present and not "0". "1" and "3" share the
        // gold style, and "3" adds a second line when go_pay_text_info is not empty. "2" uses
        // white text and tints the arrow. Any other value leaves the row visible with default
        // styling and only the promotion text set.
        if (book.getVip_pro_package() != null && !TextUtils.isEmpty(book.getVip_pro_package().getPro()) && !"0".equals(book.getVip_pro_package().getPro())) {
            rl_vip.setVisibility(View.VISIBLE);
            tv_vip_name1.setText(book.getVip_pro_package().getPackage_info().getPromotion_text());
            if ("1".equals(book.getVip_pro_package().getPro())) {
                rl_vip.setBackgroundResource(R.drawable.shape_bookdetail_vip_action2);
                iv_vip_aciton.setBackgroundResource(R.mipmap.ic_bookdetail_vip2);
                tv_vip_name1.setTextColor(ContextCompat.getColor(this, R.color.color_714916));
                tv_vip_name2.setVisibility(View.GONE);
            } else if ("2".equals(book.getVip_pro_package().getPro())) {
                rl_vip.setBackgroundResource(R.drawable.shape_bookdetail_vip_action1);
                iv_vip_aciton.setBackgroundResource(R.mipmap.ic_bookdetail_vip1);
                tv_vip_name1.setTextColor(ContextCompat.getColor(this, R.color.white_final));
                tv_vip_name2.setVisibility(View.GONE);
                iv_vip_right.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white_fd)));
            } else if ("3".equals(book.getVip_pro_package().getPro())) {
                rl_vip.setBackgroundResource(R.drawable.shape_bookdetail_vip_action2);
                iv_vip_aciton.setBackgroundResource(R.mipmap.ic_bookdetail_vip2);
                tv_vip_name1.setTextColor(ContextCompat.getColor(this, R.color.color_714916));
                tv_vip_name2.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(book.getVip_pro_package().getPackage_info().getGo_pay_text_info())) {
                    tv_vip_name2.setText(book.getVip_pro_package().getPackage_info().getGo_pay_text_info());
                }
            }
        } else {
            rl_vip.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the type 3 first-chapter row and loads comments. Both the success and failure paths
     * append a type 1 comment row and a type 4 footer carrying the book before rebinding, so the
     * list ends with those sections whatever the server returns.
     */
    private void init1ChapterCotnent() {
        DetailItem detailItem_read = new DetailItem();
        detailItem_read.type = 3;
        detailItem_read.book_1chapter = detailsBook;
        detailItems.add(detailItem_read);
        bookDetialAdapter.setUserEvaluationStart(detailsBook.getUser_gradenum());
        HttpManager.getInstance().bookDetailComments(bookid, new DialogObserver<BookDetailComments>(this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(BookDetailComments data, String errorMsg) {
                if (data != null && data.getCommentList() != null && !data.getCommentList().isEmpty()) {
                    DetailItem commentItem = new DetailItem();
                    commentItem.commentList = data.getCommentList();
                    commentItem.type = 1;
                    detailItems.add(commentItem);

                    //footer 书籍简介
                    DetailItem footerItem = new DetailItem();
                    footerItem.type = 4;
                    footerItem.book_intor = detailsBook;
                    detailItems.add(footerItem);

                    bookDetialAdapter.setTotalComment(data.getPostsCount());
                    bookDetialAdapter.boundData(detailItems);
                } else {
                    // An empty or missing comment list goes through the failure branch, which
                    // appends an empty comment row and the footer.
                    onFailMessage(0, "");
                }
            }

            @Override
            public void onFailMessage(int errorCode, String errorMsg) {
                DetailItem commentItem = new DetailItem();
                List<Comment> commentList = new ArrayList<>();
                commentItem.commentList = commentList;
                commentItem.type = 1;
                detailItems.add(commentItem);

                //footer 书籍简介
                DetailItem footerItem = new DetailItem();
                footerItem.type = 4;
                footerItem.book_intor = detailsBook;
                detailItems.add(footerItem);

                bookDetialAdapter.boundData(detailItems);
            }
        });

    }

    /**
     * Presenter path for comments. It appends the comment row and a footer without book_intor,
     * unlike the footers built in init1ChapterCotnent.
     */
    @Override
    public void getComment(List<Comment> list) {
        DetailItem detailItem = new DetailItem();
        detailItem.commentList = list;
        detailItem.type = 1;
        detailItems.add(detailItem);

        //footer
        DetailItem footerItem = new DetailItem();
        footerItem.type = 4;
        detailItems.add(footerItem);
        bookDetialAdapter.boundData(detailItems);
    }

    @Override
    public void getTotalComment(String number) {
        bookDetialAdapter.setTotalComment(number);
    }

    /**
     * Raises the header's vote count by one and redraws. It reads detailItems.get(0), which is the
     * header only while rows are added in the order getDetailBook sets.
     */
    @Override
    public void addPaArticleSuccess(String errorMsg) {
        ToastUtils.showSingleToast(errorMsg);
        int recommend_count = detailItems.get(0).book_intor.getVoters() + 1;
        detailItems.get(0).book_intor.setVoters(recommend_count);
        bookDetialAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the number of tickets cast: voters 10 with count "3" gives 13. An empty count leaves
     * the total unchanged, and a non-numeric one throws in Integer.parseInt.
     */
    public void addPaArticleSuccess(String errorMsg, String count) {
        ToastUtils.showSingleToast(errorMsg);
        int recommend_count = detailItems.get(0).book_intor.getVoters();
        if (!TextUtils.isEmpty(count)) {
            recommend_count = recommend_count + Integer.parseInt(count);
        }

        detailItems.get(0).book_intor.setVoters(recommend_count);
        bookDetialAdapter.notifyDataSetChanged();
    }

    @Override
    public void addPaArticleFailure(String errorMsg) {
        ToastUtils.showSingleToast(errorMsg);
    }

    @Override
    public void voteMonthSuccess(String errorMsg, String month_num) {
        ToastUtils.showSingleToast(errorMsg);

    }

    @Override
    public void voteMonthFailure(String errorMsg) {
        ToastUtils.showSingleToast(errorMsg);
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
     * 获取下载价格成功
     */
    @Override
    public void getBuyDownloadPriceListSuc(BuyChapterPriceListBean buyChapterPriceListBean) {
        // Reached when a non-VIP user taps download. It ensures the book is on the shelf and that
        // book info and directory are cached through saveBookInfo(String) and
        // saveBookDirectory(String), which store data without continuing a chain. all_pay picks
        // the path: "1" runs the full chain, "2" opens chapter selection, and anything else
        // downloads ok_down_chapter and shows the purchase dialog.
        this.buyChapterPriceListBean = buyChapterPriceListBean;

        if (!detailsBook.getIs_collect().equals("1")) {
            presenter.collectBook("" + MyApp.user.getUserid(), "" + detailsBook.getArticleid(), false);
        }
        // The DAO is assigned before saveBookInfo(String) is called, because that method's
        // callback writes through this field.
        if (bookInfoBeanDao == null) {
            bookInfoBeanDao = DaoDbHelper.getInstance().getSession().getBookInfoBeanDao();
        }
        BookInfoBean bookInfoBean = bookInfoBeanDao.queryBuilder()
                .where(BookInfoBeanDao.Properties.Articleid.eq(bookid)).unique();
        if (bookInfoBean == null) {
            saveBookInfo(bookid);
        }
        ChapterList chapterList = SettingManager.getInstance().getChapterList(this, bookid);
        if (chapterList == null) {
            saveBookDirectory(bookid);
        }
        if ("1".equals(buyChapterPriceListBean.getAll_pay())) {
            // 直接下载全部章节
            downloadBookInfo();
        } else if ("2".equals(buyChapterPriceListBean.getAll_pay())) { // 进入自定义选择下载
            toSelectChapterDownloadActivity(detailsBook);
        } else {
            //  ok_down_chapter 中的章节直接开始下载
            String chapterStr = buyChapterPriceListBean.getOk_down_chapter();
            if (!TextUtils.isEmpty(chapterStr)) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(chapterStr);
                // true routes these chapters to DownloadChapterUtils2 on a background thread with
                // no toast, so the dialog below is the only feedback.
                downloadChapter(stringBuffer, true);
            }
            // 显示购买下载选择弹窗
            initDialogBuyDownloadChapter();
            // 自定义
            BuyChapterPriceListBean.ChapterItemListBean customize = new BuyChapterPriceListBean.ChapterItemListBean();
            customize.setValue(getString(R.string.customize));
            buyChapterPriceListBean.getChapter_item_list().add(customize);
            dialogDownloadChapter.setData(buyChapterPriceListBean);
            dialogDownloadChapter.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Fetches book info and stores it, giving the observer no dialog owner. Unlike
     * saveBookInfo(BookInfoBean), it does not continue the download chain.
     */
    public void saveBookInfo(String bookid) {
        HttpManager.getInstance().bookInfoIo(bookid, new DialogObserver<BookInfoBean>(null) {
            @Override
            public void onSuccess(BookInfoBean data, String des) {
                if (data != null) {
                    bookInfoBeanDao.insertOrReplace(data);
                }
            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onFailMessage(int code, String msg) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Fetches the directory and saves it as the cached chapter list under the given id; no further
     * download step follows.
     */
    public void saveBookDirectory(String bookid) {
        HttpManager.getInstance().bookDirectoryIO(bookid, new DialogObserver<List<CataLogBean>>(null) {
            @Override
            public void onSuccess(List<CataLogBean> data, String des) {
                if (data != null) {
                    ChapterList chapter = new ChapterList();
                    chapter.mChapterList = data;
                    SettingManager.getInstance().saveChapterList(DetailActivity.this, bookid, chapter);
                }
            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onFailMessage(int code, String msg) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 获取微信签名订单信息
     *
     * @param payOrderWxBean
     */
    @Override
    public void getBuyChapterWxOrderInfoSuc(VipOrderBean.PayOrderWxBean payOrderWxBean) {
        // Presenter callback with the signed WeChat order for a chapter purchase; the outcome
        // arrives later as an EbWxPayResult event.
        wxPay(payOrderWxBean);
    }

    /**
     * 获取支付宝签名订单信息
     */
    @Override
    public void getBuyChapterZfbOrderInfoSuc(String orderInfo) {
        // Presenter callback with the signed Alipay order string, which payZfb runs off the UI
        // thread.
        payZfb(orderInfo);
    }

    /**
     * 余额购买下载章节成功
     *
     * @param errorMsg
     */
    @Override
    public void balanceBuyDownloadChapterSuc(String errorMsg) {
        // After a balance payment, the dialog closes, the cached user balances are refreshed, and
        // the download chain starts at once rather than waiting for onResume.
        ToastUtils.showSingleToast(errorMsg);
        if (dialogDownloadChapter != null) {
            dialogDownloadChapter.dismiss();
        }
        updaterUserInfo();
        downloadBookInfo();
    }

    /**
     * Presenter answer inside the download chain. It stores the row, saves a RecommendBooks
     * snapshot under "BookShelfRecomeBooks", then continues with downloadBookDirectory. Several
     * string fields go through Integer.parseInt, so a non-numeric value throws before the chain
     * continues.
     */
    @Override
    public void saveBookInfo(BookInfoBean bookInfoBean) {
        bookInfoBeanDao.insertOrReplace(bookInfoBean);
        RecommendBooks book = new RecommendBooks();
        book.title = bookInfoBean.getTitle();
        book._id = "" + bookInfoBean.getArticleid();
        book.cover = bookInfoBean.getImagefname();
        book.isPaid = bookInfoBean.getIs_paid();
        book.length_type = Integer.parseInt(bookInfoBean.getLength_type());
        book.visible = Integer.parseInt(bookInfoBean.getVisible());
        book.wordTotal = "" + bookInfoBean.getWordtotal();
        int[] data = SettingManager.getInstance().getReadProgress("" + bookInfoBean.getArticleid());
        int recentlyRead;
        if (bookInfoBean.getRecentlyRead() == null) {
            recentlyRead = 0;
        } else {
            recentlyRead = Integer.parseInt(bookInfoBean.getRecentlyRead());
        }
        // Seeds local progress from the server only when none exists. Local chapter 0 with
        // recentlyRead "12" saves chapter 12 with both other values 0. A null recentlyRead counts
        // as 0 and saves nothing.
        if (data[0] == 0 && recentlyRead > 0) {
            SettingManager.getInstance().saveReadProgress("" + bookInfoBean.getArticleid(), recentlyRead, 0, 0);
        }
        book.author = bookInfoBean.getAuthor();
        book.isFree = bookInfoBean.getIs_free();
        book.shortIntro = bookInfoBean.getDescription();
        book.isInShelf = bookInfoBean.getIs_collect().equals("1");
        book.isfinish = bookInfoBean.getFinishflag().equals("1") ? "1" : "0";
        boolean iswenMan = !TextUtils.isEmpty(bookInfoBean.getRelatebook().getArticleid());
        book.wenMan = iswenMan ? "1" : "0";
        book.wenManBookId = bookInfoBean.getRelatebook().getArticleid();
        book.cartoon_type = Integer.parseInt(bookInfoBean.getCartoon_type());
        book.bookType = Integer.parseInt(bookInfoBean.getBookType());
        book.bookStatus = bookInfoBean.getBookStatus();
        book.is_grade = bookInfoBean.getGrade();
        SpUtil.getInstance().putObject("BookShelfRecomeBooks", book);
        downloadBookDirectory();
    }

    /**
     * Caches the directory under bookid rather than any id inside the list, then goes on to
     * downloadBuyChapter.
     */
    @Override
    public void saveBookDirectory(List<CataLogBean> chapterList) {
        ChapterList chapter = new ChapterList();
        chapter.mChapterList = chapterList;
        SettingManager.getInstance().saveChapterList(this, bookid, chapter);
        downloadBuyChapter();
    }

    /**
     * Builds a PayReq from the server-signed order fields and hands it to the WeChat app; without
     * WeChat installed, only a toast appears. Success comes back through EbWxPayResult and is
     * acted on in onResume.
     */
    private void wxPay(VipOrderBean.PayOrderWxBean body) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        if (iwxapi.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = body.getAppid();
            request.partnerId = body.getMch_id();
            request.prepayId = body.getPrepay_id();
            request.packageValue = body.getPackageX();
            request.nonceStr = body.getNonce_str();
            request.timeStamp = body.getTime() + "";
            request.sign = body.getSign();
            iwxapi.sendReq(request);
        } else {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.instanll_wechat_app));
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts the
     * result map to handler under SDK_PAY_FLAG.
     */
    private void payZfb(String info) {
        final String orderInfo = info;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(DetailActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Creates the download dialog once and reuses it. The price bean passed here is the one
     * current at creation; later lists reach the dialog through setData. The callbacks choose the
     * payment path, open VIP or chapter selection, or start a Google Play recharge.
     */
    private void initDialogBuyDownloadChapter() {
        if (dialogDownloadChapter == null) {
            dialogDownloadChapter = new DialogDownloadChapter();
            dialogDownloadChapter.setBookID(bookid);
            dialogDownloadChapter.setBuyChapterPriceListBean(buyChapterPriceListBean);
            dialogDownloadChapter.setDialogDoanloadListener(new DialogDownloadChapter.DialogBuyChapterListener() {
                @Override
                public void buyChapter(BuyChapterPriceListBean.ChapterItemListBean itemListBean, String payType) {
                    selectDownloadPriceBean = itemListBean;
                    // Pays from balance when either balance covers the price. real_price 30 with
                    // balance 20 and remain2 40 is paid from balance, since 30 exceeds 20 but not
                    // 40. With remain2 25, it goes to WeChat (1) or Alipay (2). Empty strings
                    // count as 0, and real_price is read only when price is not empty.
                    double need_pay_amount = 0;
                    if (!TextUtils.isEmpty(itemListBean.getPrice())) {
                        need_pay_amount = Double.parseDouble(itemListBean.getReal_price());
                    }
                    double curBalance = 0;
                    if (!TextUtils.isEmpty(buyChapterPriceListBean.getBalance())) {
                        curBalance = Double.parseDouble(buyChapterPriceListBean.getBalance());
                    }
                    double goldBalance = 0;
                    if (!TextUtils.isEmpty(buyChapterPriceListBean.getRemain2())) {
                        goldBalance = Double.parseDouble(buyChapterPriceListBean.getRemain2());
                    }
                    if (need_pay_amount > curBalance && need_pay_amount > goldBalance) {
                        if (payType.equals(DialogBuyChapter.PAY_WAY_WX)) {
                            presenter.getBuyDownloadChapterOrderInfo(bookid, itemListBean.getKey(), 1);
                        } else {
                            presenter.getBuyDownloadChapterOrderInfo(bookid, itemListBean.getKey(), 2);
                        }
                    } else {
                        balanceBuyDownloadChapter(itemListBean);
                    }

                    Map<String, Object> bookDetailMap = new HashMap<>();
                    bookDetailMap.put("item_type", "btn_download");
                    bookDetailMap.put("child_page", "download_alert");
                    bookDetailMap.put("book_id", bookid);
                    ReportPointUtils.umPoint("bookdetail", bookDetailMap);
                }

                @Override
                public void toVip() {
                    // isFastDoubleClick keeps repeated taps from opening the VIP screen twice,
                    // while every tap is still reported.
                    if (!BaseAppUtil.isFastDoubleClick()) {
                        startVipActivity();
                    }
                    Map<String, Object> bookDetailMap = new HashMap<>();
                    bookDetailMap.put("item_type", "btn_vipmember");
                    bookDetailMap.put("child_page", "download_alert");
                    bookDetailMap.put("book_id", bookid);
                    ReportPointUtils.umPoint("bookdetail", bookDetailMap);
                }

                @Override
                public void toInit() {
                    // Status "0" cannot be downloaded; any other status opens chapter selection.
                    if (detailsBook.getBookStatus().equals("0")) {
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.cannot_download_book));
                    } else {
                        toSelectChapterDownloadActivity(detailsBook);
                    }
                    Map<String, Object> bookDetailMap = new HashMap<>();
                    bookDetailMap.put("item_type", "btn_custom");
                    bookDetailMap.put("child_page", "download_alert");
                    bookDetailMap.put("book_id", bookid);
                    ReportPointUtils.umPoint("bookdetail", bookDetailMap);
                }

                @Override
                public void googlePayRecharge(RechargeListBean.RechargeBean rechargeBean) {
                    createOrder(rechargeBean);
                }
            });
        }
    }

    /**
     * First Google Play step: asks the server for a "googlepay" recharge order for the amount and
     * keeps its order number, which confirmOrder requires. The billing purchase starts only when
     * LanguageEvnUtils.app_environment_google is set.
     */
    private void createOrder(RechargeListBean.RechargeBean googlePayRecharge) {
        HttpManager.getInstance().createRechargeOrder(googlePayRecharge.getAmount(), "googlepay", new DialogObserver<RechargeOrderBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(RechargeOrderBean data, String des) {
                if (data != null) {
                    order_id_recharge = data.getOrder_sn();
                    if (LanguageEvnUtils.app_environment_google) {
                        googlePay(googlePayRecharge.getProduct_id());
                    }
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    /**
     * Buys one product through Google Play. Old sku details and purchases are cleared first so
     * values from an earlier purchase are not reused. The connect callback queries the sku,
     * skuDetails starts the purchase, buySucOnGooglePlay confirms with the server, and a
     * successful consume refreshes the dialog balances. Later calls reuse the helper and query
     * directly.
     */
    private void googlePay(String moneyType) {
        if (TextUtils.isEmpty(moneyType)) {
            return;
        }
        showCustomLoading(null);
        buySkuDetails = null;
        purchaseList = null;
        List<String> skuList = new ArrayList<>();
        skuList.add(moneyType);
        if (mGooglePay == null) {
            mGooglePay = GooglePlayUtils.getInstance(DetailActivity.this, new GooglePlayUtils.IGooglePlayListener() {
                @Override
                public void googlePlayConnectSuc() {
                    disCustomLoading();
                    mGooglePay.querySkuDetailsAsync(skuList);
                }

                @Override
                public void googlePlayConnectFail() {
                    disCustomLoading();
                }

                @Override
                public void skuDetails(BillingResult billingResult, List<SkuDetails> skuDetails) {
                    // Only an OK response with at least one result starts the purchase, using the
                    // first sku; otherwise the loading view is just hidden.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetails != null && skuDetails.size() != 0) {
                        buySkuDetails = skuDetails.get(0);
                        mGooglePay.buyToGooglePlay(DetailActivity.this, buySkuDetails);
                    } else {
                        disCustomLoading();
                    }
                }

                @Override
                public void toGooglePlaySuc() {
                    disCustomLoading();
                }

                @Override
                public void toGooglePlayFail(int errorCode) {
                    disCustomLoading();
                }

                @Override
                public void buySucOnGooglePlay(final List<Purchase> purchases) {
                    disCustomLoading();
                    // The confirmation and field updates are moved to the UI thread with
                    // runOnUiThread before confirmOrder touches views and the handler.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (purchases != null && !purchases.isEmpty()) {
                                String skuId = (String) purchases.get(0).getSkus().get(0);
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
                public void ensureNonConsumeGoodsSuc(Purchase purchase) {

                }

                @Override
                public void ensureNonConsumeGoodsFail(int responseCode, String debugMessage, Purchase purchase) {

                }

                @Override
                public void ensureConsumeGoodsSuc(String purchaseToken) {
                    // After consumption, the user info is reloaded on the UI thread so the open
                    // dialog can show the new balances.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updaterDialogUserInfo();
                        }
                    });

                }

                @Override
                public void ensureConsumeGoodsFail(int responseCode, String debugMessage, String purchaseToken) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showSingleToast(debugMessage);
                        }
                    });
                }

            });
        } else {
            mGooglePay.querySkuDetailsAsync(skuList);
        }
    }

    /**
     * Reloads the user with a loading view and copies the fields into MyApp.user. When the
     * download dialog is showing, it also writes remain and remain2 into the price bean as balance
     * and remain2, so the next balance check in buyChapter sees the new amounts.
     */
    private void updaterDialogUserInfo() {
        HttpManager.getInstance().updateUserInfo(true, new DialogObserver<MyInfo>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(MyInfo data, String des) {
                if (data != null) {
                    MyApp.user.setRemain(data.getRemain());
                    MyApp.user.setRemain2(data.getRemain2());
                    MyApp.user.setVip_level(data.getVip_level());
                    MyApp.user.setIs_year_payment(data.getIs_year_payment());
                    MyApp.user.setBadge(data.getBadge());//徽章
                    MyApp.user.setReadTime(data.getReadTime());//阅读时间
                    MyApp.user.setLevel(data.getLevel());//等级
                    MyApp.user.setMsgnum(data.getMsgnum());
                    MyApp.user.setWeekReadTime(data.getWeekReadTime());
                    MyApp.user.setDiamond(data.getDiamond());
                    MyApp.user.setRecommendedVotes(data.getRecommendedVotes());
                    MyApp.user.setInviteCode(data.getInviteCode());
                    MyApp.user.setIs_sign(data.getIs_sign());
                    MyApp.user.setDayReadTime(data.getDayReadTime());
                    MyApp.user.setVip_status(data.getVip_status());
                    MyApp.user.setVip_due_date(data.getVip_due_date());
                    MyApp.user.setVip_due_date_str(data.getVip_due_date_str());
                }
                if (!dialogDownloadChapter.isHidden()) {
                    buyChapterPriceListBean.setBalance(data.getRemain());
                    buyChapterPriceListBean.setRemain2(data.getRemain2());
                    dialogDownloadChapter.setBuyChapterPriceListBean(buyChapterPriceListBean);
                    if (!dialogDownloadChapter.isHidden()) {
                        dialogDownloadChapter.updateUi();
                    }
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {

            }
        });
    }

    /**
     * Polls the server for the recharge order status. Each call counts one attempt. A status other
     * than "1" schedules another attempt 1000 ms later through PAY_SUC_CONFIRM, until the fourth
     * attempt, so at most four requests about a second apart. Status "1" hands the purchases to
     * the billing helper to consume. A failed request stops polling.
     */
    private void confirmOrder(final List<Purchase> purchases, SkuDetails buySkuDetails) {
        if (TextUtils.isEmpty(order_id_recharge)) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.pay_fauil));
            return;
        }
        confirmCount++;
        String purchaseToken = null;
        if (purchases != null && purchases.size() > 0) {
            purchaseToken = purchases.get(0).getPurchaseToken();
        }
        String productId = null;
        if (buySkuDetails != null) {
            productId = buySkuDetails.getSku();
        }
        HttpManager.getInstance().confirmOrderStatus(order_id_recharge, purchaseToken, productId, new DialogObserver<OrderStatusBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onSuccess(OrderStatusBean data, String des) {
                // Example: statuses "0", "0", "0" on attempts 1 to 3 each reschedule; attempt 4
                // reaches the else branch whatever its status and resets the counter.
                if (!"1".equals(data.getStatus()) && confirmCount != 4) {
                    handler.sendEmptyMessageDelayed(PAY_SUC_CONFIRM, 1000);
                } else {
                    handler.removeMessages(PAY_SUC_CONFIRM);
                    disCustomLoading();

                    confirmCount = 0;
                    if ("1".equals(data.getStatus())) {
                        if (LanguageEvnUtils.app_environment_google) {
                            mGooglePay.handleConsumeGoods(purchases);
                        }
                    }
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                handler.removeMessages(PAY_SUC_CONFIRM);
                disCustomLoading();
                ToastUtils.showSingleToast(msg);
            }

            @Override
            public void onBaseComplete() {
            }
        });
    }

    /**
     * Pays for the chosen option from the account balance; the presenter reports back in
     * balanceBuyDownloadChapterSuc.
     */
    private void balanceBuyDownloadChapter(BuyChapterPriceListBean.ChapterItemListBean itemListBean) {
        presenter.buyDownloadChapterFromBalance(bookid, itemListBean.getDown_chapter(), itemListBean.getReal_price(), itemListBean.getKey());
    }

    /**
     * Requires login. Passes "1" for book type 1 and "4" for any other type to the reward dialog.
     */
    @Override
    public void rewardClick() {
        if (MyApp.user == null) {
            goLogin();
        } else {
            if (detailsBook != null) {
                if (detailsBook.getBookType() == 1) {
                    new DialogDaShangView(mContext, bookid, "1").showDialog();
                } else {
                    new DialogDaShangView(mContext, bookid, "4").showDialog();
                }
            }
        }
    }

    /**
     * Statuses "2", "3" and "0" each show their own message and block downloading; any other
     * status opens chapter selection.
     */
    private void goBatchDownLoad() {
        if (detailsBook.getBookStatus().equals("2")) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.temporary_take_down));
        } else if (detailsBook.getBookStatus().equals("3")) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.forever_take_down));
        } else if (detailsBook.getBookStatus().equals("0")) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.cannot_download_book));
        } else {
            toSelectChapterDownloadActivity(detailsBook);
        }
    }

    /**
     * Dispatches taps on the header and bottom bar. Most branches also report the tap to analytics
     * under "bookdetail".
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                Intent intent = new Intent(mContext, ShareActivity.class);
                intent.putExtra("bookId", bookid);
                startActivity(intent);
                Map<String, Object> bookDetailMap1 = new HashMap<>();
                bookDetailMap1.put("item_type", "share");
                bookDetailMap1.put("book_id", bookid);
                ReportPointUtils.umPoint("bookdetail", bookDetailMap1);
                break;
            case R.id.tv_add_book_shelf:
                if (MyApp.user == null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, LoginActivity.class);
                    startActivity(intent1);
                } else {
                    if (detailsBook != null) {
                        presenter.collectBook("" + MyApp.user.getUserid(), "" + detailsBook.getArticleid(), true);
                    }
                }
                Map<String, Object> bookDetailMap = new HashMap<>();
                bookDetailMap.put("item_type", "btn_addshelf");
                ReportPointUtils.umPoint("bookdetail", bookDetailMap);
                break;
            case R.id.wenmanIcon:
                // Opens the related book, counted under a comic or a novel key depending on book
                // type.
                if (!TextUtils.isEmpty(detailsBook.getRelatebook().getArticleid())) {
                    if (detailsBook.getBookType() == 1) {
                        addCounter("bookdetail_samecomic_guidance");
                    } else {
                        addCounter("bookdetail_samebook_guidance");
                    }
                    goDetilsBookAll(detailsBook.getRelatebook().getArticleid());
                }
                break;
            case R.id.detail_collection_iv:
                if (MyApp.user == null) {
                    goLogin();
                } else if (detailsBook != null) {
                    // The label set by changeDownloadButton marks a finished download. VIP users
                    // go straight into the chain; others first fetch the price list, answered in
                    // getBuyDownloadPriceListSuc.
                    if (MyApp.appContext.getString(R.string.already_download).equals(detail_collection_iv.getText())) {
                        ToastUtils.showMyToast(MyApp.appContext.getString(R.string.download_suc));
                    } else {
                        click_download = true;
                        if ("1".equals(MyApp.user.getVip_status())) {
                            // 会员直接开始下载功能;
                            downloadBookInfo();
                        } else {
                            // 获取下载价格列表;
                            presenter.getBuyChapterPriceList(bookid);
                        }
                    }
                }
                Map<String, Object> bookDetailMap2 = new HashMap<>();
                bookDetailMap2.put("item_type", "btn_download");
                ReportPointUtils.umPoint("bookdetail", bookDetailMap2);
                break;
            case R.id.tv_read_start: // 章节阅读按钮;
                // Notifies the reader observer with 1L. finish() only schedules closing when the
                // screen was opened from the reader, so the code below still opens the reader.
                ObservableManager.newInstance().notify("ReadActivity", 1L);
                if (!TextUtils.isEmpty(flag) && flag.equals("ReadActivity")) {
                    finish();
                }
                if (detailsBook != null) {
                    // Book type 1 opens ReadActivity with the source extras; other types go
                    // through goCartoonBookAll starting at 0.
                    if (detailsBook.getBookType() == 1) {
                        Intent readbookIntent = new Intent(DetailActivity.this, ReadActivity.class);
                        readbookIntent.putExtra("articleid", bookid);
                        readbookIntent.putExtra("FROM_NEW_USER", count_source);
                        readbookIntent.putExtra("bundle_from", "from_book_detail");
                        startActivity(readbookIntent);
                    } else {
                        goCartoonBookAll(detailsBook.getArticleid() + "", "", 0);
                    }
                }
                Map<String, Object> bookDetailMap3 = new HashMap<>();
                bookDetailMap3.put("item_type", "btn_read");
                bookDetailMap3.put("book_id", bookid);
                ReportPointUtils.umPoint("bookdetail", bookDetailMap3);
                break;
            case R.id.rl_listen_book: // 听书按钮;
                ObservableManager.newInstance().notify("ReadActivity", 1L);
                if (!TextUtils.isEmpty(flag) && flag.equals("ReadActivity")) {
                    finish();
                }
                if (detailsBook != null) {
                    // Opens ReadActivity with auto_listen set to true, taking the id from
                    // detailsBook rather than bookid.
                    Intent intent_auto_listen = new Intent();
                    intent_auto_listen.putExtra("articleid", detailsBook.getArticleid() + "");
                    intent_auto_listen.putExtra("auto_listen", true);
                    intent_auto_listen.setClass(DetailActivity.this, ReadActivity.class);
                    startActivity(intent_auto_listen);
                }
                break;
            case R.id.rl_vip: // vip 充值
                if (MyApp.user != null) {
                    startVipActivity();
                } else {
                    goLogin();
                }
                Map<String, Object> bookDetailMap4 = new HashMap<>();
                bookDetailMap4.put("item_type", "member_activity");
                bookDetailMap4.put("book_id", bookid);
                ReportPointUtils.umPoint("bookdetail", bookDetailMap4);
                break;
        }
    }

    /**
     * Places a VIP order and pays it through WeChat. Gson leaves the untyped pay_str as a
     * LinkedTreeMap, so it is turned into a JsonObject and read again as PayOrderWxBean. Any other
     * type does nothing, and parse errors show the data error toast.
     */
    private void getWxOrderInfo(String oder_type) {
        HttpManager.getInstance().vipPlaceOrder(1, oder_type, new DialogObserver<VipOrderBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(VipOrderBean data, String des) {
                if (data == null || data.getPay_str() == null) {
                    return;
                }
                try {
                    if (data.getPay_str() instanceof LinkedTreeMap) {
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.toJsonTree(data.getPay_str()).getAsJsonObject();
                        String json = jsonObject.toString();
                        VipOrderBean.PayOrderWxBean body = gson.fromJson(jsonObject, VipOrderBean.PayOrderWxBean.class);
                        if (body != null) {
                            wxOrderInfo(body);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    /**
     * Sends the same WeChat request as wxPay, but skips everything when the order is null.
     */
    public void wxOrderInfo(VipOrderBean.PayOrderWxBean body) {
        if (body != null) {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
            iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
            if (iwxapi.isWXAppInstalled()) {
                PayReq request = new PayReq();
                request.appId = body.getAppid();
                request.partnerId = body.getMch_id();
                request.prepayId = body.getPrepay_id();
                request.packageValue = body.getPackageX();
                request.nonceStr = body.getNonce_str();
                request.timeStamp = body.getTime() + "";
                request.sign = body.getSign();
                iwxapi.sendReq(request);
            } else {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.instanll_wechat_app));
            }
        }
    }

    /**
     * Undoes the onCreate registrations so the observer manager and EventBus drop this activity,
     * and releases the billing connection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableManager.newInstance().removeObserver("DetailActivity");
        EventBus.getDefault().unregister(this);
        if (mGooglePay != null) {
            mGooglePay.destory();
            mGooglePay = null;
        }

    }

    /**
     * Fixed page name handed to the base activity.
     */
    @Override
    public String curClassName() {
        return "书籍详情";
    }


    /**
     * Runs on the main thread as chapters finish downloading. It rescans the cached directory with
     * the same check as the end of initView and flips the button once every chapter is present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EvenBeanDownloadChapter download) {

        ChapterList book = SettingManager.getInstance().getChapterList(DetailActivity.this, bookid);
        if (book == null || book.mChapterList == null) {
            return;
        }
        boolean download_suc = true;
        for (int i = 0; i < book.mChapterList.size(); i++) {
            if (!CacheManager.getInstance().isExitChapter(bookid, Integer.parseInt(book.mChapterList.get(i).getDisplayorder())) && !isDestroyed()) {
                download_suc = false;
                break;
            }
        }
        if (download_suc && !isDestroyed()) {
            changeDownloadButton();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBeanAddBookShelf addBookShelf) {
        // Reacts only to additions of this screen's book, so bookid must be set.
        if (bookid.equals(addBookShelf.getBookId()) && addBookShelf.isAddBookShelf()) {
            tv_add_book_shelf.setText(MyApp.appContext.getString(R.string.in_bookshelf));
            tv_add_book_shelf.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_in_bookshelf_white, 0, 0);
            tv_add_book_shelf.setTextColor(ContextCompat.getColor(this, R.color.black_99));
            detailsBook.setIs_collect("1");
            ObservableManager.newInstance().notify("BookShelfFragment", 1);
        }
    }

    /**
     * WeChat reports its outcome as a status string. Only the success string refreshes the user
     * and sets wxPaySuc for onResume; failure and unknown values do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusWxPay(EbWxPayResult EbWxPayResult) {

        if (!TextUtils.isEmpty(EbWxPayResult.getResultStatus())) {
            switch (EbWxPayResult.getResultStatus()) {
                case "支付回调成功":
                    updaterUserInfo();
                    wxPaySuc = true;
                    break;
                case "支付回调失败":
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Refreshes MyApp.user from the server without a loading dialog; called after WeChat and
     * balance payments. Failures are ignored.
     */
    private void updaterUserInfo() {
        HttpManager.getInstance().updateUserInfo(false, new DialogObserver<MyInfo>(null) {
            @Override
            public void onStart() {
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onSuccess(MyInfo data, String des) {
                if (data != null) {
                    MyApp.user.setRemain(data.getRemain());
                    MyApp.user.setRemain2(data.getRemain2());
                    MyApp.user.setVip_level(data.getVip_level());
                    MyApp.user.setIs_year_payment(data.getIs_year_payment());
                    MyApp.user.setBadge(data.getBadge());//徽章
                    MyApp.user.setReadTime(data.getReadTime());//阅读时间
                    MyApp.user.setLevel(data.getLevel());//等级
                    MyApp.user.setMsgnum(data.getMsgnum());
                    MyApp.user.setWeekReadTime(data.getWeekReadTime());
                    MyApp.user.setDiamond(data.getDiamond());
                    MyApp.user.setRecommendedVotes(data.getRecommendedVotes());
                    MyApp.user.setInviteCode(data.getInviteCode());
                    MyApp.user.setIs_sign(data.getIs_sign());
                    MyApp.user.setDayReadTime(data.getDayReadTime());
                    MyApp.user.setVip_status(data.getVip_status());
                    MyApp.user.setVip_due_date(data.getVip_due_date());
                    MyApp.user.setVip_due_date_str(data.getVip_due_date_str());
                }

            }

            @Override
            public void onFailMessage(int code, String msg) {
            }
        });
    }

    /**
     * Stores the event for onResume instead of reloading while the screen may be in the
     * background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusWxPay(EventBusBuyVipSuc event) {
        buyVipSuc = event;
    }

    /**
     * Observer callback registered under "DetailActivity". It dispatches on o[0]. The literal keys
     * "ispaid", "reward" and "EvaluateBookActivity" must stay above the instanceof String branch,
     * which takes every other String except the reward and recommend-ticket strings.
     */
    @Override
    public Void function(Object... o) {
        if (o[0].equals("ispaid")) {
            detailsBook.setIs_paid(String.valueOf(o[1]));
        } else if (o[0].equals("reward")) {
            if (detailsBook != null) {
                if (detailsBook.getBookType() == 1) {
                    new DialogDaShangView(mContext, bookid, "1").showDialog();
                } else {
                    new DialogDaShangView(mContext, bookid, "4").showDialog();
                }
            }
        } else if (o[0].equals("EvaluateBookActivity")) {
            // A non-empty score other than "0" marks the book as graded and shows the user's
            // score. Either way the list is cleared and rebuilt through getData, which also builds
            // a new presenter.
            if (!TextUtils.isEmpty((String) (o[1])) && !o[1].equals("0")) {
                bookDetialAdapter.setIsGrade("1");
                int user_score_all = Integer.parseInt((String) (o[1]));

                bookDetialAdapter.setUserEvaluationStart("" + user_score_all);
                bookDetialAdapter.notifyDataSetChanged();
            }
            detailItems.clear();
            getData();
        } else if (o[0] instanceof String && !o[0].equals(MyApp.appContext.getString(R.string.book_read_dashang)) && !o[0].equals(MyApp.appContext.getString(R.string.recommend))) {
            // Any remaining string sets is_paid: "1" stays paid, and every other value means
            // unpaid.
            if (((String) o[0]).equals("1")) {
                detailsBook.setIs_paid("1");
            } else {
                detailsBook.setIs_paid("0");
            }
        } else if (o[0] instanceof Boolean) {
            // A Boolean payload adds the book to the shelf with a toast. It reads MyApp.user, so a
            // logged-in user is expected.
            presenter.collectBook("" + MyApp.user.getUserid(), bookid, true);
        } else if (o[0] instanceof Integer) {
            tv_add_book_shelf.setText(MyApp.appContext.getString(R.string.in_bookshelf));
            tv_add_book_shelf.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_in_bookshelf_white, 0, 0);
            tv_add_book_shelf.setTextColor(ContextCompat.getColor(this, R.color.black_99));
            detailsBook.setIs_collect("1");
            ObservableManager.newInstance().notify("BookShelfFragment", 1);
        } else if (o[0].equals(MyApp.appContext.getString(R.string.book_read_dashang))) {
            // Reward stars on the header row go up by one; star goes through Integer.parseInt.
            int reward_count = Integer.parseInt(detailItems.get(0).book_intor.star);
            reward_count = reward_count + 1;
            detailItems.get(0).book_intor.star = String.valueOf(reward_count);
            bookDetialAdapter.notifyDataSetChanged();
        }
        //推荐票
        else if (o[0].equals(MyApp.appContext.getString(R.string.recommend))) {
            // Recommend tickets add o[1] to the vote count, as addPaArticleSuccess(String, String)
            // does.
            int recommend_count = detailItems.get(0).book_intor.getVoters();
            if (!TextUtils.isEmpty(String.valueOf(o[1]))) {
                recommend_count = recommend_count + Integer.parseInt(String.valueOf(o[1]));
            }
            detailItems.get(0).book_intor.setVoters(recommend_count);
            bookDetialAdapter.notifyDataSetChanged();
        }
        return null;
    }

    /**
     * Opens the catalog screen with the whole Book as the "book" extra.
     */
    @Override
    public void jumpToRead() {
        Intent intent = new Intent();
        intent.setClass(mContext, CatologActivity.class);
        intent.putExtra("book", detailsBook);
        startActivity(intent);
        Map<String, Object> bookDetailMap = new HashMap<>();
        bookDetailMap.put("item_type", "btn_directory");
        ReportPointUtils.umPoint("bookdetail", bookDetailMap);
    }

    /**
     * Shared by every action that needs MyApp.user.
     */
    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void addPaArticlerate() { //投票
        if (MyApp.user == null) {
            goLogin();
        } else {
            new DialogRecommendPiaoView(mContext, bookid).showDialog();
        }
    }

    @Override
    public void voteMonth() { //投月票
        if (MyApp.user == null) {
            goLogin();
        } else {
            new DialogStar1View(mContext, bookid);
        }
    }

    /**
     * Opens details for this same book through goDetilsBookAll.
     */
    @Override
    public void startDetailActivity() {
        goDetilsBookAll(bookid);
    }

    /**
     * Login changes shelf, paid and VIP state, so the rows are cleared and the book is fetched
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuc(EventBeanLoginUserSuc loginUserSuc) {
        detailItems.clear();
        getBookDetail();
    }

    /**
     * Applies the new night mode to this activity. Both branches then recreate it so layouts and
     * colours reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nightModelChange(EvenBeanChangeNightModel nightModel) {

        if (nightModel.isNightModel()) {

            setCurrentActivityNightMode(this, AppCompatDelegate.MODE_NIGHT_YES);
            recreate();

        } else {
            setCurrentActivityNightMode(this, AppCompatDelegate.MODE_NIGHT_NO);
            recreate();
        }
    }
}
