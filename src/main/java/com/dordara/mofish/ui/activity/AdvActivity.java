/*
 * Hosts an H5 page (recharge, lottery and campaign pages) in a ProgressWebView, building a signed
 * URL from the intent extras and the logged-in user before the first load. getData parses the
 * extras, signs the query, installs a WebViewClient that sends payment schemes to other apps, and
 * registers the "interactive" JS handler that turns page messages into native screens. Payment
 * completion reaches the activity by three routes: onResume after an external pay app returns, the
 * WeChat EventBus result, and the "ok" observer callback. All three reload mCurrentUrl and/or ask
 * LotteryPresenter for the last order, whose result shows DialogPaySucView. getData must run after
 * initView because it uses the title, share and WebView views.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.EbWxPayResult;
import com.dordara.mofish.models.bean.EventBeanLoginUserSuc;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.IOptionsView;
import com.dordara.mofish.models.intel.LotteryListener;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.presenter.LotteryPresenter;
import com.dordara.mofish.models.presenter.OptionsPresenter;
import com.dordara.mofish.ui.dialogView.DialogPaySucView;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.view.ProgressWebView;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.MobEventMoneyUtil;
import com.dordara.mofish.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 页面容器，承载充值、活动等网页并处理与网页的 JS 交互
 */
public class AdvActivity extends BaseAppActivity implements View.OnClickListener, LotteryListener, Function
        , IOptionsView {
    /**
     * Set in onCreate before getData, because the anonymous client and handler classes use it to
     * start activities.
     */
    private Context mContext;
    private String advurl = "";
    private String title = "";
    private RelativeLayout rl_base_title;
    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView adv_share;
    /**
     * Set when the WebView navigates to a payment URL; onResume uses it to reload the page and
     * query the last order once the user comes back from the pay app.
     */
    private boolean isPay = false;
    /**
     * Optional "source" extra; when present and a user is logged in, it is both signed and
     * appended to the query.
     */
    private String source = "";
    /**
     * Counts consecutive failed last-order checks; getCheckLastOrderFail retries until it reaches
     * 5 and then resets it.
     */
    private int Numb = 0;
    private LotteryPresenter lotteryListener;
    private DialogPaySucView paySucView;

    private static final int SDK_PAY_FLAG = 1;

    private ProgressWebView mWebView;
    private LinearLayout mLinearLayout;
    private boolean isXiaq = false; // 从分享页返回后需要刷新
    private int PAY_ALI = 1;
    private int PAY_WX = 2;
    private int mPayWay = 0;
    /**
     * Intent key whose value, one of the PAGE_SOURCE labels below, is stored in payPageSource and
     * sent as the StatService event label.
     */
    public static String BUNDLE_PAGE_SOURCE = "bundle_page_source";
    public static String PAGE_SOURCE_1 = "我的账户-充值";
    public static String PAGE_SOURCE_2 = "IntentActivityUtil-充值";
    public static String PAGE_SOURCE_3 = "批量下载-余额不足充值";
    public static String PAGE_SOURCE_4 = "漫画阅读器-充值";
    public static String PAGE_SOURCE_5 = "包书专区-包月-充值";
    public static String PAGE_SOURCE_6 = "我要打赏弹窗-充值";
    public static String PAGE_SOURCE_7 = "包书专区-包年-充值";
    public static String PAGE_SOURCE_8 = "任务中心-充值";
    public static String PAGE_SOURCE_9 = "任务详情-充值";
    public static String PAGE_SOURCE_10 = "书籍阅读器-充值";
    public static String PAGE_SOURCE_11 = "书籍阅读器包年包月-充值";
    public static String PAGE_SOURCE_12 = "书城包月-充值";
    public static String PAGE_SOURCE_13 = "书城包年-充值";
    public static String PAGE_SOURCE_14 = "我的-充值";
    public static String PAGE_SOURCE_15 = "发现-充值";
    public static String PAGE_SOURCE_16 = "阅读器-关闭底部广告-充值";


    /**
     * Passed as the label of every payBaiduPoint event, so it may be null when the caller did not
     * set BUNDLE_PAGE_SOURCE.
     */
    private String payPageSource = "";
    private String count_source; // 数据分析用的来源字段

    private String articleid;  //用于分析来源的书籍id

    /**
     * StatService event ids: the first is sent when a pay page opens, the second when the
     * last-order check succeeds.
     */
    private final String BD_POINT_OPEN_PAY_ID = "20211202zf"; //开通支付页
    private final String BD_POINT_PAY_SUC_ID = "20211202zfcg"; //充值成功数据打点id
    /**
     * The final signed URL that is loaded first, reloaded after payment or share, and passed to
     * ShareActivity as "type".
     */
    private String mCurrentUrl;

    /**
     * The observer is registered under "AdvActivity" before getData so that callbacks into
     * function() can arrive; onDestroy removes it under the same key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        mContext = this;
        disPgsLoading();
        ObservableManager.newInstance().registerObserver("AdvActivity", this); //注册观察者
        initView();
        getData();
        //订阅EventBus
        EventBus.getDefault().register(this);

    }

    /**
     * Reads the extras, builds and signs mCurrentUrl, configures the WebView and loads the page.
     * loginSuc calls it again, so each run replaces the presenter, client and handler and reloads.
     */
    @SuppressLint("WrongConstant")
    private void getData() {
        //初始化presenter
        lotteryListener = new LotteryPresenter(this);
        advurl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        source = getIntent().getStringExtra("source");
        payPageSource = getIntent().getStringExtra(BUNDLE_PAGE_SOURCE);
        // The open-pay stat point fires only for a non-empty url, and payBaiduPoint further limits
        // it to the recharge page path.
        if (!TextUtils.isEmpty(advurl)) {
            payBaiduPoint(BD_POINT_OPEN_PAY_ID);
        }
        count_source = getIntent().getStringExtra("count_source");
        articleid = getIntent().getStringExtra("articleid");

        // One line and a LengthFilter of 10 keep long page titles from overflowing the title bar;
        // the filter also trims text set later in onPageFinished.
        tv_title.setMaxLines(1);
        InputFilter inputFilter = new InputFilter.LengthFilter(10);
        tv_title.setFilters(new InputFilter[]{inputFilter});
        if (title != null) {
            tv_title.setText(title);
        }

        // A URL without "//" is rejected with a toast and nothing is loaded. An empty url passes
        // this check.
        if (!TextUtils.isEmpty(advurl) && !advurl.contains("//")) {
            ToastUtils.showSingleToast("链接非法！");
            return;
        }
        //---------------获取url公共参数---------------
        int start = advurl.indexOf("//") + 2;
        int end = advurl.indexOf("/", start) + 1;
        String api = advurl.substring(end, advurl.length());

        //拿基础url
        final String[] checkurl = {""};

        // The callback supplies the base URL with the common parameters. That URL is later used as
        // a format string, and the signature computed below is inserted into it.
        Map<String, String> commonUrlParamMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }

        }, advurl + "?");


        //用户已登录
        if (MyApp.user != null && source != null && !TextUtils.isEmpty(source)) {
            MapUtil.putKeyValue(commonUrlParamMap, new String[]{"userid", MyApp.user.getUserid() + ""});
            MapUtil.putKeyValue(commonUrlParamMap, new String[]{"source", source});
            if (!TextUtils.isEmpty(count_source)) {
                MapUtil.putKeyValue(commonUrlParamMap, new String[]{"count_source", count_source});
            }
            if (!TextUtils.isEmpty(articleid)) {
                MapUtil.putKeyValue(commonUrlParamMap, new String[]{"articleid", articleid});
            }
            String md5 = MapUtil.getValueKeyStringMd5(commonUrlParamMap, "SIGN_SALT_PLACEHOLDER", api);
            //拼接上userid和source
            checkurl[0] = String.format(checkurl[0], md5) + "&" + "userid=" + MyApp.user.getUserid() + "&source=" + source;
            //拼接count_source
            if (!TextUtils.isEmpty(count_source)) {
                checkurl[0] = String.format(checkurl[0], md5) + "&" + "count_source=" + count_source;
            }

            //拼接articleid
            if (!TextUtils.isEmpty(articleid)) {
                checkurl[0] = String.format(checkurl[0], md5) + "&" + "articleid=" + articleid;
            }
        } else if (MyApp.user != null) {
            MapUtil.putKeyValue(commonUrlParamMap, new String[]{"userid", MyApp.user.getUserid() + ""});
            if (!TextUtils.isEmpty(count_source)) {
                MapUtil.putKeyValue(commonUrlParamMap, new String[]{"count_source", count_source});
            }
            if (!TextUtils.isEmpty(articleid)) {
                MapUtil.putKeyValue(commonUrlParamMap, new String[]{"articleid", articleid});
            }
            String md5 = MapUtil.getValueKeyStringMd5(commonUrlParamMap, "SIGN_SALT_PLACEHOLDER", api);
            //拼接上userid
            checkurl[0] = String.format(checkurl[0], md5) + "&" + "userid=" + MyApp.user.getUserid();
            //拼接count_source
            if (!TextUtils.isEmpty(count_source)) {
                checkurl[0] = String.format(checkurl[0], md5) + "&" + "count_source=" + count_source;
            }

            //拼接articleid
            if (!TextUtils.isEmpty(articleid)) {
                checkurl[0] = String.format(checkurl[0], md5) + "&" + "articleid=" + articleid;
            }
        } else if (!TextUtils.isEmpty(count_source)) { //没登录的情况下给统计用户来源
            MapUtil.putKeyValue(commonUrlParamMap, new String[]{"count_source", count_source});
            String md5 = MapUtil.getValueKeyStringMd5(commonUrlParamMap, "SIGN_SALT_PLACEHOLDER", api);
            checkurl[0] = String.format(checkurl[0], md5);
            checkurl[0] = String.format(checkurl[0], md5) + "&" + "count_source=" + count_source;
        } else {
            String md5 = MapUtil.getValueKeyStringMd5(commonUrlParamMap, "SIGN_SALT_PLACEHOLDER", api);
            checkurl[0] = String.format(checkurl[0], md5);
        }

        // Every later reload (onResume, the WeChat pay event, returning from share) loads this
        // same signed URL.
        mCurrentUrl = checkurl[0];

        // The share button in the title bar is shown only on the reward-share activity page.
        if (!mCurrentUrl.contains("activity/rewardShare")) {
            adv_share.setVisibility(View.GONE);
        }

        //-----------------------
        WVJBWebViewClient wvjbWebViewClient = new WVJBWebViewClient(mWebView) {

            // The page title is used only when the caller gave no title. A title that contains the
            // listed hosts, which the WebView shows for pages without a title, is replaced by a
            // blank.
            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("url-1---" + url);
                if (title == null || TextUtils.isEmpty(title)) {
                    view.getTitle();
                    if (view.getTitle().contains("api.bookapp.example") || view.getTitle().contains("api-cn.bookapp.example")) {
                        tv_title.setText(" ");
                    } else if (TextUtils.isEmpty(view.getTitle())) {
                        tv_title.setText("");
                    } else {
                        tv_title.setText(view.getTitle());
                    }
                }
            }

            // Any TLS certificate error cancels the load, so such pages never appear.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Returns true when the app has handled the URL itself, by starting an activity or
            // reloading the URL in this WebView, and false to let the WebView continue.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // Flags any payment navigation so that onResume checks the order once the user
                // returns.
                if (url.contains("pay/wappay") || url.contains("alipay") || url.contains("wxpay")) {
                    isPay = true;
                }
                // For wechat or alipay source links, the "money" query value is parsed as an int
                // and reported to MobEventMoneyUtil; a non-numeric value throws out of this
                // method.
                if (url.contains("source=wechat")) {
                    String money = Uri.parse(url).getQueryParameter("money");
                    String orderType = Uri.parse(url).getQueryParameter("orderType");
                    if (orderType != null) {
                        if (Integer.parseInt(orderType) != 7) {
                            Integer.parseInt(orderType);
                        }
                        if (money != null) {
                            MobEventMoneyUtil.MobMoney(mContext, Integer.parseInt(money));
                        }
                    }

                } else if (url.contains("source=alipay")) {
                    String money = Uri.parse(url).getQueryParameter("money"); // 得到参数
                    String orderType = Uri.parse(url).getQueryParameter("orderType");
                    Uri.parse(url).getQueryParameter("source");
                    if (orderType != null) {
                        if (Integer.parseInt(orderType) != 7) {
                            Integer.parseInt(orderType);
                        }
                    }
                    if (money != null) {
                        MobEventMoneyUtil.MobMoney(mContext, Integer.parseInt(money));
                    }
                }

                // Payment-activity links open in a new AdvActivity. That instance has no "title"
                // extra, so it takes its title from the page.
                if (url.contains("discover/paymentActive")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, AdvActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    return true;
                }
                // Messages from the JS bridge use the wvjbscheme: scheme and fall through to
                // return false, leaving them to the base client that was called first.
                if (url == null || url.equals("wvjbscheme://__BRIDGE_LOADED__") || url.contains("wvjbscheme:")) {
                    // 桥接内部消息不处理
                } else {
                    try {
                        if (url.startsWith("weixin://") || url
                                .startsWith("alipays://") || url.startsWith
                                ("mailto://") || url.startsWith("tel://")) {
                            // Alipay and WeChat app links cannot load in a WebView, so they are
                            // handed to the system through ACTION_VIEW. mPayWay records which app
                            // was used so payFinish can tell a WeChat flow apart. If no app can
                            // handle the link, the exception path returns false.
                            if (url.startsWith("alipays://")) {
                                mPayWay = PAY_ALI;
                                Intent intent = new Intent(Intent
                                        .ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            } else if (url.startsWith("weixin://")) {
                                mPayWay = PAY_WX;
                                Intent intent = new Intent(Intent
                                        .ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        return false;
                    }

                    System.out.println("AdvActivity---" + url);
                    // WeChat H5 pay pages need a Referer from the pay domain. On Android 4.4.3 and
                    // 4.4.4 the redirect runs from a script loaded under that base URL; on other
                    // versions the header is sent directly with loadUrl.
                    if (url.contains("wx.tenpay.com") || url.contains("wx.tenpay.cn")) {// 微信H5支付 referer
                        if ("4.4.3".equals(Build.VERSION.RELEASE) || ("4" +
                                ".4.4").equals(Build.VERSION.RELEASE)) {
                            // In this branch the method does not return true; it falls through to
                            // return false after loading the script page.
                            String data = "<script>window.location.href=\"" + url
                                    + "\";</script>";
                            view.loadDataWithBaseURL("http://pay.bookapp.example", data, "text/html",
                                    "utf-8", null);
                        } else {
                            Map<String, String> extraHeaders = new HashMap<>(1);
                            extraHeaders.put("Referer", "http://pay.bookapp.example");
                            view.loadUrl(url, extraHeaders);
                            return true;
                        }
                    } else {
                        // Returning from a WeChat pay to the finish page triggers an order check
                        // before the page itself loads.
                        if (mPayWay == PAY_WX && url.contains("pay/payFinish")) {
                            lotteryListener.getCheckLastOrder();
                        }
                        view.loadUrl(url);
                        return true;
                    }
                }
                return false;
            }
        };

        // File downloads are not handled in the WebView; the download URL is passed to an external
        // viewer.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // JavaScript must be on for the WVJB bridge; no-cache makes each reload fetch fresh
        // balance and order state.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);//设置成false则没有缩放工具
        mWebView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(wvjbWebViewClient);

        // Dispatches on the JSON "type" field sent from the page. The fields persist between
        // calls, so a message that fails to parse reuses the previous values.
        mWebView.registerHandler("interactive", new WVJBWebView.WVJBHandler() {
            private JSONObject jsonObject;
            private String type;
            private String articleid;
            private String msg;

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                try {
                    jsonObject = new JSONObject(String.valueOf(data));
                    type = jsonObject.get("type").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If the very first message fails to parse, type is still null and this line
                // throws.
                if (type.equals("book")) {
                    //跳转书籍详情
                    try {
                        articleid = jsonObject.get("articleid").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    goDetilsBookAll(articleid);
                } else if (type.equals("reward")) {
                    //打赏
                    ObservableManager.newInstance().notify("DetailActivity", "reward");
                    try {
                        articleid = jsonObject.get("articleid").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    goDetilsBookAll(articleid, "advactivity");
                } else if (type.equals("tolottery")) {
                    //大转盘
                    finish();
                    Intent intent = new Intent();
                    intent.putExtra("url", UrlConstant.URL + "/activity/rewardDial");
                    intent.putExtra("source", "pay");
                    intent.setClass(mContext, AdvActivity.class);
                    startActivity(intent);
                } else if (type.equals("lottery")) {
                    lotteryListener.getLottery();
                } else if (type.equals("activityShare")) {
                    isXiaq = true;


                    Intent intent = new Intent(mContext, ShareActivity.class);
                    intent.putExtra("bookId", "lottery");
                    startActivity(intent);
                } else if (type.equals("otherActivityShare")) {
                    if (type.contains("activity/invite")) {
                        addAcctorList("account_invitepage_invitenow");
                    }

                    Intent intent = new Intent(mContext, ShareActivity.class);
                    intent.putExtra("bookId", "share");
                    // ShareActivity receives the current signed URL in "type" and uses it to
                    // choose what to share.
                    intent.putExtra("type", mCurrentUrl); //type字段放当前url，用于判断分享内容
                    startActivity(intent);
                } else if (type.equals("postmsg")) {
                    try {
                        msg = jsonObject.get("msg").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OptionsPresenter optionsPresenter = new OptionsPresenter(mContext,
                            AdvActivity.this);
                    optionsPresenter.feed(msg, "2231323546");
                } else if (type.equals("taskactivity")) {
                    Intent intent = new Intent(mContext, TaskCenterActivity.class);
                    intent.putExtra("typeName", "2");
                    startActivity(intent);
                } else if (type.equals("inviteTop")) {
                    addAcctorList("account_invitepage_inviterank");
                    Intent intent = new Intent(mContext, AwardRankingActivity.class);
                    startActivity(intent);
                } else if (type.equals("inviteDetail")) {
                    // The invite-detail screen needs a logged-in user; without one, the login flow
                    // opens instead.
                    if (MyApp.user == null) {
                        goLoginAll();
                    } else {
                        addAcctorList("account_invitepage_invitedetail");
                        Intent intent = new Intent(mContext, InviteDetailActivity.class);
                        startActivity(intent);
                    }
                } else if (type.equals("login")) {
                    goLoginAll();
                }
                // Every message gets the same fixed reply, whatever the type or result.
                callback.callback("Response from testJavaCallback!");

            }
        });

        // DOM storage is enabled and the WebView made focusable before the first loadUrl, so these
        // settings already apply to the first page.
        mWebView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage
        mWebView.setFocusableInTouchMode(true);
        mWebView.setFocusable(true);
        mWebView.loadUrl(mCurrentUrl);


    }

    /**
     * The WebView is created in code and added to the container rather than inflated, which lets
     * onDestroy remove and destroy it.
     */
    private void initView() {
        rl_base_title = findViewById(R.id.rl_base_title);
        rl_base_title.setBackgroundResource(R.color.white_fd);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        adv_share = findViewById(R.id.adv_share);
        adv_share.setOnClickListener(this);
        mLinearLayout = findViewById(R.id.webViewContainer);
        mWebView = new ProgressWebView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLinearLayout.addView(mWebView, params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Counts a stat event only when the title matches the recharge-center string. Pages
            // whose url has DUIBAAUTOLOGIN walk back through WebView history; every other page
            // closes at once.
            case R.id.rl_back:
                String text = tv_title.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    if (getString(R.string.recharge_center).equals(text)) {
                        StatService.onEvent(mContext, "5_5", "充值中心_返回", 1);
                    }
                }
                if (mWebView != null && mWebView.canGoBack()) {
                    // 返回WebView的上一页面
                    if (advurl.contains(UrlConstant.DUIBAAUTOLOGIN)) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

                break;

            // Opens ShareActivity with the generic "share" id and, unlike the JS share, no URL.
            case R.id.adv_share:
                Intent intent = new Intent(mContext, ShareActivity.class);
                intent.putExtra("bookId", "share");
                startActivity(intent);
                break;
        }
    }

    /**
     * Returning from an external pay app reloads the page and starts the order check chain; isPay
     * is cleared first so the check runs once per payment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPay) {
            isPay = false;
            mWebView.loadUrl(mCurrentUrl);
            lotteryListener.getCheckLastOrder();
        }

        if (isXiaq) {
            isXiaq = false;
            mWebView.loadUrl(mCurrentUrl);
        }


    }

    /**
     * The WebView is detached from its container before destroy(), and the field is nulled so
     * later callbacks see no view.
     */
    @Override
    protected void onDestroy() {
        //关闭webview
        if (mWebView != null) {
            mLinearLayout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        ObservableManager.newInstance().removeObserver("AdvActivity");
        super.onDestroy();
        //取消订阅EventBus
        EventBus.getDefault().unregister(this);

        if (paySucView != null && paySucView.isShowing()) {
            paySucView.disDialog();
        }
    }


    /**
     * Passes the presenter's lottery result to the page's "getLotteryToken" JS handler; the page's
     * reply is ignored.
     */
    @Override
    public void getLotterySuc(Object obj) {
        mWebView.callHandler("getLotteryToken", obj, new WVJBWebView.WVJBResponseCallback() {
            @Override
            public void callback(Object data) {

            }
        });
    }


    /**
     * Called when the last-order check succeeds: records the pay-success stat point, notifies the
     * comic reader, and shows the success dialog. Closing the dialog finishes this activity.
     */
    @Override
    public void getCheckLastOrder(String orderNo, String orderPrice, String consumedata) {
        payBaiduPoint(BD_POINT_PAY_SUC_ID);
        ObservableManager.newInstance().notify("CartoonActivity", "AdvActivity");
        paySucView = new DialogPaySucView(this, orderPrice, consumedata);
        paySucView.setCloseDialogListener(new DialogPaySucView.ICloseDialog() {
            @Override
            public void closeDialog() {
                finish();
            }
        });
        paySucView.showDialog();
    }

    /**
     * 百度数据打点
     */
    private void payBaiduPoint(String bdPointId) {
        if (advurl.contains("/pay/payIndexH5")) { //仅充值页打点
            StatService.onEvent(mContext, bdPointId, payPageSource, 1);
        }
    }

    /**
     * Retries the order check every 500 ms. With Numb at 1 to 4 another check is queued; the fifth
     * failure in a row resets Numb to 0 and shows the message, so a pending order is polled about
     * four more times. The retry thread calls the presenter off the main thread.
     */
    @Override
    public void getCheckLastOrderFail(String msg) {
        ++Numb;
        if (Numb == 5) {
            Numb = 0;
            ToastUtils.showSingleToast(msg);
        } else if (Numb <= 5) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        lotteryListener.getCheckLastOrder();
                        e.printStackTrace();
                    }
                    lotteryListener.getCheckLastOrder();
                }
            }).start();
        } else {
            Numb = 0;
            ToastUtils.showSingleToast(msg);
        }

    }

    /**
     * Observer callback. objects[0] "1" or "2" forwards objects[1] to the page's
     * "lotteryShareActivity" handler. "ok" broadcasts recharge success to the reader, task center,
     * account page and comic reader and closes this page. Any other string shows the failure
     * toast. objects must hold at least one element, and two for the share codes.
     */
    @Override
    public Object function(Object[] objects) {

        if (objects[0].equals("1")) { // 分享成功回调到web端
            Object obj = objects[1];
            mWebView.callHandler("lotteryShareActivity", obj, new WVJBWebView
                    .WVJBResponseCallback() {
                @Override
                public void callback(Object data) {

                }
            });
        } else if (objects[0].equals("2")) {
            Object obj = objects[1];
            mWebView.callHandler("lotteryShareActivity", obj, new WVJBWebView
                    .WVJBResponseCallback() {
                @Override
                public void callback(Object data) {

                }
            });
        } else {
            if (objects[0] instanceof String) {
                if (objects[0].equals("ok")) {
                    ObservableManager.newInstance().notify("ReadActivity", "ok"); //充值成功通知阅读器
                    ObservableManager.newInstance().notify("TaskCenterActivity", "ok"); //充值成功通知任务中心
                    ObservableManager.newInstance().notify("AccountFragment", "ok"); //充值成功通知个人中心
                    ObservableManager.newInstance().notify("CartoonActivity", "AdvActivity");
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.recharge_suc));
                    finish();
                } else {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.recharge_fauil));
                    ObservableManager.newInstance().notify("ReadActivity", "failure");
                }
            }
        }
        return null;
    }

    /**
     * Returns "h5" as this activity's name for the base class.
     */
    @Override
    public String curClassName() {
        return "h5";
    }

    /**
     * Feedback sent from a "postmsg" message succeeded; the page is reloaded to show it.
     */
    @Override
    public void feedSuccess(String object) {
        ToastUtils.showSingleToast(object);
        mWebView.reload();
    }

    @Override
    public void feedFailure(String object) {
        ToastUtils.showSingleToast(object);
    }

    @Override
    public void netError(String object) {
        ToastUtils.showSingleToast(object);
    }

    @Override
    public void getNoticeInfo(String object) {
        ToastUtils.showSingleToast(object);
    }

    /**
     * While the success dialog is showing, back closes both the dialog and the activity. Otherwise
     * the WebView history is used only for DUIBAAUTOLOGIN pages; other pages call onBackPressed
     * and return false so the key is not marked consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (paySucView != null && paySucView.isShowing()) {
                paySucView.disDialog();
                finish();
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 可后退且为指定页面时返回上个页面，否则直接关闭
            if (mWebView.canGoBack()) {
                if (advurl.contains(UrlConstant.DUIBAAUTOLOGIN)) {
                    mWebView.goBack();
                    return true;
                } else {
                    onBackPressed();
                    return false;
                }

            } else {
                onBackPressed();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * WeChat pay result from EventBus. On success it clears isPay so onResume does not run the
     * same reload and order check a second time, then reloads and checks the last order. A failure
     * does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusWxPay(EbWxPayResult ebWxPayResult) {
        if (!TextUtils.isEmpty(ebWxPayResult.getResultStatus())) {
            switch (ebWxPayResult.getResultStatus()) {
                case "支付回调成功":
                    isPay = false;
                    mWebView.loadUrl(mCurrentUrl);
                    lotteryListener.getCheckLastOrder();
                    break;
                case "支付回调失败":
                    break;
            }
        }
    }

    /**
     * After login, getData runs again so the URL is rebuilt and re-signed with the new user's
     * userid, then reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuc(EventBeanLoginUserSuc eventBeanLoginUserSuc) {
        getData();
    }


    private void startWxPay() {
    }

}
