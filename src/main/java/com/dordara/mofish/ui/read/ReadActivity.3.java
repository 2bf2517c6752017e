package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.read.adapter.CataLogAdapter;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.presenter.ReadPresenter;
import com.dordara.mofish.ui.read.readView.PageWidget;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.ui.read.support.NetStateChangeReceiver;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.PackageNameUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ScheduleUtilOneMin;
import com.dordara.mofish.util.SpUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHTFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Reading screen. It wires the page widget, the chapter/bookmark drawer, the settings panels and
 * pull-to-bookmark, and acts as the presenter's view.
 */
@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements View.OnClickListener, BookReadContract.View, Function<Void, Object>, NetStateChangeObserver
{
    public static String READ_MODEL_AD = "ad";
    public static String READ_MODEL_RECHARGE = "coin";
    /**
     * Either READ_MODEL_AD or READ_MODEL_RECHARGE. It is set from the business mode at the end of
     * initViewId.
     */
    public String read_model = READ_MODEL_AD;

    private DialogUtils addSheflfDialog;
    private int barScrollHeight;
    private String bookId;
    public TextView book_author;
    public ImageView book_iv;
    public TextView book_name;
    public CataLogAdapter cataLogAdapter;
    private CheckBox cbAutoBrightness;
    private CheckBox cbVolume;
    public LinearLayout dialog_dir_tag;
    public ListView dialog_lv_dir, dialog_lv_tag;
    public TextView dir_iv;
    public ImageView download_book;
    private DrawerLayout drawer_layout;
    public FrameLayout flReadWidget;
    public FrameLayout fl_ad_bottom, fl_ad_page;
    public FrameLayout fragment_bar, framelayout_listen;
    private ImageButton ib_is_auto_purch, ib_is_baoyue;
    public ImageView ivBack;
    public TextView ivBrightnessMinus;//调节亮度 -
    public ImageView ivBrightnessPlus;
    public ImageView iv_book_img;//背景
    public ImageView iv_close, iv_close_ad_bottom;
    public ImageView iv_fish;
    public ImageView iv_list_empty_bg, iv_listen_bg;
    public TextView iv_listen_text;
    public CardView iv_scroll_bar;
    public ImageView iv_share;
    public LinearLayout ll_add_book_tag;
    public LinearLayout ll_auto_purch, ll_baoyue;
    public LinearLayout ll_book_tag_empty;
    public LinearLayout ll_bottom_setting_1;
    private int mChapterListHeight; //章节列表高度
    public LinearLayout mLlBookReadBottom;
    public LinearLayout mLlBookReadTop;
    public PageWidget mPageWidget;
    public RelativeLayout mRlBookReadRoot;
    public boolean mTouchScrollBar;//控制TouchScrollBar 和 ScrollBar 不互相调用
    public ImageView mTvBookReadChangeSource;
    public LinearLayout mTvBookReadCommunity;
    public TextView mTvBookReadDownload, mTvBookReadMode, mTvBookReadReading, mTvBookReadSettings, mTvBookReadToc, mTvBookReadTocTitle;
    public TextView mTvDownloadProgress;
    public PtrHTFrameLayout ptrClassicFrameLayout;
    public ReadPresenter readPresenter;
    public RelativeLayout relativeLayout;
    public LinearLayout rlReadAaSet, rlReadMark;
    public RelativeLayout rl_ad_bottom;
    public RelativeLayout rl_back;
    private RelativeLayout rl_guid;
    public RelativeLayout rl_pop_addmark;
    public RelativeLayout rl_read_get_fish;
    public RelativeLayout rl_top;
    private RecyclerView rvTheme;
    public ImageView sanjiao;
    private ScheduleUtilOneMin scheduleUtilOneMin;
    public boolean scrollBarIsScrolling;
    public SeekBar seekbarFontSize, seekbarLightness, seekbar_chapter;

    //分享阅读的书籍
    private LinearLayout share_book;
    private View share_book_view;

    public TextView tag_iv;
    private ImageView tingshu;
    public TextView tuan_page;
    public TextView tv1;
    public TextView tvAddMark, tvBookMark, tvClear;
    public TextView tvFontsizeMinus, tvFontsizePlus, tvFontsize_;
    public TextView tvTheme, tvThemeMenu;
    public TextView tv_1;
    public TextView tv_2;
    public TextView tv_add_book_shelf, tv_add_shelf_msg;
    public TextView tv_author;
    public TextView tv_auto_read;
    public TextView tv_big_font;
    public TextView tv_bottom;
    public TextView tv_chapter_progress;
    public TextView tv_cover;
    public TextView tv_fangzhen;
    public TextView tv_linespace_big;
    public TextView tv_linespace_middle;
    public TextView tv_linespce_small;
    public TextView tv_list_empty_desc;
    public TextView tv_more_setting;
    public TextView tv_more_theme;
    public TextView tv_next_chapter;
    public TextView tv_num;
    public ImageView tv_order;
    public TextView tv_pinglun;
    public TextView tv_pre_chapter;
    public TextView tv_protect_eyes;
    public TextView tv_read_get_fish_coin;
    public TextView tv_read_model;
    public TextView tv_slip;
    public TextView tv_small_font;
    public TextView tv_text_size;
    public TextView tv_tips_vip;
    public TextView tv_title;
    public TextView tv_up_down;
    public ImageView wenMan;
    public RelativeLayout yindaoRl;
    private List<CataLogBean> mOrderList = new ArrayList<>();
    public int currentChapter = 0;
    private boolean isFromSD = false;
    /**
     * -1 until the chapter list's scrollable height has been computed.
     */
    public int chapterListScrollHeight = -1;

    @Override
    @SuppressLint("ResourceType")
    public void initViewId() {
        // Looked up before the night/day branch so it is already bound when either call runs.
        seekbarLightness = (SeekBar) findViewById(R.id.seekbarLightness);
        boolean isNight = SpUtil.getInstance().getBoolean("isNight", false);
        // Night mode applies its lightness setting directly; the start-up dialog path runs only in
        // day mode.
        if (isNight) {
            dayNightModelLightness(isNight);
        } else {
            showDialogReadStartInit();
        }
        initYuyin();
        wenMan = (ImageView) findViewById(R.id.wenman);
        wenMan.setOnClickListener(this);
        final ImageView sanjiaoImage = (ImageView) findViewById(R.id.sanjiao);
        yindaoRl = (RelativeLayout) findViewById(R.id.main2_rl);
        // A tap anywhere on the guide overlay hides it.
        yindaoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yindaoRl.setVisibility(View.GONE);
            }
        });
        if (PackageNameUtils.getPackageNames(mContext)) {
            sanjiaoImage.setImageResource(R.drawable.sanjiao_black);
        } else {
            sanjiaoImage.setImageResource(R.drawable.sanjiao);
        }
        tingshu = (ImageView) findViewById(R.id.tingshu);
        tingshu.setOnClickListener(this);
        ImageView addTag = (ImageView) findViewById(R.id.activity_addtag);
        ImageView share = (ImageView) findViewById(R.id.activity_shared);
        ImageView msg = (ImageView) findViewById(R.id.activity_buttonmsg);
        if (PackageNameUtils.getPackageNames(mContext)) {
            addTag.setImageResource(R.mipmap.add_tag);
        } else {
            addTag.setImageResource(R.mipmap.addtag_black);
        }

        if (PackageNameUtils.getPackageNames(mContext)) {
            share.setImageResource(R.mipmap.button_share);
        } else {
            share.setImageResource(R.mipmap.share_icon_gray);
        }
        if (PackageNameUtils.getPackageNames(mContext)) {
            msg.setImageResource(R.mipmap.button_msg);
        } else {
            msg.setImageResource(R.mipmap.button_msg_black);
        }
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        closeDrawers();
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (mPageWidget != null) {
                    // Makes the open drawer take taps so they do not fall through to the page
                    // widget beneath.
                    drawerView.setClickable(true);
                }
                if (current_order == 0) {
                    // Selects five rows before the current chapter so it shows a little below the
                    // top of the list.
                    dialog_lv_dir.setSelection(currentChapter - 5);
                } else {
                    // In reversed order the index is mirrored. For example, 100 chapters with
                    // current chapter 10 selects row 85, five rows before the mirrored position
                    // 90.
                    dialog_lv_dir.setSelection(mOrderList.size() - currentChapter - 5);
                }
                Map<String, Object> pro = new HashMap<>();
                pro.put("item_type", "menu_directory");
                pro.put("book_id", bookId);
                ReportPointUtils.umPoint("reader", pro);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (mPageWidget != null) {
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

        });
        // Registers for network state callbacks, which come back through the
        // NetStateChangeObserver methods.
        NetStateChangeReceiver.registerObserver(this);
        sanjiao = (ImageView) findViewById(R.id.sanjiao);
        ivBrightnessMinus = (TextView) findViewById(R.id.ivBrightnessMinus);
        tvFontsize_ = (TextView) findViewById(R.id.tvFontsize_);
        tvTheme = (TextView) findViewById(R.id.tvTheme);
        tuan_page = (TextView) findViewById(R.id.tuan_page);
        book_name = (TextView) findViewById(R.id.book_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_author = (TextView) findViewById(R.id.tv_author);
        tv_num = (TextView) findViewById(R.id.tv_num);
        book_author = (TextView) findViewById(R.id.book_author);
        download_book = (ImageView) findViewById(R.id.download_book);
        download_book.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        // Sharing is hidden only when a share config exists with status 2; it stays visible when
        // the config is absent.
        if(MyApp.getBusiness()!=null && MyApp.getBusiness().getShare()!=null && MyApp.getBusiness().getShare().getStatus() == 2){
            iv_share.setVisibility(View.GONE);
        }else{
            iv_share.setVisibility(View.VISIBLE);
        }
        tv_read_model = (TextView) findViewById(R.id.tv_read_model);
        tv_read_model.setOnClickListener(this);
        tv_pinglun = (TextView) findViewById(R.id.tv_pinglun);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_pop_addmark = (RelativeLayout) findViewById(R.id.rl_pop_addmark);
        tv_chapter_progress = (TextView) findViewById(R.id.tv_chapter_progress);
        ll_baoyue = (LinearLayout) findViewById(R.id.ll_baoyue);
        ll_baoyue.setOnClickListener(this);
        ib_is_baoyue = (ImageButton) findViewById(R.id.ib_is_baoyue);
        ib_is_baoyue.setOnClickListener(this);
        ll_auto_purch = (LinearLayout) findViewById(R.id.ll_auto_purch);
        ll_auto_purch.setOnClickListener(this);
        ib_is_auto_purch = (ImageButton) findViewById(R.id.ib_is_auto_purch);
        ib_is_auto_purch.setOnClickListener(this);
        tv_tips_vip = (TextView) findViewById(R.id.tv_tips_vip);
        tv_tips_vip.setOnClickListener(this);
        mTvBookReadReading = (TextView) findViewById(R.id.tvBookReadReading);
        mTvBookReadCommunity = (LinearLayout) findViewById(R.id.tvBookReadCommunity);
        mTvBookReadChangeSource = (ImageView) findViewById(R.id.tvBookReadIntroduce);

        flReadWidget = (FrameLayout) findViewById(R.id.flReadWidget);
        // Any failure while applying the start background is ignored, and the view keeps its
        // layout background.
        try {
            ReaderThemeManager.getInstance().initStartBgColor(flReadWidget);
        } catch (Exception e) {

        }

        tv_read_get_fish_coin = (TextView) findViewById(R.id.tv_read_get_fish_coin);
        iv_fish = (ImageView) findViewById(R.id.iv_fish);
        rl_read_get_fish = (RelativeLayout) findViewById(R.id.rl_read_get_fish);
        rl_read_get_fish.setOnClickListener(this);
        mLlBookReadTop = (LinearLayout) findViewById(R.id.llBookReadTop);
        mLlBookReadTop.setOnClickListener(this);
        mTvBookReadTocTitle = (TextView) findViewById(R.id.tvBookReadTocTitle);
        mTvBookReadMode = (TextView) findViewById(R.id.tvBookReadMode);
        tvThemeMenu = (TextView) findViewById(R.id.tvThemeMenu);
        tvThemeMenu.setOnClickListener(this);
        tv_text_size = (TextView) findViewById(R.id.tv_text_size);
        tv_1 = (TextView) findViewById(R.id.tv1);
        tv_2 = (TextView) findViewById(R.id.tv2);
        tv_auto_read = (TextView) findViewById(R.id.tv_auto_read);
        tv_more_setting = (TextView) findViewById(R.id.tv_more_setting);
        mTvBookReadSettings = (TextView) findViewById(R.id.tvBookReadSettings);
        mTvBookReadDownload = (TextView) findViewById(R.id.tvBookReadDownload);
        tv_pre_chapter = (TextView) findViewById(R.id.tv_pre_chapter);
        tv_next_chapter = (TextView) findViewById(R.id.tv_next_chapter);
        seekbar_chapter = (SeekBar) findViewById(R.id.seekbar_chapter);
        mTvBookReadToc = (TextView) findViewById(R.id.tvBookReadToc);
        mLlBookReadBottom = (LinearLayout) findViewById(R.id.llBookReadBottom);
        ll_bottom_setting_1 = (LinearLayout) findViewById(R.id.ll_bottom_setting_1);
        mRlBookReadRoot = (RelativeLayout) findViewById(R.id.rlBookReadRoot);
        try {
            ReaderThemeManager.getInstance().initStartBgColor(mRlBookReadRoot);
        } catch (Exception e) {

        }
        mTvDownloadProgress = (TextView) findViewById(R.id.tvDownloadProgress);
        rlReadAaSet = (LinearLayout) findViewById(R.id.rlReadAaSet);
        tv_protect_eyes = (TextView) findViewById(R.id.tv_protect_eyes);
        ivBrightnessPlus = (ImageView) findViewById(R.id.ivBrightnessPlus);
        tvFontsizeMinus = (TextView) findViewById(R.id.tvFontsizeMinus);
        seekbarFontSize = (SeekBar) findViewById(R.id.seekbarFontSize);
        tvFontsizePlus = (TextView) findViewById(R.id.tvFontsizePlus);
        rlReadMark = (LinearLayout) findViewById(R.id.rlReadMark);
        tvAddMark = (TextView) findViewById(R.id.tvAddMark);
        cbVolume = (CheckBox) findViewById(R.id.cbVolume);
        cbAutoBrightness = (CheckBox) findViewById(R.id.cbAutoBrightness);

        rvTheme = (RecyclerView) findViewById(R.id.gvTheme);
        tv_more_theme = (TextView) findViewById(R.id.tv_more_theme);
        tv_more_theme.setOnClickListener(this);
        tvBookMark = (TextView) findViewById(R.id.tvBookMark);
        ll_add_book_tag = (LinearLayout) findViewById(R.id.ll_add_book_tag);
        share_book = (LinearLayout) findViewById(R.id.share_book);
        share_book_view =  findViewById(R.id.share_book_view);
        share_book.setOnClickListener(this);
        tv_protect_eyes.setOnClickListener(this);
        mTvBookReadCommunity.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        mTvBookReadReading.setOnClickListener(this);
        tv_small_font = (TextView) findViewById(R.id.tv_small_font);
        tv_big_font = (TextView) findViewById(R.id.tv_big_font);
        tv_small_font.setOnClickListener(this);
        tv_big_font.setOnClickListener(this);
        tvBookMark.setOnClickListener(this);
        mTvBookReadMode.setOnClickListener(this);

        tvClear = (TextView) findViewById(R.id.tvClear);
        book_iv = (ImageView) findViewById(R.id.book_iv);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_img);
        tv_linespce_small = (TextView) findViewById(R.id.tv_linespce_small);
        tv_linespace_middle = (TextView) findViewById(R.id.tv_linespace_middle);
        tv_linespace_big = (TextView) findViewById(R.id.tv_linespace_big);

        relativeLayout.setOnClickListener(this);
        tv_pre_chapter.setOnClickListener(this);
        tv_next_chapter.setOnClickListener(this);
        mTvBookReadToc.setOnClickListener(this);
        ivBrightnessPlus.setOnClickListener(this);
        tvFontsizeMinus.setOnClickListener(this);
        tvFontsizePlus.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvAddMark.setOnClickListener(this);

        mTvBookReadSettings.setOnClickListener(this);
        mTvBookReadChangeSource.setOnClickListener(this);
        ll_add_book_tag.setOnClickListener(this);
        // The adapter holds the same mOrderList instance that the drawer code indexes, so both see
        // the same chapters.
        cataLogAdapter = new CataLogAdapter(mOrderList, this);
        dir_iv = (TextView) findViewById(R.id.dialog_dir_iv);
        // The directory tab starts selected.
        dir_iv.setSelected(true);

        fragment_bar = (FrameLayout) findViewById(R.id.fragment_bar);
        iv_scroll_bar = (CardView) findViewById(R.id.iv_scroll_bar);

        fragment_bar.post(new Runnable() {
            @Override
            public void run() {
                // The heights are read in a post so layout has run. Until then barScrollHeight
                // stays 0.
                barScrollHeight = fragment_bar.getHeight() - iv_scroll_bar.getHeight();
            }
        });

        fragment_bar.setSelected(false);
        fragment_bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Message 10 is posted 1.5 s after the list goes idle. A new touch or
                        // scroll cancels it so it does not fire mid-drag.
                        handler.removeMessages(10);
                        // Keeps the parent, such as the drawer, from taking over the drag while
                        // the thumb is held.
                        fragment_bar.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        mTouchScrollBar = false;
                        fragment_bar.requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_SCROLL:
                        mTouchScrollBar = true;
                        chapterListScrollHeight();
                        // -1 means the scrollable height is not known yet, so the list is left
                        // alone and only the thumb moves.
                        if (chapterListScrollHeight != -1) {
                            // The list is scrolled by the finger's movement since the last event,
                            // not to an absolute spot. For example, barTop 100, y 150 and
                            // barScrollHeight 500 give 0.1, and with chapterListScrollHeight 6300
                            // the list moves by 630 px.
                            float percent = (motionEvent.getY() - barTop) / barScrollHeight;
                            int offset = (int) (chapterListScrollHeight * percent);
                            dialog_lv_dir.smoothScrollBy(offset, 0);
                        }
                        // barTop is updated only after the delta above is taken, then clamped to
                        // 0..barScrollHeight so the thumb never leaves its track.
                        barTop = Math.max(0, motionEvent.getY());
                        barTop = Math.min(barTop, barScrollHeight);
                        scrollBar(barTop);
                        break;
                }
                // Every event is consumed, so touches on the bar never reach views underneath.
                return true;
            }
        });

        dialog_lv_dir = (ListView) findViewById(R.id.dialog_lv_dir);
        dialog_lv_dir.post(new Runnable() {
            @Override
            public void run() {
                // Measured after layout for the same reason as the bar height.
                mChapterListHeight = dialog_lv_dir.getHeight();
            }
        });
        dialog_lv_dir.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                Log.i("test1", "onScrollStateChanged: " + scrollState);
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrollBarIsScrolling = false;
                    handler.sendEmptyMessageDelayed(10, 1500);
                } else {
                    scrollBarIsScrolling = true;
                    handler.removeMessages(10);
                    // The bar is marked selected only once per scroll and only while the chapter
                    // list is showing.
                    if (!fragment_bar.isSelected() && dialog_lv_dir.getVisibility() == View.VISIBLE) {
                        fragment_bar.setSelected(true);
                    }

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                chapterListScrollHeight();
                // Skipped while the finger drives the bar, so the list and the bar do not keep
                // moving each other.
                if (!mTouchScrollBar) {
                    if (dialog_lv_dir.getChildAt(0) != null) {
                        int Top = -dialog_lv_dir.getChildAt(0).getTop();
                        Log.i("aaa1", "top:" + Top + "_" + firstVisibleItem);
                        // Pixel offset of the list is (divider + item height) times the first
                        // visible index, plus how far the first child is pushed above the top.
                        float scrollAmount = firstVisibleItem > 0 ? (dialog_lv_dir.getDividerHeight() * firstVisibleItem + chapterItemHeight * firstVisibleItem) : 0;
                        scrollAmount = Top > 0 ? scrollAmount + Top : scrollAmount;
                        // Capped at the full scroll height, then turned into a 0..1 fraction. For
                        // example, index 10, divider 1, item 60 and child top -20 give 630, and
                        // 630/6300 = 0.1; with barScrollHeight 500 the thumb sits at 50.
                        scrollAmount = Math.min(scrollAmount, chapterListScrollHeight) / chapterListScrollHeight;
                        scrollBar(scrollAmount * barScrollHeight);
                        Log.i("test1", "onScrolllistv: 0Top: " + Top + "_" + firstVisibleItem);
                    }
                }
            }
        });

        tag_iv = (TextView) findViewById(R.id.dialog_tag_iv);
        tv_list_empty_desc = (TextView) findViewById(R.id.tv_list_empty_desc);
        ll_book_tag_empty = (LinearLayout) findViewById(R.id.ll_book_tag_empty);
        dialog_lv_tag = (ListView) findViewById(R.id.dialog_lv_tag);
        tv_order = (ImageView) findViewById(R.id.tv_order1);
        iv_book_img = (ImageView) findViewById(R.id.iv_book_img);
        fl_ad_bottom = (FrameLayout) findViewById(R.id.fl_ad_bottom);
        rl_ad_bottom = (RelativeLayout) findViewById(R.id.rl_ad_bottom);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        iv_close_ad_bottom = (ImageView) findViewById(R.id.iv_close_ad_bottom);
        iv_close_ad_bottom.setOnClickListener(this);
        fl_ad_page = (FrameLayout) findViewById(R.id.fl_ad_page);
        ptrClassicFrameLayout = (PtrHTFrameLayout) findViewById(R.id.ptr_frame_layout);

        tv_order.setOnClickListener(this);
        iv_list_empty_bg = (ImageView) findViewById(R.id.iv_list_empty_bg);
        tv_add_book_shelf = (TextView) findViewById(R.id.iv_add_book_shelf);
        tv_add_book_shelf.setOnClickListener(this);
        iv_listen_bg = (ImageView) findViewById(R.id.iv_listen_bg);
        iv_listen_text = (TextView) findViewById(R.id.iv_listen_text);
        framelayout_listen = (FrameLayout) findViewById(R.id.framelayout_listen);
        framelayout_listen.setOnClickListener(this);
        dialog_lv_dir.setAdapter(cataLogAdapter);
        dialog_lv_dir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                clickChapterList(i);
            }
        });
        dir_iv.setOnClickListener(this);
        tag_iv.setOnClickListener(this);
        readPresenter = new ReadPresenter(this, mContext);
        scheduleUtilOneMin = new ScheduleUtilOneMin();
        // The one-minute timer posts to the shared handler and is started only for books not from
        // SD.
        if (!isFromSD) {
            scheduleUtilOneMin.scheduleTime(mContext, handler);
        }
        tv_linespce_small.setOnClickListener(this);
        tv_linespace_middle.setOnClickListener(this);
        tv_linespace_big.setOnClickListener(this);
        tv_auto_read.setOnClickListener(this);
        tv_more_setting.setOnClickListener(this);
        //屏幕常亮
        isStopAutoLockSreen();
        //设置行距
        int lindspace = SpUtil.getInstance().getInt("read_line_space", 2);
        // The stored line-space index defaults to 2. Values 0, 1 and 2 highlight small, middle and
        // big; any other value highlights none.
        switch (lindspace) {
            case 0:
                tv_linespce_small.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_linespce_small.setTextColor(getResources().getColor(R.color.common));
                break;
            case 1:
                tv_linespace_middle.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_linespace_middle.setTextColor(getResources().getColor(R.color.common));
                break;
            case 2:
                tv_linespace_big.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_linespace_big.setTextColor(getResources().getColor(R.color.common));
                break;
            default:
                break;
        }

        tv_slip = (TextView) findViewById(R.id.tv_slip);
        tv_up_down = (TextView) findViewById(R.id.tv_up_down);
        tv_fangzhen = (TextView) findViewById(R.id.tv_fangzhen);
        tv_slip.setOnClickListener(this);
        tv_fangzhen.setOnClickListener(this);
        tv_up_down.setOnClickListener(this);
        tv_cover = (TextView) findViewById(R.id.tv_cover);
        tv_cover.setOnClickListener(this);
        // Runs before the stored turn mode is highlighted, so the highlight below is applied last.
        theme_truan_way_drawable();
        //翻页方式
        int turnway = SpUtil.getInstance().getInt("read_turn_way", 2);
        // Turn mode index defaults to 2. 0 is simulation, 1 is slide and 2 is cover; other values
        // highlight none.
        switch (turnway) {
            case 0:
                tv_fangzhen.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_fangzhen.setTextColor(getResources().getColor(R.color.common));
                break;
            case 1:
                tv_slip.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_slip.setTextColor(getResources().getColor(R.color.common));
                break;
            case 2:
                tv_cover.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_cover.setTextColor(getResources().getColor(R.color.common));
                break;
            default:
                break;
        }

        initAddBookshelfDialog();
        initMonthlyDialog();

        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        dialog_dir_tag = (LinearLayout) findViewById(R.id.dialog_dir_tag);

        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        rl_guid = (RelativeLayout) findViewById(R.id.rl_guid);
        rl_guid.setOnClickListener(this);
        // Horizontal swipes are left to the page widget instead of starting a pull.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setAddTagAddText(MyApp.appContext.getString(R.string.down_add_book_tag));
        ptrClassicFrameLayout.setAddTagDeleteText(MyApp.appContext.getString(R.string.down_delete_book_tag));
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull is allowed from any position, because it adds a bookmark rather than
                // reloading content.
                return true;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                // Pull-down on the page is a bookmark gesture. It needs a signed-in user and
                // loaded book data; otherwise the add-to-shelf dialog opens instead.
                if (MyApp.user != null && recommendBooks != null) {
                    // Mode 0 adds a bookmark and any other mode deletes the current one.
                    if (ptrClassicFrameLayout.getAddTagModle() == 0) {
                        // 检查本书是否在本地收藏列表中
                        boolean isOneShouchang = false;
                        List shouchangList = SpUtil.getInstance().getObject("OneShouchang", null);
                        if (shouchangList != null) {
                            for (int i = 0; i < shouchangList.size(); i++) {
                                // A book counts as collected locally when any stored entry's
                                // article id, as a string, equals bookId.
                                if (String.valueOf(((Book) shouchangList.get(i)).getArticleid()).equals(bookId)) {
                                    isOneShouchang = true;
                                }
                            }
                        }
                        // Bookmarking needs the book on the shelf or in the local collection;
                        // otherwise the user is first asked to add it.
                        if (!recommendBooks.isInShelf && !isOneShouchang) {
                            tv_add_shelf_msg.setText(MyApp.appContext.getString(R.string.bookmark_tips));
                            // Model 2 tells the shared add-to-shelf dialog it was opened from the
                            // bookmark gesture.
                            dialog_add_shelf_model = 2;
                            addSheflfDialog.showDialog();
                        } else {
                            addBookMark();
                        }
                    } else {
                        deleteCurrentMark();
                    }
                } else {
                    tv_add_shelf_msg.setText(MyApp.appContext.getString(R.string.bookmark_tips));
                    dialog_add_shelf_model = 2;
                    addSheflfDialog.showDialog();
                }
                // Called on every branch so the pull header always retracts.
                ptrClassicFrameLayout.refreshComplete();

                Map<String, Object> map = new HashMap<>();
                map.put("item_type", "pull_add_bookmark");
                map.put("book_id", bookId);
                ReportPointUtils.umPoint("reader", map);
            }

        });

        initloadingss(getString(R.string.bind_phone_number));

        isReadAcitivty = true;
        // Registered here, so every exit path must unregister to keep the activity from staying
        // subscribed.
        EventBus.getDefault().register(this);
        // Watches the system brightness setting, including descendant URIs, so the reader can
        // react when it changes outside the app.
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor("screen_brightness"), true,
                screenBrightnessObserver);

        // With no business config the screen falls back to ad reading.
        if(MyApp.getBusiness() == null){
              read_model = READ_MODEL_AD;
            tv_read_model.setText(MyApp.appContext.getString(R.string.not_want_look_ad));
        }else{
            // Modes 3 and 1 use ad reading, and 4 and 2 use coin reading. Only 3 and 4 show a
            // switch label. Any other mode keeps the default ad model and leaves the label as it
            // is.
            if(MyApp.getBusiness().getMode() == 3){
                read_model = READ_MODEL_AD;
                tv_read_model.setText(MyApp.appContext.getString(R.string.not_want_look_ad));
            }else if(MyApp.getBusiness().getMode() == 4){
                read_model = READ_MODEL_RECHARGE;
                tv_read_model.setText(MyApp.appContext.getString(R.string.want_free_look));
            }else if(MyApp.getBusiness().getMode() == 1){
                read_model = READ_MODEL_AD;
                tv_read_model.setText("");
            }else if(MyApp.getBusiness().getMode() == 2){
                read_model = READ_MODEL_RECHARGE;
                tv_read_model.setText("");
            }
        }
    }
 }
