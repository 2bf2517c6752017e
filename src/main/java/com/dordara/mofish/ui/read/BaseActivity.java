/*
 * Forms the base for reading screens: onCreate sets the subclass layout, lets the subclass bind
 * views, opens the book-info table and fetches the book named by the articleid intent extra. With
 * a network connection the book info is requested over HTTP, and success stores it and builds
 * recommendBooks. With no network or a failed request, the locally stored copy is used instead,
 * and the activity finishes if there is none. Only after recommendBooks is filled are the subclass
 * hooks initDatas and configViews called, so subclasses can rely on mBookInfo and recommendBooks
 * there. It also offers a lazily created loading dialog and helpers for view visibility and the
 * status bar.
 */
package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.BookInfoBean;
import com.dordara.mofish.models.bean.BookInfoBeanDao;
import com.dordara.mofish.models.bean.RecommendBooks;
import com.dordara.mofish.models.db.DaoDbHelper;
import com.dordara.mofish.ui.loadding.CustomDialog;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;

public abstract class BaseActivity extends BaseAppActivity {
    protected int statusBarColor = 0;
    protected Context mContext;
    /**
     * Set by saveRecommendBook; it stays null until book info has come from the server or the
     * database.
     */
    public BookInfoBean mBookInfo;
    protected RecommendBooks recommendBooks;
    // 当前模式(夜/日)
    private boolean mNowMode;
    /**
     * Assigned in onCreate before getBookInfo runs, because both the no-network path and the
     * callbacks query it.
     */
    protected BookInfoBeanDao bookInfoBeanDao;
    /**
     * Comes from the articleid intent extra and is the key for the local fallback lookups.
     */
    protected String bookId;
    // 初始化阅读
    private DialogUtils dialogReadInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mContext = this;
        disPgsLoading();
        // initViewId runs right after setContentView so subclasses can find their views before any
        // data arrives.
        initViewId();
        bookInfoBeanDao = DaoDbHelper.getInstance().getSession().getBookInfoBeanDao();
        // 判断模式(日夜)
        mNowMode = SpUtil.getInstance().getBoolean("isNight");
        bookId = getIntent().getStringExtra("articleid");
        getBookInfo(bookId);
    }

    public abstract int getLayoutId();

    public abstract void initViewId();

    public abstract void initDatas();

    public abstract void configViews();

    private Gson gson = new Gson();

    // 打开dialog加载阅读
    public void showDialogReadStartInit() {
    }

    // 关闭dialog加载阅读
    public void disDialogReadInit() {
    }

    public void getBookInfo(String articleid) {
        // 无网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            getBookInfoFul(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        HttpManager.getInstance().bookInfo(articleid, new DialogObserver<BookInfoBean>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onFailMessage(int errorCode, String error) {
                // An empty message makes getBookInfoFul show the generic reload-failure toast.
                getBookInfoFul("");
            }

            @Override
            public void onSuccess(BookInfoBean bookInfoBean, String artId) {
                getBookInfoSuc(bookInfoBean);
            }
        });
    }


    public void getBookInfoSuc(BookInfoBean bookInfoBean) {
        // A null result is handled like a failure: the stored row for bookId is reused, but unlike
        // getBookInfoFul the activity stays open when no row exists.
        if (bookInfoBean != null) {
            // Replacing any existing row with the same key keeps the cached copy current for later
            // offline opens.
            bookInfoBeanDao.insertOrReplace(bookInfoBean);
            saveRecommendBook(bookInfoBean, false);
        } else {
            BookInfoBean bookInfoBeans =
                    bookInfoBeanDao.queryBuilder()
                            .where(BookInfoBeanDao.Properties.Articleid.eq(bookId))
                            .unique();
            if (bookInfoBeans != null) {
                saveRecommendBook(bookInfoBeans, true);
            } else {
                disDialogReadInit();
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.read_load_fauil_reenter));
            }
        }
    }

    /**
     * Called when the fetch can't be used. The stored row is reused if present; otherwise a toast
     * shows msg, or the generic text when msg is empty, and the activity finishes.
     */
    public void getBookInfoFul(String msg) {
        disDialogReadInit();
        BookInfoBean bookInfoBeans =
                bookInfoBeanDao.queryBuilder()
                        .where(BookInfoBeanDao.Properties.Articleid.eq(bookId))
                        .unique();
        if (bookInfoBeans != null) {
            saveRecommendBook(bookInfoBeans, true);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showSingleToast(msg);
            } else {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.read_load_fauil_reenter));
            }
            finish();
        }
    }

    /**
     * Copies bookInfoBean into mBookInfo and a new RecommendBooks, seeds the read progress from
     * the server's recent index, then calls initDatas and configViews. isBookcase is true for rows
     * read from the database, and in that case the related-book fields are skipped and keep their
     * RecommendBooks defaults.
     */
    public void saveRecommendBook(BookInfoBean bookInfoBean, boolean isBookcase) {
        this.mBookInfo = bookInfoBean;
        recommendBooks = new RecommendBooks();
        recommendBooks.title = bookInfoBean.getTitle();
        recommendBooks._id = bookInfoBean.getArticleid() + "";
        recommendBooks.cover = bookInfoBean.getImagefname();
        recommendBooks.isPaid = bookInfoBean.getIs_paid();
        // Integer.parseInt throws NumberFormatException if length_type, visible, cartoon_type or
        // bookType is null or not numeric.
        recommendBooks.length_type = Integer.parseInt(bookInfoBean.getLength_type());
        recommendBooks.visible = Integer.parseInt(bookInfoBean.getVisible());
        recommendBooks.wordTotal = bookInfoBean.getWordtotal() + "";
        // 取出阅读进度
        int[] readProgress = SettingManager.getInstance().getReadProgress(String.valueOf(bookInfoBean.getArticleid()));
        int recently_read_index = 0;
        if (bookInfoBean.getRecentlyRead() != null) {
            recently_read_index = Integer.parseInt(bookInfoBean.getRecentlyRead()) + 0;
        }
        // Progress is seeded only when the first element of the local progress is 0 and the server
        // reports a positive index. For example, local 0 with recentlyRead "5" saves 5,0,0, while
        // a local value of 3 is left as it is.
        if (readProgress[0] == 0 && recently_read_index > 0) {
            // 保存阅读进度
            SettingManager.getInstance().saveReadProgress(String.valueOf(bookInfoBean.getArticleid()),
                    recently_read_index, 0, 0);
        }

        recommendBooks.author = bookInfoBean.getAuthor();
        recommendBooks.isFree = bookInfoBean.getIs_free();
        recommendBooks.shortIntro = bookInfoBean.getDescription();
        // Only the string "1" counts as true; any other value gives false, and isfinish is
        // likewise reduced to "1" or "0".
        recommendBooks.isInShelf = bookInfoBean.getIs_collect().equals("1");
        recommendBooks.isfinish = bookInfoBean.getFinishflag().equals("1") ? "1" : "0";
        if (!isBookcase) {
            // wenMan is "1" when the related book has a non-empty article id and "0" otherwise.
            recommendBooks.wenMan = TextUtils.isEmpty(bookInfoBean.getRelatebook().getArticleid()) ? "0" : "1";
            recommendBooks.wenManBookId = bookInfoBean.getRelatebook().getArticleid();
        }
        recommendBooks.cartoon_type = Integer.parseInt(bookInfoBean.getCartoon_type());
        recommendBooks.bookType = Integer.parseInt(bookInfoBean.getBookType());
        recommendBooks.bookStatus = bookInfoBean.getBookStatus();
        recommendBooks.is_grade = bookInfoBean.getGrade();
        // The subclass hooks run last so that they see the finished mBookInfo and recommendBooks.
        initDatas();
        configViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared loading dialog and the read-init dialog when the activity goes away.
        dismissDialog();
    }

    @SuppressLint("WrongConstant")
    protected void gone(View... views) {
        // Null entries are skipped, so callers can pass views that may not exist in the current
        // layout.
        if (views != null && views.length > 0) {
            int len = views.length;
            for (int i = 0; i < len; i++) {
                if (views[i] != null)
                    views[i].setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("WrongConstant")
    protected void visible(View... views) {
        if (views != null && views.length > 0) {
            int len = views.length;
            for (int i = 0; i < len; i++) {
                if (views[i] != null)
                    views[i].setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("WrongConstant")
    protected boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }


    private CustomDialog dialog;

    /**
     * Created on first use and cached, and touches outside don't close it. dismissDialog clears
     * the cache, so the next call builds a new dialog.
     */
    public CustomDialog getDialog() {
        if (dialog == null) {
            dialog = CustomDialog.instance(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    /**
     * hide keeps the instance for reuse, whereas dismissDialog releases it.
     */
    public void hideDialog() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    public void showDialog() {
        CustomDialog dialog = getDialog();
        dialog.show();
    }

    public void showTextInfoDialog() {
        CustomDialog dialog = getDialog();
        dialog.setShowInfo(true);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.setShowInfo(false);
            dialog.release();
            dialog = null;
        }
        if (dialogReadInit != null) {
            if (dialogReadInit.isShowing()) {
                dialogReadInit.dismissDialog();
            }
            dialogReadInit = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void hideStatusBar() {
        // FLAG_FULLSCREEN hides the status bar for this window; showStatusBar clears the flag
        // again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
