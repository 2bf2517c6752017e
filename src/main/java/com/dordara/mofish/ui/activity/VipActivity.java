/*
 * Shows the membership page and runs the purchase of a membership package through WeChat Pay,
 * Alipay or Google Play. On creation it picks the payment channel from the app's business config.
 * It loads the package list, hint text and promotion from the server, and fills the card with the
 * signed-in user's VIP state. Picking a package or the promotion sets selectID, after which buyVip
 * places a server order and hands the reply to the chosen channel. Each channel's success path
 * ends in confirmZfbOrder, which polls the order status; a confirmed order (for Google Play, once
 * the purchase is consumed) refreshes the user, posts a success event and opens the result page.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.EbWxPayResult;
import com.dordara.mofish.models.bean.EventBusBuyVipSuc;
import com.dordara.mofish.models.bean.MyInfo;
import com.dordara.mofish.models.bean.OrderStatusBean;
import com.dordara.mofish.models.bean.PayResult;
import com.dordara.mofish.models.bean.SignInfoBean;
import com.dordara.mofish.models.bean.VipBean;
import com.dordara.mofish.models.bean.VipOrderBean;
import com.dordara.mofish.models.bean.VipPackageBean;
import com.dordara.mofish.ui.adapter.VipItemAdapter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.util.GooglePlayUtils;
import com.dordara.mofish.util.LanguageEvnUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ToastUtils;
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

public class VipActivity extends BaseAppActivity {

    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the Alipay result map from the payment
     * thread, and PAY_SUC_CONFIRM asks for one more order-status check on the main thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int PAY_SUC_CONFIRM = 2;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_no_vip)
    LinearLayout llNoVip;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_bg)
    TextView tvBg;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_hint_info)
    TextView tvHintInfo;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rv_setmeal)
    RecyclerView rvSetmeal;
    @BindView(R.id.tv_open_atc)
    TextView tv_open_atc;
    @BindView(R.id.tv_act_def)
    TextView tv_act_def;
    @BindView(R.id.rl_activity)
    RelativeLayout rl_activity;
    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.tv_act_name)
    TextView tv_act_name;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.rl_base_title)
    RelativeLayout rlBaseTitle;
    @BindView(R.id.rl_pay_wx)
    RelativeLayout rl_pay_wx;
    @BindView(R.id.rl_pay_zfb)
    RelativeLayout rl_pay_zfb;
    @BindView(R.id.tv_wx_pay)
    TextView tv_wx_pay;
    @BindView(R.id.tv_zfb_pay)
    TextView tv_zfb_pay;

    @BindView(R.id.ll_bottom_wx_zfb)
    LinearLayout ll_bottom_wx_zfb;

    private VipItemAdapter mAdapter;
    /**
     * Backing list handed to the adapter; positions from item clicks index straight into it, so it
     * must stay in the same order as the adapter data.
     */
    private ArrayList<VipPackageBean> mListPrice = new ArrayList<>();
    /**
     * Index of the chosen package in mListPrice, or -1 when the promotion was chosen or nothing
     * yet; paySucResult uses -1 to build the result from the promotion instead.
     */
    private int mSelectedPackagePos = -1;

    int payWay = 1; // 1 微信    2 支付宝   4 谷歌
    /**
     * Id sent to vipPlaceOrder: the package id or the promotion id, whichever was tapped last;
     * buyVip refuses to order while it is empty.
     */
    private String selectID;
    /**
     * Google Play product id for the current purchase; googlePay returns early when it is empty.
     */
    private String product_id_google;
    /**
     * Order id from the last successful vipPlaceOrder; confirmZfbOrder reports a failed payment
     * without it.
     */
    private String order_id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_new_layout);
        ButterKnife.bind(this);
        // initView may call finish() when no user is signed in; finish only schedules the close,
        // so onCreate still goes on to initData and the report below.
        initView();

        initData();

        // Reports a "show" event for the vip_member child page under "my" once the screen is set
        // up.
        HashMap<String, Object> map = new HashMap();

        map.put("item_type", "show");
        map.put("child_page", "vip_member");

        ReportPointUtils.umPoint("my", map);
    }

    /**
     * Chooses payWay from the business pay config, then loads the package data. With a config,
     * googlepay == 1 picks Google Play (4); otherwise wxpay == 2 with alipay == 1 shows only the
     * Alipay row, wxpay == 1 with alipay == 2 only the WeChat row, and any other pair shows both
     * with WeChat (1) as the default. Without a config only the Google environment flag can set 4;
     * otherwise payWay stays 1 and the rows keep their layout visibility.
     */
    private void initData() {
        if (MyApp.getBusiness() != null && MyApp.getBusiness().getPay() != null && MyApp.getBusiness().getPay().getChild() != null) {
            if (MyApp.getBusiness().getPay().getChild().getGooglepay() == 1) {   // 谷歌
                payWay = 4;
            } else {  // 微信或支付宝
                if (MyApp.getBusiness().getPay().getChild().getWxpay() == 2 && MyApp.getBusiness().getPay().getChild().getAlipay() == 1) {  // 支付宝
                    rl_pay_wx.setVisibility(View.GONE);
                    rl_pay_zfb.setVisibility(View.VISIBLE);

                    payWay = 2;
                } else if (MyApp.getBusiness().getPay().getChild().getWxpay() == 1 && MyApp.getBusiness().getPay().getChild().getAlipay() == 2) {  // 微信
                    rl_pay_wx.setVisibility(View.VISIBLE);
                    rl_pay_zfb.setVisibility(View.GONE);
                    payWay = 1;
                } else {    // 微信   支付宝
                    rl_pay_wx.setVisibility(View.VISIBLE);
                    rl_pay_zfb.setVisibility(View.VISIBLE);
                    payWay = 1;
                }
            }
        } else {
            if (LanguageEvnUtils.app_environment_google) {
                payWay = 4;
            }
        }


        // Fetches packages, hint text and promotion; on failure nothing is shown and the grid
        // stays empty.
        HttpManager.getInstance().vipPavckageList(new DialogObserver<VipBean>(this) {

            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(VipBean s, String errormsg) {
                if (s != null) {
                    if (s.getPackageList() != null) {
                        // Appends to mListPrice and passes that same list to the adapter, so
                        // adapter positions and mListPrice indices match.
                        mListPrice.addAll(s.getPackageList());
                        mAdapter.setNewData(mListPrice);
                    }
                    // Missing content becomes an empty string and missing links an empty list, so
                    // setsHintInfo gets non-null arguments.
                    if (s.getDesc_text() != null) {
                        String contentStr = "";
                        List<SignInfoBean.DataBean.DescTextBean.KeywordLinkBean> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(s.getDesc_text().getDesc_content())) {
                            contentStr = s.getDesc_text().getDesc_content();
                        }
                        if (s.getDesc_text().getKeyword_link() != null) {
                            list.addAll(s.getDesc_text().getKeyword_link());
                        }
                        setsHintInfo(contentStr, tvHintInfo, list);
                    }

                    // Kept in a field because the promotion button and paySucResult read it later.
                    promotion = s.getPromotion();
                    if (promotion != null) {
                        // Status "1" marks an active offer: the offer banner replaces the default
                        // slogan line.
                        if ("1".equals(s.getPromotion().getStatus())) {
                            tv_act_def.setVisibility(View.GONE);
                            rl_activity.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(s.getPromotion().getLeft_text())) {
                                tv_first.setText(s.getPromotion().getLeft_text());
                            } else {
                                // INVISIBLE rather than GONE keeps the label's space, so the
                                // banner layout does not shift.
                                tv_first.setVisibility(View.INVISIBLE);
                            }

                            if (!TextUtils.isEmpty(s.getPromotion().getPromotion_text())) {
                                tv_act_name.setText(s.getPromotion().getPromotion_text());
                            }
                        } else {
                            // An inactive promotion still fills the default line, falling back to
                            // the read_slogan string when it has no text.
                            tv_act_def.setVisibility(View.VISIBLE);
                            rl_activity.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(s.getPromotion().getPromotion_text())) {
                                tv_act_def.setText(s.getPromotion().getPromotion_text());
                            } else {
                                tv_act_def.setText(getString(R.string.read_slogan));
                            }
                        }
                    } else {
                        tv_act_def.setVisibility(View.VISIBLE);
                        rl_activity.setVisibility(View.GONE);

                        tv_act_def.setText(getString(R.string.read_slogan));
                    }

                }
            }

            @Override
            public void onFailMessage(int errorCode, String error) {
            }
        });
    }

    /**
     * Fills the user card and sets up the package grid; without a signed-in user it closes the
     * screen and skips all setup, including the event bus registration.
     */
    private void initView() {
        if (MyApp.user == null) {
            finish();
            return;
        }

        line.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.my_vip));
        // Vip status "1" shows the member style with the name and due date; any other value shows
        // the non-member block with the name in tvName2.
        if ("1".equals(MyApp.user.getVip_status())) {
            tvBg.setBackgroundResource(R.drawable.shape_bg_vip);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(MyApp.user.getUsername());
            llNoVip.setVisibility(View.GONE);
            tvDate.setText(getString(R.string.vip_maturity) + "：" + MyApp.user.getVip_due_date_str());
            //透明色
            iv1.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.transparent), PorterDuff.Mode.SRC_ATOP);
            PicassoUtil.setPiscassoLoadImage(this, MyApp.user.getLogo(), R.mipmap.ic_vip2, iv2);
        } else {
            tvBg.setBackgroundResource(R.drawable.shape_bg_vip_def);
            tvName.setVisibility(View.GONE);
            llNoVip.setVisibility(View.VISIBLE);
            tvName2.setText(MyApp.user.getUsername());
            PicassoUtil.setPiscassoLoadImage(this, MyApp.user.getLogo(), R.mipmap.iv_vip3, iv2);
        }

        // Three packages per row; the adapter starts with no data and is filled by initData's
        // response.
        rvSetmeal.setLayoutManager(new GridLayoutManager(VipActivity.this, 3));
        mAdapter = new VipItemAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Records both the position and the id of the tapped package, then redraws the
                // grid to show the new selection.
                VipPackageBean vipPackageBean = (VipPackageBean) adapter.getData().get(position);
                mSelectedPackagePos = position;
                mAdapter.setSelectPosition(position);
                mAdapter.notifyDataSetChanged();
                selectID = mListPrice.get(position).getId();

                // In Google mode a tap starts the purchase at once; otherwise it only reveals the
                // WeChat/Alipay bar with the package price, and the purchase starts when a pay row
                // is tapped.
                if (payWay == 4) {
                    googlePayOrder(mListPrice.get(position).getProduct_id());
                } else {
                    ll_bottom_wx_zfb.setVisibility(View.VISIBLE);
                    ll_bottom_wx_zfb.setSelected(true);
                    tv_wx_pay.setText(getString(R.string.pay_wx) + "¥" + vipPackageBean.getPrice());
                    tv_zfb_pay.setText(getString(R.string.pay_zfb) + "¥" + vipPackageBean.getPrice());
                }

                // Reports the tap with its grid index and package id.
                HashMap<String, Object> map = new HashMap();

                map.put("item_type", "list");
                map.put("child_page", "vip_member");
                map.put("index", position);
                map.put("business_value", vipPackageBean.getId());

                ReportPointUtils.umPoint("my", map);
            }
        });
        rvSetmeal.setAdapter(mAdapter);
        // The pay bar stays hidden until a package or the promotion is chosen.
        ll_bottom_wx_zfb.setVisibility(View.GONE);
        ll_bottom_wx_zfb.setSelected(false);

        // Needed for onEventBusWxPay to receive WeChat results.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private VipBean.PromotionBean promotion;


    @OnClick({R.id.rl_back, R.id.tv_open_atc, R.id.rl_pay_wx, R.id.rl_pay_zfb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_open_atc:
                // Acts only for an active promotion; it takes the promotion's id and resets
                // mSelectedPackagePos to -1 so the result page is built from promotion data.
                if (promotion != null && "1".equals(promotion.getStatus())) {
                    selectID = promotion.getId();
                    mSelectedPackagePos = -1;

                    if (payWay == 4) {
                        googlePayOrder(promotion.getProduct_id());
                    } else {
                        ll_bottom_wx_zfb.setVisibility(View.VISIBLE);
                        ll_bottom_wx_zfb.setSelected(true);
                        tv_wx_pay.setText(getString(R.string.pay_wx) + "¥" + promotion.getReal_amount());
                        tv_zfb_pay.setText(getString(R.string.pay_zfb) + "¥" + promotion.getReal_amount());
                    }
                }

                break;
            case R.id.rl_pay_wx:
                // Tapping a pay row fixes the channel before ordering, overriding the default set
                // in initData.
                payWay = 1;

                buyVip();
                break;
            case R.id.rl_pay_zfb:
                payWay = 2;

                buyVip();
                break;
            default:
                break;
        }
    }

    /**
     * Google Play helper, created on the first googlePay call and released in onDestroy.
     */
    private GooglePlayUtils mGooglePay;

    /**
     * Clears the stored id first, so a package without a product id leaves none behind; with an id
     * it is stored and buyVip places a server order, payWay being 4 on this path.
     */
    private void googlePayOrder(String product_id_google) {
        this.product_id_google = "";
        if (TextUtils.isEmpty(product_id_google)) {
            return;
        }
        this.product_id_google = product_id_google;
        buyVip();
    }

    /**
     * Places the server order for selectID with the current payWay and routes the reply by
     * channel: Google Play continues in googlePay, while WeChat and Alipay start their SDKs from
     * pay_str. The stored order_id is what confirmZfbOrder checks later.
     */
    private void buyVip() {
        if (TextUtils.isEmpty(selectID)) {
            ToastUtils.showSingleToast(getString(R.string.select_vip_combo));
        } else {
            HttpManager.getInstance().vipPlaceOrder(payWay, selectID, new DialogObserver<VipOrderBean>(this) {
                @Override
                public void onStart() {
                    showCustomLoading(null);
                }

                @Override
                public void onBaseComplete() {
                    disCustomLoading();
                }

                @Override
                public void onSuccess(VipOrderBean s, String errormsg) {
                    if (s != null) {
                        order_id = s.getOrder_id();
                        if (payWay == 4) {
                            googlePay();
                        } else {
                            if (s.getPay_str() != null) {
                                if (payWay == 1) {
                                    try {
                                        // pay_str arrives untyped, so Gson has left a JSON object
                                        // as a LinkedTreeMap; converting it to a JSON tree and
                                        // back maps it onto PayOrderWxBean. Any other type is
                                        // ignored without a message.
                                        if (s.getPay_str() instanceof LinkedTreeMap) {
                                            Gson gson = new Gson();
                                            VipOrderBean.PayOrderWxBean payOrderBean = gson.fromJson(gson.toJsonTree(s.getPay_str()).getAsJsonObject(), VipOrderBean.PayOrderWxBean.class);
                                            if (payOrderBean != null) {
                                                payWx(payOrderBean);
                                            }
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                                    }
                                } else {
                                    try {
                                        // For Alipay, pay_str must be the order string handed to
                                        // the Alipay SDK; other types are ignored.
                                        if (s.getPay_str() instanceof String) {
                                            payZfb((String) s.getPay_str());
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailMessage(int errorCode, String error) {
                    // Shows the server's error text; no new order id is stored.
                    ToastUtils.showSingleToast(error);
                }
            });
        }
    }

    /**
     * Set during a Google purchase and reused when a retry from mHandler calls confirmZfbOrder,
     * which has no other way to reach them; googlePay clears both at the start of each attempt.
     */
    private SkuDetails buySkuDetails;
    private List<Purchase> purchaseList;

    /**
     * Runs the Google Play purchase after the server order exists. The first call creates the
     * helper and queries the product once it connects; later calls query the existing helper
     * directly. The chain then runs through the listener: product details, purchase flow, server
     * confirmation, consumption.
     */
    private void googlePay() {


        if (TextUtils.isEmpty(product_id_google)) {
            return;
        }

        // The loading dialog covers the connection and is dismissed by either connection callback.
        showCustomLoading(null);


        // Clears data from a previous attempt so a failed query cannot reuse it.
        buySkuDetails = null;
        purchaseList = null;

        List<String> productIDList = new ArrayList<>();
        productIDList.add(product_id_google);

        if (mGooglePay == null) {
            mGooglePay = GooglePlayUtils.getInstance(this, new GooglePlayUtils.IGooglePlayListener() {
                @Override
                public void googlePlayConnectSuc() {
                    disCustomLoading();

                    mGooglePay.querySkuDetailsAsync(productIDList);
                }

                @Override
                public void googlePlayConnectFail() {
                    disCustomLoading();
                }

                @Override
                public void skuDetails(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && skuDetailsList != null && skuDetailsList.size() != 0) {
                        // Only the first returned item is bought, matching the single id in
                        // productIDList; a failed or empty query starts no purchase and shows
                        // nothing.
                        buySkuDetails = skuDetailsList.get(0);
                        mGooglePay.buyToGooglePlay(VipActivity.this, buySkuDetails);
                    }
                }

                @Override
                public void toGooglePlaySuc() {
                    disCustomLoading();
                }

                @Override
                public void toGooglePlayFail(int billingResultCode) {
                    disCustomLoading();
                }

                @Override
                public void buySucOnGooglePlay(List<Purchase> purchases) {

                    disCustomLoading();

                    // Switches to the main thread before touching fields and starting the network
                    // call; confirmZfbOrder sends only the first purchase's token.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (purchases != null && !purchases.isEmpty()) {
                                String sku = purchases.get(0).getSkus().get(0);

                                // Stored so that timed retries through PAY_SUC_CONFIRM send the
                                // same purchase.
                                purchaseList = purchases;

                                confirmZfbOrder(purchases, buySkuDetails);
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
                public void ensureNonConsumeGoodsFail(int errorCode, String message, Purchase purchase) {

                }

                // Consumption is the last Google step; only then is the user refreshed and the
                // result page opened, on the main thread.
                @Override
                public void ensureConsumeGoodsSuc(String purchaseToken) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUserInfo();
                            paySucResult();
                        }
                    });
                }

                @Override
                public void ensureConsumeGoodsFail(int errorCode, String debugMessage, String message) {
                    // Shows the helper's debug message when consumption fails; the page stays
                    // open.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showSingleToast(debugMessage);
                        }
                    });
                }
            });
        } else {
            mGooglePay.querySkuDetailsAsync(productIDList);
        }
    }

    /**
     * Main-thread dispatcher for payment results, created with the no-argument constructor on the
     * thread that builds the activity: the Alipay thread posts SDK_PAY_FLAG here, and the success
     * paths and retry timer post PAY_SUC_CONFIRM.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Wraps the Alipay SDK's result map to read its status.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        mHandler.sendEmptyMessage(PAY_SUC_CONFIRM);

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.pay_fauil));
                    }
                    break;

                case PAY_SUC_CONFIRM:
                    // Uses the Google fields as the Google flow last left them (null if it never
                    // ran), so WeChat and Alipay confirmations then send no token or product id.
                    confirmZfbOrder(purchaseList, buySkuDetails);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Number of status checks in the current polling run; reset to 0 when polling stops on success
     * or at the limit.
     */
    private int confirmCount = 0;


    /**
     * Asks the server whether order_id is paid, sending the Google purchase token and product id
     * when present; each call counts one check. Example: replies "0", "0", "1" confirm on the
     * third call. Replies that never reach "1" make calls 1 to 3 each schedule a retry 1000 ms
     * later, and the fourth stops with the dialog closed and no message. On success Google
     * purchases are consumed next; other channels refresh the user and open the result page.
     */
    private void confirmZfbOrder(List<Purchase> purchases, SkuDetails skuDetails) {
        if (TextUtils.isEmpty(order_id)) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.pay_fauil));
            return;
        }

        confirmCount++;
        String token = null;
        if (purchases != null && purchases.size() > 0) {
            token = purchases.get(0).getPurchaseToken();
        }
        String productId = null;
        if (skuDetails != null) {
            productId = skuDetails.getSku();
        }

        // onBaseComplete leaves the dialog up so it spans all retries; it closes only when polling
        // stops or a request fails.
        HttpManager.getInstance().confirmOrderStatus(order_id, token, productId, new DialogObserver<OrderStatusBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onSuccess(OrderStatusBean s, String errormsg) {

                // 未确认成功时每秒重查一次，最多查询 4 次
                if ("1".equals(s.getStatus()) || confirmCount == 4) {
                    // Drops any pending retry so a settled order is not checked again.
                    mHandler.removeMessages(PAY_SUC_CONFIRM);
                    disCustomLoading();
                    confirmCount = 0;

                    if ("1".equals(s.getStatus())) {
                        if (payWay == 4) {
                            /**
                             * 消费型商品购买成功
                             */
                            mGooglePay.handleConsumeGoods(purchases);

                        } else {
                            updateUserInfo();
                            paySucResult();
                        }
                    }
                } else {
                    // Retries after one second through mHandler, which calls this method again
                    // with the stored Google fields.
                    mHandler.sendEmptyMessageDelayed(PAY_SUC_CONFIRM, 1000);
                }
            }

            @Override
            public void onFailMessage(int errorCode, String error) {
                // A failed request ends polling and shows the server error.
                mHandler.removeMessages(PAY_SUC_CONFIRM);
                disCustomLoading();

                ToastUtils.showSingleToast(error);
            }
        });
    }

    /**
     * Tells the observer registered as "AccountFragment" to refresh, then fetches the profile and
     * copies counters and VIP fields into MyApp.user. The DialogObserver gets a null context and
     * errors are ignored.
     */
    private void updateUserInfo() {
        ObservableManager.newInstance().notify("AccountFragment", true);

        HttpManager.getInstance().updateUserInfo(false, new DialogObserver<MyInfo>(null) {
            @Override
            public void onStart() {
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onSuccess(MyInfo s, String errormsg) {
                if (s != null) {
                    MyApp.user.setRemain(s.getRemain());
                    MyApp.user.setRemain2(s.getRemain2());
                    MyApp.user.setVip_level(s.getVip_level());
                    MyApp.user.setIs_year_payment(s.getIs_year_payment());
                    MyApp.user.setBadge(s.getBadge());
                    MyApp.user.setReadTime(s.getReadTime());
                    MyApp.user.setLevel(s.getLevel());
                    MyApp.user.setMsgnum(s.getMsgnum());
                    MyApp.user.setWeekReadTime(s.getWeekReadTime());
                    MyApp.user.setDiamond(s.getDiamond());
                    MyApp.user.setRecommendedVotes(s.getRecommendedVotes());
                    MyApp.user.setInviteCode(s.getInviteCode());
                    MyApp.user.setIs_sign(s.getIs_sign());
                    MyApp.user.setDayReadTime(s.getDayReadTime());

                    // initView reads the VIP status and due date from MyApp.user the next time
                    // this screen opens.
                    MyApp.user.setVip_status(s.getVip_status());
                    MyApp.user.setVip_due_date(s.getVip_due_date());
                    MyApp.user.setVip_due_date_str(s.getVip_due_date_str());
                }
            }

            @Override
            public void onFailMessage(int errorCode, String error) {
            }
        });
    }

    /**
     * Posts the success event, opens VipPayResultActivity with the bought package and closes this
     * screen. For a promotion a bean is built from its price and duration, so promotion must still
     * be set when mSelectedPackagePos is -1.
     */
    private void paySucResult() {
        EventBus.getDefault().post(new EventBusBuyVipSuc());

        VipPackageBean vipPackageBean = null;
        if (mSelectedPackagePos != -1) {
            vipPackageBean = mListPrice.get(mSelectedPackagePos);
        } else {
            vipPackageBean = new VipPackageBean();
            vipPackageBean.setPrice(promotion.getPrice());
            vipPackageBean.setDuration(promotion.getDuration());
        }

        Bundle bundle = new Bundle();
        // The receiving screen must read this key exactly as spelled here.
        bundle.putSerializable("bundle_reuslt_bean", vipPackageBean);
        Intent intent = new Intent(VipActivity.this, VipPayResultActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

        finish();
    }

    /**
     * payV2 blocks until the user finishes paying, so it runs on a new thread; its result map
     * comes back to mHandler as SDK_PAY_FLAG.
     */
    private void payZfb(String str) {
        final String orderStr = str;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipActivity.this);
                Map<String, String> result = alipay.payV2(orderStr, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds the WeChat pay request from the server's prepay fields and hands it to the WeChat
     * app; without the app only a toast is shown. The outcome comes back through onEventBusWxPay.
     */
    private void payWx(VipOrderBean.PayOrderWxBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (api.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = bean.getAppid();
            request.partnerId = bean.getMch_id();
            request.prepayId = bean.getPrepay_id();
            request.packageValue = bean.getPackageX();
            request.nonceStr = bean.getNonce_str();
            // PayReq takes the timestamp as a string, hence the concatenation.
            request.timeStamp = bean.getTime() + "";
            request.sign = bean.getSign();
            api.sendReq(request);
        } else {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.instanll_wechat_app));
        }
    }

    /**
     * Receives WeChat Pay results on the main thread; only the success status starts order
     * confirmation, while failure and unknown values are ignored. Status strings must match the
     * poster's text exactly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusWxPay(EbWxPayResult event) {
        if (!TextUtils.isEmpty(event.getResultStatus())) {

            switch (event.getResultStatus()) {
                case "支付回调成功":
                    mHandler.sendEmptyMessage(PAY_SUC_CONFIRM);
                    break;
                case "支付回调失败":
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置提示信息，关键字部分显示为可点击的链接
     *
     * @param s
     * @param hintInfo
     * @param targetContent
     */
    private void setsHintInfo(String s, TextView hintInfo, List<SignInfoBean.DataBean.DescTextBean.KeywordLinkBean> targetContent) {
        // Any exception, such as a null key, ends the method before setText and leaves the view's
        // previous text.
        try {
            // Links only the first occurrence of each keyword; keys not found are skipped.
            // Example: s "Read the terms" with key "terms" gives start 9 and a span over [9, 14).
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            for (int i = 0; i < targetContent.size(); i++) {
                // Copied into an effectively final local because the anonymous span captures it.
                int finalI = i;

                int start = s.indexOf(targetContent.get(finalI).getKey());
                if (start < 0) {
                    continue;
                }
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Each link opens the server base URL joined with the keyword's relative
                        // url.
                        startWeb(UrlConstant.URL + targetContent.get(finalI).getUrl());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.black_97));
                        ds.setUnderlineText(true);      // 显示下划线
                        ds.setFakeBoldText(false);      // 字体不加粗
                    }
                }, start, start + targetContent.get(finalI).getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            // Highlight colour 0 is transparent, so a pressed link shows no background;
            // LinkMovementMethod below is what lets the spans receive clicks.
            hintInfo.setHighlightColor(0);
            hintInfo.setText(builder);
            hintInfo.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (Exception e) {
        }
    }

    @Override
    public String curClassName() {
        return "VIP会员页";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the register in initView.
        EventBus.getDefault().unregister(this);

        // Releases the billing helper created in googlePay.
        if (mGooglePay != null) {
            mGooglePay.destory();
            mGooglePay = null;
        }
    }
}
