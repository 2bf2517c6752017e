package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SpanUtils;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookInfoBean;
import com.dordara.mofish.models.bean.BuyChapterPriceListBean;
import com.dordara.mofish.models.bean.EvenBeanMainPageShow;
import com.dordara.mofish.models.bean.EventBeanAddBookShelf;
import com.dordara.mofish.models.bean.ExitReadRecommendBooksBean;
import com.dordara.mofish.models.bean.ReadTaskInfoBean;
import com.dordara.mofish.models.bean.RechargeListBean;
import com.dordara.mofish.models.bean.VipOrderBean;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.activity.BatchDownLoadActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.PhoneUpdateActivity;
import com.dordara.mofish.ui.activity.WelfarTaskActivity;
import com.dordara.mofish.ui.dialogView.DialogBuyChapter;
import com.dordara.mofish.ui.dialogView.DialogExitReadRecommendBook;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.presenter.ReadPresenter;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.CountDownTimerUtils;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import in.srain.cube.views.ptr.PtrHTFrameLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract.View, View.OnClickListener,
        Function<Void, Object>, NetStateChangeObserver {

    public int currentChapter = 0;
    public ReadPresenter readPresenter;
    public TextView tv_read_get_fish_coin, tv_add_book_shelf, tv_add_shelf_msg;
    public PtrHTFrameLayout ptrClassicFrameLayout;
    private DialogBuyChapter dialogBuyChapter;
    private boolean startRead = true;
    private String payType;
    /**
     * 1 when the add-shelf prompt is shown from the reader, 3 when adding from the exit
     * recommendation dialog.
     */
    private int dialog_add_shelf_model = 1;//弹窗加入书架Model
    private DialogExitReadRecommendBook mExitReadRecommendBook;
    private String bookId;
    private boolean isShowedExitRecommendDialog;
    private BuyChapterPriceListBean buyChapterPriceList;
    public String rechargeType = "wechat";
    private CountDownTimerUtils countDownTimer;
    private DialogUtils forcesDialog, addSheflfDialog;
    long minute = 0;
    private boolean read3Minute;

    /**
     * 必读榜单推荐弹窗
     */
    private void initDialogMainRank() {
        DialogUtils rankDialog = new DialogUtils();
        final View rankFlot = getLayoutInflater().inflate(R.layout.dialog_read2main_rank_layout, null);
        rankFlot.findViewById(R.id.tv_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankDialog.dismissDialog();
                Intent intent1 = new Intent(ReadActivity.this, MainActivity.class);
                startActivity(intent1);
                finish();
                EvenBeanMainPageShow evenBeanMainPageShow = new EvenBeanMainPageShow();
                // Page index 4 is sent to the main screen after it is started.
                evenBeanMainPageShow.setShowPage(4);
                EventBus.getDefault().post(evenBeanMainPageShow);
                HashMap<String,Object>  umhead= new HashMap<>();
                umhead.put("item_type","btn_mustread");
                umhead.put("book_id",bookId);
                umhead.put("child_page","mustread_alert");
                ReportPointUtils.umPoint("reader",umhead);
            }
        });
        rankFlot.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,Object>  umhead= new HashMap<>();
                umhead.put("item_type","btn_close");
                umhead.put("book_id",bookId);
                umhead.put("child_page","mustread_alert");
                ReportPointUtils.umPoint("reader",umhead);
                rankDialog.dismissDialog();
                finish();
            }
        });
        rankDialog.displayDialog(ReadActivity.this, rankFlot, Gravity.CENTER, true, false);
        rankDialog.showDialog();
        HashMap<String,Object>  umhead= new HashMap<>();
        umhead.put("item_type","show");
        umhead.put("book_id",bookId);
        umhead.put("child_page","mustread_alert");
        ReportPointUtils.umPoint("reader",umhead);
    }

    /**
     * 初始化领取鱼币弹窗
     */
    private void initReadGetFishCoinDialog(final ReadTaskInfoBean readTaskInfoBean) {
        // With no task info there is nothing to show, so no dialog is built.
        if (readTaskInfoBean == null || readTaskInfoBean.getInfo() == null)
            return;
        final DialogUtils getFishDialog = new DialogUtils();
        final View getFishCoinFlot = getLayoutInflater().inflate(R.layout.dialog_task_read_fish_coin_layout, null);
        SpanUtils.with((TextView) getFishCoinFlot.findViewById(R.id.tv_have_fish_coin)).
                append(getString(R.string.today_get_fish_coin)).
                append(readTaskInfoBean.getInfo().getToday_amount()).
                setForegroundColor(ContextCompat.getColor(this, R.color.main_color)).
                append(getString(R.string.yugan)).
                create();
        SpanUtils.with((TextView) getFishCoinFlot.findViewById(R.id.tv_read_get_fish_coin)).
                append(getString(R.string.continu_read)).
                append(readTaskInfoBean.getInfo().getBeleft_minute()).
                setForegroundColor(ContextCompat.getColor(this, R.color.main_color)).
                append(getString(R.string.minute)).
                append(getString(R.string.can_get)).
                append(readTaskInfoBean.getInfo().getBeleft_amount()).
                setForegroundColor(ContextCompat.getColor(this, R.color.main_color)).
                append(getString(R.string.yugan)).
                create();

        ((TextView) getFishCoinFlot.findViewById(R.id.tv_tip)).setText(readTaskInfoBean.getInfo().getDown_text());
        getFishCoinFlot.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadActivity.this.startActivity(new Intent(ReadActivity.this, WelfarTaskActivity.class));
                getFishDialog.dismissDialog();
                HashMap<String,Object> umhead = new HashMap<>();
                umhead.put("item_type", "dialog_task_welfare");
                umhead.put("book_id", bookId);
                ReportPointUtils.umPoint("reader", umhead);
            }
        });
        getFishCoinFlot.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFishDialog.dismissDialog();
                HashMap<String,Object>  umhead= new HashMap<>();
                umhead.put("item_type","dialog_task_close");
                umhead.put("book_id",bookId);
                ReportPointUtils.umPoint("reader",umhead);
            }
        });
        getFishDialog.displayDialog(ReadActivity.this, getFishCoinFlot, Gravity.CENTER, true, false);
        getFishDialog.showDialog();
    }

    private boolean isFromSD = false;

    /**
     * 弹出加入书架弹窗
     */
    private boolean isShowDialogAddBookshelf() {
        /* 未在书架 & 已登录 & 非本地书 & 不在"OneShouchang"列表中 & 已读满3分钟 */
        if (recommendBooks != null && !recommendBooks.isInShelf && MyApp.user != null ) {
            // Books listed under "OneShouchang" never get the add-shelf prompt. Article ids are
            // compared as strings with bookId.
            List<Book> addOneBook = (List) SpUtil.getInstance().getObject("OneShouchang", null);
            boolean isInExclusion = false;
            if (addOneBook != null) {
                for (int i = 0; i < addOneBook.size(); i++) {
                    String book_id = String.valueOf(addOneBook.get(i).getArticleid());
                    if (book_id.equals(bookId)) {
                        isInExclusion = true;
                    }
                }
            }
            // Local books (isFromSD) and reads shorter than 3 minutes get no prompt either.
            if (!isFromSD && !isInExclusion && read3Minute) {
                tv_add_shelf_msg.setText(MyApp.appContext.getString(R.string.like_book_add_bookshelf));
                dialog_add_shelf_model = 1;
                addSheflfDialog.showDialog();
                return true;
            }
        }
        return false;
    }

    /**
     * Counts consecutive failed order checks in getCheckLastOrderFail; it goes back to 0 after the
     * fifth.
     */
    private int Numb = 0;

    /**
     * Set once an external payment app is launched from the recharge WebView.
     */
    private boolean isGoWebViewPay = false;
    private String goWebViewPayMoney = "0";

    // 跳转webview充值
    public void goWebViewPay(String item) {
        // The amount is multiplied by 100 and kept as text; String.valueOf on a double keeps the
        // decimal part, so an item of "6" is stored as "600.0". getCheckLastOrder later writes
        // this value into the user's remaining balance.
        goWebViewPayMoney = String.valueOf(Double.parseDouble(item) * 100);
        showCustomLoading(null);
        if (countDownTimer == null) {
            countDownTimer = CountDownTimerUtils.getCountDownTimer();
        }
        // If no payment app is opened within 6000 ms, the loading overlay is dropped and a toast
        // is shown, so the screen does not stay blocked.
        countDownTimer.setMillisInFuture(6000);
        countDownTimer.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                disCustomLoading();
            }
        });
        countDownTimer.start();
        String userid = MyApp.user.getUserid() + "";
        String channel = SpUtil.getInstance().getString("ISWOMAN", "");
        // The source parameter carries rechargeType, which defaults to "wechat". channel_source is
        // always sent empty.
        String url = UrlConstant.NEWPAY + "money=" + item + "&userid=" + userid + "&channel_source=" + "" + "&" +
                "source=" + rechargeType + "&device_type=" + "android" + "&version=" + MyApp.version + "&device_id=" +
                MyApp.szImei + "&channel=" + channel;
        WVJBWebView webView = new WVJBWebView(mContext);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WVJBWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // Bridge handshake URLs on the wvjbscheme: scheme are left to the WVJB client and
                // must not be opened as pages.
                if(null==url||url.equals("wvjbscheme://__BRIDGE_LOADED__")||url.contains("wvjbscheme:")){
                    return false;
                }
                try {
                    // These schemes belong to external apps and cannot load in a WebView. Handing
                    // them to the system stops the timeout and marks that the user left for
                    // payment.
                    if (url.startsWith("weixin://") || url.startsWith("mailto://") || url.startsWith("tel://")
                            || url.startsWith("alipays://") ||url.startsWith("alipay://")) {
                        countDownTimer.cancel();
                        isGoWebViewPay = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // startActivity throws when no installed app handles the scheme; the URL is
                    // then left to the WebView.
                    return false;
                }
                // Ordinary http pages stay inside this WebView instead of opening a browser.
                view.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * Runs once the last order is confirmed. The current chapter is reloaded with startRead set
     * and the ACache emptied, so chapter content cached before payment is not shown again.
     */
    @Override
    public void getCheckLastOrder(String orderId) {
        if(MyApp.user!=null){
            if (!TextUtils.isEmpty(goWebViewPayMoney)) {
                MyApp.user.setRemain(goWebViewPayMoney);
            }
            readPresenter.getMyInfo(MyApp.user.getUserid());
        }
        ACache.get(mContext).clear();
        startRead = true;
        jumpOrInit(currentChapter + "", bookId);
        ToastUtils.showSingleToast(orderId);
        disCustomLoading();
    }

    /**
     * Polls the order status again after a failed check. The fifth consecutive failure stops the
     * polling, resets the counter and shows the server message.
     */
    @Override
    public void getCheckLastOrderFail(String msg) {
        Numb++;
        if (Numb == 5||Numb>5) {
            Numb = 0;
            disCustomLoading();
            ToastUtils.showSingleToast(msg);
        } else {
            // The 500 ms pause runs on a worker thread so the UI thread is not blocked between
            // polls.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        readPresenter.getCheckLastOrder();
                        e.printStackTrace();
                    }
                    readPresenter.getCheckLastOrder();
                }
            }).start();
        }

    }

    @Override
    public void showChapterContentLoading() {
        showCustomLoading(null);
    }

    @Override
    public void dismissChapterContentLoading() {
        disCustomLoading();
    }

    /**
     * 阅读小于3分钟，是否显示榜单弹窗
     */
    private boolean isToMainRank() {
        // The rank dialog is offered only when it has not been marked as shown and the user left
        // before reading 3 minutes. When business config exists and must_read is 2, it is never
        // offered.
        boolean isShow = SpUtil.getInstance().getBoolean("sp_read_2_main_rank", false);
        boolean isToMainRank = !isShow && !read3Minute;
        return MyApp.getBusiness() == null || MyApp.getBusiness().getMust_read() != 2 ? isToMainRank : false;
    }

    /**
     * 阅读退出时，是否显示随机推荐
     */
    private boolean isShowDialogExitRecommendBook() {
        // Shown at most once per activity, and only for a logged-in user who read less than 3
        // minutes. A true return means the exit is handled by the dialog flow.
        if (MyApp.user != null && !isShowedExitRecommendDialog&&!read3Minute) {
            getExitRecommendBook(0);
            return true;
        }
        return false;
    }

    /**
     * 阅读退出时，随机推荐
     */
    private void getExitRecommendBook(final int isChange) {
        HttpManager.getInstance().exitRecommendBooks(bookId, isChange, new DialogObserver<ExitReadRecommendBooksBean>(this) {
            @Override
            public void onStart() {
                ReadActivity.this.showLoading();
            }

            @Override
            public void onBaseComplete() {
                ReadActivity.this.dismissLoading();
            }

            @Override
            public void onSuccess(ExitReadRecommendBooksBean exitReadRecommendBooksBean, String msg) {
                if (isChange == 0) {
                    // An empty first result is treated like a failure, so the user still gets the
                    // rank dialog or the activity finishes.
                    if (exitReadRecommendBooksBean.getData_list() == null || exitReadRecommendBooksBean.getData_list().isEmpty()) {
                        onFailMessage(0, "");
                        return;
                    }
                    initDialogExitReadRecommendBooks();
                    mExitReadRecommendBook.isAddBookshelf(isInBookshelf());
                    mExitReadRecommendBook.setData(exitReadRecommendBooksBean.getData_list());
                    mExitReadRecommendBook.show(getSupportFragmentManager(), "");
                    isShowedExitRecommendDialog = true;
                    HashMap<String,Object>  umhead= new HashMap<>();
                    umhead.put("item_type","show");
                    umhead.put("book_id",bookId);
                    umhead.put("child_page","rec_alert");
                    ReportPointUtils.umPoint("reader",umhead);
                }else{
                    // An empty refresh keeps the books already shown.
                    if (exitReadRecommendBooksBean.getData_list() == null || exitReadRecommendBooksBean.getData_list().isEmpty()){
                        return;
                    }
                    mExitReadRecommendBook.setData(exitReadRecommendBooksBean.getData_list());
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                // A failed refresh is ignored; only a failed first load has to end the exit flow.
                if (isChange == 0) {
                    if (isToMainRank()) {
                        show2MainRankDialog();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 退出阅读时，随机推荐书籍弹窗
     */
    private void initDialogExitReadRecommendBooks() {
        mExitReadRecommendBook = DialogExitReadRecommendBook.newInstance();
        mExitReadRecommendBook.setRecommendBookListener(new DialogExitReadRecommendBook.DialogExitRecommendBookListener() {

            @Override
            public void recommendBookAddBookShelf(String bookId) {
                dialogExitRecommendAddBookshelf(bookId);
            }

            @Override
            public void addReadBookToBookShelf() {
                tv_add_book_shelf.setSelected(false);
                // Model 3 marks a shelf addition made from the exit recommendation dialog; the
                // add-shelf prompt uses model 1.
                dialog_add_shelf_model = 3;
                addBookShelf();
                HashMap<String,Object>  umhead= new HashMap<>();
                umhead.put("item_type","addshelf");
                umhead.put("book_id",bookId);
                umhead.put("child_page","rec_alert");
                ReportPointUtils.umPoint("reader",umhead);
            }

            @Override
            public void exitRead() {
                HashMap<String,Object>  umhead= new HashMap<>();
                umhead.put("item_type","btn_exit");
                umhead.put("book_id",bookId);
                umhead.put("child_page","rec_alert");
                ReportPointUtils.umPoint("reader",umhead);
                mExitReadRecommendBook.dismiss();
                finish();
            }

            @Override
            public void changeBooks() {
                getExitRecommendBook(1);
                HashMap<String,Object>  umhead= new HashMap<>();
                umhead.put("item_type","btn_change");
                umhead.put("book_id",bookId);
                umhead.put("child_page","rec_alert");
                ReportPointUtils.umPoint("reader",umhead);
            }

            @Override
            public void onClickBook(String articleId) {
                mExitReadRecommendBook.dismiss();
                finish();
                goDetilsBookAll(articleId);
                HashMap<String,Object>  umhead= new HashMap<>();
                // This click is reported with the btn_close item type.
                umhead.put("item_type","btn_close");
                umhead.put("book_id",bookId);
                umhead.put("child_page","rec_alert");
                ReportPointUtils.umPoint("reader",umhead);
            }
        });
    }

    /**
     * 加入推荐书籍到书架
     */
    private void dialogExitRecommendAddBookshelf(final String bookId) {
        HttpManager.getInstance().addBookShelf(bookId, new DialogObserver<Object>(this) {
            @Override
            public void onStart() {
                ReadActivity.this.showLoading();
            }

            @Override
            public void onBaseComplete() {
                ReadActivity.this.dismissLoading();
            }

            @Override
            public void onSuccess(Object object, String msg) {
                // The dialog marks the book as added, and other screens are told through
                // ObservableManager and EventBus.
                mExitReadRecommendBook.updateData(bookId);
                ObservableManager.newInstance().notify("AuthorDateActivity", "1", bookId);
                EventBeanAddBookShelf eventBeanAddBookShelf = new EventBeanAddBookShelf();
                eventBeanAddBookShelf.setBookId(bookId);
                eventBeanAddBookShelf.setAddBookShelf(true);
                EventBus.getDefault().post(eventBeanAddBookShelf);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast("" + msg);
            }
        });
    }

    /**
     * 进入书籍详情页
     */
    private void goDetial(Book book) {
        Intent intent1 = new Intent();
        intent1.putExtra("articleid", "" + book.getArticleid());
        intent1.putExtra("flag", "ReadActivity");
        intent1.setClass(mContext, DetailActivity.class);
        startActivity(intent1);
    }

    /**
     * 提示弹框，确认后进入手机号更新页
     */
    private void initloadingss(final String msg) {
        // The dialog is built only on the first call; later calls keep the first message.
        if (forcesDialog == null) {
            forcesDialog = new DialogUtils();
            View view = View.inflate(mContext, R.layout.loadinginfo_dialog, null);
            ((TextView) view.findViewById(R.id.tv_message)).setText(msg);
            view.findViewById(R.id.i_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming closes the loading overlay as well, then opens the phone update
                    // page.
                    disCustomLoading();
                    forcesDialog.dismissDialog();
                    Intent intent = new Intent();
                    intent.setClass(mContext, PhoneUpdateActivity.class);
                    startActivity(intent);
                }
            });
            forcesDialog.displayDialog(mContext, view, Gravity.CENTER, true, false);
        }

    }

    public void reward(String bookId, String rid, String num, String type, String ordernum) {
        readPresenter.reward(bookId, rid, num, type, ordernum);
    }

    public void setAddTagModel(int select) {
        ptrClassicFrameLayout.setAddTagModel(select);
    }

    public String getBookCover() {
        return recommendBooks.cover;
    }

    public BookInfoBean getBookInfo() {
        return mBookInfo;
    }

    @Override
    public void wxOrderInfo(VipOrderBean.PayOrderWxBean data) {
        if (data != null) {
            wxPay(data);
        }
    }


    private void wxPay(VipOrderBean.PayOrderWxBean answerListBean) {
        String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        msgApi.registerApp(APP_ID);
        // Without WeChat installed no request is sent; only a toast explains why.
        if (msgApi.isWXAppInstalled()) {
            PayReq payReq = new PayReq();
            // Every request field comes from the server order; the timestamp is sent as text.
            payReq.appId = answerListBean.getAppid();
            payReq.partnerId = answerListBean.getMch_id();
            payReq.prepayId = answerListBean.getPrepay_id();
            payReq.packageValue = answerListBean.getPackageX();
            payReq.nonceStr = answerListBean.getNonce_str();
            payReq.timeStamp = answerListBean.getTime() + "";
            payReq.sign = answerListBean.getSign();
            msgApi.sendReq(payReq);
        } else {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.instanll_wechat_app));

        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread. The result
     * map goes to the handler as what = 1.
     */
    private void payZfb(String message) {
        final String orderInfo = message;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ReadActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread m_thread = new Thread(payRunnable);
        m_thread.start();
    }

    @Override
    public void getBuyChapterPriceListSuc(BuyChapterPriceListBean buyChapterPriceListBean) {
        buyChapterPriceList = buyChapterPriceListBean;
        // A new dialog with fresh listeners is made for every price list received.
        initDialogBuyChapter();
        // A "customize" entry is added after the server items, so it is always the last option.
        // This changes the received bean itself.
        BuyChapterPriceListBean.ChapterItemListBean bean = new BuyChapterPriceListBean.ChapterItemListBean();
        bean.setValue(MyApp.appContext.getString(R.string.customize));
        buyChapterPriceListBean.getChapter_item_list().add(bean);
        dialogBuyChapter.setData(buyChapterPriceListBean);
        dialogBuyChapter.show(getSupportFragmentManager(), "");
    }

    private void initDialogBuyChapter() {
        dialogBuyChapter = new DialogBuyChapter();
        dialogBuyChapter.setDialogMoreSeetingClickListener(new DialogBuyChapter.DialogBuyChapterListener() {

            @Override
            public void buyChapter(String payNum, String payMode) {
                payType = "payBuyChapter";
                if (payMode.equals(DialogBuyChapter.PAY_WAY_WX)) {
                    // Order type 1 is WeChat; every other pay mode is sent as 2.
                    readPresenter.getBuyChapterOrderInfo(bookId, payNum, 1);
                } else {
                    readPresenter.getBuyChapterOrderInfo(bookId, payNum, 2);
                }
            }

            @Override
            public void toVip() {
                startVipActivity();
            }

            @Override
            public void toInit() {
                // Status "0" marks a book that cannot be downloaded; batch download is refused.
                if (mBookInfo.getBookStatus().equals("0")) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.cannot_download_book));
                } else {
                    Intent intent1 = new Intent();
                    intent1.putExtra("bookid", "" + mBookInfo.getArticleid());
                    intent1.putExtra("fromflag", "detail");
                    intent1.putExtra("booktype", "" + mBookInfo.getBookType());
                    intent1.putExtra("lengthtype", "" + mBookInfo.getLength_type());
                    intent1.setClass(mContext, BatchDownLoadActivity.class);
                    startActivity(intent1);
                }
            }

            @Override
            public void googlePayRecharge(RechargeListBean.RechargeBean item) {
                createOrder(item);
            }
        });
    }

    @Override
    public void getBuyChapterPriceListFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showSingleToast(msg);
        }
    }
}
