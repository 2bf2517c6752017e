/*
 * Lets a user pick chapters of one book, pay for any paid ones and download them into the local
 * cache, showing progress in a dialog. onCreate reads the book id and type flags from the intent
 * and asks CatalogPresenter for the catalog; for short works it first fetches the article price.
 * getCatalogList marks which chapters are already cached and builds either a grouped chapter
 * adapter or a flat short-work adapter. Selection changes arrive through getGoldAndCheckNum, which
 * sets the model field that doRechageDown uses to download for free, buy and then download, open
 * recharge, or go read. Purchases go through BatchDownPresenter: purchSuccess reloads user info,
 * updateMyInfoSuccess starts the batch request, and its result is saved and reported through the
 * handler, which clears the selection and switches the button to reading.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.DownloadChapterListBean;
import com.dordara.mofish.models.bean.NoSubReaderBean;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.models.intel.BatchDownListener;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.IBatchDownView;
import com.dordara.mofish.models.intel.ICatalogView;
import com.dordara.mofish.models.presenter.BatchDownPresenter;
import com.dordara.mofish.models.presenter.CatalogPresenter;
import com.dordara.mofish.ui.adapter.BatchAdapter;
import com.dordara.mofish.ui.adapter.BatchShortAdapter;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;

import static com.dordara.mofish.app.MyApp.appContext;

/**
 * Serves at once as the catalog view, the batch-purchase view, the adapter's selection listener
 * and an ObservableManager callback. Presenters, adapters and the manager therefore all call back
 * into this one instance and share its fields.
 */
public class BatchDownLoadActivity extends BaseAppActivity implements ICatalogView, BatchDownListener, IBatchDownView, Function<Void, Object>, View.OnClickListener {
    private RelativeLayout rl_back;
    private ExpandableListView expandableListView;
    /**
     * Catalog as delivered by the presenter; for short works its size is the divisor for
     * per-chapter progress in the paid path.
     */
    private List<CataLogBean> cataLogBeanList;
    /**
     * Working list that the adapters display and the selection loops scan; getCatalogList appends
     * to it, so each catalog delivery adds its entries.
     */
    private List<CataLogBean> mChapterList = new ArrayList<>();
    private CatalogPresenter catalogPresenter;
    private BatchDownPresenter batchDownPresenter;
    private BatchAdapter batchAdapter;
    private BatchShortAdapter batchShortAdapter;
    private RelativeLayout relativeLayoutBtm;
    private TextView tv_select_all;
    private String bookid = "";
    private TextView has_check_lable;
    private TextView select_chapter_anyegold;
    // model: 0:未选择 1:免费下载 2：余额足够扣费 3：余额不足充值 4:下载完成

    DialogUtils downDialog;
    private TextView tv_progress_info;
    private ProgressBar progressBar;
    private TextView tv_ok_btn;
    private RecyclerView recyclerView;
    private TextView balance;
    private Context mContext;
    /**
     * Written by getGoldAndCheckNum, doRechageDown and doDownloadFinsh; read by doRechageDown to
     * pick a branch and by the progress callbacks to pick message code 1 or 2.
     */
    private int model = 0;
    /**
     * Count of chapter callbacks received in the current run, incremented under lock; set back to
     * 0 when a run completes or the selection becomes empty.
     */
    private int currentProgress = 0;
    private Button rechage_chaged_down;
    /**
     * Chapters taken by the last free or paid download request; on completion the handler marks
     * exactly these as downloaded and unchecked.
     */
    private List<CataLogBean> selectDownload = new ArrayList<>();
    private List<Integer> selectDownloadPos = new ArrayList<>();
    /**
     * Comma-separated display orders of the unpaid VIP chapters in the selection, e.g. "4,7";
     * purchSuccess splits it to remove their no-subscription entries.
     */
    private String paychapterids = "";
    /**
     * Serialises the increment of currentProgress and the building of the progress message from it
     * in the two chapter callbacks.
     */
    private Lock lock = new ReentrantLock();
    /**
     * For short works, set in getArticlePriceSuc and passed to BatchShortAdapter when the catalog
     * is built.
     */
    private String is_paid;
    private String price;
    /**
     * "2" selects the short-work flow: a flat list, purchase of the whole work, and a balance
     * without coupons. Any other value uses the chapter flow. It is compared with equals, so the
     * intent must supply it.
     */
    private String length_type;
    /**
     * "1" means text chapters cached through CacheManager; any other value is treated as comic
     * images. It defaults to "1" when the intent omits it.
     */
    private String booktype;
    /**
     * Number of chapters not yet cached; when the checked count equals it, the select-all label
     * switches to cancel.
     */
    private int canSelectedChapterNum;
    /**
     * When it is "detail", tapping the button after a finished download opens the reader before
     * the screen closes.
     */
    String fromflag = "";

    /**
     * Registers with ObservableManager, reads the intent flags, sets up the views and starts
     * loading. booktype is defaulted before initView because initView compares it with equals.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one removed in onDestroy so that function() stops being called
        // after the screen is gone.
        ObservableManager.newInstance().registerObserver("BatchDownLoadActivity", this);
        setContentView(R.layout.activity_batch_down_load);
        this.mContext = this;
        this.bookid = getIntent().getStringExtra("bookid");
        this.fromflag = getIntent().getStringExtra("fromflag");
        this.length_type = getIntent().getStringExtra("lengthtype");
        this.booktype = getIntent().getStringExtra("booktype");
        if (TextUtils.isEmpty(booktype)) {
            booktype = "1";
        }
        this.batchDownPresenter = new BatchDownPresenter(this);
        this.catalogPresenter = new CatalogPresenter(this.mContext, this);
        initView();
        // Short works fetch the price first, and getArticlePriceSuc then requests the catalog, so
        // both flows end in getCatalogList.
        if (this.length_type.equals("2")) {
            this.expandableListView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.catalogPresenter.getArticlePrice(bookid);
        } else {
            this.expandableListView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            this.catalogPresenter.getCataList(bookid);
        }
    }

    /**
     * Puts the bottom bar in its empty state (price 0, nothing selected) and shows the balance
     * from MyApp.user when a user is present. It also builds the progress dialog view whose
     * widgets the handler updates later.
     */
    private void initView() {
        RelativeLayout rl_base_title = (RelativeLayout) findViewById(R.id.rl_base_title);
        rl_base_title.setBackgroundColor(Color.TRANSPARENT);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.batch_download));
        this.tv_select_all = ((TextView) findViewById(R.id.tv_select_all));
        this.tv_select_all.setOnClickListener(this);
        this.expandableListView = ((ExpandableListView) findViewById(R.id.expendlist));
        this.recyclerView = ((RecyclerView) findViewById(R.id.recyclerlist));
        this.relativeLayoutBtm = ((RelativeLayout) findViewById(R.id.relativeLayoutBottom));
        this.has_check_lable = ((TextView) findViewById(R.id.has_check_lable));
        this.select_chapter_anyegold = ((TextView) findViewById(R.id.select_chapter_anyegold));
        String yuan;
        // Short works and comics are priced in gold only, while other books also show the coupon
        // unit; the comic check below overrides this first choice.
        if (this.length_type.equals("2")) {
            yuan = "0" + getString(R.string.gold_name);
        } else {
            yuan = "0" + getString(R.string.gold_name) + "/" + appContext.getString(R.string.coupon);
        }
        if (this.booktype.equals("2")) {
            yuan = "0" + getString(R.string.gold_name);
        }
        SpanUtils.with(this.select_chapter_anyegold)
                .append(appContext.getString(R.string.price) + "：").append(yuan)
                .setForegroundColor(ContextCompat.getColor(this, R.color.red))
                .create();
        if (this.booktype.equals("2")) {
            this.has_check_lable.setText(appContext.getString(R.string.select_already) + "0" + "话 " + appContext.getString(R.string.need_pay_chapter) + "0话");
        } else {
            this.has_check_lable.setText(appContext.getString(R.string.select_already) + "0" + appContext.getString(R.string.chapter) + " " + appContext.getString(R.string.need_pay_chapter) + "0" + appContext.getString(R.string.chapter));
        }
        this.rechage_chaged_down = ((Button) findViewById(R.id.rechage_chaged_down));
        this.rechage_chaged_down.setOnClickListener(this);
        this.balance = ((TextView) findViewById(R.id.balance));
        // The balance text stays unset when no user is logged in.
        if (MyApp.user != null) {
            if (this.length_type.equals("2")) {
                this.balance.setText("（" + appContext.getString(R.string.balance) + ": " + MyApp.user.getRemain() + getString(R.string.gold_name) + "）");
            } else {
                this.balance.setText("（" + appContext.getString(R.string.balance) + ": " + MyApp.user.getRemain() + getString(R.string.gold_name) + " " + MyApp.user.getRemain2() + appContext.getString(R.string.book_coupon) + "）");
            }
        }
        if (this.booktype.equals("2") && MyApp.user != null) {
            this.balance.setText("（" + appContext.getString(R.string.balance) + ": " + MyApp.user.getRemain() + getString(R.string.gold_name) + "）");
        }
        this.rl_back = ((RelativeLayout) findViewById(R.id.rl_back));
        this.rl_back.setOnClickListener(this);
        this.downDialog = new DialogUtils();
        // The dialog content is inflated once here; tv_ok_btn, tv_progress_info and progressBar
        // keep pointing into it for the handler's updates.
        View view = getLayoutInflater().inflate(R.layout.down_dialog, null);
        this.tv_ok_btn = view.findViewById(R.id.ok_btn);
        tv_ok_btn.setText(appContext.getString(R.string.downloading));
        this.tv_ok_btn.setOnClickListener(this);
        this.tv_progress_info = ((TextView) view.findViewById(R.id.tv_progress_info));
        this.progressBar = ((ProgressBar) view.findViewById(R.id.progressbar));
        this.tv_ok_btn.setOnClickListener(this);
        this.downDialog.displayDialog(this.mContext, view, Gravity.CENTER, true,
                false);
    }

    /**
     * The work on the list is posted to the handler, which was created on the main thread, so the
     * cache checks and adapter creation run on the UI thread after the bottom bar has been shown.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void getCatalogList(final List<CataLogBean> cataLogBeans) {
        this.cataLogBeanList = cataLogBeans;
        relativeLayoutBtm.setVisibility(View.VISIBLE);
        disPgsLoading();
        handler.post(new Runnable() {
            @Override
            public void run() {
                mChapterList.addAll(cataLogBeans);
                for (CataLogBean bean : cataLogBeans) {

                    // displayorder must be numeric, because it keys both the cached content file
                    // and the no-subscription entry.
                    int display = Integer.parseInt(bean.getDisplayorder());
                    if (booktype.equals("1")) {
                        // A text chapter counts as downloaded only when its content file exists
                        // and no "nosub" entry is stored for it, so a cached file that still has
                        // such an entry stays selectable.
                        if (CacheManager.getInstance().getChapterContentFile(bookid, display) == null) {
                            bean.setDownload(false);
                        } else {
                            NoSubReaderBean noSubReaderBean = (NoSubReaderBean) ACache.get(mContext).getAsObject("nosub" + bookid + bean.getDisplayorder());
                            if (noSubReaderBean == null) {
                                bean.setDownload(true);
                            } else {
                                bean.setDownload(false);
                            }
                        }
                    } else {
                        // Comic chapters are judged only by whether their image files are present.
                        if (FileUtils.getCartoonImageFile(bookid, display)) {
                            bean.setDownload(true);
                        } else {
                            bean.setDownload(false);
                        }
                    }
                    // Each uncached chapter adds to canSelectedChapterNum; the counter is only
                    // added to here, and the handler recounts it after a download.
                    if (!bean.isDownload()) {
                        canSelectedChapterNum += 1;
                    }
                }
                // Short works use the flat RecyclerView adapter, which receives the price and paid
                // flag. Other books use the grouped adapter, which reports selection changes back
                // through setBatchDownListener.
                if (length_type.equals("2")) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    batchShortAdapter = new BatchShortAdapter(BatchDownLoadActivity.this, mContext, mChapterList, price, is_paid);
                    recyclerView.setAdapter(batchShortAdapter);
                } else {
                    batchAdapter = new BatchAdapter(mContext, mChapterList, booktype);
                    batchAdapter.setBatchDownListener(BatchDownLoadActivity.this);
                    expandableListView.setAdapter(batchAdapter);
                    expandableListView.setGroupIndicator(null);
                    expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            return true;
                        }
                    });
                    // Returning false lets the list expand and collapse groups on tap; this
                    // listener replaces the one set just above.
                    expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    // 下载完成后按钮切换为去阅读
    private void doDownloadFinsh() {
        // Model 4 makes the next tap on the button go to reading or close the screen instead of
        // downloading again.
        model = 4;
        this.rechage_chaged_down.setText(appContext.getString(R.string.buy_suc_to_read));
    }

    @Override
    public void netError(String message) {
        // Catalog and network failures hide the loading indicator and show the server message; the
        // list stays as it was.
        disCustomLoading();
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void noSubChapter(NoSubReaderBean bean) {

    }

    /**
     * Per-chapter callback. It counts the chapter, saves the content and word offset when a bean
     * is present, and posts the completed fraction to the handler. The fraction is
     * currentProgress*100/total/100: 3 of 12 selected gives 300/12=25.0, then 0.25. The total is
     * the adapter's selected count, or the catalog size for short works in the non-free path.
     */
    @Override
    public void showChapterRead(RederBookBean bean, String display, String bookid) {
        lock.lock();
        currentProgress += 1;
        lock.unlock();
        // Message code 1 is used for the free path and 2 for the others. The handler treats both
        // alike, except that code 2 on a short work also marks it paid and closes the screen.
        if (model == 1) {
            lock.lock();
            double m = (double) (currentProgress * 100) / batchAdapter.getTotlaChaperSelect() / 100d;
            // A null bean still advances the counter, so the bar keeps moving even when a chapter
            // has no content.
            if (bean != null) {
                SettingManager.getInstance().saveCurrentChapterUntilCount(bookid, display, bean.getWords_until());
                CacheManager.getInstance().saveChapterContentFile(bookid, Integer.parseInt("" + display), bean, false);
            }
            Message message = new Message();
            message.what = 1;
            message.obj = m;
            handler.sendMessage(message);
            lock.unlock();
        } else {
            lock.lock();
            double m;
            if (this.length_type.equals("2")) {
                m = (double) (currentProgress * 100) / cataLogBeanList.size() / 100d;
            } else {
                m = (double) (currentProgress * 100) / batchAdapter.getTotlaChaperSelect() / 100d;
            }
            if (bean != null) {
                SettingManager.getInstance().saveCurrentChapterUntilCount(bookid, display, bean.getWords_until());
                CacheManager.getInstance().saveChapterContentFile(bookid, Integer.parseInt("" + display), bean, false);
            }
            Message message = new Message();
            message.what = 2;
            message.obj = m;
            handler.sendMessage(message);
            lock.unlock();
        }
    }

    /**
     * Comic counterpart of showChapterRead: nothing is stored here, only the counter is advanced
     * and the progress message is posted.
     */
    @Override
    public void showChapterCartoonRead(String display, String bookid) {
        lock.lock();
        currentProgress += 1;
        lock.unlock();
        if (model == 1) {
            lock.lock();
            double m = (double) (currentProgress * 100) / batchAdapter.getTotlaChaperSelect() / 100d;
            Message message = new Message();
            message.what = 1;
            message.obj = m;
            handler.sendMessage(message);
            lock.unlock();
        } else {
            lock.lock();
            double m;
            if (this.length_type.equals("2")) {
                m = (double) (currentProgress * 100) / cataLogBeanList.size() / 100d;
            } else {
                m = (double) (currentProgress * 100) / batchAdapter.getTotlaChaperSelect() / 100d;
            }
            Message message = new Message();
            message.what = 2;
            message.obj = m;
            handler.sendMessage(message);
            lock.unlock();
        }
    }

    @Override
    public void showExection() {
        // An exception reported by the presenter only hides the loading indicator.
        disCustomLoading();
    }

    @Override
    public void showFailure(String message) {

    }

    /**
     * Does nothing once the activity is destroyed. Each display order in paychapterids has its
     * no-subscription entry removed through SettingManager, then user info is reloaded with
     * isCommit true; with that flag updateMyInfoSuccess refreshes the balance and starts the
     * download. For short works paychapterids can be empty, and splitting "" yields one empty id,
     * which is still passed on.
     */
    @Override
    public void purchSuccess(String message) {
        if (!isDestroyed()) {
            ToastUtils.showSingleToast(message);
            String[] chapter = paychapterids.split(",");
            for (int i = 0; i < chapter.length; i++) {
                SettingManager.getInstance().removeCurrentNosubeanDb(bookid, chapter[i], mContext);
            }
            batchDownPresenter.getMyInfo(MyApp.user.getUserid(), true);
        }

    }

    @Override
    public void purchFailure(String message) {
        // A failed purchase leaves the selection and model unchanged, so the user can tap again.
        if (!isDestroyed()) {
            ToastUtils.showSingleToast(message);
        }
    }

    @Override
    public void autoMoneyNotEnough() {
        // Shown when the presenter reports that the balance cannot cover the purchase.
        disCustomLoading();
        ToastUtils.showSingleToast(appContext.getString(R.string.sorry_insufficient_balance));
    }

    /**
     * With isCommit true, after a purchase, it refreshes the balance text and requests the
     * chapters: every catalog entry for short works, otherwise the chapters that doRechageDown
     * stored in selectDownload. The display orders are joined with commas and the trailing comma
     * is dropped, so "4,7," becomes "4,7". With false it only shows a confirmation. In both cases
     * the bottom bar is then reset.
     */
    @Override
    public void updateMyInfoSuccess(boolean isCommit) {
        if (isCommit) {
            ToastUtils.showSingleToast(appContext.getString(R.string.update_user_info_suc_begin_buy));
            if (MyApp.user != null) {
                if (this.length_type.equals("2")) {
                    this.balance.setText("（" + appContext.getString(R.string.balance) + ": " + MyApp.user.getRemain() + getString(R.string.gold_name) + "）");
                } else {
                    this.balance.setText("（" + appContext.getString(R.string.balance) + ": " + MyApp.user.getRemain() + getString(R.string.gold_name) + " " + MyApp.user.getRemain2() + appContext.getString(R.string.book_coupon) + "）");
                }
            }
            if (this.length_type.equals("2")) {
                StringBuilder stringBuilder = new StringBuilder();
                for (CataLogBean bean : mChapterList) {
                    stringBuilder.append(bean.getDisplayorder()).append(",");
                }
                String downloadAll = stringBuilder.toString();
                // An empty selection sends no request and only reports success.
                if (!TextUtils.isEmpty(downloadAll)) {
                    if (downloadAll.endsWith(",")) {
                        downloadAll = downloadAll.substring(0, downloadAll.length() - 1);
                    }
                    downloadChapter(bookid, downloadAll, false);
                } else {
                    ToastUtils.showMyToast(appContext.getString(R.string.download_suc));
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (CataLogBean bean : selectDownload) {
                    stringBuilder.append(bean.getDisplayorder()).append(",");
                }
                String downloadAll = stringBuilder.toString();
                if (!TextUtils.isEmpty(downloadAll)) {
                    if (downloadAll.endsWith(",")) {
                        downloadAll = downloadAll.substring(0, downloadAll.length() - 1);
                    }
                    downloadChapter(bookid, downloadAll, false);
                } else {
                    ToastUtils.showMyToast(appContext.getString(R.string.download_suc));
                }
            }
        } else {
            ToastUtils.showSingleToast(appContext.getString(R.string.update_user_info_suc));
        }
        // Resetting with zero counts also sets model and currentProgress to 0 through the checkNum
        // == 0 branch.
        getGoldAndCheckNum(0, 0, 0);
    }

    /**
     * 批量下载章节
     */
    private void downloadChapter(final String bookid, String downloads, final boolean fromPurchSuccess) {
        // Sends one batch request for the comma-separated display orders; the observer shows a
        // loading state while the request runs and hides it when it completes.
        HttpManager.getInstance().downloadChapterList(bookid, downloads, new DialogObserver<DownloadChapterListBean>(this) {
            @Override
            public void onStart() {
                ToastUtils.showSingleToast(appContext.getString(R.string.download_begin));
                BatchDownLoadActivity.this.showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                BatchDownLoadActivity.this.disCustomLoading();
            }

            // Returned chapters are cached under their chapterid, then a fraction of 1.0 is
            // posted; the handler treats this as completion regardless of the per-chapter count.
            // The message code follows model as it stands when the result arrives.
            @Override
            public void onSuccess(final DownloadChapterListBean data, String msg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (data != null && data.getText() != null && !data.getText().isEmpty()) {
                                for (RederBookBean bean : data.getText()) {
                                    // A non-numeric chapterid throws and lands in the catch, which
                                    // shows the failure toast; chapters saved before it stay
                                    // cached and no completion message is sent.
                                    CacheManager.getInstance().saveChapterContentFile(bookid, Integer.parseInt(bean.getChapterid()), bean, false);
                                }
                            }
                            if (model == 1) {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = 1d;
                                handler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 2;
                                message.obj = 1d;
                                handler.sendMessage(message);
                            }
                            ToastUtils.showSingleToast(appContext.getString(R.string.download_complete));
                        } catch (Exception e) {
                            ToastUtils.showSingleToast(appContext.getString(R.string.download_fauil));
                        }
                    }
                });
            }

            // Failures only show the server message; the selection and model are left untouched.
            @Override
            public void onFailMessage(int code, final String msg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showSingleToast(msg);
                    }
                });
            }
        });
    }

    @Override
    public void getFailure(String message) {
        disCustomLoading();
        ToastUtils.showSingleToast(message);
    }

    /**
     * Handles the short-work price result. It stores the price and paid flag for the adapter and
     * disables the button when the work is already paid ("1").
     */
    @Override
    public void getArticlePriceSuc(String price, String is_paid) {
        // The catalog is requested right away; the adapter is built later, in getCatalogList, from
        // the fields set below.
        this.catalogPresenter.getCataList(this.bookid);
        disCustomLoading();
        this.price = price;
        this.is_paid = is_paid;
        if (is_paid.equals("1")) {
            this.rechage_chaged_down.setBackgroundResource(R.drawable.shape_gray_bg);
            this.rechage_chaged_down.setText(appContext.getString(R.string.already_download));
            rechage_chaged_down.setEnabled(false);
        } else {
            this.rechage_chaged_down.setBackgroundResource(R.drawable.shape_red_bg);
            this.rechage_chaged_down.setText(appContext.getString(R.string.download_now));
            rechage_chaged_down.setEnabled(true);
        }
    }

    @Override
    public void getArticlePriceFul(String message) {
        // A failed price lookup leaves the button in its layout state and only shows the message.
        disCustomLoading();
        ToastUtils.showSingleToast(message);
    }

    /**
     * Selection callback from the adapters, also used for resets. It redraws the price and count
     * labels, flips the select-all label and chooses model. Zero checked gives model 0 and zero
     * gold gives 1; otherwise the balance decides between 2 and 3. With no user logged in, model
     * keeps its previous value.
     */
    @Override
    public void getGoldAndCheckNum(int needPayChapterNum, int checkNum, int totalGlod) {
        String yuan;
        if (this.length_type.equals("2")) {
            yuan = totalGlod + getString(R.string.gold_name);

        } else {
            yuan = totalGlod + getString(R.string.gold_name) + "/" + appContext.getString(R.string.coupon);
        }
        if (this.booktype.equals("2")) {
            yuan = totalGlod + getString(R.string.gold_name);
        }
        SpanUtils.with(this.select_chapter_anyegold)
                .append(appContext.getString(R.string.price) + "：").append(yuan)
                .setForegroundColor(ContextCompat.getColor(this, R.color.red))
                .create();
        if (this.booktype.equals("2")) {
            this.has_check_lable.setText("已选" + checkNum + "话 需支付章节" + needPayChapterNum + "话");
        } else {
            this.has_check_lable.setText(appContext.getString(R.string.select_already) + checkNum + appContext.getString(R.string.chapter) + " " + appContext.getString(R.string.need_pay_chapter) + needPayChapterNum + appContext.getString(R.string.chapter));
        }
        if (tv_select_all != null) {
            // When every selectable chapter is checked, the label offers cancel instead of
            // select-all.
            if (checkNum == canSelectedChapterNum) {
                tv_select_all.setText(appContext.getString(R.string.cancle_select_all));
            } else {
                tv_select_all.setText(appContext.getString(R.string.select_all));
            }
        }
        if (checkNum == 0) {
            model = 0;
            // Clearing the selection also restarts the progress counter.
            currentProgress = 0;
            rechage_chaged_down.setText(appContext.getString(R.string.download_free));
        } else {
            if (totalGlod == 0) {
                rechage_chaged_down.setText(appContext.getString(R.string.download_free));
                model = 1;
            } else {
                if (MyApp.user != null) {

                    // remain must parse as a number. The coupon balance is truncated to whole
                    // units, and a blank value counts as 0.
                    double money = Double.parseDouble(MyApp.user.getRemain());
                    int coupon = 0;
                    String remain2 = MyApp.user.getRemain2();
                    if (!StringUtils.isBlank(remain2)) {
                        coupon = (int) Double.parseDouble(remain2);
                    }
                    if (length_type.equals("2")) {
                        if (money >= totalGlod) {
                            rechage_chaged_down.setText(appContext.getString(R.string.download_free));
                            model = 2;
                        } else {
                            rechage_chaged_down.setText(appContext.getString(R.string.no_balance_to_recharge));
                            model = 3;
                        }
                    } else {
                        // Example: remain "12.5" and remain2 "3.9" give 12.5+3=15.5, so a total of
                        // 15 gives model 2 and a total of 16 gives model 3. Short works ignore
                        // coupons in the branch above.
                        if (money + coupon >= totalGlod) {
                            rechage_chaged_down.setText(appContext.getString(R.string.download_free));
                            model = 2;
                        } else {
                            rechage_chaged_down.setText(appContext.getString(R.string.no_balance_to_recharge));
                            model = 3;
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts on the bottom button according to model, which getGoldAndCheckNum or doDownloadFinsh
     * set last.
     */
    private void doRechageDown() {
        //模式选择
        if (model == 0) {
            ToastUtils.showSingleToast(appContext.getString(R.string.please_select));
        } else if (model == 1) {//免费下载
            // Free path: checked chapters are recorded in selectDownload so the handler can mark
            // them later, and their display orders are sent in a single request.
            this.selectDownload.clear();
            StringBuilder downloads = new StringBuilder();
            for (int i = 0; i < mChapterList.size(); i++) {
                if (mChapterList.get(i).isCheck()) {
                    selectDownloadPos.add(i);
                    this.selectDownload.add(mChapterList.get(i));
                    downloads.append(mChapterList.get(i).getDisplayorder()).append(",");
                }
            }
            String downloadStr = downloads.toString();
            if (!TextUtils.isEmpty(downloadStr)) {
                if (downloadStr.endsWith(",")) {
                    downloadStr = downloadStr.substring(0, downloadStr.length() - 1);
                }
                downloadChapter(bookid, downloadStr, false);
            } else {
                ToastUtils.showMyToast(appContext.getString(R.string.download_suc));
            }
            // Model and labels are reset as soon as the request is sent, without waiting for its
            // result.
            model = 0;
            String yuan;
            if (this.length_type.equals("2")) {
                yuan = "0" + getString(R.string.gold_name);
            } else {
                yuan = "0" + getString(R.string.gold_name) + "/" + appContext.getString(R.string.coupon);
            }
            if (this.booktype.equals("2")) {
                yuan = "0" + getString(R.string.gold_name);
            }
            SpanUtils.with(this.select_chapter_anyegold)
                    .append(appContext.getString(R.string.price) + "：").append(yuan)
                    .setForegroundColor(ContextCompat.getColor(this, R.color.red))
                    .create();
            if (this.booktype.equals("2")) {
                this.has_check_lable.setText(appContext.getString(R.string.select_already) + "0" + "话 需支付章节" + "0话");
            } else {
                this.has_check_lable.setText(appContext.getString(R.string.select_already) + "0" + appContext.getString(R.string.chapter) + " " + appContext.getString(R.string.need_pay_chapter) + "0" + appContext.getString(R.string.chapter));
            }
        } else if (model == 2) {
            //余额足够，购买后下载

            selectDownload.clear();
            // selectDownload keeps every checked chapter for the download after purchase, while
            // selectDownloads keeps only the VIP chapters whose is_paid is "0", which are the ones
            // bought.
            List<CataLogBean> selectDownloads = new ArrayList<>();
            for (CataLogBean bean : mChapterList) {
                if (bean.isCheck()) {
                    selectDownload.add(bean);
                    if (bean.getIs_vip().equals("1") && bean.getIs_paid().equals("0")) {
                        selectDownloads.add(bean);
                    }
                }
            }
            StringBuilder downloads = new StringBuilder();
            for (int i = 0; i < selectDownloads.size(); i++) {
                downloads.append(selectDownloads.get(i).getDisplayorder() + ",");
            }
            // Drops the trailing comma; with nothing to buy the string stays empty.
            if (downloads.length() > 0) {
                downloads.deleteCharAt(downloads.length() - 1);
            }
            showCustomLoading(null);
            paychapterids = downloads.toString();

            // Short works are bought whole regardless of paychapterids. Chapter books with nothing
            // unpaid stop here after hiding the loader; otherwise the ids are sent with the
            // adapter's gold total.
            if (this.length_type.equals("2")) {
                String userIds = MyApp.user.getUserid() + "";
                batchDownPresenter.purchCurrentArticle(userIds, bookid, "0", "0", "0");
            } else {
                if (paychapterids == null || paychapterids.equals("")) {
                    disCustomLoading();
                    return;
                }
                batchDownPresenter.goRechage(bookid, MyApp.user.getUserid() + "", paychapterids, batchAdapter.getTotalAnyeGold() + "");
            }
        } else if (model == 3) {
            //余额不足充值
            startRecharge(AdvActivity.PAGE_SOURCE_3, null);
        } else if (model == 4) {
            // After a completed download, a screen opened from the detail page jumps into the text
            // or comic reader before closing; from any other origin it just closes.
            if (this.fromflag != null && this.fromflag.equals("detail")) {
                if (booktype.equals("1")) {
                    goReadBookAll(bookid);
                } else {
                    goCartoonBookAll(bookid, "", 0);
                }
                finish();
            } else {
                finish();
            }

        }

    }

    /**
     * Routes taps for the back area, the select-all label, the bottom button and the dialog
     * button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_select_all:
                // The select-all state is read from the label text, so the label must match the
                // selection; getGoldAndCheckNum keeps it in step.
                String tvStr = tv_select_all.getText().toString();
                if (this.length_type.equals("2")) {
                    if (appContext.getString(R.string.select_all).equals(tvStr)) {
                        tv_select_all.setText(appContext.getString(R.string.cancle_select_all));
                        batchShortAdapter.isSelectAll(true);
                        batchShortAdapter.notifyDataSetChanged();
                    } else {
                        tv_select_all.setText(appContext.getString(R.string.select_all));
                        batchShortAdapter.isSelectAll(false);
                        batchShortAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (appContext.getString(R.string.select_all).equals(tvStr)) {
                        tv_select_all.setText(appContext.getString(R.string.cancle_select_all));
                        selectAllChapter(true);
                    } else {
                        tv_select_all.setText(appContext.getString(R.string.select_all));
                        selectAllChapter(false);
                    }
                }

                break;
            case R.id.rechage_chaged_down:
                doRechageDown();
                break;
            case R.id.ok_btn:
                // The dialog button closes the dialog only while currentProgress is 1; any other
                // tap is ignored.
                if (currentProgress == 1) {
                    if (downDialog.isShowing()) {
                        downDialog.dismissDialog();
                    }
                }
                break;
        }
    }

    /**
     * Checks or unchecks every uncached chapter in all groups. When checking, it counts the
     * checked chapters, the VIP chapters not marked paid that have a non-blank price, and their
     * gold. Example: three uncached chapters, one of them VIP and unpaid at price 5, give checkNum
     * 3, needPay 1 and gold 5. Unchecking leaves all three at 0, which puts model back to 0.
     */
    private synchronized void selectAllChapter(boolean checkAll) {
        int needPayChapterNum = 0;
        int checkNum = 0;
        int totalGlod = 0;
        if (batchAdapter != null) {
            // Clears the adapter's group check record before the chapter flags are set again.
            batchAdapter.getGouupscheck().clear();
            List<List<CataLogBean>> list = batchAdapter.getItem_list();
            for (List<CataLogBean> cataLogBeans1 : list) {
                for (CataLogBean bean : cataLogBeans1) {
                    if (!bean.isDownload()) {
                        bean.setCheck(checkAll);
                        // 统计选中章节数、需支付章节数和金币
                        if (checkAll) {
                            checkNum += 1;
                            if ("1".equals(bean.getIs_vip()) && !"1".equals(bean.getIs_paid()) && !StringUtils.isBlank(bean.getPrice())) {
                                // price must be an integer string here; blank prices are excluded
                                // by the condition above.
                                totalGlod += Integer.parseInt(bean.getPrice());
                                needPayChapterNum += 1;
                            }
                        }
                    }
                }
            }
            batchAdapter.notifyDataSetChanged();
            // The totals go both to the adapter, so later single taps add to them, and to the
            // labels and model.
            batchAdapter.initNum(needPayChapterNum, checkNum, totalGlod);
            getGoldAndCheckNum(needPayChapterNum, checkNum, totalGlod);
        }
    }


    /**
     * Created on the activity's thread, so progress updates and the posted catalog work run on the
     * UI thread. Both message codes carry a completed fraction in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    double m = (Double) msg.obj;
                    // The fraction becomes a percent by truncation; 0.256 gives 25.
                    int me = (int) (m * 100);
                    progressBar.setProgress(me);
                    Log.i("zhouke", "handler message1 :" + m + "_:_" + me);
                    tv_progress_info.setText(appContext.getString(R.string.download_complete) + me + "%");
                    if (me % 3 == 0) {
                        tv_ok_btn.setText(appContext.getString(R.string.downloading));
                    } else if (me % 3 == 1) {
                        tv_ok_btn.setText(appContext.getString(R.string.downloading));
                    } else {
                        tv_ok_btn.setText(appContext.getString(R.string.downloading));
                    }
                    // Completion needs the fraction to be exactly 1.0, which happens when the
                    // counter equals the total or when downloadChapter's success message arrives.
                    if (m == 1) {
                        currentProgress = 0;
                        disCustomLoading();
                        if (downDialog.isShowing()) {
                            downDialog.dismissDialog();
                            batchAdapter.initNum(0, 0, 0);
                        }
                        // Only the chapters in the last request are switched to downloaded and
                        // unchecked.
                        for (int i = 0; i < selectDownload.size(); i++) {
                            selectDownload.get(i).setCheck(false);
                            selectDownload.get(i).setDownload(true);
                        }
                        if (length_type.equals("2")) {
                            batchShortAdapter.notifyDataSetChanged();
                        } else {
                            // canSelectedChapterNum is recounted from the adapter's chapters so
                            // that select-all compares against what is still selectable.
                            canSelectedChapterNum = 0;
                            for (CataLogBean bean : batchAdapter.getCataLogBeanList()) {
                                if (bean.getIs_vip() == "1") {
                                    if (bean.getIs_paid().equals("1") && !bean.isDownload()) {
                                        canSelectedChapterNum += 1;
                                    }
                                } else {
                                    if (!bean.isDownload()) {
                                        canSelectedChapterNum += 1;
                                    }
                                }
                            }
                            // The adapter totals are cleared so the next selection starts from
                            // zero.
                            batchAdapter.setTotalChapterSelect(0);
                            batchAdapter.setTotalAnyeGold(0);
                            batchAdapter.notifyDataSetChanged();
                        }
                        doDownloadFinsh();
                    }
                    break;
                case 2:
                    double p = (Double) msg.obj;
                    int mep = (int) (p * 100);
                    if (mep % 3 == 0) {
                        tv_ok_btn.setText(appContext.getString(R.string.downloading));
                    } else if (mep % 3 == 1) {
                        tv_ok_btn.setText(appContext.getString(R.string.downloading));
                    } else {
                        tv_ok_btn.setText(appContext.getString(R.string.downloading));
                    }
                    progressBar.setProgress(mep);
                    tv_progress_info.setText(appContext.getString(R.string.download_complete) + mep + "%");
                    // Same completion steps as code 1, except that the adapter counts are reset
                    // only for chapter books.
                    if (p == 1) {
                        currentProgress = 0;
                        if (downDialog.isShowing()) {
                            downDialog.dismissDialog();
                            if (!length_type.equals("2")) {
                                batchAdapter.initNum(0, 0, 0);
                            }
                        }
                        disCustomLoading();
                        for (int j = 0; j < selectDownload.size(); j++) {
                            selectDownload.get(j).setCheck(false);
                            selectDownload.get(j).setDownload(true);
                        }
                        // For short works the whole work becomes paid in the adapter, and the
                        // screen closes once completion is handled.
                        if (length_type.equals("2")) {
                            batchShortAdapter.setIsPaid("1");
                        } else {
                            canSelectedChapterNum = 0;
                            for (CataLogBean bean : batchAdapter.getCataLogBeanList()) {
                                if (bean.getIs_vip() == "1") {
                                    if (bean.getIs_paid().equals("1") && !bean.isDownload()) {
                                        canSelectedChapterNum += 1;
                                    }
                                } else {
                                    if (!bean.isDownload()) {
                                        canSelectedChapterNum += 1;
                                    }
                                }
                            }
                            batchAdapter.setTotalChapterSelect(0);
                            batchAdapter.setTotalAnyeGold(0);
                            batchAdapter.notifyDataSetChanged();
                        }
                        doDownloadFinsh();
                        if (length_type.equals("2")) {
                            finish();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Observer callback from ObservableManager. An "ok" first argument reloads user info with the
     * commit flag off, so no download follows; other arguments are ignored.
     */
    @Override
    public Void function(Object... param) {
        if (param[0] instanceof String && param[0].equals("ok")) {
            batchDownPresenter.getMyInfo(MyApp.user.getUserid(), false);
        }
        return null;
    }

    /**
     * Unregisters under the same key used in onCreate so the manager stops calling this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableManager.newInstance().removeObserver("BatchDownLoadActivity");
    }

    /**
     * Fixed name for this screen, returned to the base activity.
     */
    @Override
    public String curClassName() {
        return "批量下载";
    }
}
