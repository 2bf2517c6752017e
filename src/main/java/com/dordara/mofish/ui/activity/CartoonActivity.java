/*
 * Displays a comic chapter by chapter, either as a vertical RecyclerView strip or as a swipe
 * ViewPager, with both adapters fed from the single allContentList of page items.
 * CartoonPresenter's book-info callback (or the local BookInfoBean table as a fallback) leads into
 * saveRecommendBook. saveRecommendBook builds every view and then calls getData for the starting
 * chapter. getData prepends or appends one chapter's pages, or a single paid-chapter item,
 * depending on whether the requested chapter comes before cartoonChapter. Reaching either end,
 * tapping screen edges or pressing the chapter buttons loads neighbouring chapters, with the
 * isDataSuc flag holding back new edge-triggered loads while a request is pending. A schedule
 * started in onStart drives handler, which reports reading percentage, and leaving the screen
 * saves the current chapter to preferences or offers the add-to-shelf dialog.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookInfoBean;
import com.dordara.mofish.models.bean.BookInfoBeanDao;
import com.dordara.mofish.models.bean.CartoonBean;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.MyInfo;
import com.dordara.mofish.models.bean.RecommendBooks;
import com.dordara.mofish.models.db.DaoDbHelper;
import com.dordara.mofish.models.intel.CartoonView;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.OnRecyclerViewItemClickListener;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.presenter.CartoonPresenter;
import com.dordara.mofish.ui.adapter.BookPageAdapter;
import com.dordara.mofish.ui.adapter.CartoonLogAdapter;
import com.dordara.mofish.ui.adapter.CartoonPagerAdapter;
import com.dordara.mofish.ui.dialogView.DialogDaShangView;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.view.CartoonVIewPager;
import com.dordara.mofish.ui.view.ZoomRecyclerView;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ScheduleUtilOneMin;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ThreadManager;
import com.dordara.mofish.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CartoonView is the callback surface CartoonPresenter reports the chapter list and book info
 * through. OnRecyclerViewItemClickListener receives taps on rows, and onItemClick uses them to buy
 * the tapped row's chapter. View.OnClickListener serves both the ButterKnife-bound buttons and the
 * two add-to-shelf dialog buttons, which are wired by hand in initBookShelfDialog.
 */
@SuppressLint("WrongConstant")
public class CartoonActivity extends BaseAppActivity implements View.OnClickListener, CartoonView, OnRecyclerViewItemClickListener {
    /**
     * Set to this in onCreate and reused for intents, dialogs, image loading and the gesture
     * detector.
     */
    private Context mContext;
    @BindView(R.id.ll_add_book_tag)
    LinearLayout mode;
    @BindView(R.id.tvBookReadIntroduce)
    TextView tvBookReadIntriduce;
    @BindView(R.id.tvBookReadCommunity)
    LinearLayout tvBookReadCommunity;
    @BindView(R.id.tvBookReadReading)
    TextView tvBookReadReading;
    @BindView(R.id.tv_pinglun)
    TextView tv_pinglun;
    @BindView(R.id.cartoon_tv_titles)
    TextView tvTitlesChapter;
    @BindView(R.id.book_name)
    TextView book_name;
    @BindView(R.id.book_author)
    TextView book_author;
    @BindView(R.id.cartoon_tv_hua)
    TextView cartoonTvHua;
    @BindView(R.id.cartoon_tv_huafen)
    TextView cartoonTvHuaFen;
    @BindView(R.id.cartoon_title)
    TextView cartoonTitle;
    @BindView(R.id.cartoon_nexthua)
    TextView nextHua;//下一话
    @BindView(R.id.cartoon_tophua)
    TextView topHua;//上一话
    @BindView(R.id.download_book)
    TextView downLoadBook;//批量下载
    @BindView(R.id.carToon_catalog)
    TextView cataLog;//目录
    @BindView(R.id.iv_close)
    ImageView ivcloce;//目录关闭按钮
    @BindView(R.id.cartoon_chongzhi)
    TextView cartoon_chongzhi;//充值
    /**
     * Its text alternates between "倒序" and "正序" on each press. The catalog item listener reads
     * this text to turn a row index into a chapter number, so the text must stay in step with the
     * current order of mCataLogBeanList.
     */
    @BindView(R.id.tv_order1)
    TextView tvOrder;//正或者倒
    /**
     * This and add_shelf and tv_add_shelf_msg come from the addshelf_dialog layout inflated in
     * initBookShelfDialog, not from ButterKnife, so they stay null until book info has been
     * processed.
     */
    private TextView not_add_shelf;
    @BindView(R.id.rl_pop_addmark)
    RelativeLayout rlPopAddMark;
    @BindView(R.id.main2_all)
    RelativeLayout main2_all;
    private TextView add_shelf;
    private TextView tv_add_shelf_msg;
    /**
     * The two reading modes stored in readmode. getData and getMyInfo compare readmode against the
     * literal 0, which is READ_MODE_SWIPE.
     */
    public final int READ_MODE_SWIPE = 0;
    public final int READ_MODE_SCROLL = 1;
    /**
     * Vertical strip used in READ_MODE_SCROLL. It is the initial mode, and its LinearLayoutManager
     * is also queried for positions by the progress handler and by the back-press saving.
     */
    @BindView(R.id.cartoonRecyclerView)
    ZoomRecyclerView cartoonRecyclerView;
    /**
     * Paged view used in READ_MODE_SWIPE. It is only made visible by the mode toggle.
     */
    @BindView(R.id.cartoonViewPager)
    CartoonVIewPager cartoonVIewPager;
    private BookPageAdapter adapter;
    private CartoonPagerAdapter cartoonPagerAdapter;
    @BindView(R.id.cartoonYindao)
    ImageView cartoonYindao;
    @BindView(R.id.cartoonVerticalYindao)
    ImageView cartoonVerticalYindao;
    @BindView(R.id.cartoonRlddmrakYindao)
    ImageView cartoonRlddmrakYindao;
    @BindView(R.id.dialog_lv_dir)
    ListView dialog_lv_dir;
    @BindView(R.id.sanjiao)
    ImageView sanjiao;
    @BindView(R.id.wenman)
    ImageView wenman;
    @BindView(R.id.rl_img)
    RelativeLayout rl_img;
    @BindView(R.id.book_iv)
    ImageView book_iv;
    @BindView(R.id.cartoon_rl_titleBack)
    RelativeLayout titleBack;

    @BindView(R.id.activity_addtag)
    ImageView activity_addtag;
    @BindView(R.id.activity_shared)
    ImageView activity_shared;
    @BindView(R.id.activity_buttonmsg)
    ImageView activity_buttonmsg;

    /**
     * Holds its field default 0 (swipe) until initView sets READ_MODE_SCROLL. After that only the
     * mode toggle changes it, and it decides which adapter is rebound after loads.
     */
    private int readmode;//阅读模式
    /**
     * Null until getChapterListSuc runs. Its size is taken as the number of the last chapter, so
     * chapter ids are treated as running 1..size, and most chapter-loading triggers skip their
     * work while it is null.
     */
    private List<CataLogBean> mCataLogBeanList;
    private CartoonLogAdapter cataLogAdapter;
    private String articleid;//书本的id
    /**
     * Chapter most recently requested, updated in getData's finally block. getData compares each
     * new request with it: a smaller chapter is prepended, anything else is appended. The catalog
     * click resets it to 1 so the chosen chapter is appended to the cleared list.
     */
    private int cartoonChapter = 1;
    private LinearLayoutManager linearLayoutManager;
    private Gson gson;
    private ScheduleUtilOneMin scheduleUtilOneMin;
    private RecommendBooks recommendBooks;
    /**
     * Gate for automatic chapter loading. Edge triggers check it, then set it false when they
     * start a request. getData sets it back to true on success, on a network failure or on bad
     * JSON. A paid-chapter response leaves it false, so scrolling past a locked chapter does not
     * request more.
     */
    private boolean isDataSuc = false;//用于判断数据是否获取成功
    /**
     * Pages of every loaded chapter in reading order, shared by both adapters through boundData.
     * Each item carries its own chapter id, 1-based position and page count, so the header can be
     * filled from any single row. Created lazily in getData.
     */
    private List<CartoonBean.DataBean.ContentBean> allContentList;//漫画的总图片列表
    private View add_shelf_view;//加入书架的弹窗
    private DialogUtils addSheflf;
    private CartoonPresenter cartoonPresenter;
    private BookInfoBeanDao bookInfoBeanDao;
    @BindView(R.id.cartoon_drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.share_book)
    LinearLayout share_book;
    @BindView(R.id.share_book_view)
    View share_book_view;
    /**
     * Start chapter passed in the intent. The value 0 means "no explicit chapter", and
     * saveRecommendBook then falls back to the saved preference.
     */
    private int chapterid;
    private String count_source;
    /**
     * Page last selected in the pager, used to scroll the vertical strip to the same item when
     * switching back to scroll mode.
     */
    private int cartoonViewPagerPosition;
    /**
     * Counts taps on the guide overlay: the first tap shows the vertical hint, the second shows
     * the bookmark hint, and the third or any later tap hides the overlay.
     */
    int yindao = 0;

    @Override
    @SuppressLint({"ClickableViewAccessibility", "WrongViewCast"})
    public void onCreate(Bundle savedInstanceState) {
        // Nothing here reads book data yet. All view setup waits for the book-info callback, which
        // then calls saveRecommendBook.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon);

        mContext = this;
        // Replaces the progress loader with the custom one. It is dismissed when the chapter list
        // or the first content arrives, or in onPause.
        disPgsLoading();
        showCustomLoading(null);
        ButterKnife.bind(this);
        // articleid is used unparsed for URLs and preference keys, and is parsed as an int only
        // for the detail screen.
        articleid = getIntent().getStringExtra("articleid");
        count_source = getIntent().getStringExtra("count_source");
        chapterid = getIntent().getIntExtra("chapterid", 0);
        bookInfoBeanDao = DaoDbHelper.getInstance().getSession().getBookInfoBeanDao();
        cartoonPresenter = new CartoonPresenter(this);
        // mCataLogBeanList is still null here. getChapterListSuc rebinds the adapter with the real
        // list later.
        cataLogAdapter = new CartoonLogAdapter(mCataLogBeanList, this);
        dialog_lv_dir.setAdapter(cataLogAdapter);
        // Registered under the key "CartoonActivity" and removed in onDestroy. Messages are
        // dispatched on args[0], so each notifier must pass a string as its first argument.
        ObservableManager.newInstance().registerObserver("CartoonActivity", new Function() {
            @Override
            public Object function(Object... args) {
                // After a login, the catalog and the current chapter are reloaded from scratch so
                // content and paid status reflect the new account. Clearing first means the reload
                // of cartoonChapter is appended to an empty list.
                if (args[0].equals("LoginActivitynotify")) {
                    showCustomLoading(null);
                    if (cartoonPresenter != null) {
                        cartoonPresenter.getCataList(articleid);
                    }
                    if (allContentList != null) {
                        allContentList.clear();
                    }
                    getData(articleid, cartoonChapter, count_source);
                } else if (args[0].equals("AdvActivity")) {
                    if (MyApp.user != null) {
                        getMyInfo(MyApp.user.getUserid());
                    }
                }
                return null;
            }
        });
        // The two requests can complete in either order. Book info drives all view setup, while
        // the catalog only fills mCataLogBeanList, which is why chapter-loading triggers test that
        // list for null.
        cartoonPresenter.getBookInfo(articleid);
        cartoonPresenter.getCataList(articleid);
    }

    /**
     * @description 修改标题模式与书籍样式
     */
    private void initTitleView() {
        // wenMan is "1" when fresh book info named a related book (see saveRecommendBook).
        // bookType 1 selects the comic icon, any other value the novel icon.
        if (recommendBooks.wenMan.equals("1")) {
            wenman.setVisibility(View.VISIBLE);
            if (recommendBooks.bookType == 1) {
                wenman.setImageResource(R.mipmap.detail_title_manhuaicon);
            } else {
                wenman.setImageResource(R.mipmap.detail_title_xiaoshuoicon);
            }
        } else {
            wenman.setVisibility(View.GONE);
        }
    }

    /**
     * Only swaps the three title-bar icons.
     */
    private void initQuFenPackage() {
        activity_addtag.setImageResource(R.mipmap.swtich_mode);
        activity_shared.setImageResource(R.mipmap.button_share);
        activity_buttonmsg.setImageResource(R.mipmap.button_msg);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping and nulling the schedule pauses progress reporting while the screen is hidden,
        // and lets onStart create a fresh one.
        if (scheduleUtilOneMin != null) {
            scheduleUtilOneMin.stopScheduleTime();
            scheduleUtilOneMin = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // saveRecommendBook also creates the schedule if it is still null, so whichever runs first
        // owns the single instance.
        if (scheduleUtilOneMin == null) {
            scheduleUtilOneMin = new ScheduleUtilOneMin();
            scheduleUtilOneMin.scheduleTime(mContext, handler);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        disCustomLoading();
    }

    /**
     * Receives the ticks posted by the ScheduleUtilOneMin started with it and, for a logged-in
     * user, reports how far through the loaded pages the reader is. The percentage covers every
     * loaded chapter, not just cartoonChapter, and is sent with cartoonChapter.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (MyApp.user != null) {

                // Both are null until book info has been processed, so early ticks are ignored.
                if (allContentList == null || linearLayoutManager == null) {
                    return;
                }
                // Uses the vertical strip's layout manager even in swipe mode, because that
                // manager exists in both modes.
                int lastIndex = linearLayoutManager.findLastVisibleItemPosition();

                // lastIndex 0 is skipped, so nothing is reported while only the first row is
                // visible.
                if (lastIndex > 0 && allContentList.size() > 0) {
                    // Example: last visible row 15 of 40 loaded items gives 15/40 = 0.375, which
                    // becomes 37.5 and is rounded half-up to two places as 37.5, sent as "37.5".
                    double tag = (double) lastIndex / allContentList.size();
                    tag = (new BigDecimal(tag * 100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    updateReadLength(articleid, "" + MyApp.user.getUserid(), cartoonChapter, "" + tag);
                }
            }
        }


    };

    /**
     * 用户开始阅读接口
     */
    private void initRecentRead(String articleid, String userid, String chapterid, boolean isInShelf) {
        // Fire-and-forget report that the user opened a chapter. It is skipped entirely when
        // offline.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        // Single-element array so the anonymous ParameterCallBack can hand the URL template back
        // out. The String.format below relies on getSortMap having filled it.
        final String[] loginurl = {""};
        Map<String, String> params = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String bookDetail) {
                loginurl[0] = bookDetail;
            }

        }, UrlConstant.ADD_RECENT_READ);
        String count_source = "";
        // Local count_source shadows the field. Its value depends only on whether the book is in
        // the shelf.
        if (isInShelf) {
            count_source = "bookshelfcollect";
        } else {
            count_source = "bookshelfrecommend";
        }
        MapUtil.putKeyValue(params, "userid", userid, "articleid", articleid, "chapterid", chapterid, "count_source", count_source);
        // The signature covers the sorted parameter map, so the parameters appended to the query
        // string below must be exactly the ones put into the map.
        String sign = MapUtil.getValueKeyStringMd5(params, "YOUR_SIGN_KEY", "chapter/addRecentlyRead");
        // The template holds a format slot that receives the signature, and the plain query
        // parameters follow it.
        loginurl[0] = String.format(loginurl[0], sign) + "&userid=" + userid + "&articleid=" + articleid + "&chapterid="
                + chapterid + "&count_source=" + count_source;

        // Both callbacks are empty, so a failure is neither retried nor shown.
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }


            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * 引导层
     */
    private void initGuide() {
        // The overlay path runs only when "cartoonGuide" is stored as false. Showing the overlay
        // writes true, so it appears once after such a reset, while the default true takes the
        // plain path.
        if (SpUtil.getInstance().getBoolean("cartoonGuide", true)) {
            // gone() toggles, so the top and bottom bars are hidden here only if they were
            // visible.
            gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
            main2_all.setVisibility(View.GONE);
        } else {
            main2_all.setVisibility(View.VISIBLE);
            cartoonYindao.setVisibility(View.VISIBLE);
            visibility(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
            rlPopAddMark.setVisibility(View.GONE);
            sanjiao.setVisibility(View.GONE);
            // Marks the guide as shown so later openings skip it.
            SpUtil.getInstance().putBoolean("cartoonGuide", true);
        }
    }

    private void initBookShelfDialog() {

        //加入书架
        addSheflf = new DialogUtils();
        // Inflated anew each time book info is processed. The two buttons route to the
        // not_add_shelf and add_shelf cases of onClick.
        add_shelf_view = CartoonActivity.this.getLayoutInflater().inflate(R.layout.addshelf_dialog, null);
        not_add_shelf = (TextView) add_shelf_view.findViewById(R.id.not_add_shelf);
        add_shelf = (TextView) add_shelf_view.findViewById(R.id.add_shelf);
        not_add_shelf.setOnClickListener(this);
        add_shelf.setOnClickListener(this);
        tv_add_shelf_msg = add_shelf_view.findViewById(R.id.tv_add_shelf_msg);
        // The dialog is prepared here and shown from onBackPressed via showDialog when the book is
        // not yet collected.
        addSheflf.displayDialog(mContext, add_shelf_view, Gravity.CENTER, true, false);
    }

    /**
     * 抽屉初始化
     */
    private void initDrawerLayout() {
        // All four callbacks are empty. The drawer is driven by openDrawers, closeDrawers and
        // onBackPressed.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 打开抽屉
     */
    private void openDrawers() {
        // Before opening, moves the catalog list to the row whose index equals the chapter id of
        // the first visible strip row. For example, chapter 3 selects row 3, and what that row
        // shows depends on the current sort order.
        if (linearLayoutManager != null && dialog_lv_dir != null) {
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            if (position >= 0 && allContentList.size() > position) {
                dialog_lv_dir.setSelection(Integer.parseInt(allContentList.get(position).getChapterid()));
            }
        }
        // GravityCompat.START is also the side checked by isNavDrawerOpen.
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Toggles rather than hides. Each view is flipped independently, so callers pass the top and
     * bottom bars together to keep them in the same state.
     */
    @SuppressLint("WrongConstant")
    protected void gone(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    // Showing a bar also brings back the status bar, and hiding one enters
                    // fullscreen and closes the mark pop-up and its triangle.
                    if (view.getVisibility() == View.GONE) {
                        showStatusBar();
                        view.setVisibility(View.VISIBLE);
                    } else {
                        hideStatusBar();
                        view.setVisibility(View.GONE);
                        if (rlPopAddMark != null) {
                            rlPopAddMark.setVisibility(View.GONE);
                        }
                        if (sanjiao != null)
                            sanjiao.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    protected void visibility(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    // Unlike gone(), this always shows the views and the mark pop-up.
                    view.setVisibility(View.VISIBLE);
                    if (rlPopAddMark != null) {
                        showStatusBar();
                        rlPopAddMark.setVisibility(View.VISIBLE);
                        sanjiao.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 隐藏状态栏
     */
    protected void hideStatusBar() {
        // FLAG_FULLSCREEN hides the status bar. showStatusBar clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 显示状态栏
     */
    protected void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 关闭抽屉
     */
    private void closeDrawers() {
        // Closes every open drawer, not only the catalog at START.
        drawerLayout.closeDrawers();
    }

    /**
     * 漫画内容请求
     *
     * @param articleid
     */
    private void getData(final String articleid, final int chapterid, String count_source) {
        // Loads one chapter into allContentList and rebinds the active adapter. Callers that want
        // the chapter to replace the current content clear allContentList first.
        if (allContentList == null) {
            allContentList = new ArrayList<>();
        }

        if (gson == null) {
            gson = new Gson();
        }
        // Offline, the cached images of this chapter are turned into page items. Execution then
        // continues to the network request below rather than returning.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            File file = new File(FileUtils.getCartoonImgPath(articleid, chapterid));
            if (!file.exists()) {
                return;
            }
            File[] files = file.listFiles();
            // A missing or empty cache folder returns before any request, leaving isDataSuc and
            // the loading dialog untouched.
            if (files.length <= 0) {
                return;
            }
            // Cached pages are marked free (isVip 1) and numbered from 1, with listSize set to the
            // file count, so the header reads, e.g., "3/20".
            for (int i = 0; i < files.length; i++) {
                CartoonBean.DataBean.ContentBean res = new CartoonBean.DataBean.ContentBean();
                res.setChapterid(chapterid + "");
                res.setIsVip(1);
                res.setChaterPosition(i + 1);
                res.setListSize(files.length);
                // The path is rebuilt from the index i, not from the listed file names, so file
                // order does not matter, only that indices 0..n-1 were saved.
                res.setImg_path(FileUtils.saveChapterPathImg(articleid, chapterid, i));
                allContentList.add(res);
            }
            isDataSuc = true;

            if (readmode == READ_MODE_SWIPE) {
                cartoonPagerAdapter.boundData(allContentList);
            } else {
                adapter.boundData(allContentList);
            }
        }
        // Template filled by the callback, then formatted with the signature as in the other
        // request builders.
        final String[] checkurl = {""};
        Map<String, String> params = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String bookDetail) {
                checkurl[0] = bookDetail;
            }

        }, UrlConstant.GETCARTOONCONTENT);
        // Four variants: userid is added only when logged in, and count_source only when
        // non-empty. Each signed map matches the query string appended after it.
        if (MyApp.user == null) {
            if (!TextUtils.isEmpty(count_source)) {
                MapUtil.putKeyValue(params, "articleid", articleid, "chapterid", chapterid + "", "count_source", count_source);
                String sign = MapUtil.getValueKeyStringMd5(params, "YOUR_SIGN_KEY", "chapter/getCartoonContent");
                checkurl[0] = String.format(checkurl[0], sign) + "&articleid=" + articleid + "&chapterid=" + chapterid + "&count_source=" + count_source;
            } else {
                MapUtil.putKeyValue(params, "articleid", articleid, "chapterid", chapterid + "");
                String sign = MapUtil.getValueKeyStringMd5(params, "YOUR_SIGN_KEY", "chapter/getCartoonContent");
                checkurl[0] = String.format(checkurl[0], sign) + "&articleid=" + articleid + "&chapterid=" + chapterid;
            }
        } else {
            if (!TextUtils.isEmpty(count_source)) {
                MapUtil.putKeyValue(params, "articleid", articleid, "chapterid", chapterid + "", "userid", MyApp.user.getUserid() + "", "count_source", count_source);
                String sign = MapUtil.getValueKeyStringMd5(params, "YOUR_SIGN_KEY", "chapter/getCartoonContent");
                checkurl[0] = String.format(checkurl[0], sign) + "&articleid=" + articleid + "&chapterid=" + chapterid + "&userid=" + MyApp.user.getUserid() + "&count_source=" + count_source;
            } else {
                MapUtil.putKeyValue(params, "articleid", articleid, "chapterid", chapterid + "", "userid", MyApp.user.getUserid() + "");
                String sign = MapUtil.getValueKeyStringMd5(params, "YOUR_SIGN_KEY", "chapter/getCartoonContent");
                checkurl[0] = String.format(checkurl[0], sign) + "&articleid=" + articleid + "&chapterid=" + chapterid + "&userid=" + MyApp.user.getUserid();
            }
        }
        // The response handler below updates views directly and runs the prepend/append logic.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed request reopens the gate so the next edge trigger can retry.
                isDataSuc = true;
                disCustomLoading();
            }

            @Override
            public void onResponse(final String response) {
                try {
                    CartoonBean cartons = gson.fromJson(response, CartoonBean.class);
                    if (cartons.getCode() == 200) {
                        List<CartoonBean.DataBean.ContentBean> dataList = cartons.getData().getContent();
                        // Each page is stamped with the requested chapter id, free flag, 1-based
                        // position, page count and chapter title, so any row can fill the header
                        // alone.
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).setChapterid(chapterid + "");
                            dataList.get(i).setIsVip(1);
                            dataList.get(i).setChaterPosition(i + 1);
                            dataList.get(i).setListSize(dataList.size());
                            dataList.get(i).setSubhead(cartons.getData().getTitle());
                        }
                        // This check runs after the stamping loop. Returning here still runs the
                        // finally block, so cartoonChapter moves to the requested chapter even
                        // though nothing was added.
                        if (dataList == null || dataList.size() < 1) {
                            return;
                        }
                        // Prepending happens when the request is for an earlier chapter. Example:
                        // with cartoonChapter 5 and chapter 4 returning 18 pages, they go to
                        // indices 0..17 and the strip scrolls to 18, the page that was first
                        // before.
                        if (cartoonChapter > chapterid) {
                            allContentList.addAll(0, dataList);
                            cartoonRecyclerView.scrollToPosition(dataList.size());
                        } else {
                            allContentList.addAll(dataList);
                        }
                        // True only when the list was empty before this chapter, i.e. on the first
                        // load or after a clear, so the header is initialised only then and not
                        // for background neighbours.
                        if (allContentList.size() == dataList.size()) {
                            tvTitlesChapter.setText(cartons.getData().getTitle());
                            cartoonTvHua.setText(MyApp.appContext.getString(R.string.di) + chapterid + "话");
                            cartoonTvHuaFen.setText("1/" + dataList.size());
                        }
                        isDataSuc = true;
                        // Only the visible mode's adapter is rebound. The mode toggle rebinds the
                        // other one when switching.
                        if (readmode == 0) {
                            cartoonPagerAdapter.boundData(allContentList);
                            // After a prepend in swipe mode, the pager jumps without animation to
                            // the page that was first before.
                            if (cartoonChapter > chapterid && cartoonChapter > chapterid) {
                                cartoonVIewPager.setCurrentItem(dataList.size(), false);
                            }

                        } else {
                            adapter.boundData(allContentList);
                        }
                    } else if (cartons.getCode() == 500) { //付费漫画
                        // Code 500 means the chapter must be bought. One item with isVip 0 stands
                        // for the whole chapter and carries price, balance and textid. onItemClick
                        // later passes its chapterid and totalPrice to getSubData.
                        CartoonBean.DataBean dataBean = cartons.getData();
                        CartoonBean.DataBean.ContentBean item = new CartoonBean.DataBean.ContentBean();
                        item.setIsVip(0);
                        item.setArticleid(dataBean.getArticleid());
                        item.setChapterid(dataBean.getChapterid());
                        item.setTotalPrice(dataBean.getTotalPrice());
                        item.setBalance(dataBean.getBalance());
                        item.setSubhead(dataBean.getSubhead());
                        item.setTextid(dataBean.getTextid());
                        item.setListSize(1);
                        // Same prepend rule as for free pages. The inserted item takes one slot,
                        // so the strip scrolls to 1 to stay put.
                        if (cartoonChapter > chapterid) {
                            allContentList.add(0, item);
                            cartoonRecyclerView.scrollToPosition(1);
                        } else {
                            allContentList.add(item);
                        }
                        // listSize 1 makes the header read "1/1" for a locked chapter.
                        if (allContentList.size() == 1) {
                            tvTitlesChapter.setText(item.getSubhead());
                            cartoonTvHua.setText(MyApp.appContext.getString(R.string.di) + chapterid + "话");
                            cartoonTvHuaFen.setText("1/1");
                        }
                        // Keeps the automatic triggers from loading past the locked chapter until
                        // it is bought or the user navigates explicitly.
                        isDataSuc = false;
                        if (readmode == 0) {
                            cartoonPagerAdapter.boundData(allContentList);
                            if (cartoonChapter > chapterid && cartoonChapter > chapterid) {
                                cartoonVIewPager.setCurrentItem(1, false);
                            }
                        } else {
                            adapter.boundData(allContentList);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON counts as finished so loading can resume.
                    isDataSuc = true;
                    e.printStackTrace();
                } finally {
                    // Runs for every parsed outcome, including unexpected codes and the empty-list
                    // return. cartoonChapter therefore always follows the last request.
                    cartoonChapter = chapterid;
                    disCustomLoading();
                    // Each loaded chapter is reported as recently read, with the shelf flag
                    // deciding count_source.
                    if (MyApp.user != null) {
                        initRecentRead(CartoonActivity.this.articleid, MyApp.user.getUserid() + "", cartoonChapter + "", recommendBooks.isInShelf);
                    }
                }
            }
        });
    }

    /**
     * Called from saveRecommendBook before getData, so both adapters, the layout manager and the
     * gesture detector exist before any content is bound.
     */
    private void initView() {
        PicassoUtil.setPiscassoLoadImage(mContext, recommendBooks.cover, R.mipmap.ic_def, book_iv);
        book_name.setText(recommendBooks.title);
        book_author.setText(recommendBooks.author);
        // Both adapters receive the same list reference and recommendBooks. Later updates go
        // through boundData.
        adapter = new BookPageAdapter(this, mContext, allContentList, recommendBooks);
        linearLayoutManager = new LinearLayoutManager(mContext);
        //设置垂直模式
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cartoonRecyclerView.setLayoutManager(linearLayoutManager);
        //添加适配器
        readmode = READ_MODE_SCROLL;
        // Only the strip adapter is told the mode, here and on every toggle.
        adapter.setReadmode(readmode);
        cartoonRecyclerView.setAdapter(adapter);

        // Pager path: page changes can trigger neighbour loads and update the header, and single
        // taps are split into screen thirds.
        cartoonPagerAdapter = new CartoonPagerAdapter(CartoonActivity.this, mContext, allContentList, recommendBooks);
        cartoonVIewPager.setAdapter(cartoonPagerAdapter);
        // onPageScrolled fires repeatedly during a drag, so the isDataSuc gate is what keeps each
        // branch to one request.
        cartoonVIewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On the first page, the previous chapter is requested only when the current one
                // is 2 or higher.
                if (position == 0) {
                    String chapterid = allContentList.get(position).getChapterid();
                    if (mCataLogBeanList != null && Integer.parseInt(chapterid) >= 2 && isDataSuc) {
                        getData(articleid, Integer.parseInt(chapterid) - 1, count_source);
                        isDataSuc = false;
                    }
                } else if (position == allContentList.size() - 1) {
                    // On the last page, the recommendation screen opens when this is the catalog's
                    // last chapter. Otherwise the next chapter is requested if the gate is open.
                    String chapterid = "";
                    if (mCataLogBeanList != null && allContentList.size() > position) {
                        chapterid = allContentList.get(position).getChapterid();
                        if (Integer.parseInt(chapterid) == mCataLogBeanList.size()) {
                            goRecommend();
                        } else {
                            if (isDataSuc) {
                                getData(articleid, Integer.parseInt(chapterid) + 1, count_source);
                                isDataSuc = false;
                            }
                        }

                    }
                } else if (position == allContentList.size()) {
                    if (mCataLogBeanList != null && allContentList.size() > position - 1 && allContentList.size() > position) {
                        String chapterid = allContentList.get(position - 1).getChapterid();
                        if (Integer.parseInt(chapterid) != mCataLogBeanList.size() && isDataSuc) {
                            getData(articleid, Integer.parseInt(chapterid) + 1, count_source);
                            isDataSuc = false;
                        }
                    }
                }
                // Every scroll hides the bars if shown and shows chapter, page counter and title
                // of the current page.
                if (cartoonTvHua != null && cartoonTvHuaFen != null && allContentList != null && allContentList.size() > position && position >= 0) {
                    if (findViewById(R.id.llBookReadTop).getVisibility() == View.VISIBLE) {
                        gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                    }
                    cartoonTvHua.setText(MyApp.appContext.getString(R.string.di) + allContentList.get(position).getChapterid() + "话");
                    cartoonTvHuaFen.setText(allContentList.get(position).getChaterPosition() + "/" + allContentList.get(position).getListSize());
                    tvTitlesChapter.setText(allContentList.get(position).getSubhead());
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so switching back to the vertical strip can scroll to the same item.
                cartoonViewPagerPosition = position;
                cartoonVIewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        cartoonPagerAdapter.setOnSingleOnClick(new CartoonPagerAdapter.OnSingleOnClick() {
            @Override
            public void onSingOnClick(MotionEvent e, int position) {
                // The screen width is split into thirds. Example: at 1080 px width, x < 360 goes
                // back, 360 < x < 720 toggles the bars, and everything else, including exactly
                // 360, moves forward.
                if (e.getX() < ScreenUtils.getScreenWidth() / 3) {
                    //上一张
                    if (cartoonVIewPager != null) {
                        // Back within loaded pages first. Only on page 0 is the chapter before the
                        // shown one requested, and a non-positive chapter id produces the toast
                        // instead.
                        if (position > 0) {
                            cartoonVIewPager.setCurrentItem(position - 1);
                            return;
                        } else if (position < allContentList.size()) {
                            String chapterid = allContentList.get(position).getChapterid();
                            if (TextUtils.isEmpty(chapterid)) {
                                return;
                            }
                            int i = Integer.parseInt(chapterid);
                            if (i > 0) {
                                getData(articleid, Integer.parseInt(chapterid) - 1, count_source);
                            } else {
                                ToastUtils.showSingleToast("已经是第一话啦。嘤嘤嘤～");
                            }

                        }
                    }
                } else if (e.getX() > ScreenUtils.getScreenWidth() / 3 && e.getX() < ScreenUtils.getScreenWidth() / 3 * 2) {
                    //菜单栏范围
                    gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));

                } else {
                    //下一张
                    if (cartoonVIewPager != null) {
                        // Forward tap moves one page. Loading the next chapter is left to
                        // onPageScrolled reaching the last page.
                        if (position < allContentList.size()) {
                            cartoonVIewPager.setCurrentItem(position + 1);
                        } else if (position < allContentList.size()) {
                            String chapterid = allContentList.get(position).getChapterid();
                            if (TextUtils.isEmpty(chapterid)) {
                                return;
                            }
                            int i = Integer.parseInt(chapterid);
                            if (i > 0) {
                                getData(articleid, Integer.parseInt(chapterid) + 1, count_source);
                            } else {
                                ToastUtils.showSingleToast("已经是末尾啦。嘿嘿嘿～");
                            }
                        }
                    }
                }
            }
        });
        /**
         * 阅读引导层内容
         * ----------------------------->
         */
        main2_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap first shows the bars and the vertical-reading hint. Tap 2 swaps to the
                // bookmark hint with the mark pop-up, and tap 3 or later hides everything
                // including the overlay.
                yindao++;
                CartoonActivity.this.visibility(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                rlPopAddMark.setVisibility(View.GONE);
                cartoonYindao.setVisibility(View.GONE);
                cartoonVerticalYindao.setVisibility(View.VISIBLE);
                if (yindao == 2) {
                    CartoonActivity.this.visibility(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                    rlPopAddMark.setVisibility(View.VISIBLE);
                    cartoonYindao.setVisibility(View.GONE);
                    cartoonVerticalYindao.setVisibility(View.GONE);
                    cartoonRlddmrakYindao.setVisibility(View.VISIBLE);
                } else if (yindao >= 3) {
                    rlPopAddMark.setVisibility(View.GONE);
                    cartoonRlddmrakYindao.setVisibility(View.GONE);
                    gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                    main2_all.setVisibility(View.GONE);
                }
            }
        });

        /**
         * <-------------
         * content结束
         */
        //漫画RecyclerView的滑动事件
        cartoonRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Vertical path: loads at the ends happen on idle state, the header is updated while
            // scrolling, and single taps are split into vertical thirds.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Ignored in swipe mode so the hidden strip cannot start loads.
                if (readmode == READ_MODE_SWIPE) {
                    return;
                }
                // canScrollVertically(1) is false at the bottom and canScrollVertically(-1) is
                // false at the top. Both can be false for short content, and then the second
                // branch is blocked because the first sets isDataSuc false.
                boolean canScrollVertically = recyclerView.canScrollVertically(1);
                boolean canScrollVertically2 = recyclerView.canScrollVertically(-1);
                // newState 0 is the idle state, so loads fire once the fling has stopped at an
                // end.
                if (!canScrollVertically && isDataSuc && newState == 0) {
                    int position = linearLayoutManager.findLastVisibleItemPosition();
                    String chapterid = null;
                    if (position >= 0 && allContentList.size() > position) {
                        chapterid = allContentList.get(position).getChapterid();
                    }
                    if (mCataLogBeanList != null && chapterid != null) {
                        if (Integer.parseInt(chapterid) == mCataLogBeanList.size()) {
                            goRecommend();

                        } else {
                            getData(articleid, Integer.parseInt(chapterid) + 1, count_source);
                            isDataSuc = false;
                        }
                    }
                }
                // At the top, the chapter before the first visible row is requested unless that
                // row is in chapter 1.
                if (!canScrollVertically2 && isDataSuc && newState == 0) {
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    String chapterid = null;
                    if (position >= 0 && allContentList.size() > position) {
                        chapterid = allContentList.get(position).getChapterid();
                    }
                    if (mCataLogBeanList != null && chapterid != null) {
                        if (Integer.parseInt(chapterid) < 2) {
                            return;
                        }
                        getData(articleid, Integer.parseInt(chapterid) - 1, count_source);
                        isDataSuc = false;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Header follows the last visible row. Any scroll also hides the bars.
                if (cartoonTvHua != null && cartoonTvHuaFen != null && allContentList != null && linearLayoutManager != null) {

                    int position = linearLayoutManager.findLastVisibleItemPosition();
                    if (allContentList.size() > position && position >= 0) {
                        if (findViewById(R.id.llBookReadTop).getVisibility() == View.VISIBLE) {
                            gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                        }
                        cartoonTvHua.setText(MyApp.appContext.getString(R.string.di) + allContentList.get(position).getChapterid() + "话");
                        cartoonTvHuaFen.setText(allContentList.get(position).getChaterPosition() + "/" + allContentList.get(position).getListSize());
                        tvTitlesChapter.setText(allContentList.get(position).getSubhead());
                    }
                }
            }
        });
        // The detector is assigned just below, before any touch can arrive. Returning false for
        // unhandled events lets the RecyclerView scroll and fling normally.
        cartoonRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Consumes the event only when the detector reports it handled it.
                if (mGestureDetector.onTouchEvent(event)) {
                    //如果gestureDetector返回true，则表示gestureDetector已经完整的处理了该事件.
                    return true;
                }
                return false;
            }
        });
        //初始化GestureDetector
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            // Taps are split by screen height into thirds. Example: at 1920 px height, y < 640
            // scrolls up by 960 px, 640 < y < 1280 toggles the bars, and the rest scrolls down by
            // 960 px.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                View touchView = cartoonRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (touchView != null) {
                    int position = cartoonRecyclerView.getChildLayoutPosition(touchView);
                    if (e.getY() < ScreenUtils.getScreenHeight() / 3) {
                        if (position > 0) {
                            cartoonRecyclerView.scrollBy(-1, -ScreenUtils.getScreenHeight() / 2);
                        }
                        // Tapping the top third on row 0 requests the previous chapter, gated by
                        // isDataSuc and the catalog being loaded.
                        if (isDataSuc && position == 0) {
                            String chapterid = allContentList.get(position).getChapterid();
                            if (mCataLogBeanList != null && Integer.parseInt(chapterid) >= 1) {
                                getData(articleid, Integer.parseInt(chapterid) - 1, count_source);
                                isDataSuc = false;
                            }
                        }
                    } else if (e.getY() > ScreenUtils.getScreenHeight() / 3 && e.getY() < ScreenUtils.getScreenHeight() / 3 * 2) {

                        gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));

                    } else {
                        if (position < allContentList.size()) {
                            cartoonRecyclerView.scrollBy(-1, ScreenUtils.getScreenHeight() / 2);
                        }
                        // Tapping the bottom third on the last row loads the next chapter, or
                        // opens the recommendation screen when this is the last catalog chapter.
                        if (isDataSuc && position == allContentList.size() - 1) {
                            String chapterid = allContentList.get(position).getChapterid();
                            if (mCataLogBeanList != null) {
                                if (Integer.parseInt(chapterid) == mCataLogBeanList.size()) {
                                    goRecommend();
                                } else {
                                    getData(articleid, Integer.parseInt(chapterid) + 1, count_source);
                                    isDataSuc = false;
                                }
                            }
                        }
                    }

                }
                // The default from SimpleOnGestureListener is false, so the tap is not reported as
                // consumed.
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double taps are passed to the ZoomRecyclerView's own handler.
                cartoonRecyclerView.onDoubleTapRecyclerView(e);
                return super.onDoubleTap(e);
            }
        });
        // Catalog selection replaces the content with the chosen chapter.
        dialog_lv_dir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                allContentList.clear();
                // With cartoonChapter at 1, any chosen chapter of 1 or more is appended to the now
                // empty list.
                cartoonChapter = 1;
                int index = i;
                // Row to chapter mapping depends on the label. Example with 50 chapters: row 0
                // means chapter 50 unless the label reads "倒序", when it means chapter 1 (i + 1).
                if (!tvOrder.getText().equals("倒序")) {
                    index = mCataLogBeanList.size() - i;
                } else {
                    index = i + 1;
                }
                showCustomLoading(null);
                getData(articleid, index, count_source);
                CartoonActivity.this.closeDrawers();


            }
        });
    }//initview

    /**
     * 用户同步阅读进度接口
     */
    public void updateReadLength(String articleid, String userid, int chapterid, String percent) {

        // Same signed-GET scheme as the other requests, carrying percent as computed by the
        // handler.
        final String[] checkurl = {""};
        Map<String, String> params = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String bookDetail) {
                checkurl[0] = bookDetail;
            }

        }, UrlConstant.UPDATE_USER_READ_LEGTH);
        MapUtil.putKeyValue(params, "userid", userid, "articleid", articleid, "chapterid", chapterid + "", "percent", percent);
        String sign = MapUtil.getValueKeyStringMd5(params, "YOUR_SIGN_KEY", "chapter/updUserReadLength");

        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid + "&articleid=" + articleid + "&chapterid=" + chapterid + "&percent=" + percent;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                // Success or failure is only logged, and parse errors are ignored.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if (code.equals("200")) {
                        Log.i("updateReadLength", "update length succ:" + msg);
                    } else {
                        Log.i("updateReadLength", "update failure:" + msg);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Only the START drawer counts as open here.
     */
    protected boolean isNavDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // Back closes the catalog first and does nothing else.
        if (isNavDrawerOpen()) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // When book info never loaded or the book is already in the shelf, progress is saved
            // and the screen closes.
            if (recommendBooks == null || recommendBooks.isInShelf) {
                if (linearLayoutManager != null && allContentList != null) {
                    int position = linearLayoutManager.findLastVisibleItemPosition();
                    //保存阅读位置
                    if (position >= 0 && allContentList.size() > position) {
                        String chapterid = allContentList.get(position).getChapterid();
                        if (!TextUtils.isEmpty(chapterid)) {
                            // The key "cartoonChapter"+articleid is the one saveRecommendBook
                            // reads to pick the starting chapter.
                            SpUtil.getInstance().putString("cartoonChapter" + articleid, chapterid);
                            if (mCataLogBeanList != null) {
                                // Percent is the chapter id over the catalog size, truncated.
                                // Example: chapter 7 of 30 gives 23.
                                recommendBooks.percent = (int) ((Double.valueOf(chapterid) / Double.valueOf(mCataLogBeanList.size())) * 100);

                            }
                            SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);
                        }
                    }
                }

                super.onBackPressed();
            } else {
                // For a logged-in user with the book not in the shelf, the locally stored
                // collection list "OneShouchang" is also checked. Only when this book is absent is
                // the add-to-shelf dialog shown instead of leaving.
                if (MyApp.user != null) {
                    //判断是否是已加入书架
                    boolean isCollect = false;
                    List<Book> mlist = SpUtil.getInstance().getObject("OneShouchang", null);
                    if (mlist != null) {
                        for (int i = 0; i < mlist.size(); i++) {
                            if (String.valueOf(mlist.get(i).getArticleid()).equals(articleid)) {
                                isCollect = true;
                            }
                        }
                    }
                    // The screen stays open while the dialog shows. Its two buttons either finish
                    // or collect and finish.
                    if (!isCollect) {
                        tv_add_shelf_msg.setText("喜欢这本书就把它加入书架吧，方便您以后继续阅读~");
                        if (addSheflf != null) {
                            addSheflf.showDialog();
                        }
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    // Logged-out readers get the same progress saving and then leave, without the
                    // dialog.
                    if (linearLayoutManager != null && allContentList != null) {
                        int position = linearLayoutManager.findLastVisibleItemPosition();
                        //保存阅读位置
                        if (position >= 0 && allContentList.size() > position) {
                            String chapterid = allContentList.get(position).getChapterid();
                            if (!TextUtils.isEmpty(chapterid)) {
                                SpUtil.getInstance().putString("cartoonChapter" + articleid, chapterid);
                                if (mCataLogBeanList != null) {
                                    recommendBooks.percent = (int) ((Double.valueOf(chapterid) / Double.valueOf(mCataLogBeanList.size())) * 100);
                                }
                                SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);

                            }
                        }
                    }
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * The dialog buttons not_add_shelf and add_shelf reach this method through setOnClickListener
     * rather than the annotation.
     */
    @Override
    @OnClick({R.id.iv_close, R.id.tvBookReadIntroduce, R.id.tvBookReadCommunity, R.id.tvBookReadReading,
            R.id.cartoonRlddmrakYindao, R.id.cartoon_rl_titleBack, R.id.cartoon_tophua, R.id.tv_order1,
            R.id.mode, R.id.cartoon_nexthua, R.id.download_book, R.id.carToon_catalog, R.id.rl_img, R.id.wenman, R.id.share_book})
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        switch (view.getId()) {
            // articleid must be numeric here, or parseInt throws.
            case R.id.rl_img: //详情
                Book book = new Book();
                book.setArticleid(Integer.parseInt(articleid));
                goDetial(book);
                break;
            case R.id.wenman: //跳转到相关书籍详情
                Book mBook = new Book();
                // Opens the related book named in fresh book info.
                mBook.setArticleid(Integer.parseInt(recommendBooks.wenManBookId));
                goDetial(mBook);
                break;
            case R.id.cartoonRlddmrakYindao: //引导层移除
                cartoonRlddmrakYindao.setVisibility(View.GONE);
                break;

            // Declining the shelf saves progress exactly as onBackPressed does, then closes the
            // screen.
            case R.id.not_add_shelf://取消加入书架
                if (linearLayoutManager != null && allContentList != null) {
                    int position = linearLayoutManager.findLastVisibleItemPosition();
                    //保存阅读位置
                    if (position >= 0 && allContentList.size() > position) {
                        String chapterid = allContentList.get(position).getChapterid();
                        if (!TextUtils.isEmpty(chapterid)) {
                            SpUtil.getInstance().putString("cartoonChapter" + articleid, chapterid);
                            if (mCataLogBeanList != null) {
                                recommendBooks.percent = (int) ((Double.valueOf(chapterid) / Double.valueOf(mCataLogBeanList.size())) * 100);
                            }
                            SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);
                        }
                    }
                }
                finish();
                break;
            case R.id.add_shelf://加入书架
                // Collecting requires a login. Otherwise the login screen opens and this screen
                // stays.
                if (addSheflf.isShowing()) {
                    addSheflf.dismissDialog();
                }
                // finish() runs right away, so collectBook's response arrives after the screen has
                // closed.
                if (MyApp.user != null) {
                    collectBook(MyApp.user.getUserid() + "", articleid);
                    finish();
                } else {
                    goLogin();
                }
                break;

            case R.id.cartoon_rl_titleBack:
                onBackPressed();
                break;
            //漫画切换横屏
            case R.id.mode:
                // Bars are toggled first. Books with cartoon_type 1 cannot switch modes and get a
                // toast.
                gone(findViewById(R.id.llBookReadTop), findViewById(R.id.llBookReadBottom));
                if (recommendBooks.cartoon_type == 1) {
                    ToastUtils.showSingleToast("抱歉~本少可是正经的条漫，不支持切换~");
                    return;
                }
                // Start position for swipe mode is the strip's first visible row, clamped to 0
                // when none is visible.
                int position = 0;
                if (linearLayoutManager != null) {
                    position = linearLayoutManager.findFirstVisibleItemPosition();
                }
                if (position < 0) {
                    position = 0;
                }
                // isCartonnMode true means the pager is showing. This branch returns to the
                // vertical strip at the page last selected in the pager.
                if (isCartonnMode) {
                    cartoonVIewPager.setVisibility(View.GONE);
                    cartoonRecyclerView.setVisibility(View.VISIBLE);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    cartoonRecyclerView.setLayoutManager(linearLayoutManager);
                    adapter.boundData(allContentList);
                    cartoonRecyclerView.scrollToPosition(cartoonViewPagerPosition);
                    readmode = READ_MODE_SCROLL;
                    adapter.setReadmode(readmode);
                    isCartonnMode = false;
                } else {
                    // Switching to swipe mode rebinds the pager with the shared list and jumps
                    // there without animation.
                    cartoonVIewPager.setVisibility(View.VISIBLE);
                    cartoonRecyclerView.setVisibility(View.GONE);
                    cartoonPagerAdapter.boundData(allContentList);
                    cartoonVIewPager.setCurrentItem(position, false);
                    readmode = READ_MODE_SWIPE;
                    adapter.setReadmode(readmode);
                    isCartonnMode = true;
                }
                break;

            case R.id.cartoon_tophua: //上一话
                if (mCataLogBeanList != null) {
                    // Previous-chapter button: chapter numbers below 1 stop with a toast.
                    // Otherwise the list is cleared and the earlier chapter loaded.
                    int tophua = cartoonChapter - 1;
                    if (tophua <= 0) {
                        ToastUtils.showSingleToast("");
                        return;
                    }
                    allContentList.clear();
                    showCustomLoading(null);
                    getData(articleid, tophua, count_source);
                    isDataSuc = false;
                }

                break;
            case R.id.cartoon_nexthua: //下一话
                if (mCataLogBeanList != null) {
                    // Past the catalog's last chapter, the next-chapter button opens the
                    // recommendation screen instead.
                    int nexthua = cartoonChapter + 1;
                    if (nexthua > mCataLogBeanList.size()) {
                        goRecommend();
                    } else {
                        allContentList.clear();
                        showCustomLoading(null);
                        getData(articleid, nexthua, count_source);
                        isDataSuc = false;
                    }
                }

                break;
            case R.id.tv_order1://正或倒序
                if (mCataLogBeanList != null) {
                    // Reverses the catalog in place and flips the label that the item listener
                    // uses for row-to-chapter mapping.
                    Collections.reverse(mCataLogBeanList);
                    cataLogAdapter.boundData(mCataLogBeanList);
                    if (tvOrder.getText().equals("倒序")) {
                        tvOrder.setText("正序");
                    } else {
                        tvOrder.setText("倒序");
                    }
                }

                break;
            case R.id.download_book: //批量下载
                // Batch download is offered only when isFree is "0".
                if (recommendBooks != null && recommendBooks.isFree.equals("0")) {
                    goBatchDownLoad();
                } else {
                    ToastUtils.showSingleToast("极品好书，不支持批量下载呢！");
                }

                break;
            case R.id.iv_close: //关闭抽屉
                closeDrawers();
                break;
            case R.id.carToon_catalog: //打开目录
                openDrawers();
                break;
            case R.id.cartoon_chongzhi:
                goRecharge();
                break;
            case R.id.tvBookReadIntroduce://简介
                // The intro button toggles the mark pop-up and its triangle.
                gone(rlPopAddMark, sanjiao);
                break;
            case R.id.share_book://分享书籍
                // ShareActivity receives the book id as a string extra "bookId".
                Intent intent = new Intent();
                intent.putExtra("bookId", articleid + "");
                intent.setClass(mContext, ShareActivity.class);
                startActivity(intent);
                break;
            case R.id.tvBookReadCommunity://社区
                goCommun();
                break;
            case R.id.tvBookReadReading://打赏
                if (MyApp.user != null) {
                    showRewad();
                } else {
                    goLogin();
                }
                break;
        }
    }

    /**
     * 收藏
     */
    public void collectBook(String userid, String articleid) {

        // Offline calls return without feedback.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> params = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String bookDetail) {
                checkurl[0] = bookDetail;
            }

        }, UrlConstant.BOOK_DETAIL_ADD_COLLECT);
        MapUtil.putKeyValue(params, "userid", userid, "articleid", articleid);
        String sign = MapUtil.getValueKeyStringMd5(params, "YOUR_SIGN_KEY", "bookDetails/addMyCollect");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid + "&articleid=" + articleid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.get("code").toString();
                    String msg = jsonObject.get("msg").toString();
                    // On success the in-memory shelf flag flips, so later back presses skip the
                    // dialog, and the detail screen's observer is notified with 1.
                    if (code.equals("200")) {
                        ToastUtils.showSingleToast(msg);
                        recommendBooks.isInShelf = true;
                        //通知书籍详情界面我已经被收藏了
                        ObservableManager.newInstance().notify("DetailActivity", 1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void goBatchDownLoad() {
        // Batch download needs a logged-in user.
        if (MyApp.user == null) {
            goLogin();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("bookid", articleid);
        intent.putExtra("fromflag", "read");
        // Length and book type are passed as strings.
        intent.putExtra("lengthtype", recommendBooks.length_type + "");
        intent.putExtra("booktype", recommendBooks.bookType + "");
        intent.setClass(mContext, BatchDownLoadActivity.class);
        startActivity(intent);
    }

    //社区
    private void goCommun() {
        Intent intent = new Intent();
        intent.setClass(mContext, AllCommentActivity.class);
        intent.putExtra("bookid", articleid);
        startActivity(intent);
    }

    private void goDetial(Book book) {
        Intent intent = new Intent();
        intent.putExtra("articleid", book.getArticleid() + "");
        // The flag value "ReadActivity" is what DetailActivity receives as the caller.
        intent.putExtra("flag", "ReadActivity");
        intent.setClass(mContext, DetailActivity.class);
        startActivity(intent);
    }

    //打赏
    private void showRewad() {
        // Opens the reward dialog for this book, with the fixed argument "6".
        DialogDaShangView view = new DialogDaShangView(mContext, articleid, "6");
        view.showDialog();
    }

    /**
     * 跳转登录
     */
    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        // Tags the login with source "cartoon". onCreate's observer reloads content on a
        // "LoginActivitynotify" message.
        intent.putExtra("source", "cartoon");
        startActivity(intent);
    }


    /**
     * 最后一页跳转推荐
     */
    public void goRecommend() {
        Intent intent = new Intent();
        intent.setClass(mContext, LastChapterRecommend.class);
        // isfinish holds "1" or "0", as set in saveRecommendBook, and is passed on as a boolean.
        if (recommendBooks.isfinish.equals("1")) {
            intent.putExtra("isFinish", true);
        } else {
            intent.putExtra("isFinish", false);
        }
        intent.putExtra("visible", recommendBooks.visible + "");
        intent.putExtra("lengthType", recommendBooks.length_type + "");
        intent.putExtra("bookType", recommendBooks.bookType + "");
        intent.putExtra("bookid", articleid);
        intent.putExtra("title", recommendBooks.title);
        startActivity(intent);
    }

    public void goRecharge() {
        // Recharge opens the H5 pay page in AdvActivity for logged-in users only.
        if (MyApp.user != null) {
            Intent intent = new Intent();
            intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
            intent.putExtra("source", "pay");
            intent.putExtra("articleid", articleid + "");
            intent.putExtra(AdvActivity.BUNDLE_PAGE_SOURCE, AdvActivity.PAGE_SOURCE_4);
            intent.setClass(mContext, AdvActivity.class);
            startActivity(intent);
        } else {
            goLogin();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping a row buys that row's chapter, using the totalPrice stored on it. Logged-out
        // users are sent to login.
        if (MyApp.user != null) {
            showCustomLoading(null);
            // Rows beyond the list are ignored, but the loading dialog shown above remains.
            if (position < allContentList.size()) {
                getSubData(articleid, Integer.parseInt(allContentList.get(position).getChapterid()), allContentList.get(position).getTotalPrice());
            }
        } else {
            goLogin();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * 付费章节接口
     *
     * @param bookid
     * @param chapterid
     * @param totalPrice
     */
    private void getSubData(final String bookid, final int chapterid, String totalPrice) {
        if (allContentList == null) {
            allContentList = new ArrayList<>();
        }
        if (gson == null) {
            gson = new Gson();
        }
        // Offline, this returns before any request.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> params = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String bookDetail) {
                checkurl[0] = bookDetail;
            }

        }, UrlConstant.SUBCARTOONCHAPTER);

        // The URL is only formatted with a signature when logged in. Both callers (onItemClick and
        // this path) require a user.
        if (MyApp.user != null) {
            MapUtil.putKeyValue(params, "articleid", bookid, "chapterid", chapterid + "", "userid", MyApp.user.getUserid() + "", "ispaid", recommendBooks.isPaid, "totalPrice", totalPrice);
            String sign = MapUtil.getValueKeyStringMd5(params, "YOUR_SIGN_KEY", "chapter/subCartoonChapter");
            checkurl[0] = String.format(checkurl[0], sign);
        }

        OkHttpClientManager.getInstance();
        // POST with the sorted parameters minus base keys as the body, while the signed template
        // is the URL.
        OkHttpClientManager.postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast(request.toString());
            }

            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    String code = jsonObject.getString("code");
                    // On success the chapter's content is reloaded into a cleared list and the
                    // account refreshed, so balance-dependent rows are redrawn.
                    if (code.equals("200")) {
                        allContentList.clear();
                        // Catalog index chapterid - 1 names the chapter only while the catalog is
                        // in ascending order. Example: chapter 12 is index 11.
                        if (mCataLogBeanList.size() > chapterid - 1) {
                            mCataLogBeanList.get(chapterid - 1).setIs_paid("1");
                            cataLogAdapter.boundData(mCataLogBeanList);
                        }

                        getData(bookid, chapterid, count_source);
                        if (MyApp.user != null) {
                            //获取个人信息
                            getMyInfo(MyApp.user.getUserid());
                        }
                    } else if (code.equals("500")) {
                        // Code 500 sends the user to recharge.
                        disCustomLoading();
                        goRecharge();
                    }
                    // The server message is toasted for every parsed response.
                    ToastUtils.showSingleToast(msg);
                } catch (JSONException e) {
                    // Unparseable JSON only dismisses the loader.
                    disCustomLoading();
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(params));
    }

    /**
     * 获取书本的评论数
     *
     * @param articleid
     */
    public void getCommentCount(String articleid) {

        // Fills the comment badge on the community button.
        final String[] checkurl = {""};
        Map<String, String> params = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String bookDetail) {
                checkurl[0] = bookDetail;
            }

        }, UrlConstant.GETCOMMENTCOUNT);
        MapUtil.putKeyValue(params, "articleid", articleid);
        String sign = MapUtil.getValueKeyStringMd5(params, "YOUR_SIGN_KEY", "bookDetails/getCommentCount");

        checkurl[0] = String.format(checkurl[0], sign) + "&articleid=" + articleid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if (code.equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String postsCount = data.getString("postsCount");

                        if (tv_pinglun != null) {
                            // Zero or empty counts hide the badge with INVISIBLE, which keeps its
                            // layout space.
                            if (postsCount != null && !TextUtils.isEmpty(postsCount) && Integer.parseInt(postsCount) != 0) {
                                tv_pinglun.setVisibility(View.VISIBLE);
                                tv_pinglun.setText(postsCount);
                            } else {
                                tv_pinglun.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取个人信息
     *
     * @param userid
     */
    public void getMyInfo(int userid) {
        // Refreshes the shared MyApp.user account fields without replacing the object.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> params = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String bookDetail) {
                checkurl[0] = bookDetail;
            }

        }, UrlConstant.GET_MY_INFO);
        MapUtil.putKeyValue(params, "userid", userid + "");
        String sign = MapUtil.getValueKeyStringMd5(params, "YOUR_SIGN_KEY", "my/getMyInfo");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(final String response) {
                // Parsing and copying run on a worker thread. Only the adapter rebind is posted
                // back with runOnUiThread.
                ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            String data = jsonObject.getString("data");
                            // Only a 200 code updates the user. Other codes and parse errors
                            // change nothing.
                            if (code.equals("200")) {
                                MyInfo myInfo = gson.fromJson(data, MyInfo.class);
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
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Rebinds just the adapter of the current mode so rows
                                        // redraw with the refreshed account.
                                        if (readmode == 0) {
                                            if (cartoonPagerAdapter != null) {
                                                cartoonPagerAdapter.boundData(allContentList);
                                            }
                                        } else {
                                            if (adapter != null) {
                                                adapter.boundData(allContentList);
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the manager stops calling into this activity.
        ObservableManager.newInstance().removeObserver("CartoonActivity");
    }

    /**
     * Created in initView and used by the strip's touch listener.
     */
    private GestureDetector mGestureDetector;
    /**
     * True while the pager is the visible reader.
     */
    private boolean isCartonnMode = false;

    @Override
    public void getChapterListSuc(List<CataLogBean> result) {
        // The list reference is kept, so later in-place changes such as reverse or marking paid
        // are seen by the adapter on its next boundData.
        mCataLogBeanList = result;
        cataLogAdapter.boundData(result);
        disCustomLoading();
    }

    @Override
    public void getChapterListFul(String result) {
        // A failed catalog load only dismisses loading, so mCataLogBeanList stays null and the
        // catalog-gated loads do not run.
        disCustomLoading();
    }

    @Override
    public void getBookInfoSuc(BookInfoBean result) {
        // Fresh book info is cached with insertOrReplace, so later failures can fall back to it.
        if (result != null) { //如果不空则存入数据库
            bookInfoBeanDao.insertOrReplace(result);
            saveRecommendBook(result, false);

        } else { //如果为空则从数据库中查询,如果还为空,则提示加载失败
            // A null result falls back to the cached row for articleid, and a toast shows if none
            // exists.
            BookInfoBean bookInfoBean = bookInfoBeanDao.queryBuilder()
                    .where(BookInfoBeanDao.Properties.Articleid.eq(articleid)).unique();
            if (bookInfoBean != null) {
                saveRecommendBook(bookInfoBean, true);
            } else {
                ToastUtils.showSingleToast("加载失败,请重新加载");
            }

        }
    }

    @Override
    public void getBookInfoFul(String result) {
        // Request failure uses the same cache fallback.
        BookInfoBean bookInfoBean = bookInfoBeanDao.queryBuilder()
                .where(BookInfoBeanDao.Properties.Articleid.eq(articleid)).unique();
        if (bookInfoBean != null) {
            saveRecommendBook(bookInfoBean, true);
        } else {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.read_load_fauil_reenter));
        }
    }

    public void saveRecommendBook(BookInfoBean data, boolean isFromDateBase) {
        //存储到对象的中，传递完整的数据
        recommendBooks = new RecommendBooks();
        // Builds recommendBooks from the bean and then runs the whole screen setup. It is reached
        // through either the network or the database path.
        recommendBooks.title = data.getTitle();
        recommendBooks._id = data.getArticleid() + "";
        recommendBooks.cover = data.getImagefname();
        recommendBooks.isPaid = data.getIs_paid();
        // length_type, visible, cartoon_type and bookType are parsed with Integer.parseInt, so
        // non-numeric values throw here.
        recommendBooks.length_type = Integer.parseInt(data.getLength_type());
        recommendBooks.visible = Integer.parseInt(data.getVisible());
        recommendBooks.wordTotal = data.getWordtotal() + "";
        // When the settings store has no progress for this book (first slot 0) and the server
        // reports a recently read chapter, that chapter is seeded with positions 0, 0.
        int[] readProgress = SettingManager.getInstance().getReadProgress(data.getArticleid() + "");
        int currentChapter = data.getRecentlyRead() == null ? 0 : Integer.parseInt(data.getRecentlyRead());
        if (readProgress[0] == 0 && currentChapter > 0) {
            SettingManager.getInstance().saveReadProgress(data.getArticleid() + "", currentChapter, 0, 0);
        }
        recommendBooks.author = data.getAuthor();
        recommendBooks.isFree = data.getIs_free();
        recommendBooks.shortIntro = data.getDescription();
        // The shelf flag comes from is_collect, and collectBook later sets it true after a
        // successful collect.
        recommendBooks.isInShelf = data.getIs_collect().equals("1");
        recommendBooks.isfinish = data.getFinishflag().equals("1") ? "1" : "0";
        recommendBooks.cartoon_type = Integer.parseInt(data.getCartoon_type());
        recommendBooks.bookType = Integer.parseInt(data.getBookType());
        // Related-book fields come only from fresh data, since cached rows are read without them.
        if (!isFromDateBase) { //从本地数据库取的不存了,漫画关联书籍不存
            recommendBooks.wenMan = TextUtils.isEmpty(data.getRelatebook().getArticleid()) ? "0" : "1";
            recommendBooks.wenManBookId = data.getRelatebook().getArticleid();
        }
        // Books with visible 0 hide the share entry and its divider.
        if (recommendBooks.visible == 0) {
            share_book.setVisibility(View.GONE);
            share_book_view.setVisibility(View.GONE);
        }
        // Forces currentChapter to at least 1.
        if (recommendBooks.currentChapter < 1) recommendBooks.currentChapter = 1;

        sanjiao.setImageResource(R.drawable.sanjiao_black);
        initTitleView();//修改标题样式与书籍样式
        initGuide();
        initQuFenPackage();
        // Order matters: initView must create the adapters and layout manager before getData binds
        // into them, and initBookShelfDialog must run before a back press can show the dialog.
        initView();
        initDrawerLayout();
        initBookShelfDialog();
        // Start chapter comes from the saved preference (default "1"), unless the intent gave one.
        // Example: saved "7" with extra 0 opens chapter 7, while extra 3 opens chapter 3.
        String recentlyRead = SpUtil.getInstance().getString("cartoonChapter" + recommendBooks._id, "1");
        if (chapterid != 0) {
            recentlyRead = chapterid + "";
        }
        if (MyApp.user != null) {
            initRecentRead(articleid, MyApp.user.getUserid() + "", recentlyRead + "", recommendBooks.isInShelf);
        }
        // First content load. The catalog may still be loading, which only affects the
        // catalog-gated triggers.
        getData(articleid, Integer.parseInt(recentlyRead), count_source);
        getCommentCount(articleid);
        // Starts progress reporting if onStart has not already done so.
        if (scheduleUtilOneMin == null) {
            scheduleUtilOneMin = new ScheduleUtilOneMin();
            scheduleUtilOneMin.scheduleTime(mContext, handler);
        }
    }
}
