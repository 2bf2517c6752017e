package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.BookInfoBean;
import com.dordara.mofish.models.bean.BookInfoBeanDao;
import com.dordara.mofish.models.bean.BuyChapterPriceListBean;
import com.dordara.mofish.models.bean.MyInfo;
import com.dordara.mofish.models.bean.OrderStatusBean;
import com.dordara.mofish.models.bean.PayOrderStateBean;
import com.dordara.mofish.models.bean.RechargeListBean;
import com.dordara.mofish.models.bean.RechargeOrderBean;
import com.dordara.mofish.models.bean.RewardGiftListBean;
import com.dordara.mofish.models.bean.VipOrderBean;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.activity.BatchDownLoadActivity;
import com.dordara.mofish.ui.dialogView.DialogBuyChapter;
import com.dordara.mofish.ui.dialogView.DialogDownloadChapter;
import com.dordara.mofish.ui.dialogView.DialogRewardGift;
import com.dordara.mofish.ui.read.presenter.ReadPresenter;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.util.GooglePlayUtils;
import com.dordara.mofish.util.LanguageEvnUtils;
import com.dordara.mofish.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Reading screen that also runs chapter purchase, chapter download, gift reward and Google Play
 * recharge flows, and polls the server until each order is settled.
 */
@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity
        implements BookReadContract.View, View.OnClickListener, Function<Void, Object>, NetStateChangeObserver {

    /**
     * Index of the chapter being read. It is reused to reload that chapter after a single-chapter
     * purchase.
     */
    public  int     currentChapter = 0;    //当前章节
    private boolean            startRead = true;
    public String read_model = READ_MODEL_AD;   //默认阅读模式
    public ReadPresenter readPresenter;

    private String bookId;
    private int dialog_add_shelf_model = 1;
    private int              checkPayStateCount;
    /**
     * Order id of the last WX/ZFB order, polled by checkPayStateCount until it is paid or the
     * retries run out.
     */
    private String           order_id;    //订单号，用于查询是否支付
    private DialogDownloadChapter           dialogDownloadChapter;
    private BuyChapterPriceListBean         downloadChapterPriceListBean;
    private BuyChapterPriceListBean.ChapterItemListBean selectDownloadPriceBean;
    private DialogBuyChapter dialogBuyChapter;
    private BuyChapterPriceListBean buyChapterPriceList;

    private String payType;
    private GooglePlayUtils      mGooglePay;
    private SkuDetails  buySkuDetails;
    private List<Purchase> purchaseList;
    /**
     * Server order number for the current Google recharge. It stays empty until createOrder
     * succeeds.
     */
    private String                        order_id_recharge;

    private DialogRewardGift            dialogRewardGift;
    private RewardGiftListBean          rewardGifePriceList;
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

}
