package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.platform.gdt.recycler.GDTNativeUnifiedAdData;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BuyChapterPriceListBean;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.ChapterList;
import com.dordara.mofish.models.bean.EventBeanAddBookShelf;
import com.dordara.mofish.models.bean.EventBeanRewardGiftSuc;
import com.dordara.mofish.models.bean.EventBusBuyVipSuc;
import com.dordara.mofish.models.bean.NoSubReaderBean;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.dialogView.DialogBuyChapter;
import com.dordara.mofish.ui.dialogView.DialogDownloadChapter;
import com.dordara.mofish.ui.dialogView.DialogExitReadRecommendBook;
import com.dordara.mofish.ui.dialogView.DialogReadMoreSetting;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.read.presenter.ReadPresenter;
import com.dordara.mofish.ui.read.readView.PageWidget;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.DownloadChapterUtils;
import com.dordara.mofish.util.DownloadChapterUtils2;
import com.dordara.mofish.util.LogUtil;
import com.dordara.mofish.util.MyYAnimation;
import com.dordara.mofish.util.ScheduleUtilOneMin;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ThreadPoolUtils;
import com.dordara.mofish.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract.View,
        View.OnClickListener, Function<Void, Object>, NetStateChangeObserver {

    public PageWidget mPageWidget;
    public ReadPresenter readPresenter;

    public FrameLayout dialog_fl;
    public TextView dialog_money_tv, dialog_money_tv2, dialog_money_tv3, tv_pinglun, tv_add_book_shelf;
    private MyYAnimation anim;


    private String bookId;
    public String read_model = ReadActivity.READ_MODEL_AD;
    private List<CataLogBean> mChapterList = new ArrayList<>();
    public int currentChapter = 0;

    private DialogUtils forcesDialog;

    private EventBusBuyVipSuc buyVipSuc;
    private DialogDownloadChapter dialogDownloadChapter;
    private BuyChapterPriceListBean downloadChapterPriceListBean;
    private List<RecyclerAdData> adCenterList;
    private List<RecyclerAdData> adCenterBigList;
    private List<RecyclerAdData> adBottomList;

    public NoSubReaderBean bookBeanRecharge;
    private BuyChapterPriceListBean.ChapterItemListBean selectDownloadPriceBean;
    private DialogReadMoreSetting dialogReadMoreSetting;
    private ScheduledExecutorService mGetReadTaskService;
    /**
     * Holds "1" for auto-buy on and "0" for off, matching the is_paid values saved with the book.
     */
    public String isSubAuto = "1";

    private boolean startRead = true;
    private boolean isFromSD = false;
    private boolean buyChapterWxPaySuc;
    private boolean buyChapterZfbPaySuc;
    private String order_id;
    private String orderIdRewardGift;
    private EventBeanRewardGiftSuc rewardGiftSuc;
    private boolean isResume;
    private String payType;
    private boolean isLoginRestart = false;
    /**
     * collectSuccess resets modes 2 and 3 back to 1. Mode 1 finishes the activity after notifying
     * the other screens.
     */
    private int dialog_add_shelf_model = 1;//1添加书架，3点击下载
    private boolean click_download;
    private DialogBuyChapter dialogBuyChapter;//充值章节
    private boolean isGoWebViewPay = false;//是否去了网页充值页面

    private GMNativeAd mGMNativeAd;
    private GMNativeAd mBigGMNativeAd;
    private DialogExitReadRecommendBook mExitReadRecommendBook;
    private ScheduleUtilOneMin scheduleUtilOneMin;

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
        dialog_add_shelf_model = 1;
        // The "already collected" reply is handled like a successful add: the same notifications
        // are sent and the reader closes.
        if (errMsg.contains("已经收藏过了")) {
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

}
