/*
 * Wraps the Play Billing client for one-time in-app products and reports every result to one
 * IGooglePlayListener. The constructor builds the client with this object as purchase listener and
 * starts connecting. Usual order: wait for googlePlayConnectSuc, query product details, pass a
 * chosen SkuDetails to buyToGooglePlay, then on buySucOnGooglePlay consume or acknowledge the
 * purchases. queryPurchasesAsync replays owned purchases through the same onPurchasesUpdated path
 * as fresh ones. The client sits in a static field, so building a new instance replaces the client
 * used by every instance.
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 接入谷歌支付
 */
public class GooglePlayUtils implements PurchasesUpdatedListener {

    /**
     * May be null; each callback checks it before use, so results are then dropped.
     */
    private IGooglePlayListener mListener;
    //是否连接google play 成功
    public boolean mIsServiceConnected;
    //商品类型 inapp
    private String TYPE = BillingClient.SkuType.INAPP;
    /**
     * Static, so it is shared across instances; the last constructor call wins and destory clears
     * it for all of them.
     */
    private static BillingClient billingClient;

    public GooglePlayUtils(Context context, IGooglePlayListener listener) {
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        this.mListener = listener;
        startConnect();
    }

    /**
     * Returns a new object on each call rather than a cached one, and each one opens its own
     * connection.
     */
    public static GooglePlayUtils getInstance(Context context, IGooglePlayListener listener) {
        return new GooglePlayUtils(context, listener);
    }

    private void startConnect() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any code other than OK counts as a failure and is reported through
                // googlePlayConnectFail.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mIsServiceConnected = true;
                    if (mListener != null) {
                        mListener.googlePlayConnectSuc();
                    }
                } else {
                    mIsServiceConnected = false;
                    if (mListener != null) {
                        mListener.googlePlayConnectFail();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only clears the flag and notifies; reconnecting happens on the next
                // querySkuDetailsAsync call.
                mIsServiceConnected = false;
                if (mListener != null) {
                    mListener.googlePlayConnectFail();
                }
            }
        });
    }

    /**
     * 查询商品的详细信息
     */
    public void querySkuDetailsAsync(List<String> skuIDS) {
        // When not connected, no query is made and skuDetails is never called; the caller must ask
        // again after googlePlayConnectSuc.
        if (mIsServiceConnected) {
            List<String> skuList = new ArrayList<>();
            // The caller's list is copied, so it is not changed, and "gas" is always added to the
            // query; if the caller already passed it, it appears twice.
            skuList.addAll(skuIDS);
            skuList.add("gas");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(TYPE);
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            if (mListener != null) {
                                mListener.skuDetails(billingResult, skuDetailsList);
                            }
                        }
                    });
        } else {
            //尝试连接google play
            startConnect();
        }
    }


    /**
     * 去谷歌支付界面购买
     */
    public void buyToGooglePlay(Activity activity, SkuDetails skuDetails) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        // This code only tells whether the purchase screen opened; the purchase outcome arrives
        // later in onPurchasesUpdated.
        int responseCode = billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            //谷歌支付页面弹出成功
            if (mListener != null) mListener.toGooglePlaySuc();
        } else {
            if (mListener != null) mListener.toGooglePlayFail(responseCode);
        }
    }

    /**
     * 购买成功或者失败 会回调此方法
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        //是否是购买成功
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            //成功
            if (mListener != null) mListener.buySucOnGooglePlay(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            //用户取消了支付
            if (mListener != null) mListener.buyCancleOnGooglePlay();
        } else {
            //其他失败情况
            if (mListener != null) mListener.buyFailOnGooglePlay();
        }
    }


    /**
     * 消耗已购买的商品
     */
    public void handleConsumeGoods(List<Purchase> purchases) {
        // Unlike handleNonConsumeGoods there is no state check here; each purchase gets its own
        // consume call and its own callback, keyed by purchase token.
        for (Purchase purchase : purchases) {


            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        //Handle the success of the consume operation.
                        if (mListener != null) {
                            mListener.ensureConsumeGoodsSuc(outToken);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.ensureConsumeGoodsFail(billingResult.getResponseCode(), billingResult.getDebugMessage(), outToken);
                        }
                    }
                }
            };
            billingClient.consumeAsync(consumeParams, listener);

        }


    }


    /**
     * 非消耗类型商品确认
     */
    public void handleNonConsumeGoods(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Purchases in any other state, such as pending, are skipped with no callback at all.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // An already acknowledged purchase is reported as success at once without calling
                // the client.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                //Handle the success of the acknowledge operation.
                                if (mListener != null) {
                                    // The loop variable is captured, so each callback reports the
                                    // purchase it was made for.
                                    mListener.ensureNonConsumeGoodsSuc(purchase);
                                }
                            } else {
                                if (mListener != null) {
                                    mListener.ensureNonConsumeGoodsFail(billingResult.getResponseCode(), billingResult.getDebugMessage(), purchase);
                                }
                            }
                        }
                    };


                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                } else {
                    if (mListener != null) {
                        mListener.ensureNonConsumeGoodsSuc(purchase);
                    }
                }
            }
        }
    }

    /**
     * 查询历史购买单(解决支付过程中的异常，重新补单操作)
     */
    public void queryPurchasesAsync() {
        PurchasesResponseListener mPurchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                // Sending history through onPurchasesUpdated lets restored purchases reach
                // buySucOnGooglePlay like new ones; an OK result with an empty list still reaches
                // that callback, with no items.
                onPurchasesUpdated(billingResult, list);
            }
        };
        billingClient.queryPurchasesAsync(TYPE, mPurchasesResponseListener);
    }


    public void destory() {
        // Ends the connection and clears the shared client.
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * All results reach the caller here; consume results carry only the token, while acknowledge
     * results carry the whole Purchase.
     */
    public interface IGooglePlayListener {
        void googlePlayConnectFail();//连接谷歌支付服务失败

        void googlePlayConnectSuc();//连接谷歌支付服务成功

        void skuDetails(BillingResult billingResult, List<SkuDetails> skuDetailsList);

        void toGooglePlaySuc();//调起支付页面成功

        void toGooglePlayFail(int errorCodeCode);//调起支付页面失败

        void ensureConsumeGoodsSuc(String outToken);

        void ensureConsumeGoodsFail(int errorCodeCode, String debugMessage, String outToken);

        void ensureNonConsumeGoodsSuc(Purchase purchase);

        void ensureNonConsumeGoodsFail(int responseCode, String debugMessage, Purchase purchase);

        void buySucOnGooglePlay(List<Purchase> purchases);

        void buyCancleOnGooglePlay();

        void buyFailOnGooglePlay();
    }
}
