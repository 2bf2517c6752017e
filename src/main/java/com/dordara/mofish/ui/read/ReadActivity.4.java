package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.EvenBeanBookCityNewUser;
import com.dordara.mofish.models.bean.ReadTaskListBean;
import com.dordara.mofish.models.bean.ReadThemeSettingBean;
import com.dordara.mofish.models.bean.TaskAllBean;
import com.dordara.mofish.models.bean.ThemeListItemBean;
import com.dordara.mofish.models.db.FreeVipChpaterTable;
import com.dordara.mofish.models.db.NoSubReadeTable;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.dialogView.DialogReadTheme;
import com.dordara.mofish.ui.read.adapter.CataLogAdapter;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.presenter.ReadPresenter;
import com.dordara.mofish.ui.read.readView.PageWidget;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.ui.read.support.ReadTheme;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ReadThemeUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;
import com.dordara.mofish.util.notch.NotchScreenUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract.View, View.OnClickListener
        , Function<Void, Object>, NetStateChangeObserver {
    private IntentFilter intentFilter = new IntentFilter();
    public TextView tv_linespce_small;
    public TextView tv_linespace_middle;
    public TextView tv_linespace_big;
    public TextView tv_fangzhen;
    public TextView tv_slip;
    public TextView tv_cover;
    public TextView tv_up_down;

    public RelativeLayout rl_read_get_fish;
    private ScheduledExecutorService mGetReadTaskService;
    public ImageView iv_fish;
    public TextView tv_read_get_fish_coin;
    private DialogUtils addSheflfDialog;
    private DialogUtils addMonthlyDialog;
    private View add_shelf_view;
    public TextView not_add_shelf;
    public TextView add_shelf;
    public TextView go_month;
    public TextView no_go_month;
    public TextView monthlyMsg;
    private ImageButton ib_is_auto_purch;
    public TextView tv_add_shelf_msg;
    private String bookId;
    public ReadPresenter readPresenter;
    private String bookUrl = "";
    private String bookTitle = "";
    public String author = "";
    public String isSubAuto = "1";//1自动购买
    public String isFree = "0";
    public String isMonthUser;
    private boolean isFromSD = false;
    private List<CataLogBean> mChapterList = new ArrayList<>();
    public int currentChapter = 0;
    private NoSubReadeTable noSubReadeTable;
    private FreeVipChpaterTable freeVipChpaterTable;
    public CataLogAdapter cataLogAdapter;
    private DrawerLayout drawer_layout;
    private boolean startRead = true;
    public TextView book_name;
    public TextView book_author;
    public ImageView book_iv;
    public LinearLayout ll_add_book_tag;
    //书籍的类型，0小说，1漫画
    public int bookType;
    public TextView tv_author;
    public TextView tv_title;
    public TextView mTvBookReadTocTitle;
    public LinearLayout ll_auto_purch;
    public int lengthType;
    public LinearLayout ll_baoyue;
    public ImageView wenMan;
    public ImageView iv_book_img;
    private String from_new_user;
    public CardView iv_scroll_bar;
    public PageWidget mPageWidget;
    private DialogReadTheme dialogReadTheme;
    private GestureDetector mGestureDetector;
    private View share_book_view;
    //目录列表高度
    public int chapterListScrollHeight = -1;
    private int barScrollHeight;
    private int current_order = 0;
    private int mOpenChapterId = 0;
    /**
     * Message code the handler uses to trigger a read-task refresh.
     */
    private int MSG_GET_READ_TASK_LIST = 3;

    private void initReadTask() {
        if (MyApp.getBusiness() != null && MyApp.getBusiness().getWelfare_task() == 1) {
            if (MyApp.user == null) {
                // Logged out, the banner sits 15dp below the top, pushed further down by the notch
                // height on notched screens.
                int topMargin = Constants.SCREEN_HASNOTCH
                        ? SizeUtils.dp2px(15) + NotchScreenUtils.getNotchScreenHeight(this)
                        : SizeUtils.dp2px(15);
                ((RelativeLayout.LayoutParams) rl_read_get_fish.getLayoutParams()).topMargin = topMargin;
                rl_read_get_fish.setVisibility(View.VISIBLE);
            }
            //定时刷新阅读任务
            if (MyApp.user != null && mGetReadTaskService == null) {
                // The null check keeps repeated calls from starting a second executor. The first
                // run happens at once, then every 3 minutes after the previous run ends.
                mGetReadTaskService = Executors.newSingleThreadScheduledExecutor();
                mGetReadTaskService.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        // The scheduled thread only posts a message. The banner update happens
                        // wherever the handler runs it, not on this executor thread.
                        handler.sendEmptyMessage(MSG_GET_READ_TASK_LIST);
                    }
                }, 0, 3, TimeUnit.MINUTES);
            }
        } else {
            rl_read_get_fish.setVisibility(View.GONE);
        }
    }

    private void getReadTaskList() {
        HttpManager.getInstance().readTaskList(new DialogObserver<ReadTaskListBean>(this) {
            @Override
            public void onSuccess(ReadTaskListBean t, String msg) {
                loadReadTaskList(t);
            }

            @Override
            public void onFailMessage(int errorCode, String msg) {
                // A failed request is handled like an empty task list.
                loadReadTaskList(null);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {

            }
        });
    }

    private void loadReadTaskList(ReadTaskListBean t) {
        //适配偏移元素
        if (mPageWidget != null && mPageWidget.pagefactory != null) {
            // Margins are copied only when both page-factory margins are non-zero, so the banner
            // lines up with the text area.
            if (mPageWidget.pagefactory.marginTop != 0 && mPageWidget.pagefactory.marginWidth != 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_read_get_fish.getLayoutParams();
                layoutParams.rightMargin = mPageWidget.pagefactory.marginWidth;
                layoutParams.topMargin = mPageWidget.pagefactory.marginTop;
            }
        }
        // Logged-out users always see the login prompt, whatever the response holds, including
        // null.
        if (MyApp.user == null) {
            rl_read_get_fish.setVisibility(View.VISIBLE);
            rl_read_get_fish.setBackgroundResource(R.drawable.shape_read_get_fish_bg);
            iv_fish.setBackgroundResource(R.mipmap.ic_read_fish_mine2);
            tv_read_get_fish_coin.setTextColor(ContextCompat.getColor(this, R.color.white_f6));
            tv_read_get_fish_coin.setText(getString(R.string.login_get_fish_coin));
        } else {
            // Logged in with a null response, a failed request or no tasks hides the banner
            // entirely.
            if (t == null || t.getData_list() == null || t.getData_list().isEmpty()) {
                rl_read_get_fish.setVisibility(View.GONE);
            } else {
                rl_read_get_fish.setVisibility(View.VISIBLE);
                rl_read_get_fish.setBackgroundResource(R.drawable.shape_read_get_fish_bg_login);
                iv_fish.setBackgroundResource(R.mipmap.ic_read_fish_mine1);
                tv_read_get_fish_coin.setTextColor(ContextCompat.getColor(this, R.color.color_534230));
                // Only the first task's title is shown. Elements of the list must be
                // TaskAllBean.DataListBean, or this cast throws ClassCastException.
                tv_read_get_fish_coin.setText(((TaskAllBean.DataListBean) t.getData_list().get(0)).getTitle());
            }
        }
    }

    private void initAddBookshelfDialog() {
        addSheflfDialog = new DialogUtils();
        add_shelf_view = getLayoutInflater().inflate(R.layout.addshelf_dialog, null);
        TextView view_night_bg = add_shelf_view.findViewById(R.id.view_night_bg);
        not_add_shelf = add_shelf_view.findViewById(R.id.not_add_shelf);
        add_shelf = add_shelf_view.findViewById(R.id.add_shelf);
        not_add_shelf.setOnClickListener(this);
        add_shelf.setOnClickListener(this);
        tv_add_shelf_msg = add_shelf_view.findViewById(R.id.tv_add_shelf_msg);
        addSheflfDialog.displayDialog(this, add_shelf_view, Gravity.CENTER, true, false);
    }

    private void recommendRvScroll() {
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                Log.i("test1", "onDown: ");
                // Every callback returns false, so the detector reports each event as not handled.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                super.onShowPress(e);
                Log.i("test1", "onShowPress: ");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.i("test1", "onSingleTapUp: ");
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Refreshes chapterListScrollHeight before it is used as the clamp and divisor
                // below. It starts at -1 until measured.
                chapterListScrollHeight();
                Log.i("test1", "onScroll: e1-" + e1.getY() + "-e2-" + e2.getY() + "====distanceY: " + distanceY);
                // distanceY is positive when the finger moves up, so the running total grows as
                // the list is scrolled toward its end. It is then clamped to the range 0 to
                // chapterListScrollHeight.
                listScrollDistance += distanceY;
                listScrollDistance = Math.max(0, listScrollDistance);
                listScrollDistance = Math.min(listScrollDistance, chapterListScrollHeight);

                // Ratio of list scroll to full list height, always within 0 to 1 after the clamp
                // above. With a list height of 2000 and a distance of 500 the ratio is 0.25, so a
                // bar track of 800 moves the bar 200 px.
                float v1 = listScrollDistance / chapterListScrollHeight;
                scrollBar(barScrollHeight * v1);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                Log.i("test1", "onLongPress: ");
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.i("test1", "onFling: " + velocityY);

                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Log.i("test1", "onDoubleTap: ");
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                Log.i("test1", "onDoubleTapEvent: ");
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Log.i("test1", "onSingleTapConfirmed: ");
                return false;
            }

            @Override
            public boolean onContextClick(MotionEvent e) {
                Log.i("test1", "onContextClick: ");

                return false;
            }
        });
    }

    private float listScrollDistance = 0;

    //上下滑动滚动条
    private void scrollBar(float x) {
        View v2 = (View) iv_scroll_bar.getParent();
        // The offset is negated because a positive scrollTo moves the parent's content up.
        // Scrolling the parent by -x moves the bar down by x px.
        v2.scrollTo(0, (int) -x);
    }

    private void clickChapterList(int index) {

        // In order 0 the list index maps to index + 1. Otherwise the list is reversed and maps to
        // size - index - 1. With 10 chapters, index 0 gives 1 in order 0 and 9 otherwise.
        int mClickPos = current_order == 0 ? index + 1 : (mChapterList.size() - index) - 1;
        // Offline and not a local book: a chapter missing from the cache cannot be opened. The
        // method returns before currentChapter changes, so the reader stays where it was.
        if (!isFromSD && NetUtils.checkNet() == NetType.TYPE_NONE &&
                !CacheManager.getInstance().isExitChapter(bookId, mClickPos)) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        currentChapter = mClickPos;
        mPageWidget.removeKey(currentChapter);
        startRead = true;
        readPresenter.getAuthorSay(bookId, currentChapter + "");
        cataLogAdapter.setCurrentChapter(currentChapter);
        closeDrawers();
        hideReadBar();
        readCurrentChapterItemClick();

    }

    private void isStopAutoLockSreen() {
        // Defaults to false, which clears the flag and lets the system lock the screen as usual.
        boolean isStop = SpUtil.getInstance().getBoolean("read_auto_lock", false);
        if (isStop) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void theme_truan_way_drawable() {
        int colorPrimary = 0;
        int color1 = 0;
        boolean productEye = ReaderThemeManager.getInstance().isProductEye();
        int readTheme = ReaderThemeManager.getInstance().getReadTheme();
        switch (readTheme) {
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:

                ReadThemeSettingBean default_read = ReadThemeUtils.getThemeSettingFromJson(readTheme + "");
                if (default_read != null && default_read.getColor() != null) {
                    // productEye picks the eye-care variant of each theme color.
                    String read2Eye = productEye ? (default_read.getColor().getRead_2_eye()) : (default_read.getColor().getRead_2());
                    colorPrimary = ReaderThemeManager.getInstance().getColorForThemeJsonBean(read2Eye, this, R.color.white_ec);
                    String read1Eye = productEye ? (default_read.getColor().getRead_1_eye()) : (default_read.getColor().getRead_1());
                    color1 = ReaderThemeManager.getInstance().getColorForThemeJsonBean(read1Eye, this, R.color.black_33_final);
                }
                break;
            default:
                ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(readTheme + "");
                if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                    break;
                }
                String read2 = productEye ? (readThemeSettingBean.getColor().getRead_2_eye()) : (readThemeSettingBean.getColor().getRead_2());
                colorPrimary = ReaderThemeManager.getInstance().getColorForThemeJsonBean(read2, this, R.color.white_ec);

                String read1 = productEye ? (readThemeSettingBean.getColor().getRead_1_eye()) : (readThemeSettingBean.getColor().getRead_1());
                color1 = ReaderThemeManager.getInstance().getColorForThemeJsonBean(read1, this, R.color.black_33_final);
                break;
        }

        // All four turn-mode buttons get the unselected tint first. The chosen one is then
        // re-tinted with color1 below. If no theme settings were found, both colors stay 0.
        tv_fangzhen.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
        tv_slip.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
        tv_cover.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
        tv_up_down.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
        // Defaults to 2, so the cover mode is highlighted when nothing is saved. Values outside 0
        // to 3 leave every button unselected.
        int read_turn_way = SpUtil.getInstance().getInt("read_turn_way", 2);
        switch (read_turn_way) {
            case 0:
                tv_fangzhen.getBackground().setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
                break;
            case 1:
                tv_slip.getBackground().setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                tv_cover.getBackground().setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
                break;
            case 3:
                tv_up_down.getBackground().setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
                break;
        }
    }


    @SuppressLint("ResourceType")
    private void init_truan_way_drawable() {
        tv_fangzhen.setBackgroundResource(R.drawable.circle_white_solid);
        tv_slip.setBackgroundResource(R.drawable.circle_white_solid);
        tv_cover.setBackgroundResource(R.drawable.circle_white_solid);
    }

    @SuppressLint("ResourceType")
    private void init_line_space_drawable() {
        tv_linespce_small.setBackgroundResource(R.drawable.circle_white_solid);
        tv_linespace_middle.setBackgroundResource(R.drawable.circle_white_solid);
        tv_linespace_big.setBackgroundResource(R.drawable.circle_white_solid);
        // Reads the color resource as a string, so titleBarTitle must be a literal "#" color.
        // Color.parseColor throws IllegalArgumentException otherwise.
        tv_linespce_small.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        tv_linespace_big.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        tv_linespace_middle.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
    }

    private void openDrawers() {
        if (drawer_layout != null) {
            drawer_layout.openDrawer(Gravity.START);
        }
    }

    private void closeDrawers() {
        if (drawer_layout != null) {
            drawer_layout.closeDrawers();
        }
    }

    private void initMonthlyDialog() {
        addMonthlyDialog = new DialogUtils();
        View view = getLayoutInflater().inflate(R.layout.dialog_addshelf_layout, null);
        // The monthly dialog reuses the add-shelf ids. go_month is bound to not_add_shelf and
        // no_go_month to add_shelf.
        go_month = view.findViewById(R.id.not_add_shelf);
        no_go_month = view.findViewById(R.id.add_shelf);
        monthlyMsg = view.findViewById(R.id.tv_add_shelf_msg);
        addMonthlyDialog.displayDialog(mContext, view, Gravity.CENTER, true, false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initDatas() {
        String bundle_chapter_id = getIntent().getStringExtra("bundle_chapter_id");
        if (!TextUtils.isEmpty(bundle_chapter_id)) {
            // A missing or empty extra keeps 0. A non-numeric value throws NumberFormatException.
            mOpenChapterId = Integer.parseInt(bundle_chapter_id);
        }
        noSubReadeTable = new NoSubReadeTable(mContext);
        freeVipChpaterTable = new FreeVipChpaterTable(mContext);
        noSubReadeTable.open();
        freeVipChpaterTable.open();
        author = recommendBooks.author;
        bookId = recommendBooks._id;
        bookUrl = recommendBooks.cover;
        bookTitle = recommendBooks.title;
        isFree = recommendBooks.isFree;
        isMonthUser = recommendBooks.bookMark;
        lengthType = recommendBooks.length_type;
        bookType = recommendBooks.bookType;
        SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);
        if (recommendBooks.visible == 0) {
            ll_add_book_tag.setVisibility(View.GONE);
            share_book_view.setVisibility(View.GONE);
        } else {
            ll_add_book_tag.setVisibility(View.VISIBLE);
            share_book_view.setVisibility(View.VISIBLE);
        }
        // wenMan and bookMark must be non-null here, because equals is called on them directly.
        if (recommendBooks.wenMan.equals("1")) {
            wenMan.setVisibility(View.VISIBLE);
            if (recommendBooks.bookType == 1) {
                wenMan.setImageResource(R.mipmap.detail_title_manhuaicon);
            } else {
                wenMan.setImageResource(R.mipmap.detail_title_xiaoshuoicon);
            }
        } else {
            wenMan.setVisibility(View.GONE);
        }

        if (recommendBooks.visible == 0) {
            ll_add_book_tag.setVisibility(View.GONE);
            share_book_view.setVisibility(View.GONE);
        } else {
            ll_add_book_tag.setVisibility(View.VISIBLE);
            share_book_view.setVisibility(View.VISIBLE);
        }

        // Length type 2 hides the auto-purchase row, as do local books further down.
        if (lengthType == 2) {
            ll_auto_purch.setVisibility(View.GONE);
        }
        readPresenter.getCommentCount(bookId);
        // Only "0" shows the unchecked box. Any other value shows it as checked.
        if (isSubAuto.equals("0")) {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_normal);
        } else {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
        }
        if (isMonthUser.equals("0")) {
            ll_baoyue.setVisibility(View.GONE);
        }
        PicassoUtil.setPiscassoLoadImage(mContext, bookUrl, R.mipmap.ic_def, book_iv);
        book_author.setText(author);
        tv_author.setText(author);
        book_name.setText(bookTitle);
        tv_title.setText(bookTitle);
        if (isFromSD) {
            ll_auto_purch.setVisibility(View.GONE);
        }
        mTvBookReadTocTitle.setText(recommendBooks.title);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_TIME_TICK is delivered only to receivers registered at runtime, never through the
        // manifest.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // Image loading and observer registration are skipped once the activity is destroyed.
        if (!isDestroyed()) {
            GlideAppUtil.loadRoundCornerImg(this, recommendBooks.cover, iv_book_img, 20);
            ObservableManager.newInstance().registerObserver("ReadActivity", this);
        }

        // Silent prefetch: no loading dialog and the theme dialog is not shown, but failures still
        // toast.
        getThemeList(false);
        // Any non-null value, even an empty one, marks the new-user path and notifies the book
        // city.
        if (from_new_user != null) {
            SpUtil.getInstance().putBoolean("sp_book_city_new_user_to_book", true);
            EventBus.getDefault().post(new EvenBeanBookCityNewUser());
        }
    }

    private List<Integer> mLocalAppThemeIds = new ArrayList<>();

    private void getThemeList(boolean showDialog) {

        //获取主题列表
        HashMap sortMap = new HashMap<>();
        HttpManager.getInstance().themeList(sortMap, new DialogObserver<List<ThemeListItemBean>>(this) {
            @Override
            public void onStart() {
                if (showDialog)
                    showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                if (showDialog)
                    disCustomLoading();
            }

            @Override
            public void onFailMessage(int errorCode, String msg) {

                ToastUtils.showSingleToast(msg);
            }

            @Override
            public void onSuccess(List<ThemeListItemBean> result, String order) {
                // The dialog is created lazily here, so it exists before setData or show is
                // called.
                if (dialogReadTheme == null) {
                    initThemeDialog();
                }
                if (result != null && !result.isEmpty()) {
                    dialogReadTheme.setData(result);

                    //记录本地主题id
                    List<ReadTheme> mTempLocalList = ReaderThemeManager.getInstance().getReaderThemeData(ReaderThemeManager.getInstance().getReadTheme());
                    if (!mTempLocalList.isEmpty()) {
                        for (ReadTheme readTheme : mTempLocalList) {
                            mLocalAppThemeIds.add(readTheme.theme_id);
                        }
                    }
                }
                // The dialog is shown on request even when the result was empty.
                if (showDialog) {
                    dialogReadTheme.show(getSupportFragmentManager(), "");
                }
            }
        });
    }

}
