/*
 * Runs the Google Play recharge screen. It loads a price list from the server into a three-column
 * grid and lets the user pick one item. It then creates a server order for that item and buys the
 * matching product through GooglePlayUtils. After the purchase, the server is asked to confirm the
 * order, with retries on a one-second Handler timer; a confirmed order leads to consuming the
 * purchase, refreshing the cached user and closing the screen. order_id, buySkuDetails and
 * purchaseList are state that each step writes for the next one, so the steps must run in that
 * order.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.MyInfo;
import com.dordara.mofish.models.bean.OrderStatusBean;
import com.dordara.mofish.models.bean.RechargeListBean;
import com.dordara.mofish.models.bean.RechargeOrderBean;
import com.dordara.mofish.ui.adapter.RechargeAdapter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.util.GooglePlayUtils;
import com.dordara.mofish.util.LanguageEvnUtils;
import com.dordara.mofish.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseAppActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_base_title)
    RelativeLayout rlBaseTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_charge)
    BLTextView tvCharge;//充值
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * Index into the adapter's data of the chosen price item. It starts at the first item and
     * changes only when the user taps the grid.
     */
    private int selectPos=0;
    /**
     * Number of confirmOrder calls in the current confirmation round. It goes back to 0 when the
     * server reports status "1", when the fourth attempt ends the round, or when nothing else
     * resets it.
     */
    private int confirmCount=0;
    private RechargeAdapter rechargeAdapter;
    /**
     * Created on the first purchase and reused for later ones; it is released in onDestroy.
     */
    private GooglePlayUtils mGooglePay;
    /**
     * Product details of the purchase in progress. It is cleared at the start of each googlePay
     * call and read again by every delayed confirmation retry.
     */
    private SkuDetails buySkuDetails;
    /**
     * Purchases returned by Google Play for the current purchase. confirmOrder takes the purchase
     * token from this field, not from its parameter.
     */
    private List<Purchase> purchaseList;
    /**
     * Message code for a delayed retry of order confirmation.
     */
    private static final int PAY_SUC_CONFIRM=2;
    /**
     * Server order number set by createOrder. confirmOrder does nothing but show an error while it
     * is empty.
     */
    private String order_id;

    /**
     * Bound to the main looper, so each retry runs confirmOrder on the UI thread. The retry reads
     * the current purchaseList and buySkuDetails fields, not values captured when the message was
     * sent.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message message){
            if (message.what==PAY_SUC_CONFIRM){
                confirmOrder(purchaseList,buySkuDetails);
            }
        }
    };
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_layout);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        initView();
        initData();
    }
    private void initView(){
        tvTitle.setText(getString(R.string.recharge));

        recyclerView.setLayoutManager(new GridLayoutManager(RechargeActivity.this,3));
        rechargeAdapter=new RechargeAdapter(null);
        // A tap only moves the highlight; the purchase waits for the charge button.
        rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPos=position;
                rechargeAdapter.setSelectPos(position);
                rechargeAdapter.notifyDataSetChanged();
            }
        });
        // Highlights the first item by default, before any data arrives.
        rechargeAdapter.setSelectPos(selectPos);

        recyclerView.setAdapter(rechargeAdapter);
    }

    private void initData(){
        // The loading dialog stays up from the start of the request until it completes.
        HttpManager.getInstance().rachargePriceList(new DialogObserver<RechargeListBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(RechargeListBean rechargeListBean, String s) {
                // The description and the list are applied separately. A missing or empty product
                // list leaves the grid as it was.
                if (rechargeListBean!=null){
                    if (rechargeListBean.getDesc_text()!=null){
                        tvDesc.setText(""+rechargeListBean.getDesc_text().getDesc_content());
                    }
                    if (rechargeListBean.getProd_list()!=null&&!rechargeListBean.getProd_list().isEmpty()){
                        initPriceList(rechargeListBean.getProd_list());
                    }
                }
            }

            @Override
            public void onFailMessage(int i, String s) {
                ToastUtils.showSingleToast(s);
            }
        });
    }

    private void initPriceList(List<RechargeListBean.RechargeBean> priceList){
        rechargeAdapter.setNewData(priceList);

    }


    /**
     * Wired to the back area and the charge button by RechargeActivity_ViewBinding.
     */
    @OnClick({R.id.rl_back, R.id.tv_charge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_charge:
                // Ignores the button until the price list has loaded.
                if (rechargeAdapter.getData()==null || rechargeAdapter.getData().size()<=0){
                    return;
                }
                RechargeListBean.RechargeBean bean= rechargeAdapter.getData().get(selectPos);
                // Items without a product id cannot be bought on Google Play, so no order is
                // created for them.
                if (!TextUtils.isEmpty(bean.getProduct_id())){
                    createOrder(bean);
                }

                break;
        }
    }

    @Override
    public String curClassName() {
        // Fixed name this screen reports through the BaseAppActivity hook.
        return "\u5145\u503c-google";
    }

    private void createOrder(RechargeListBean.RechargeBean bean){

        // The server order comes first so its number is known before payment. The Google flow
        // starts only when the order succeeds and the app runs in the Google environment.
        HttpManager.getInstance().createRechargeOrder(bean.getAmount(), "googlepay", new DialogObserver<RechargeOrderBean>(RechargeActivity.this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(RechargeOrderBean rechargeOrderBean, String s) {
                if (rechargeOrderBean!=null){
                    order_id=rechargeOrderBean.getOrder_sn();
                    if (LanguageEvnUtils.app_environment_google){
                        googlePay(bean.getProduct_id());
                    }
                }

            }

            @Override
            public void onFailMessage(int i, String s) {
                ToastUtils.showSingleToast(s);
            }
        });
    }

    /**
     * googlepay 支付
     * @param param 商品id
     */
    private void googlePay(String param){
        if (TextUtils.isEmpty(param)){
            return;
        }
        showCustomLoading(null);

        // Clears the previous purchase's state so that a confirmation cannot send an old token or
        // product id.
        buySkuDetails=null;
        purchaseList=null;
        List productIDList = new ArrayList();
        productIDList.add(param);
        // The listener is attached only when the helper is first created. On that path, the
        // product query waits for the connection callback; later calls go straight to the query.
        if (mGooglePay==null){
            mGooglePay = GooglePlayUtils.getInstance(RechargeActivity.this, new GooglePlayUtils.IGooglePlayListener() {
                @Override
                public void googlePlayConnectSuc() {
                    // Once connected, the dialog closes and the lookup of this purchase's product
                    // starts.
                    disCustomLoading();
                    mGooglePay.querySkuDetailsAsync(productIDList);
                }

                @Override
                public void googlePlayConnectFail() {
                    disCustomLoading();
                }

                @Override
                public void skuDetails(BillingResult billingResult, List<SkuDetails> skuDetails) {
                    // Only the first returned product is bought. A failed or empty query just
                    // hides the loading dialog.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetails != null&&skuDetails.size()!=0) {
                        buySkuDetails = skuDetails.get(0);
                        mGooglePay.buyToGooglePlay(RechargeActivity.this, buySkuDetails);
                    }else {
                        disCustomLoading();
                    }
                }

                @Override
                public void toGooglePlaySuc() {
                    disCustomLoading();

                }

                @Override
                public void toGooglePlayFail(int i) {
                    disCustomLoading();

                }

                @Override
                public void buySucOnGooglePlay(List<Purchase> purchases) {
                    disCustomLoading();

                    // The state update and the server call are moved onto the UI thread.
                    // purchaseList must be stored before confirmOrder reads it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (purchases!=null&&!purchases.isEmpty()){
                                String product_id=purchases.get(0).getSkus().get(0);
                                purchaseList=purchases;
                                confirmOrder(purchases,buySkuDetails);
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
                public void ensureConsumeGoodsSuc(String token) {
                    // Successful consumption ends the flow: the cached user data is refreshed and
                    // the screen closes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUserInfo();
                            RechargeActivity.this.finish();
                        }
                    });
                }

                @Override
                public void ensureConsumeGoodsFail(int i, String message, String token) {
                    // The screen stays open on a consumption failure; only the message is shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showSingleToast(message);
                        }
                    });
                }

                @Override
                public void ensureNonConsumeGoodsSuc(Purchase purchases) {

                }

                @Override
                public void ensureNonConsumeGoodsFail(int i, String s, Purchase purchases) {

                }
            });
        }else{
            mGooglePay.querySkuDetailsAsync(productIDList);

        }
    }
    /**
     * 刷新用户信息
     */
    private void updateUserInfo() {
        //通知AccountFragment刷新
        ObservableManager.newInstance().notify("AccountFragment", true);
        //更新用户信息
        HttpManager.getInstance().updateUserInfo(false,new DialogObserver<MyInfo>(null) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MyInfo myInfo, String s) {
                // Copies the refreshed balances, VIP and reading figures onto MyApp.user so the
                // cached user reflects the purchase. Failures are ignored.
                if (myInfo!=null){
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
            }

            @Override
            public void onFailMessage(int i, String s) {

            }

            @Override
            public void onBaseComplete() {

            }
        });
    }

    /**
     * Asks the server whether order_id has been paid, sending the first stored purchase token and
     * the bought product id. Either value is null if its field was never set. Each call adds one
     * to confirmCount before the request goes out.
     */
    private void confirmOrder(List<Purchase> purchases, SkuDetails skuDetails){
        if (!TextUtils.isEmpty(order_id)){
            confirmCount++;
            String purchase_token=null;
            if (purchaseList!=null&&purchaseList.size()>0){
                purchase_token=purchaseList.get(0).getPurchaseToken();
            }
            String product_id=null;
            if (skuDetails!=null){
                product_id=skuDetails.getSku();
            }
            HttpManager.getInstance().confirmOrderStatus(order_id, purchase_token, product_id, new DialogObserver<OrderStatusBean>(RechargeActivity.this) {
                @Override
                public void onStart() {
                    showCustomLoading(null);
                }

                //status 1：成功；未成功时每秒重试，最多4次
                @Override
                public void onSuccess(OrderStatusBean orderStatusBean, String s) {
                    // Any status other than "1" schedules another call one second later. For
                    // example, calls 1, 2 and 3 each post a retry; on call 4 confirmCount equals
                    // 4, so queued retries are dropped, the dialog closes and the count restarts
                    // at 0 without consuming.
                    if (!"1".equals(orderStatusBean.getStatus())){
                        if (confirmCount==4){

                            mHandler.removeMessages(PAY_SUC_CONFIRM);
                            disCustomLoading();
                            confirmCount=0;
                            if ("1".equals(orderStatusBean.getStatus())){

                                mGooglePay.handleConsumeGoods(purchaseList);
                            }
                            return;
                        }
                        mHandler.sendEmptyMessageDelayed(PAY_SUC_CONFIRM,1000);
                    }else{
                        mHandler.removeMessages(PAY_SUC_CONFIRM);
                        disCustomLoading();
                        confirmCount=0;
                        // On status "1", the purchase is consumed only in the Google environment.
                        if ("1".equals(orderStatusBean.getStatus())&&LanguageEvnUtils.app_environment_google){

                            mGooglePay.handleConsumeGoods(purchaseList);
                        }
                    }
                }

                @Override
                public void onFailMessage(int i, String s) {
                    // A request error ends the round and cancels any queued retry.
                    mHandler.removeMessages(PAY_SUC_CONFIRM);
                    disCustomLoading();
                    ToastUtils.showSingleToast(s);
                }

                @Override
                public void onBaseComplete() {

                }
            });
        }else{
            // Without a server order number there is nothing to confirm, so only an error message
            // is shown.
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.pay_fauil));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing helper when the screen goes away.
        if (mGooglePay!=null){
            mGooglePay.destory();
            mGooglePay=null;
        }
    }
}
