/*
 * Shows a book's reward ranking in two tabs, month and total, each backed by a RewardRankFragment,
 * with a bottom bar holding the logged-in user's rank, reward total and avatar, and lets the user
 * reward the book with gifts. The reward button loads a gift list into a DialogRewardGift, which
 * offers three paths. Balance payment calls rewardBalance directly. WeChat or Alipay payment
 * creates a server order, launches the SDK and sets a success flag, and onResume then verifies the
 * order before calling rewardBalance. A Google Play top-up creates a recharge order, runs billing,
 * polls the server through the handler, consumes the purchase and refreshes the dialog's balance.
 * These steps share fields across calls: the chosen gift, both order ids, the purchase list, SKU
 * details, the attempt counter and the two pay-success flags.
 */
package com.dordara.mofish.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.EbWxPayResult;
import com.dordara.mofish.models.bean.EventBeanRewardGiftSuc;
import com.dordara.mofish.models.bean.EventBeanUpdateUserInfo;
import com.dordara.mofish.models.bean.MyInfo;
import com.dordara.mofish.models.bean.OrderStatusBean;
import com.dordara.mofish.models.bean.PayOrderStateBean;
import com.dordara.mofish.models.bean.PayResult;
import com.dordara.mofish.models.bean.RechargeListBean;
import com.dordara.mofish.models.bean.RechargeOrderBean;
import com.dordara.mofish.models.bean.RewardGiftListBean;
import com.dordara.mofish.models.bean.RewardGiftResultBean;
import com.dordara.mofish.models.bean.RewardRankListBean;
import com.dordara.mofish.models.bean.VipOrderBean;
import com.dordara.mofish.ui.adapter.BookRollPagerAdapter;
import com.dordara.mofish.ui.dialogView.DialogRewardGift;
import com.dordara.mofish.ui.dialogView.DialogRewardGiftSuc;
import com.dordara.mofish.util.GooglePlayUtils;
import com.dordara.mofish.util.LanguageEvnUtils;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打赏榜单
 */
public class RewardRankListActivity extends BaseAppActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_base_title)
    RelativeLayout rlBaseTitle;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_bottom1)
    TextView tvBottom1;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Holds the month or total reward value behind a localized prefix, and is hidden while no user
     * is logged in.
     */
    @BindView(R.id.tv_reward_num)
    TextView tv_reward_num;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    /**
     * VIP frame drawn over the avatar; setUserData chooses its image from the user's vip_show
     * value or hides it.
     */
    @BindView(R.id.iv_avatar_bord)
    ImageView iv_avatar_bord;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Intent extra key for the book; onCreate finishes the activity when this extra is null or
     * empty.
     */
    public static final String BUNDLE_BOOK_ID = "book_id";
    private String bookId;

    /**
     * The same two fragments are also held in listFragment at index 0 (month) and 1 (year);
     * rewardBalance reloads both after a successful reward.
     */
    private RewardRankFragment monthFragment;
    private RewardRankFragment yearFragment;

    /**
     * Tab titles, index-aligned with listFragment; they are resolved from the application context
     * when the activity instance is built.
     */
    private String[] titles = {MyApp.appContext.getString(R.string.month_rank), MyApp.appContext.getString(R.string.total_rank)};
    private ArrayList<Fragment> listFragment = new ArrayList<>();
    private BookRollPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_ranking_list_layout);
        ButterKnife.bind(this);
        // Registration happens before the bookId check, so an instance that finishes at once is
        // still unregistered in onDestroy.
        EventBus.getDefault().register(this);
        bookId = getIntent().getStringExtra(BUNDLE_BOOK_ID);
        // Without a book id nothing can be loaded, so initView is skipped and the activity closes.
        if (TextUtils.isEmpty(bookId)) {
            finish();
        } else {
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WeChat success arrives through onEventBusWxPay and Alipay success through the handler;
        // the order is verified here when the user is back on this screen. Both flags are cleared
        // before the request so a later resume does not check the same order again.
        if (wxPaySuc || zfbPaySuc) {
            wxPaySuc = false;
            zfbPaySuc = false;
            checkPayRewardGiftOrderInfo(orderIdRewardGift);
        }
    }

    /**
     * Asks the server whether order_id was paid; only status "1" goes on to reward the gift saved
     * in selectPayGiftBean when a pay method was picked, and any other status does nothing.
     */
    private void checkPayRewardGiftOrderInfo(String order_id) {
        HttpManager.getInstance().checkPayRewardGiftOrderInfo(order_id, new DialogObserver<PayOrderStateBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(PayOrderStateBean bean, String msg) {
                if ("1".equals(bean.getStatus())) {
                    rewardBalance(bookId, selectPayGiftBean.getId(), selectPayGiftBean.getCount());
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });

    }


    /**
     * Builds the month and year fragments for this book, wires them to the pager and tab strip,
     * then fills the bottom bar.
     */
    private void initView() {
        tvTitle.setText(getString(R.string.book_reward_list));
        monthFragment = RewardRankFragment.getInstance(bookId, "month");
        listFragment.add(monthFragment);
        yearFragment = RewardRankFragment.getInstance(bookId, "year");
        listFragment.add(yearFragment);

        pagerAdapter = new BookRollPagerAdapter(getSupportFragmentManager(), listFragment);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so both can be reloaded after a reward and their
        // user beans read on tab change.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager, titles);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards the title index so a position outside the titles array leaves the label
                // unchanged.
                if (titles.length > position) {
                    tvType.setText(titles[position]);
                }

                if (listFragment.size() > position && listFragment.get(position) instanceof RewardRankFragment) {
                    // The user bean is null until that fragment has loaded its data; in that case
                    // the bottom bar keeps its earlier values.
                    if (((RewardRankFragment) listFragment.get(position)).getUserBean() != null) {
                        String reward_value = ((RewardRankFragment) listFragment.get(position)).getUserBean().getReward_value();
                        // Position 0 is the month page and gets the month prefix; any other
                        // position gets the total prefix.
                        if (position == 0) {
                            tv_reward_num.setText(getText(R.string.month_reward_num) + reward_value);
                        } else {
                            tv_reward_num.setText(getString(R.string.all_reward_num) + reward_value);
                        }
                        int rank_num = Integer.parseInt(((RewardRankFragment) listFragment.get(position)).getUserBean().getRank_num());
                        // Only ranks 1 through 100 are shown as a number; for example 0 or 150
                        // both show the not-on-the-list text.
                        if (rank_num > 0 && rank_num <= 100) {
                            tvBottom1.setText("" + rank_num);
                        } else {
                            tvBottom1.setText(getString(R.string.not_on_the_list));
                        }
                    }
                }
                // Bolds the selected tab title and resets the other one; only positions 0 and 1
                // exist.
                if (position == 0) {
                    tabLayout.getTitleView(position).setTypeface(Typeface.DEFAULT_BOLD);
                    tabLayout.getTitleView(1).setTypeface(Typeface.DEFAULT);
                } else if (position == 1) {
                    tabLayout.getTitleView(position).setTypeface(Typeface.DEFAULT_BOLD);
                    tabLayout.getTitleView(0).setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Marks the first tab as selected in the tab strip when the screen opens.
        tabLayout.onPageSelected(0);
        initBottomUserInfo();
    }

    /**
     * Two states depend on MyApp.user. Logged out, the type and reward labels are hidden and the
     * button and name ask the user to log in. Logged in, the month title is shown first to match
     * page 0, along with the name and avatar, using the default avatar as placeholder.
     */
    private void initBottomUserInfo() {
        if (MyApp.user == null) {
            tvBottom1.setText(getString(R.string.no_login_in));
            tvType.setVisibility(View.GONE);
            tv_reward_num.setVisibility(View.GONE);
            tvName.setText(getString(R.string.login_in_reward_author));
            tvReward.setText(getString(R.string.login_in_reward));
        } else {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(titles[0]);
            tvName.setText(MyApp.user.getUsername());
            tv_reward_num.setVisibility(View.VISIBLE);
            tvReward.setText(getString(R.string.now_reward));
            GlideAppUtil.loadImage(RewardRankListActivity.this, MyApp.user.getLogo(), R.mipmap.ic_avatar_def, ivAvatar);

        }
    }

    /**
     * Returns a fixed label for this screen through the BaseAppActivity hook.
     */
    @Override
    public String curClassName() {
        return "打赏榜";
    }

    @OnClick({R.id.rl_back, R.id.tv_reward})
    public void onClick(View view) {
        // The reward button sends a logged-out user to login; otherwise it loads the gift list.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_reward:
                if (MyApp.user == null) {
                    goLoginAll();
                } else {
                    rewardGift();
                }
                break;
        }
    }

    /**
     * Fetches this book's gift list with a loading indicator; on success the gift dialog opens,
     * and on failure the server message is toasted.
     */
    private void rewardGift() {
        HttpManager.getInstance().rewardGiftList(bookId, new DialogObserver<RewardGiftListBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(RewardGiftListBean bean, String msg) {
                showRewardGiftDialog(bean);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    /**
     * Last gift list shown in the dialog; updaterDialogDownloadUserInfo writes the refreshed
     * balance into it and hands it back to the dialog.
     */
    private RewardGiftListBean rewardGifePriceList;
    private DialogRewardGift dialogRewardGift;

    /**
     * A null bean opens nothing. Each call builds a new dialog and replaces dialogRewardGift.
     */
    private void showRewardGiftDialog(RewardGiftListBean bean) {
        if (bean != null) {
            rewardGifePriceList = bean;
            if (bean.getGift_list() != null) {
                // Every gift starts at quantity 1 each time the dialog opens, whatever count an
                // earlier dialog left behind.
                for (RewardGiftListBean.RewardGiftBean giftBean : bean.getGift_list()) {
                    giftBean.setCount(1);
                }
            }
            dialogRewardGift = DialogRewardGift.newInstance();
            dialogRewardGift.setData(bean);
            dialogRewardGift.setDialogRewardGiftListener(new DialogRewardGift.DialogRewardGiftListener() {
                @Override
                public void toPayWxZfb(String payWay, RewardGiftListBean.RewardGiftBean giftBean) {
                    // Saved so checkPayRewardGiftOrderInfo can reward this gift once the payment
                    // is verified.
                    selectPayGiftBean = giftBean;
                    // Alipay maps to 2 and WeChat to 1, and any other value stays 1;
                    // getRewardGiftOrderInfo takes 1 as WeChat and anything else as Alipay.
                    int payType = 1;
                    if (DialogRewardGift.PAY_WAY_ZFB.equals(payWay)) {
                        payType = 2;
                    } else if (DialogRewardGift.PAY_WAY_WX.equals(payWay)) {
                        payType = 1;
                    }
                    getRewardGiftOrderInfo(payType, bookId, giftBean.getCount(), giftBean.getId());
                }

                @Override
                public void toPayBalanceReward(RewardGiftListBean.RewardGiftBean giftBean) {
                    // Balance payment needs no order, so the reward request is sent at once.
                    selectPayGiftBean = giftBean;
                    rewardBalance(bookId, giftBean.getId(), giftBean.getCount());
                }

                @Override
                public void toRewardRankList() {

                }

                @Override
                public void toRule() {
                    startWeb(UrlConstant.URL_REWARD_RULE);
                }

                @Override
                public void googlePayRecharge(RechargeListBean.RechargeBean rechargeBean) {
                    // A Google Play top-up buys balance rather than the gift itself; once the
                    // purchase is consumed, the dialog's balance is refreshed.
                    createOrder(rechargeBean);
                }
            });
            dialogRewardGift.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 创建订单
     */
    private void createOrder(RechargeListBean.RechargeBean rechargeBean) {
        // Creates a server recharge order for the amount on the "googlepay" channel. Its order_sn
        // is kept for confirmOrder, and billing starts only when the Google environment flag is
        // set.
        HttpManager.getInstance().createRechargeOrder(rechargeBean.getAmount(), "googlepay", new DialogObserver<RechargeOrderBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(RechargeOrderBean bean, String msg) {
                if (bean != null) {
                    order_id_recharge = bean.getOrder_sn();
                    if (LanguageEvnUtils.app_environment_google) {
                        googlePay(rechargeBean.getProduct_id());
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
     * Google Play purchase state: purchaseList and buySkuDetails are set during a purchase and
     * read again by handler retries of confirmOrder, and confirmCount counts confirmation
     * attempts.
     */
    private List<Purchase> purchaseList;//谷歌支付成功订单详细
    private int confirmCount;
    private SkuDetails buySkuDetails;
    private GooglePlayUtils mGooglePay;
    /**
     * Handler message codes: SDK_PAY_FLAG carries the Alipay result map, and PAY_SUC_CONFIRM
     * starts another order confirmation.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int PAY_SUC_CONFIRM = 2;
    private String order_id_recharge;//充值订单号
    private String orderIdRewardGift;//打赏充值订单号
    /**
     * Gift chosen in the dialog; it is read after a WeChat or Alipay payment is verified.
     */
    private RewardGiftListBean.RewardGiftBean selectPayGiftBean;

    /**
     * 谷歌支付
     */
    private void googlePay(String productId) {
        // An empty product id returns before the loading indicator is shown.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        showCustomLoading(null);
        // Clears the previous purchase so a retry cannot confirm stale data.
        buySkuDetails = null;
        purchaseList = null;
        List<String> productIDList = new ArrayList<>();
        productIDList.add(productId);
        // The billing helper is made once per activity. Its listener keeps the product list of
        // that first call and queries it after connecting; later calls query their own list
        // directly. The flow runs: connect, query details, buy the first SKU, confirm with the
        // server, consume, then refresh the balance.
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
                    // Only the first returned SKU is bought; a failed or empty query just hides
                    // the loading indicator.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.size() != 0) {
                        // Process the result.
                        buySkuDetails = skuDetailsList.get(0);
                        mGooglePay.buyToGooglePlay(RewardRankListActivity.this, buySkuDetails);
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
                public void ensureConsumeGoodsSuc(String purchaseToken) {
                    // Moves to the UI thread, then refreshes the user's balance only while the
                    // gift dialog exists and is not hidden.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogRewardGift != null && !dialogRewardGift.isHidden()) {
                                updaterDialogDownloadUserInfo();
                            }
                        }
                    });
                }

                @Override
                public void ensureConsumeGoodsFail(int billingResult, String msg, String purchaseToken) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showSingleToast(msg);
                        }
                    });
                }

                @Override
                public void ensureNonConsumeGoodsSuc(Purchase purchase) {

                }

                @Override
                public void ensureNonConsumeGoodsFail(int billingResult, String msg, Purchase purchase) {

                }

                // Keeps the purchases in purchaseList so handler retries can resend them, then
                // starts confirmation on the UI thread.
                @Override
                public void buySucOnGooglePlay(@Nullable List<Purchase> purchases) {
                    disCustomLoading();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (purchases != null && !purchases.isEmpty()) {
                                String product_id = purchases.get(0).getSkus().get(0);//productId是购买时谷歌后台生成的商品ID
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
            });
        } else {
            mGooglePay.querySkuDetailsAsync(productIDList);
        }
    }

    /**
     * Reloads the user's account from the server and copies the balance, VIP, reading and counter
     * fields into MyApp.user. It then writes the new remain into the cached gift list and redraws
     * the dialog. A failure is silent.
     */
    private void updaterDialogDownloadUserInfo() {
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
            public void onSuccess(MyInfo bean, String msg) {
                if (bean != null) {
                    MyApp.user.setRemain(bean.getRemain());
                    MyApp.user.setRemain2(bean.getRemain2());
                    MyApp.user.setVip_level(bean.getVip_level());
                    MyApp.user.setIs_year_payment(bean.getIs_year_payment());
                    MyApp.user.setBadge(bean.getBadge());
                    MyApp.user.setReadTime(bean.getReadTime());
                    MyApp.user.setLevel(bean.getLevel());
                    MyApp.user.setMsgnum(bean.getMsgnum());
                    MyApp.user.setWeekReadTime(bean.getWeekReadTime());
                    MyApp.user.setDiamond(bean.getDiamond());
                    MyApp.user.setRecommendedVotes(bean.getRecommendedVotes());
                    MyApp.user.setInviteCode(bean.getInviteCode());
                    MyApp.user.setIs_sign(bean.getIs_sign());
                    MyApp.user.setDayReadTime(bean.getDayReadTime());
                    MyApp.user.setVip_status(bean.getVip_status());
                    MyApp.user.setVip_due_date(bean.getVip_due_date());
                    MyApp.user.setVip_due_date_str(bean.getVip_due_date_str());
                }
                // The dialog is updated only while it is still showing and a gift list is cached.
                if (dialogRewardGift != null && !dialogRewardGift.isHidden() && rewardGifePriceList != null) {
                    rewardGifePriceList.setRemain(bean.getRemain());
                    dialogRewardGift.setData(rewardGifePriceList);
                    if (!dialogRewardGift.isHidden()) {
                        dialogRewardGift.updateUi();
                    }
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
            }
        });
    }

    /**
     * 谷歌支付成功，上传后台处理订单
     *
     * @param purchases
     */
    private void confirmOrder(List<Purchase> purchases, SkuDetails buySkuDetails) {
        // Without a recharge order id there is nothing to confirm, so a failure toast is shown and
        // no request is sent.
        if (TextUtils.isEmpty(order_id_recharge)){
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.pay_fauil));
            return;
        }
        // Each attempt increases confirmCount. For example, status "0" on attempts 1 to 3
        // schedules a retry about every second, and attempt 4 ends polling whatever the status,
        // resetting the count to 0.
        confirmCount++;
        String purchaseToken = null;
        String product_id = null;
        // Only the first purchase's token is sent, together with the SKU of the bought details.
        if (purchases != null && purchases.size() > 0) {
            purchaseToken = purchases.get(0).getPurchaseToken();
        }
        if (buySkuDetails != null) {
            product_id = buySkuDetails.getSku();
        }
        HttpManager.getInstance().confirmOrderStatus(order_id_recharge, purchaseToken, product_id, new DialogObserver<OrderStatusBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onSuccess(OrderStatusBean bean, String msg) {
                // Polling stops when the server reports paid or when the fourth attempt returns;
                // any pending retry message is removed.
                if ("1".equals(bean.getStatus()) || confirmCount == 4) {
                    handler.removeMessages(PAY_SUC_CONFIRM);
                    disCustomLoading();
                    confirmCount = 0;
                    if ("1".equals(bean.getStatus()) && LanguageEvnUtils.app_environment_google) {
                        // The purchase is consumed only when the server reports it as paid in the
                        // Google environment; a successful consume leads on to the dialog balance
                        // refresh.
                        mGooglePay.handleConsumeGoods(purchases);
                    }
                } else {
                    // Not yet paid: confirmOrder runs again after 1000 ms through PAY_SUC_CONFIRM,
                    // reusing purchaseList and buySkuDetails.
                    handler.sendEmptyMessageDelayed(PAY_SUC_CONFIRM, 1000);
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                // A request failure cancels any queued retry and hides the loading indicator.
                handler.removeMessages(PAY_SUC_CONFIRM);
                disCustomLoading();
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    /**
     * Built while the activity is constructed, so it runs on that thread's looper; it handles
     * Alipay results from the worker thread and confirmation retries.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only result status "9000" counts as success here, and it just sets zfbPaySuc; the
            // order itself is verified in onResume.
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.pay_suc));
                    zfbPaySuc = true;
                } else {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.pay_fauil));
                }
            } else if (msg.what == PAY_SUC_CONFIRM) {
                confirmOrder(purchaseList, buySkuDetails);
            }
        }
    };

    public void getRewardGiftOrderInfo(int payWay, String bookId, int count, String id) {
        // Creates a server order for count of gift id on this book and reads pay_str by pay way.
        // WeChat expects a JSON object and Alipay expects a string, and any other shape is ignored
        // without a message.
        HttpManager.getInstance().getRewardGiftOrderInfo(payWay, id, count, bookId, new DialogObserver<VipOrderBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(VipOrderBean bean, String msg) {
                if (bean != null && bean.getPay_str() != null) {
                    String order_id = bean.getOrder_id();
                    if (payWay == 1) {//微信
                        try {
                            // When Gson leaves pay_str as a LinkedTreeMap, it is turned back into
                            // a JsonObject and read as PayOrderWxBean; a conversion error shows
                            // the data-error toast.
                            if (bean.getPay_str() instanceof LinkedTreeMap) {
                                Gson gson = new Gson();
                                JsonElement jsonElement = gson.toJsonTree(bean.getPay_str());
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                VipOrderBean.PayOrderWxBean payOrderWxBean = gson.fromJson(jsonObject, VipOrderBean.PayOrderWxBean.class);
                                if (payOrderWxBean != null) {
                                    getRewardGiftWxOrderInfoSuc(payOrderWxBean, order_id);
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                        }
                    } else {
                        try {
                            if (bean.getPay_str() instanceof String) {
                                String str = (String) bean.getPay_str();
                                getRewardGiftZfbOrderInfoSuc(str, order_id);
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

    private void getRewardGiftZfbOrderInfoSuc(String payStr, String order_id) {
        // Kept for the verification that onResume runs after the Alipay result.
        orderIdRewardGift = order_id;
        payZfb(payStr);
    }

    private void payZfb(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and its
        // result map is passed back through the handler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RewardRankListActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * ---------------------------------微信支付回调----------------------------------------------------
     */
    private void getRewardGiftWxOrderInfoSuc(VipOrderBean.PayOrderWxBean payOrderBean, String order_id) {
        // Kept for the verification that onResume runs after WeChat reports success.
        orderIdRewardGift = order_id;
        wxPay(payOrderBean);
    }

    private void wxPay(VipOrderBean.PayOrderWxBean payOrderBean) {

        // Registers with the WeChat SDK before the install check and the request.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");

        // When WeChat is not installed no request is sent and an install prompt is shown;
        // otherwise the PayReq is filled from the server's order fields, with the time turned into
        // a string.
        if (wxApi.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = payOrderBean.getAppid();
            request.partnerId = payOrderBean.getMch_id();
            request.prepayId = payOrderBean.getPrepay_id();
            request.packageValue = payOrderBean.getPackageX();
            request.nonceStr = payOrderBean.getNonce_str();
            request.timeStamp = payOrderBean.getTime() + "";
            request.sign = payOrderBean.getSign();
            wxApi.sendReq(request);
        } else {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.instanll_wechat_app));
        }
    }

    /**
     * Set by the WeChat event and the Alipay handler; onResume reads them once and resets them.
     */
    private boolean wxPaySuc;
    private boolean zfbPaySuc;

    /**
     * 订单积分打赏
     *
     * @param bookId
     * @param giftId
     * @param count
     */
    public void rewardBalance(String bookId, String giftId, int count) {
        // Pays count of giftId for the book from the user's balance. On success it posts the
        // user-info and reward events, swaps the gift dialog for the success dialog and reloads
        // both ranking pages.
        HttpManager.getInstance().rewardBalance(bookId, count, giftId, new DialogObserver<RewardGiftResultBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(RewardGiftResultBean bean, String msg) {
                EventBus.getDefault().post(new EventBeanUpdateUserInfo());
                EventBus.getDefault().post(new EventBeanRewardGiftSuc());
                getRewardBalanceSuc(bean);
                monthFragment.getData(false);
                yearFragment.getData(false);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    private void getRewardBalanceSuc(RewardGiftResultBean bean) {

        // Closes the gift dialog before the success dialog opens.
        if (dialogRewardGift != null) {
            dialogRewardGift.dismiss();
        }

        DialogRewardGiftSuc rewardSuc = DialogRewardGiftSuc.newInstance();
        rewardSuc.setData(bean);
        // The ranking action just closes the success dialog, since this screen is the ranking; the
        // comments action also opens the book's comment list.
        rewardSuc.setDialogRewardGiftListener(new DialogRewardGiftSuc.DialogRewardGiftSucListener() {
            @Override
            public void toRewardRankList() {//打赏榜，弹窗消失
                rewardSuc.dismiss();
            }

            @Override
            public void toEvaluteList() {
                rewardSuc.dismiss();
                toAllCommentsActivity(bookId);
            }
        });
        rewardSuc.show(getSupportFragmentManager(), "");

    }

    public void setUserData(RewardRankListBean.ThisUserBean userBean, String type) {
        // Called with a fragment's user entry and type. It first resets the bottom bar through
        // initBottomUserInfo, then fills rank, total and VIP frame only when both the entry and a
        // logged-in user exist.
        initBottomUserInfo();
        if (userBean != null && MyApp.user != null) {
            int rank_num = Integer.parseInt(userBean.getRank_num());
            if (rank_num > 0 && rank_num <= 100) {
                tvBottom1.setText("" + rank_num);
            } else {
                tvBottom1.setText(getString(R.string.not_on_the_list));
            }
            // Only "year" uses the total prefix; any other type is treated as month.
            if ("year".equals(type)) {
                tv_reward_num.setText(getString(R.string.all_reward_num) + userBean.getReward_value());
            } else {
                tv_reward_num.setText(getText(R.string.month_reward_num) + userBean.getReward_value());
            }
            // vip_show "1" shows the default VIP frame, "2" the yearly frame, and anything else
            // hides the frame while keeping its space.
            if ("1".equals(userBean.getVip_show())) {
                iv_avatar_bord.setVisibility(View.VISIBLE);
                iv_avatar_bord.setBackgroundResource(R.mipmap.ic_avatar_vip_def);
            } else if ("2".equals(userBean.getVip_show())) {
                iv_avatar_bord.setVisibility(View.VISIBLE);
                iv_avatar_bord.setBackgroundResource(R.mipmap.ic_avatar_vip_year);
            } else {
                iv_avatar_bord.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 微信支付具体结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusWxPay(EbWxPayResult result) {
        // Delivered on the main thread; only the success status sets wxPaySuc, and failure or any
        // other status leaves the flags as they are.
        String resultStatus = result.getResultStatus();
        if (!TextUtils.isEmpty(resultStatus)) {
            switch (resultStatus) {
                case "支付回调成功":
                    wxPaySuc = true;
                    break;
                case "支付回调失败":
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, then releases the billing helper so a new
        // instance would create a fresh one.
        EventBus.getDefault().unregister(this);
        if (mGooglePay != null) {
            mGooglePay.destory();
            mGooglePay = null;
        }
    }
}
