package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.EbWxPayResult;
import com.dordara.mofish.models.bean.EventBeanRewardGiftSuc;
import com.dordara.mofish.models.bean.EventBusBuyVipSuc;
import com.dordara.mofish.models.bean.PayOrderStateBean;
import com.dordara.mofish.models.bean.ReadThemeSettingBean;
import com.dordara.mofish.models.bean.ReadUserVipInfoBean;
import com.dordara.mofish.models.bean.ReadVipSalesBean;
import com.dordara.mofish.models.bean.ReaderAdControllerBean;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.models.bean.RewardGiftListBean;
import com.dordara.mofish.models.bean.RewardGiftResultBean;
import com.dordara.mofish.models.bean.VipOrderBean;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.AllCommentActivity;
import com.dordara.mofish.ui.activity.LastChapterRecommend;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.dialogView.DialogRadPayView;
import com.dordara.mofish.ui.dialogView.DialogRewardGift;
import com.dordara.mofish.ui.dialogView.DialogRewardGiftSuc;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.read.presenter.ReadPresenter;
import com.dordara.mofish.ui.read.readView.PageWidget;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.util.AdManager;
import com.dordara.mofish.util.ReadThemeUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract.View, View.OnClickListener, Function<Void, Object>, NetStateChangeObserver {

    public RederBookBean bookBeanFree;
    public ReadPresenter readPresenter;
    public PageWidget mPageWidget;
    private String bookId;
    private boolean isResume;
    private LinearLayout llYuyin;
    private EventBusBuyVipSuc buyVipSuc;
    public TextView tv_tips_vip;
    private boolean startLoadRewarVideo;
    private int chapterCurPageNum;
    private int chapterAllPageNum;
    public TextView tv_read_model;
    private DialogRewardGift dialogRewardGift;
    public int lengthType;
    public ReaderAdControllerBean mAdController;
    private String orderIdRewardGift;
    private boolean rewardVideoCompleted;
    public SeekBar seekbarFontSize;
    public SeekBar seekbarLightness;
    public SeekBar seekbar_chapter;
    public TextView tv_next_chapter;
    public TextView tv_pre_chapter;
    public String read_model = READ_MODEL_AD;
    private List<CataLogBean> mChapterList = new ArrayList<>();
    public int currentChapter = 0;
    private boolean startRead = true;
    private int currentFountProcessSp = 0;

    public String rechargeType = "wechat";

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

    /********************* 打赏相关 *********************/
    private RewardGiftListBean.RewardGiftBean selectPayGiftBean;
    private EventBeanRewardGiftSuc rewardGiftSuc;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusRewardGiftListSuc(EventBeanRewardGiftSuc bean) {
        rewardGiftSuc = bean;
    }

    private boolean buyChapterWxPaySuc;//购买章节微信支付成功结果标示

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
        if (themeType == -1
                || themeType == 1
                || themeType == 2
                || themeType == 3
                || themeType == 4
                || themeType == 5) {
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

}
