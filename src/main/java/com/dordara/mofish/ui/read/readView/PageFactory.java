/*
 * Lays out and paints one chapter at a time for the reading screen. openBook loads a chapter from
 * a cached file, which initLocalFile memory-maps into mbBuff, or from the activity's downloaded
 * chapter bean, which is wrapped in mContentBuffer. initPagePosList then stores each page as a
 * byte range in mPagePosList, with negative entries for ad pages. getPageContent turns page
 * mCurPageNum into wrapped lines in mLines, and onDraw paints them with the header, page number,
 * clock and tip. nextPage, prePage and cancelPage move between pages and chapters, and
 * onTouchEvent matches taps against the areas that the last onDraw recorded.
 */
package com.dordara.mofish.ui.read.readView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.bean.BookInfoBean;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.NoSubReaderBean;
import com.dordara.mofish.models.bean.ReadThemeSettingBean;
import com.dordara.mofish.models.bean.ReadVipSalesBean;
import com.dordara.mofish.models.bean.ReaderAdControllerBean;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.ui.read.ReadActivity;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.read.support.BookMark;
import com.dordara.mofish.ui.view.FlowLayout;
import com.dordara.mofish.util.AESThread;
import com.dordara.mofish.util.BaseAppUtil;
import com.dordara.mofish.util.BitmapUtil;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.LogUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ReadThemeUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.StringUtils;
import com.dordara.mofish.util.ThreadManager;
import com.dordara.mofish.util.notch.NotchScreenUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

/**
 * Most state lives in fields shared between layout and drawing. curBeginPos and curEndPos are byte
 * offsets into the active buffer, mCurPageNum is a 1-based index into mPagePosList, and the mRectf
 * fields hold the tap areas from the last draw. onDraw, initPagePosList, getPageContent, pageUp
 * and drawAdPage are synchronized on the instance.
 */
@SuppressLint("WrongConstant")
public class PageFactory {
    private OnReadStateChangeListener listener;
    /**
     * Tip texts for the bottom line, read through MyApp.appContext when the class is initialised,
     * so the application context must be set before PageFactory is first touched. drawBottomText
     * cycles through them by page number. This full set is used when neither the business VIP flag
     * nor the ad flag equals 2.
     */
    public static final String[] bottomTextList = {
            MyApp.appContext.getString(R.string.read_tips1),
            MyApp.appContext.getString(R.string.read_tips2),
            MyApp.appContext.getString(R.string.read_tips3),
            MyApp.appContext.getString(R.string.read_tips4),
            MyApp.appContext.getString(R.string.read_tips5),
            MyApp.appContext.getString(R.string.read_tips6),
            MyApp.appContext.getString(R.string.read_tips7),
            MyApp.appContext.getString(R.string.read_tips8),
            MyApp.appContext.getString(R.string.read_tips9),
            MyApp.appContext.getString(R.string.read_tips10)
    };
    /**
     * Variant without the first tip, chosen by drawBottomText when the business VIP flag is 2 and
     * the ad flag is not.
     */
    public static final String[] bottomTextListNoVip = {
            MyApp.appContext.getString(R.string.read_tips2),
            MyApp.appContext.getString(R.string.read_tips3),
            MyApp.appContext.getString(R.string.read_tips4),
            MyApp.appContext.getString(R.string.read_tips5),
            MyApp.appContext.getString(R.string.read_tips6),
            MyApp.appContext.getString(R.string.read_tips7),
            MyApp.appContext.getString(R.string.read_tips8),
            MyApp.appContext.getString(R.string.read_tips9),
            MyApp.appContext.getString(R.string.read_tips10)
    };

    /**
     * Variant without the second, third and tenth tips, chosen when only the business ad flag
     * equals 2.
     */
    public static final String[] bottomTextListNoAd = {
            MyApp.appContext.getString(R.string.read_tips1),
            MyApp.appContext.getString(R.string.read_tips4),
            MyApp.appContext.getString(R.string.read_tips5),
            MyApp.appContext.getString(R.string.read_tips6),
            MyApp.appContext.getString(R.string.read_tips7),
            MyApp.appContext.getString(R.string.read_tips8),
            MyApp.appContext.getString(R.string.read_tips9)
    };

    /**
     * Variant chosen when both the business VIP flag and the ad flag equal 2; it leaves out the
     * first three tips and the tenth.
     */
    public static final String[] bottomTextListNoAd_VIP = {
            MyApp.appContext.getString(R.string.read_tips4),
            MyApp.appContext.getString(R.string.read_tips5),
            MyApp.appContext.getString(R.string.read_tips6),
            MyApp.appContext.getString(R.string.read_tips7),
            MyApp.appContext.getString(R.string.read_tips8),
            MyApp.appContext.getString(R.string.read_tips9)
    };

    /**
     * Array last picked by drawBottomText; null until the first draw that shows tips.
     */
    public String[] bottomTextList1 = null;

    /**
     * Scratch bounds shared by getFontHeight2 and getFontWidth. Each measurement overwrites it, so
     * a result must be read before the next call.
     */
    Rect fontHeightRec = new Rect();

    /**
     * Flags for getPageContent: 0 re-reads page mCurPageNum, 1 steps to the next page and -1 steps
     * to the previous one.
     */
    public static final int PAGE_ACTION_CUR = 0;
    private static final int PAGE_ACTION_NEXT = 1;
    private static final int PAGE_ACTION_PRE = -1;
    private ReaderAdControllerBean adControllerBean;
    /**
     * Rendered ad images supplied by the activity; drawAdPage fetches them again whenever they are
     * null or recycled.
     */
    public Bitmap adPageBigBitmap;
    public Bitmap adPageBitmap;
    private Bitmap adPageTopBitmap;
    /**
     * View that hosts this factory. Its isPrepared flag decides whether openBook reads the first
     * page right away, and nextPage and prePage set its allowToRigh and allowToLeft swipe flags.
     */
    public BaseReadView baseReadView;
    private Bitmap bitmapBatteryTimeBg;
    private View rechargeButton1, rechargeButton2;
    private TextView tv_recharge_desc1, tv_button2_desc;
    private TextView tv_vip, tv_coin;
    private LinearLayout ll;
    private View pageEndRewardView;
    private LinearLayout ll_reward;

    private TextView mCoverAuthor, mCoverState, mCoverTotal_char, mCoverPingfenNum, mCoverIntroduct, mCovertv1;
    private View mBookFirstPageInfo;
    private FlowLayout mCoverFlowlayout;
    private RelativeLayout lookVideoCloseAdView;
    private TextView tv_look_video;
    //广告页面的屏幕高度
    private int screenHieght = ScreenUtils.getScreenHeight();
    /**
     * 每隔多少页插入一个章节中间广告页
     */
    public int ad_page_numbers = 3;

    private Context mContext;
    /**
     * Same object as mContext, cast once; drawing and paging read many chapter, payment and VIP
     * flags from it.
     */
    public ReadActivity activity;
    /**
     * Chapter catalogue. Its size bounds chapter indices, and its entries give titles and the
     * is_vip and is_paid flags.
     */
    private List<CataLogBean> chaptersList;
    /**
     * Text of the current chapter as shown, including the reward marker when one was appended;
     * initLocalFile writes it to the temp file that is then mapped.
     */
    String realContent = "";
    private String author = "";
    // 是否显示底部提示文字
    private boolean showBottomText = true;

    /**
     * Index into chaptersList, where 0 is the book's cover page; onDraw clamps values that are too
     * large to the last index.
     */
    private int currentChapter;
    /**
     * End of the current page as a byte offset into the active buffer. It is negative on an ad
     * page, because getPageContent copies the list entry unchanged.
     */
    private int curEndPos = 0;
    /**
     * Start of the current page as a byte offset. On an ad page it holds the entry's negative
     * marker, which getPosition and saverRead treat specially.
     */
    private int curBeginPos = 0;

    /**
     * Read-only mapping of the chapter file, or of the temp copy for decoded chapters.
     * readParagraphForward uses it whenever mContentBuffer does not match mbBufferLen, and
     * readParagraphBack reads only this buffer.
     */
    private MappedByteBuffer mbBuff;
    /**
     * 每一页的起始和终止位置集合 数组
     * 负数表示是广告页
     */
    public ArrayList<long[]> mPagePosList = new ArrayList<long[]>();
    /**
     * 1-based page numbers of the ad pages that should show the big ad, filled at the end of
     * initPagePosList.
     */
    public ArrayList<Integer> mBigPagePosList = new ArrayList<Integer>();
    // 书籍文件大小
    private int mbBufferLen;

    /**
     * Book title shown on the cover page; drawFirstpage shortens this field in place.
     */
    private String bookTitle = "";
    private boolean isFromSdcard = false;
    /**
     * Heap buffer over the bytes of network-loaded content, set by openBook. The cached-file path
     * sets it to null, so reads fall back to mbBuff.
     */
    private ByteBuffer mContentBuffer;
    /**
     * Background worker created by setFromSdCard(false). Its map supplies already decoded chapter
     * text to initLocalFile, and several public methods forward to it when it exists.
     */
    private AESThread aesThrad = null;
    /**
     * True when the last draw highlighted at least one author-note keyword; initAuthorSpeak builds
     * keyword tap areas only while it is set.
     */
    private boolean isReward = false;
    public int rewardI = 0;
    /**
     * Chapters that should open on their last page. prePage queues a chapter whose load failed,
     * and the next network load in openBook that passes the size check clears the list.
     */
    public List<Integer> toChapterPageEndList = new ArrayList<>();
    /**
     * Marker text. Lines that contain it are not painted; they set isComment, which makes onDraw
     * call drawComment after the body.
     */
    private String isCommentStr = "超牛的判断";
    /**
     * Marker appended as its own final line when openEndReward is on. onDraw paints the reward
     * button where it appears, and initPagePosList reserves 40dp for it.
     */
    private String TAG_REWARD_STR = "章节末尾打赏";
    /**
     * 每页显示的内容集合
     */
    public Vector<String> mLines = new Vector<String>();
    /**
     * Reusable list for justifying non-Chinese lines: it holds the words plus one empty entry per
     * space, and is cleared for each line.
     */
    LinkedList<String> lineWordsList = new LinkedList<>();
    /**
     * 是否为书籍首页
     */
    boolean isFristPage = false;
    /**
     * 判断是否为中文内容
     */
    boolean isChineseContent = true;
    /**
     * Set by the last painted line: true when that line carried isCommentStr, which makes onDraw
     * draw the comment entry below the text.
     */
    private boolean isComment = false;
    /**
     * These isOne flags let each author-note keyword be highlighted only once per draw. onDraw
     * resets them before the body, and AuthorEndPage sets them.
     */
    private boolean isOneReward = false;
    private boolean isOneLevae = false;
    private boolean isOneComment = false;
    private boolean isOneStart = false;
    private boolean isOneReCommend = false;

    /**
     * Paint for the comment entry; setTextDiscussColor changes its colour.
     */
    private Paint discussPaint = new Paint();
    /**
     * 广告下面的文字颜色
     */
    private int readAdBottomTextColor;
    private Paint firstPagePaint = new Paint();
    private Paint adPaint = new Paint();
    private ProgressBar batteryView;

    /**
     * Sets up every measurement for one screen size and font, and the order of steps matters.
     * activity must be assigned before pageFullHeight reads its bottom banner, mHeight before the
     * heights derived from it, and heightTop and heightBottom before mVisibleHeight. The caller
     * must still supply a background through setBgBitmap before the first draw, because
     * drawBatteryTime cuts its strip from it.
     */
    @SuppressLint("ResourceType")
    public PageFactory(Context mContext, int mWidth, int screenHeight
            , int mFontSize, String bookId, List<CataLogBean> chaptersList, String bookTitle,
                       String wordTotal, BaseReadView baseReadView) {
        this.baseReadView = baseReadView;
        this.mContext = mContext;
        // A context that is not a ReadActivity makes this cast throw ClassCastException.
        this.activity = ((ReadActivity) this.mContext);
        this.mWidth = mWidth;
        // Page height is the screen height less the bottom ad banner while that banner is visible.
        this.mHeight = pageFullHeight();
        this.mFontSize = mFontSize;
        this.bookTitle = bookTitle;
        this.wordTotal = wordTotal;

        //广告页面的广告高度
        mHeightPageAd = SizeUtils.dp2px(365);
        //大图广告页面的广告高度
        mHeightPageAdBig = mHeight - getAdMarginTop() - SizeUtils.dp2px(70);
        //顶部标题距离与正文的距离
        margin_title2content_firstpage = SizeUtils.dp2px(24);
        //行间距
        mLineSpace = (int) SizeUtils.dp2px(35);
        // Title font size for mTitlePaint; the purchase teaser also uses it when sizing its line
        // budget.
        mNumFontSize = SizeUtils.sp2px(24);
        //顶部底部提示文字大小
        mTextSize_top_bottom = (int) com.dordara.mofish.util.ScreenUtils.dpToPxInt(12);
        //正文距离顶部距离
        mContentMarginTop = (int) com.dordara.mofish.util.ScreenUtils.dpToPxInt(18);
        //正文结尾距离底部距离
        mContentMarginBottom = (int) com.dordara.mofish.util.ScreenUtils.dpToPxInt(12);
        mTextSize_top_bottom = (int) com.dordara.mofish.util.ScreenUtils.dpToPxInt(12);
        //充值界面的高度
        mChargeUIHeight = SizeUtils.dp2px(220);
        //页面左右边距
        marginWidth = (int) SizeUtils.dp2px(20);
        // On notched screens the notch height is added, so the header clears the cutout.
        if (Constants.SCREEN_HASNOTCH) {
            marginTop = SizeUtils.dp2px(15) + NotchScreenUtils.getNotchScreenHeight(activity);
        } else {
            marginTop = (int) SizeUtils.dp2px(15);
        }

        marginBottom = (int) SizeUtils.dp2px(10);
        //首页第二个边框的距离顶部边距
        firstPageLineMarginTop = SizeUtils.dp2px(52);
        // 测量TopBottom高度
        Paint paint1 = new Paint();
        paint1.setFakeBoldText(true);
        // Header height is the ink height of a bold sample, so it depends on the glyphs in that
        // sample rather than on the font's full line height.
        heightTop = getFontHeight2(paint1, mTextSize_top_bottom, "顶部标题 第章：");
        // 测量TopBottom高度
        paint1.setFakeBoldText(false);
        // Footer height is measured the same way with a regular-weight sample. Both heights feed
        // mVisibleHeight and the content bottom used for page breaks.
        heightBottom = getFontHeight2(paint1, mTextSize_top_bottom, "底部时间 00:00 /");
        // 控制行数
        mVisibleHeight = mHeight - marginTop - marginBottom - heightTop - heightBottom - mContentMarginTop - mContentMarginBottom;
        // 控制行数
        tempVisibleHeight = mVisibleHeight;
        // Width available to text, used by every breakText call. On a 1080px screen with 20dp
        // margins at density 3 this is 1080 - 120 = 960.
        mVisibleWidth = mWidth - marginWidth * 2;
        // Rough line count that pageUp recomputes; initPagePosList does not use it and measures
        // each line instead.
        mPageLineCount = mVisibleHeight / getLineHeight();
        // Destination rectangle for the page background; onDraw and setFitstPageBgCanvasColor
        // overwrite its right and bottom before each use.
        rectF = new Rect(0, 0, mWidth, mHeight);
        // Keywords highlighted inside author notes; when nothing is stored this is null and onDraw
        // skips highlighting.
        keyWord = SpUtil.getInstance().getObject("key_word", null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mFontSize);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.chapter_content_day));

        mPaintAuthorEnd = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintAuthorEnd.setTextSize(mFontSize);
        mPaintAuthorEnd.setTextSize(ContextCompat.getColor(mContext, R.color.chapter_content_day));

        mPaintAuthorEndKeyWord = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintAuthorEndKeyWord.setTextSize(mFontSize);
        mPaintAuthorEndKeyWord.setTextSize(ContextCompat.getColor(mContext, R.color.chapter_content_day));

        // Colours for author notes and their keywords depend on night mode. onDraw repeats this
        // choice on every draw, so a mode change shows without rebuilding the factory.
        if (SpUtil.getInstance().getBoolean("isNight")) {
            mPaintAuthorEndKeyWord.setColor(Color.parseColor("#7D544D"));   //关键词和作者说画笔画写的颜色
            mPaintAuthorEnd.setColor(Color.parseColor("#2c2c2c"));
        } else {
            mPaintAuthorEnd.setColor(Color.parseColor("#666666"));
            mPaintAuthorEndKeyWord.setColor(Color.parseColor(mContext.getString(R.color.common)));
        }

        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextSize(mNumFontSize);
        mTitlePaint.setColor(Color.parseColor("#2c2c2c"));
        final String PERCENT_NUM = "00.00%";
        // Width of a percentage label at the title size.
        percentLen = (int) mTitlePaint.measureText(PERCENT_NUM);
        mTopBottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTopBottomPaint.setTextSize(mTextSize_top_bottom);
        mTopBottomPaint.setColor(ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_top_bottom_color));
        mBatteryPaint = new Paint();
        mBatteryPaint.setAntiAlias(true);//去除锯齿
        mBatteryPaint.setDither(true);
        // Initial battery colour, chosen by night mode; drawBatter replaces it with the footer
        // colour on every draw.
        if (ReaderThemeManager.getInstance().isNight()) {   //判断是否是夜间模式
            mBatteryPaint.setColor(0xffffffff);
        } else {
            mBatteryPaint.setColor(0xff000000);
        }
        this.bookId = bookId;
        this.chaptersList = chaptersList;

        //设置行间距 通过用户手动设置的行间距，不是默认的行间距
        lineSpaceModel = SpUtil.getInstance().getInt("read_line_space", DEFAULT_LINE_SPACE_MODEL);
        // Applies the saved line-space mode (0, 1 or 2), which overwrites the mLineSpace set
        // earlier in this constructor.
        setLineSpace(lineSpaceModel);
        // Inflates the ad-page header view once, so later renders can reuse it.
        initPageAdTopView();

        //返回为1显示
        if (MyApp.getBusiness() != null && MyApp.getBusiness().getReward_on() == 1) {
            // The end-of-chapter reward marker is enabled only when business settings exist and
            // report reward_on as 1.
            openEndReward = true;
        } else {
            openEndReward = false;
        }
    }

    public int getCurEndPos() {
        return curEndPos;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }


    /**
     * 默认间距
     */
    public static final int DEFAULT_LINE_SPACE_MODEL = 1;
    /**
     * 行间距设置
     */
    private int lineSpaceModel = 1;
    String m_title = "";
    /**
     * Total word count of the book as text. "0" disables the reading percentage in drawPageNumber,
     * and onDraw turns null or empty into "0".
     */
    String wordTotal = "0";

    /**
     * Builds a factory for the full screen using the saved reading font size.
     */
    public PageFactory(Context context,
                       String bookId, List<CataLogBean> chaptersList, String bookTitle, String wordTotal, BaseReadView view) {
        this(context, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), SettingManager.getInstance().getReadFontSizePx(),
                bookId, chaptersList, bookTitle, wordTotal, view);
    }

    /**
     * Tap areas for three payment choices, tested in onTouchEvent when no purchase is pending.
     * Each is skipped while null; a tap inside one sets activity.payMoney to "0", "1" or "2".
     */
    private RectF rectf, rectf2, rectf3;
    private RectF rectfBtn;
    private LinearLayout.LayoutParams tvAdPageTopParams;
    private TextView tv_buy, tvAdPageTop;
    private TextView tv_ad_vip_bt;
    private View mPageAdTop;
    /**
     * Bitmaps rendered from inflated views by the get Bitmap methods, so onDraw can paint them
     * onto the page canvas; several are rendered again on each draw with fresh text.
     */
    public Bitmap firstLineBitmap = null;
    public Bitmap freeAd1RmbRechargeBitmap = null;
    public Bitmap lookVideoCloseAdBitmap = null;
    public Bitmap pageEndRewardBitmap = null;
    public Bitmap rechargeButton1Bitmap = null;
    public Bitmap rechargeButton2Bitmap = null;
    /**
     * Emptied at the start of each draw when it exists.
     */
    public RectF mRectfAdPageTopRecharge;
    public Bitmap topVipFreeAdBitmap = null;

    /**
     * Example: a 2340px screen with a visible 150px banner gives 2190. The banner's height counts
     * only while it is VISIBLE; INVISIBLE or GONE gives the full screen height.
     */
    public int pageFullHeight() {
        if (activity.rl_ad_bottom != null) {
            if (activity.rl_ad_bottom.getVisibility() == View.VISIBLE) {
                return ScreenUtils.getScreenHeight() - activity.rl_ad_bottom.getHeight();

            }
        }
        return ScreenUtils.getScreenHeight();
    }

    /**
     * Location of the cached file for one chapter of this book, as given by FileUtils.
     */
    public File getBookFile(int chapter) {
        return FileUtils.getChapterFile(bookId, chapter);
    }

    /**
     * Loads a chapter, paginates it and returns 1, or returns 0 when nothing was loaded. A cached
     * chapter is read by initLocalFile. Offline and without a cache, the state is emptied.
     * Otherwise the text comes from the activity's free or paid chapter bean whose chapter id
     * matches. filePos holds the saved begin and end offsets; a begin of -10000 opens the chapter
     * at its last page.
     */
    public int openBook(int chapter, int[] filePos) {
        int isJump = 0;
        rewardI = 0;
        // Stores this chapter's saved author note, or an empty string, on the activity before any
        // drawing compares lines against it.
        String is_authorSay = SettingManager.getInstance().getIs_authorsay(bookId, "" + chapter);

        if (!TextUtils.isEmpty(is_authorSay)) {
            activity.authorsay = is_authorSay;
        } else {
            activity.authorsay = "";
        }
        currentChapter = chapter;
        this.chapterSize = chaptersList.size();

        // A chapter past the list size is pulled back to the size itself.
        if (currentChapter > chapterSize) {
            currentChapter = chapterSize;
        }

        try {
            // State is emptied before a source is chosen, so a failed load never leaves the
            // previous chapter's text in place.
            mbBufferLen = 0;
            mContentBuffer = null;
            realContent = "";
            mLines.clear();
            NetType type = NetUtils.checkNet();
            boolean isExitChapter = CacheManager.getInstance().isExitChapter(bookId, chapter);
            // For a cached chapter the activity's beans and ad controller are cleared.
            // juedeIsShowPurch then finds no purchase bean, and onDraw shows the full text.
            if (isExitChapter) {
                activity.bookBeanFree = null;
                activity.bookBeanRecharge = null;
                activity.mAdController = null;
                mContentBuffer = null;
                mbBufferLen = 0;
                realContent = "";
                mLines.clear();
                isJump = initLocalFile(chapter, filePos);
            } else if (type == NetType.TYPE_NONE && currentChapter != 0) {
                // Offline and uncached: nothing is paginated, isJump stays 0 and the page stays
                // empty.
                mbBufferLen = 0;
                mContentBuffer = null;
                realContent = "";
                mLines.clear();
                curBeginPos = 0;
            } else {
                // Bean chapter ids are strings, so the chapter index is compared as text.
                if (activity.bookBeanFree != null
                        && (String.valueOf(currentChapter).equals(activity.bookBeanFree.getChapterid()))) {
                    realContent = StringUtils.formatContent(activity.bookBeanFree.getContent(), false);
                } else if (activity.bookBeanRecharge != null
                        && String.valueOf(currentChapter).equals(activity.bookBeanRecharge.getChapterid())) {
                    realContent = StringUtils.formatContent(activity.bookBeanRecharge.getContent(), false);
                } else {
                    // The cover chapter gets placeholder content; any other chapter without a
                    // matching bean returns 0 here.
                    if (currentChapter == 0) {
                        realContent = StringUtils.formatContent("first", false);
                    } else {
                        return isJump;
                    }
                }

                // The marker goes after a CRLF, so it becomes its own paragraph and, after
                // wrapping, its own line.
                if (openEndReward) {
                    realContent = realContent + "\r\n" + TAG_REWARD_STR;
                }

                // Byte offsets in mPagePosList refer to this platform-default encoding of the
                // text.
                byte[] bufs = realContent.getBytes();
                int bufLen = realContent.getBytes().length;
                // Saves the chapter's byte length under the book and chapter id.
                SettingManager.getInstance().saveCurrentChapterLength(bufLen, bookId, "" + chapter);
                // Content of ten bytes or fewer counts as none: the method then returns 0 without
                // paginating.
                if (bufLen > 10) {
                    mbBufferLen = bufLen;

                    // ByteBuffer.wrap shares the array and sets the limit to bufLen, which lets
                    // readParagraphForward choose this buffer over mbBuff.
                    mContentBuffer = MappedByteBuffer.wrap(bufs);
                    mContentBuffer.limit();

                    // Either the -10000 marker or a chapter queued by a failed prePage opens the
                    // chapter on its last page. The queue is cleared in both branches.
                    if ((filePos[0] == -10000) || toChapterPageEndList.contains(chapter)) {
                        toChapterPageEndList.clear();
                        curBeginPos = 0;
                        curEndPos = 0;
                        initPagePosList(true, false);
                    } else {
                        toChapterPageEndList.clear();
                        // The saved offsets are restored, and initPagePosList selects the first
                        // page whose end lies past curBeginPos.
                        curBeginPos = filePos[0];
                        curEndPos = filePos[1];
                        initPagePosList(false, false);
                    }
                    mLines.clear();
                    if (!mPagePosList.isEmpty()) {
                        // Lines are read here only while the view is not prepared; otherwise the
                        // caller reads them with getPageContent after this returns.
                        if (!baseReadView.isPrepared) {
                            mLines = getPageContent(PAGE_ACTION_CUR);
                        }
                    }
                    // Loads the words-before count used for the percentage and notifies the
                    // listener.
                    onChapterChanged(chapter);

                    if (aesThrad != null) {
                        aesThrad.bookid = bookId;
                    }
                    isJump = 1;
                }
            }
        } catch (Exception e) {
            // Any exception leaves whatever state was set so far and reports failure.
            e.printStackTrace();
            return 0;
        }
        return isJump;
    }

    /**
     * Reads a cached chapter into a memory mapping and paginates it. Returns 1 on success, and 0
     * when the file is missing, empty, 10 bytes or fewer, or when any step throws. For normal
     * chapters the text comes from the worker's map or from the file as UTF-8, and is written to a
     * per-book temp file that is then mapped, so page offsets refer to that copy. Chapter 0 and
     * SD-card books map the original file directly.
     */
    public int initLocalFile(int chapter, int[] filePos) throws IOException {
        try {
            String filePath = getBookFile(currentChapter).getPath();
            File file = new File(filePath);
            long len = file.length();
            // A missing file also reports length 0, so both cases end here.
            if (!file.exists() || len == 0) {
                return 0;
            }
            realContent = "";
            String tempFilePath = "";
            if (aesThrad != null) {
                // Tells the worker which chapter is being read and what the last chapter index is.
                aesThrad.setCurrentChapter(currentChapter);
                aesThrad.totalChapter = chaptersList.size() - 1;
            }
            File tempFile = null;
            // One temp path per book, reused for every chapter and deleted after each load.
            tempFilePath = Constants.PATH_TXT + bookId + File.separator + "temp" + ".txt";
            // Only chapters above 0 of non-SD books go through decoding. Otherwise realContent
            // stays empty and the original file is mapped.
            if (chapter != 0 && !isFromSdcard) {
                ConcurrentMap<Integer, String> map = aesThrad.getMap();
                if (aesThrad != null && map.containsKey(currentChapter)) {
                    realContent = map.get(currentChapter);
                    tempFile = new File(tempFilePath);
                    if (!tempFile.exists()) {
                        tempFile.createNewFile();
                    }
                } else {
                    // Without cached text the whole file is mapped, copied into memory and then
                    // decoded as UTF-8.
                    MappedByteBuffer mb = new RandomAccessFile(file, "r").getChannel().map(
                            FileChannel.MapMode.READ_ONLY, 0, len);
                    byte[] bytes = new byte[(int) len];
                    mb.get(bytes);
                    String newContent = new String(bytes, "utf-8");
                    try {
                        // Encodes the decoded text as UTF-8 again and decodes those bytes with the
                        // platform default charset.
                        realContent = new String(newContent.getBytes("utf-8"));
                    } catch (Exception o) {
                        o.printStackTrace();
                    }
                }
            }
            // Adds the reward marker unless the text already ends with it, and updates len so that
            // the size check includes the marker.
            if (openEndReward && chapter != 0 && !isFromSdcard && !realContent.endsWith(TAG_REWARD_STR)) {
                realContent = realContent + "\r\n" + TAG_REWARD_STR;
                len = realContent.getBytes().length;
            }
            // Same 10-byte minimum as in openBook.
            if (len > 10) {
                mbBufferLen = (int) len;
                if (chapter != 0 && !isFromSdcard) {
                    if (tempFile == null) {
                        tempFile = new File(tempFilePath);
                        if (!tempFile.exists()) {
                            tempFile.createNewFile();
                        }
                    }
                    // Writing realContent out and mapping that file makes mbBuff hold exactly the
                    // bytes that the page offsets index. len is re-read from the file so
                    // mbBufferLen matches the mapping.
                    FileUtils.writeFile(tempFile.getAbsolutePath(), realContent, false, "");
                    len = tempFile.length();
                    SettingManager.getInstance().saveCurrentChapterLength(len, bookId, "" + chapter);
                    mbBufferLen = (int) len;
                    mbBuff = new RandomAccessFile(tempFile, "r").getChannel().map(
                            FileChannel.MapMode.READ_ONLY, 0, len);
                } else {
                    // Chapter 0 and SD-card books map the original file at its original length.
                    mbBuff = new RandomAccessFile(file, "r").getChannel().map(
                            FileChannel.MapMode.READ_ONLY, 0, len);
                }
                // -10000 selects the last page; any other begin restores the saved position.
                if (filePos[0] != -10000) {
                    curBeginPos = filePos[0];
                    curEndPos = filePos[1];
                    initPagePosList(false, true);
                } else {
                    curBeginPos = 0;
                    curEndPos = 0;
                    initPagePosList(true, true);
                }
                mLines.clear();
                if (!mPagePosList.isEmpty()) {
                    if (!baseReadView.isPrepared) {
                        mLines = getPageContent(PAGE_ACTION_CUR);
                    }
                }
                LogUtil.i("todo", "curBeginPos:" + curBeginPos + " curEndPos:" + curEndPos);
                onChapterChanged(chapter);
                if (aesThrad != null) {
                    aesThrad.bookid = bookId;
                }
                // The temp file is removed after pagination and after the first page has been
                // read.
                if (tempFile != null) {
                    FileUtils.deleteFile(tempFile);
                }
                // Marks the chapter as paid, which hides the VIP badge and the ad-page offers that
                // require "0".
                activity.chapterIsPaid = "1";
                return 1;
            }
        } catch (Exception e) {

        }
        // Reached after a swallowed exception or for an undersized file.
        return 0;
    }

    /**
     * Forwards to the worker when it exists.
     */
    public void clearReTry() {
        if (aesThrad != null) {
            aesThrad.clearAndReTry();
        }
    }

    /**
     * Height from the font's ascent to its descent at the given size, the same for any text. The
     * paint keeps the new size afterwards.
     */
    private int getFontHeight(Paint paint, float size) {
        paint.setTextSize(size);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) (fm.descent - fm.ascent);
    }

    /**
     * Height of the tight ink bounds of the text at the given size, so punctuation measures much
     * less than full characters. For that reason callers substitute a two-character sample for
     * one-character punctuation lines. Returns 0 for null and leaves the size set on the paint.
     */
    private int getFontHeight2(Paint paint, float size, String text) {
        if (text == null) return 0;
        paint.setTextSize(size);
        fontHeightRec.setEmpty();
        paint.getTextBounds(text, 0, text.length(), fontHeightRec);
        int w = fontHeightRec.width();
        int h = fontHeightRec.height();
        return h;
    }


    /**
     * Width of the ink bounds of the text at the given size; this leaves out side bearings, so it
     * can be narrower than measureText. Returns 0 for null.
     */
    private int getFontWidth(Paint paint, float size, String text) {
        if (text == null) return 0;
        paint.setTextSize(size);
        fontHeightRec.setEmpty();
        paint.getTextBounds(text, 0, text.length(), fontHeightRec);
        int w = fontHeightRec.width();
        return w;
    }

    /**
     * Returns the paid-chapter bean only when its chapter id equals the current chapter. A
     * non-null result means the chapter must be bought: onDraw then shows a teaser with the
     * purchase panel, and onTouchEvent routes taps to the purchase buttons.
     */
    private NoSubReaderBean juedeIsShowPurch() {
        if (activity.bookBeanRecharge != null
                && activity.bookBeanRecharge.getChapterid().equals("" + currentChapter)) {
            return activity.bookBeanRecharge;
        } else {
            return null;
        }
    }


    /**
     * Paints a rounded 200dp by 40dp button centred on the screen, with the reload label centred
     * horizontally and its baseline 25dp below the button top.
     */
    @SuppressLint({"ResourceAsColor", "ResourceType"})
    private void drawReLoadBtn(Canvas canvas) {
        float centerX = com.dordara.mofish.util.ScreenUtils.getScreenWidth() / 2;
        float left = centerX - com.dordara.mofish.util.ScreenUtils.dpToPx(200) / 2.0F;
        float centerY = com.dordara.mofish.util.ScreenUtils.getScreenHeight() / 2;
        float top = centerY - com.dordara.mofish.util.ScreenUtils.dpToPx(40) / 2.0F;
        RectF rect = new RectF(left, top, centerX + com.dordara.mofish.util.ScreenUtils.dpToPx(200) / 2.0F,
                com.dordara.mofish.util.ScreenUtils.dpToPx(40) + top);
        Paint paint = new Paint();
        paint.setFakeBoldText(true);
        paint.setTextSize(com.dordara.mofish.util.ScreenUtils.spToPx(17));
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(mContext.getString(R.color.common)));
        canvas.drawRoundRect(rect, 60, 60, paint);
        paint.setColor(Color.WHITE);
        String title = MyApp.appContext.getString(R.string.reload);
        float length = paint.measureText(title);
        canvas.drawText(title, com.dordara.mofish.util.ScreenUtils.getScreenWidth() / 2 - length / 2,
                top + com.dordara.mofish.util.ScreenUtils.dpToPx(25), paint);
    }

    /**
     * Paints one page in layers. First come the background, the chapter title header and the VIP
     * badge. Then either a text page, the cover page, a purchase teaser or an ad page. Last come
     * the page number, clock, battery and bottom tip. Every tap rectangle is cleared first, so
     * only elements drawn in this pass can be tapped afterwards. Nothing at all is drawn while
     * currentChapter is negative.
     */
    @SuppressLint("ResourceType")
    public synchronized void onDraw(Canvas canvas) {
        // Restores the visible height kept in tempVisibleHeight before any layout below uses it.
        mVisibleHeight = tempVisibleHeight;
        NoSubReaderBean purchaseBean = juedeIsShowPurch();
        if (SpUtil.getInstance().getBoolean("isNight")) {
            mPaintAuthorEndKeyWord.setColor(Color.parseColor("#7D544D"));
            mPaintAuthorEnd.setColor(Color.parseColor("#2c2c2c"));
        } else {
            mPaintAuthorEnd.setColor(Color.parseColor("#666666"));
            mPaintAuthorEndKeyWord.setColor(Color.parseColor(mContext.getString(R.color.common)));
        }
        // Negative chapters skip even the background.
        if (currentChapter < 0) {
            return;
        }
        // A valid background bitmap is stretched to a rectangle of its own size; without one, the
        // theme's colour or image is drawn instead.
        if (mBookPageBg != null && !mBookPageBg.isRecycled()) {
            rectF.right = mBookPageBg.getWidth();
            rectF.bottom = mBookPageBg.getHeight();
            mBookPageBg.prepareToDraw();
            canvas.drawBitmap(mBookPageBg, null, rectF, null);
        } else {
            setFitstPageBgCanvasColor(canvas);
        }
        // Cleared here; initTopVipBitmap sets it again only when the badge is drawn.
        mRectfVipFreeAd = null;
        String title = "";
        // The cover chapter has no header title, so title stays empty and its measured height is
        // 0.
        if (currentChapter > 0) {
            mPaint.setColor(mContentColor);
            mTopBottomPaint.setColor(mContentColor);
            // Clamps currentChapter in the field itself, not just for this draw.
            if (currentChapter >= chaptersList.size()) {
                currentChapter = chaptersList.size() - 1;
            }
            if (currentChapter < chaptersList.size()) {
                title = chaptersList.get(currentChapter).getSubhead();
                // Titles longer than 18 characters become their first 17 plus "...", so a
                // 25-character title is shown as 20 characters.
                if (title.length() > 18) {
                    title = title.substring(0, 17) + "...";
                }
            }
            mTopBottomPaint.setTextSize(mTextSize_top_bottom);
            mTopBottomPaint.setAntiAlias(true);
            mTopBottomPaint.setFakeBoldText(true);
            int titleHeight = getFontHeight2(mTopBottomPaint, mTextSize_top_bottom, title);
            // The baseline sits the ink height below marginTop, which places the top of the glyphs
            // near marginTop.
            canvas.drawText(title, marginWidth, titleHeight + marginTop, mTopBottomPaint);
            mTopBottomPaint.setFakeBoldText(false);
            // The badge is considered when the business VIP flag is 1 or when no business settings
            // are loaded.
            if (MyApp.getBusiness() != null) {
                if (MyApp.getBusiness().getVip() == 1) {
                    initTopVipBitmap(canvas);
                }
            } else {
                initTopVipBitmap(canvas);
            }
        }
        // Emptied on every draw when it exists.
        if (mRectfAdPageTopRecharge != null) {
            mRectfAdPageTopRecharge.setEmpty();
        }
        // Body text starts below the header: marginTop plus the title's ink height plus
        // mContentMarginTop. initPagePosList starts its simulation from heightTop instead.
        mTopBottomPaint.setFakeBoldText(true);
        int topTitleHeight = getFontHeight2(mTopBottomPaint, mTextSize_top_bottom, title);
        // 当前绘制位置的纵坐标
        int y = marginTop + topTitleHeight + mContentMarginTop;
        mTopBottomPaint.setFakeBoldText(false);
        // Tap rectangles from the previous page are dropped, so a tap cannot hit something that is
        // no longer shown.
        mRectfBuyChapter = null;
        mRectfOpenVip1Rmb = null;
        mRectfBut1 = null;
        mRectfRewardBut = null;
        mRectfFreeAd1Rmb = null;
        mRectfLookVideoCloseAd = null;
        mRectfAutoBuyNextChapter = null;
        // A non-empty mLines means a text or cover page; an empty one with a negative list entry
        // means an ad page.
        if (mLines.size() > 0) {
            BookMark mark = new BookMark();
            int[] position = getPosition();
            mark.chapter = position[0];
            mark.startPos = position[1];
            mark.endPos = position[2];
            // When SettingManager reports no bookmark for this page's chapter and offsets, the tag
            // icon is drawn at the top right and the activity gets tag mode 1; otherwise it gets
            // mode 0. The icon is decoded from resources on every draw.
            if (!SettingManager.getInstance().isBookMarkExit(bookId, mark)) {
                canvas.drawBitmap(decodeBitmapFromRes(mContext, R.mipmap.icon_book_tag),
                        (float) com.dordara.mofish.util.ScreenUtils.getScreenWidth() - marginWidth
                                - (int) com.dordara.mofish.util.ScreenUtils.dpToPx(10.0F), -5.0F, mTopBottomPaint);
                activity.setAddTagModel(1);
            } else {
                activity.setAddTagModel(0);
            }
            // 章节第一页绘制章节标题
            if (curBeginPos == 0) {
                // The chapter's first page repeats the possibly shortened title in the body at the
                // title size, wrapped to mVisibleWidth. initPagePosList reserves this height with
                // the same steps, so the two must change together.
                int titleSize = getTitleSizeFirstPage();
                mPaint.setTextSize(titleSize);
                mPaint.setFakeBoldText(true);
                while (title.length() > 0) {
                    int count = mPaint.breakText(title, true, mVisibleWidth, null);
                    String part = title.substring(0, count);
                    int partHeight = getFontHeight2(mPaint, titleSize, part);
                    y += partHeight;
                    canvas.drawText(part, marginWidth, y, mPaint);
                    title = title.substring(count);
                    if (title.length() > 0) {
                        // Line spacing is added only between wrapped parts of the title, not after
                        // the last part.
                        y += getLineSpaceHeight(partHeight);
                    }
                }
                // Fixed gap between title and text, which initPagePosList also reserves.
                y += margin_title2content_firstpage;
                mPaint.setFakeBoldText(false);
                mPaint.setTextSize(mFontSize);
            }
            // Cover page: the hint toast appears only on the first draw after arriving there,
            // because isFristPage stays true while the cover is redrawn.
            if (currentChapter == 0) {
                if (!isFristPage) {
                    ToastUtils.showLong(MyApp.appContext.getString(R.string.slie_left_begin_read));
                }
                isFristPage = true;
                drawFirstpage(canvas);
            } else {
                // Keyword flags are reset so that each keyword can be highlighted once in this
                // draw.
                isFristPage = false;
                isOneReward = false;
                isOneLevae = false;
                isOneComment = false;
                isOneReCommend = false;
                isOneStart = false;
                // Free or already bought chapter: every line in mLines is painted.
                if (purchaseBean == null) {
                    isReward = false;
                    for (int index = 0; index < mLines.size(); index++) {
                        String line = mLines.get(index);
                        // A trailing '@' marks the last line of a paragraph; it is cut off before
                        // painting, and paragraph spacing follows.
                        if (line.endsWith("@")) {
                            // 段落结尾行
                            if (line.trim().length() != 1) {
                                // A line equal to the author's name followed by 说 is painted as a
                                // centred heading, 5px larger and bold, with rules on both sides.
                                if (line.substring(0, line.length() - 1).trim().equals(activity.author + "说")) {
                                    mPaint.setTextSize(mFontSize + 5);
                                    mPaint.setStyle(Paint.Style.FILL);
                                    mPaint.setFakeBoldText(true);
                                    String sayTitle = line.substring(0, line.length() - 1);
                                    int sayHeight = getFontHeight2(mPaint, mFontSize + 5, sayTitle);
                                    // y advances by the heading's height before painting only when
                                    // the heading is the first line on the page; later headings
                                    // use the y reached so far.
                                    if (index == 0) {
                                        y += sayHeight;
                                    }
                                    float sayWidth = mPaint.measureText(sayTitle.trim());
                                    float centerX = com.dordara.mofish.util.ScreenUtils.getScreenWidth() / 2;
                                    float halfWidth = sayWidth / 2.0F;
                                    // The rules run from the left margin to just before the
                                    // heading, and from 45px after it to near the right edge. They
                                    // are drawn even when the line carries the comment marker.
                                    drawline2(canvas, centerX + halfWidth + 45.0F, y - sayHeight / 2 + 3, sayWidth);
                                    float sayLeft = com.dordara.mofish.util.ScreenUtils.getScreenWidth() / 2 - halfWidth;
                                    // A line carrying isCommentStr is not painted; it only sets
                                    // isComment.
                                    if (!line.contains(isCommentStr)) {
                                        isComment = false;
                                        canvas.drawText(sayTitle, sayLeft, y, mPaint);
                                    } else {
                                        isComment = true;
                                    }
                                } else if (TAG_REWARD_STR.equals(line.substring(0, line.length() - 1).trim())) {
                                    // The reward marker line becomes the reward button, with its
                                    // top at y; the paragraph spacing below still advances y.
                                    drawRewardBut(y, canvas);
                                } else {
                                    mPaint.setTextSize(mFontSize);
                                    mPaint.setFakeBoldText(false);
                                    if (!line.contains(isCommentStr)) {
                                        isComment = false;
                                        String content = line.substring(0, line.length() - 1);
                                        // A one-character punctuation line is measured with a
                                        // full-height sample so that its line does not collapse.
                                        y += content.trim().length() == 1 && BaseAppUtil.isPunctuation(content.trim())
                                                ? getFontHeight2(mPaint, mFontSize, "行高")
                                                : getFontHeight2(mPaint, mFontSize, content);
                                        canvas.drawText(content, marginWidth, y, mPaint);
                                    } else {
                                        isComment = true;
                                    }
                                    // Lines that occur in the chapter's author note are painted
                                    // again with the author-note paint, and each stored keyword is
                                    // then checked for highlighting.
                                    if (activity.authorsay.contains(line.substring(0, line.length() - 1))
                                            || activity.authorsay.contains(line.substring(0, line.length() - 1).trim())) {
                                        if (line.contains("@")) {
                                            canvas.drawText(line.substring(0, line.length() - 1), marginWidth, y,
                                                    mPaintAuthorEnd);
                                        } else {
                                            canvas.drawText(line, marginWidth, y, mPaintAuthorEnd);
                                        }
                                        if (keyWord != null) {
                                            for (int k = 0; k < keyWord.size(); k++) {
                                                AuthorEndPage(canvas, line, y, index, keyWord.get(k));
                                            }
                                        }
                                    }
                                }
                            }
                            // Paragraph spacing comes from the ink height of a fixed sample, so it
                            // does not vary with the text.
                            y += getParagraphSpaceHeight(getFontHeight2(mPaint, mFontSize, "换行"));
                        } else {
                            // Lines inside a paragraph follow the same heading and author-note
                            // rules but are justified to the full width.
                            if (line.substring(0, line.length() - 1).trim().equals(activity.author + "说")) {
                                mPaint.setTextSize(mFontSize + 5);
                                mPaint.setFakeBoldText(true);
                                String sayTitle = line.substring(0, line.length() - 1);
                                int sayHeight = getFontHeight2(mPaint, mFontSize + 5, sayTitle);
                                if (index == 0) {
                                    y += sayHeight;
                                }
                                float sayWidth = mPaint.measureText(sayTitle.trim());
                                float centerX = com.dordara.mofish.util.ScreenUtils.getScreenWidth() / 2;
                                float halfWidth = sayWidth / 2.0F;
                                drawline2(canvas, centerX + halfWidth + 45.0F, y - sayHeight / 2 + 3, sayWidth);
                                float sayLeft = com.dordara.mofish.util.ScreenUtils.getScreenWidth() / 2 - halfWidth;
                                if (!line.contains(isCommentStr)) {
                                    isComment = false;
                                    canvas.drawText(sayTitle, sayLeft, y, mPaint);
                                } else {
                                    isComment = true;
                                }
                            } else {
                                mPaint.setTextSize(mFontSize);
                                mPaint.setFakeBoldText(false);
                                if (!line.contains(isCommentStr)) {
                                    isComment = false;
                                    y += line.trim().length() == 1 && BaseAppUtil.isPunctuation(line.trim())
                                            ? getFontHeight2(mPaint, mFontSize, "行高")
                                            : getFontHeight2(mPaint, mFontSize, line);
                                    // Every character is assumed to be as wide as the sample 字.
                                    // Example: 960px of width with 16 characters of 58px leaves
                                    // 32px, so each gap is 32 / 15 = 2px. A one-character line
                                    // divides by zero, but only its first character is drawn, at
                                    // marginWidth.
                                    if (isChineseContent) {
                                        // 两端对齐：逐字绘制并平分剩余宽度
                                        int charWidth = getFontWidth(mPaint, mPaint.getTextSize(), "字");
                                        int length = line.length();
                                        int gap = (int) ((mVisibleWidth - length * charWidth) * 1.0 / (length - 1));
                                        for (int c = 0; c < length; c++) {
                                            canvas.drawText(line.substring(c, c + 1), c * (charWidth + gap) + marginWidth,
                                                    y, mPaint);
                                        }
                                    } else {
                                        // 两端对齐：按单词拆分，空格平分剩余宽度
                                        lineWordsList.clear();
                                        String word = "";
                                        int wordsWidth = 0;
                                        int spaceCount = 0;
                                        for (int c = 0; c < line.length(); c++) {
                                            String ch = line.substring(c, c + 1);
                                            // Character.isSpaceChar covers the Unicode space
                                            // separators, including the ideographic space.
                                            if (Character.isSpaceChar(ch.charAt(0))) {
                                                if (!TextUtils.isEmpty(word)) {
                                                    lineWordsList.add(word);
                                                    wordsWidth += getFontWidth(mPaint, mPaint.getTextSize(), word);
                                                }
                                                word = "";
                                                lineWordsList.add("");
                                                spaceCount++;
                                            } else {
                                                word = word + ch;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(word)) {
                                            lineWordsList.add(word);
                                            wordsWidth += getFontWidth(mPaint, mPaint.getTextSize(), word);
                                        }
                                        // Leftover width is shared by the spaces. Example: 960px
                                        // with words totalling 840px and 3 spaces gives 40px per
                                        // space. With no spaces the fallback of 2 is never
                                        // applied, because the list then holds no empty entries.
                                        int spaceWidth = spaceCount != 0
                                                ? (int) ((mVisibleWidth - wordsWidth) * 1.0 / spaceCount) : 2;
                                        int x = marginWidth;
                                        // Words are drawn left to right; x advances by each word's
                                        // ink width, or by spaceWidth for a space.
                                        for (int w = 0; w < lineWordsList.size(); w++) {
                                            String item = lineWordsList.get(w);
                                            int itemWidth;
                                            if (!TextUtils.isEmpty(item)) {
                                                itemWidth = getFontWidth(mPaint, mPaint.getTextSize(), item);
                                                canvas.drawText(item, x, y, mPaint);
                                            } else {
                                                itemWidth = spaceWidth;
                                            }
                                            x += itemWidth;
                                        }
                                    }
                                } else {
                                    isComment = true;
                                }
                                if (activity.authorsay.contains(line.substring(0, line.length() - 1))
                                        || activity.authorsay.contains(line.substring(0, line.length() - 1).trim())) {
                                    if (line.contains("@")) {
                                        canvas.drawText(line.substring(0, line.length() - 1), marginWidth, y,
                                                mPaintAuthorEnd);
                                    } else {
                                        canvas.drawText(line, marginWidth, y, mPaintAuthorEnd);
                                    }
                                    if (keyWord != null) {
                                        for (int k = 0; k < keyWord.size(); k++) {
                                            AuthorEndPage(canvas, line, y, index, keyWord.get(k));
                                        }
                                    }
                                }
                            }
                            // Line spacing, which is narrower than paragraph spacing in every
                            // mode.
                            y += getLineSpaceHeight(getFontHeight2(mPaint, mFontSize, "换行"));
                        }
                    }
                } else {
                    // 需要购买的章节只显示部分内容
                    int maxLines = ((mHeight - marginTop - marginBottom - mNumFontSize * 2 - mLineSpace * 2) / 2
                            - mLineSpace) / getLineHeight();
                    // Line budget for the teaser. With mHeight 2000, margins 45 and 30, title size
                    // 72, line space 75 and font 54: (2000 - 45 - 30 - 144 - 150) / 2 = 815, minus
                    // 75 is 740, and 740 / 129 gives 5 lines. The budget is capped at
                    // mLines.size().
                    if (maxLines > mLines.size()) {
                        maxLines = mLines.size();
                    }
                    // Teaser text stops above the purchase panel, whose top is
                    // getChargeContentBottomY.
                    chargeContentBottomY = getChargeContentBottomY();
                    // The reward marker, and any line that would end within 1.5 sample heights of
                    // the panel, is skipped rather than stopping the loop; y advances only for
                    // painted lines.
                    for (int index = 0; index < maxLines && y < chargeContentBottomY; index++) {
                        String line = mLines.get(index);
                        if (!line.contains(TAG_REWARD_STR) && !(y
                                + getFontHeight2(mPaint, mFontSize, "行高") * 1.5 >= chargeContentBottomY)) {
                            int space;
                            if (line.endsWith("@")) {
                                mPaint.setTextSize(mFontSize);
                                mPaint.setFakeBoldText(false);
                                if (!line.contains(isCommentStr)) {
                                    y += getFontHeight2(mPaint, mFontSize, line);
                                    canvas.drawText(line.substring(0, line.length() - 1), marginWidth, y, mPaint);
                                }
                                space = getParagraphSpaceHeight(getFontHeight2(mPaint, mFontSize, "换行"));
                            } else {
                                mPaint.setTextSize(mFontSize);
                                mPaint.setFakeBoldText(false);
                                if (!line.contains(isCommentStr)) {
                                    y += getFontHeight2(mPaint, mFontSize, line);
                                    canvas.drawText(line, marginWidth, y, mPaint);
                                }
                                space = getLineSpaceHeight(getFontHeight2(mPaint, mFontSize, "换行"));
                            }
                            y += space;
                        }
                    }
                }
            }
            // The comment entry is drawn only for chapters that need no purchase.
            if (isComment && juedeIsShowPurch() == null) {
                drawComment(canvas, y);
            }
            // The purchase panel sits at the same y that limited the teaser above.
            if (purchaseBean != null) {
                drawRechargeUINew(canvas, getChargeContentBottomY(), purchaseBean);
            }
            if (wordTotal == null || wordTotal.equals("0") || wordTotal.equals("")) {
                wordTotal = "0";
            }
            // Text pages hide the activity's ad views.
            if (activity.adPageView != null) {
                activity.adPageView.setVisibility(View.GONE);
            }
            if (activity.adPageBigView != null) {
                activity.adPageBigView.setVisibility(View.GONE);
            }
        } else if (mCurPageNum > 0 && mCurPageNum <= mPagePosList.size() && mPagePosList.get(mCurPageNum - 1)[0] < 0
                && mPagePosList.get(mCurPageNum - 1)[1] < 0) {
            // Ad page: the current list entry has a negative begin and end, and getPageContent
            // returned no lines.
            drawAdPage(canvas);
        }
        // The cover page shows no page number.
        if (!isFristPage && currentChapter != 0) {
            drawPageNumber(canvas, purchaseBean);
        }
        // Clock, battery and tip are drawn on every page, ad pages included.
        drawBatteryTime(canvas);
        drawBottomText(canvas, purchaseBean, mLines);
    }

    /**
     * Draws the VIP badge at the top right when the chapter's is_vip is "1", the user's vipStatus
     * and the chapter's chapterIsPaid are both "0", and rl_read_get_fish is GONE. The badge bitmap
     * is built once, and its area is stored in mRectfVipFreeAd, which onTouchEvent routes to
     * openVipFreeAd.
     */
    private void initTopVipBitmap(Canvas canvas) {
        if (chaptersList != null && currentChapter < chaptersList.size()
                && "1".equals(chaptersList.get(currentChapter).getIs_vip()) && "0".equals(activity.vipStatus)
                && "0".equals(activity.chapterIsPaid) && activity.rl_read_get_fish.getVisibility() == View.GONE) {
            if (topVipFreeAdBitmap == null) {
                getVipFreeAdBitmap();
            }
            if (topVipFreeAdBitmap != null) {
                int left = mWidth - marginWidth - topVipFreeAdBitmap.getWidth();
                canvas.drawBitmap(topVipFreeAdBitmap, left, marginTop, mTopBottomPaint);
                mRectfVipFreeAd = new RectF(left, marginTop, left + topVipFreeAdBitmap.getWidth(),
                        marginTop + topVipFreeAdBitmap.getHeight());
            }
        }
    }

    /**
     * Top of the purchase panel: the content bottom less 220dp for the panel and another 103dp. At
     * density 3 with mHeight 2000, marginBottom 30, heightBottom 28 and mContentMarginBottom 36
     * this is 2000 - 30 - 28 - 36 - 660 - 309 = 937.
     */
    private int getChargeContentBottomY() {
        return mHeight - marginBottom - heightBottom - mContentMarginBottom - mChargeUIHeight - SizeUtils.dp2px(103);
    }

    /**
     * Paints the reward button with its top at the given y and stores its area; onTouchEvent
     * answers a tap there with rewardChapter.
     */
    private void drawRewardBut(int top, Canvas canvas) {
        String rewardUser;
        if (activity.bookBeanFree != null && activity.bookBeanFree.getChapterid().equals("" + currentChapter)) {
            rewardUser = activity.bookBeanFree.getReward_user();
        } else {
            rewardUser = "0";
        }
        // Counts above 99 show "99+", other counts show the number followed by 人: "150" gives
        // "99+" and "12" gives "12人". A non-numeric count throws NumberFormatException.
        String rewardNum = Integer.parseInt(rewardUser) > 99 ? "99+" : rewardUser + "人";
        getRewardGifeBitmap(top, MyApp.appContext.getString(R.string.book_read_dashang) + "(" + rewardNum + ")");
        if (pageEndRewardBitmap != null) {
            int left = mWidth / 2 - pageEndRewardBitmap.getWidth() / 2;
            canvas.drawBitmap(pageEndRewardBitmap, left, top, mPaint);
            mRectfRewardBut = new RectF(left, top, left + pageEndRewardBitmap.getWidth(),
                    top + pageEndRewardBitmap.getHeight());
        }
    }

    /**
     * Builds the purchase panel from top to bottom: a thanks line with rules, the balance and
     * coupon row, the auto-buy checkbox, an optional VIP button and the buy button. Each element's
     * area is stored for onTouchEvent, and each element is placed from the measured bottom of the
     * one above it.
     */
    private void drawRechargeUINew(Canvas canvas, int top, NoSubReaderBean bean) {
        String thanksText = MyApp.appContext.getString(R.string.thanks_author_genuine_reading);
        mPaint.setFakeBoldText(false);
        mPaint.setTextSize(SizeUtils.dp2px(14));
        mPaint.setAntiAlias(true);
        float thanksWidth = mPaint.measureText(thanksText);
        // The thanks text is centred; its left edge is kept in templeft.
        int thanksLeft = (int) (mWidth / 2 - thanksWidth / 2.0F);
        templeft = thanksLeft;
        int thanksHeight = getFontHeight2(mPaint, mPaint.getTextSize(), thanksText);
        int y = top + thanksHeight;
        canvas.drawText(thanksText, thanksLeft, y, mPaint);
        float lineY = y - thanksHeight / 2;
        // The rules fill the space from 45dp inside each edge to 15dp from the text, at the text's
        // vertical middle.
        canvas.drawLine(SizeUtils.dp2px(45), lineY, thanksLeft - SizeUtils.dp2px(15), lineY, mPaint);
        canvas.drawLine(thanksLeft + thanksWidth + SizeUtils.dp2px(15), lineY, mWidth - SizeUtils.dp2px(45), lineY, mPaint);
        double balance;
        // An empty value counts as 0; a non-numeric one throws NumberFormatException.
        if (!TextUtils.isEmpty(bean.getBalance())) {
            balance = Double.parseDouble(bean.getBalance());
        } else {
            balance = 0.0;
        }
        double coupon;
        if (!TextUtils.isEmpty(bean.getRemain2())) {
            coupon = Double.parseDouble(bean.getRemain2());
        } else {
            coupon = 0.0;
        }
        String balanceText = MyApp.appContext.getString(R.string.balance) + ": " + balance
                + mContext.getString(R.string.gold_name) + " | " + coupon
                + MyApp.appContext.getString(R.string.book_coupon);
        int balanceLeft = SizeUtils.dp2px(20);
        int balanceHeight = getFontHeight2(mPaint, mPaint.getTextSize(), balanceText);
        // The balance row sits 35dp plus its own height below the thanks line.
        y += SizeUtils.dp2px(35) + balanceHeight;
        mPaint.setFakeBoldText(true);
        canvas.drawText(balanceText, balanceLeft, y, mPaint);
        // The auto-buy row shares the top of the balance row and is placed at the right edge.
        int autoBuyTop = y - balanceHeight;
        String autoBuyText = MyApp.appContext.getString(R.string.auto_buy_1chapter);
        mPaint.setFakeBoldText(false);
        mPaint.setTextSize(SizeUtils.dp2px(14));
        int autoBuyHeight = getFontHeight2(mPaint, mPaint.getTextSize(), autoBuyText);
        int autoBuyWidth = (int) mPaint.measureText(autoBuyText);
        int autoBuyBottom = autoBuyHeight + autoBuyTop;
        Bitmap checkBitmap;
        // isSubAuto "1" shows the checked box; any other value shows the unchecked one.
        if (activity.isSubAuto.equals("1")) {
            checkBitmap = ReadThemeUtils.getAppThemeBgBitmapForResources(R.mipmap.button_choose1_pressed,
                    SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        } else {
            checkBitmap = ReadThemeUtils.getAppThemeBgBitmapForResources(R.mipmap.button_choose1_normal,
                    SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        }
        // The checkbox is placed so that box, 5dp gap and label end at the right margin.
        int checkLeft = mWidth - marginWidth - autoBuyWidth - SizeUtils.dp2px(5) - checkBitmap.getWidth();
        canvas.drawBitmap(checkBitmap, checkLeft, autoBuyTop, mPaint);
        canvas.drawText(autoBuyText, checkLeft + checkBitmap.getWidth() + SizeUtils.dp2px(5), autoBuyBottom, mPaint);
        // The tap area covers both box and label, from the box's left edge to the right margin.
        mRectfAutoBuyNextChapter = new RectF(checkLeft, autoBuyTop, mWidth - marginWidth, autoBuyBottom);
        int buttonTop = autoBuyBottom + SizeUtils.dp2px(20);
        // The VIP upgrade button appears when no business settings are loaded or the VIP flag is
        // 1. Its label is replaced by the bean's first promotion text when one exists.
        if (MyApp.getBusiness() == null || MyApp.getBusiness() != null && MyApp.getBusiness().getVip() == 1) {
            String vipText = MyApp.appContext.getString(R.string.upgrade_vip_free);
            if (bean.getCommon_vip_pro_package() != null) {
                ReadVipSalesBean.VipSalesBean proOne = bean.getCommon_vip_pro_package().getPro_one();
                if (proOne != null) {
                    vipText = proOne.getPromotion_text();
                }
            }
            getRechargeChapterButton1(buttonTop, vipText);
            if (rechargeButton1Bitmap != null) {
                int left = mWidth / 2 - rechargeButton1Bitmap.getWidth() / 2;
                canvas.drawBitmap(rechargeButton1Bitmap, left, buttonTop, mPaint);
                // The tap area spans the page width minus 15dp on each side, which can be wider
                // than the bitmap.
                mRectfBut1 = new RectF(SizeUtils.dp2px(15), buttonTop, mWidth - SizeUtils.dp2px(15),
                        rechargeButton1Bitmap.getHeight() + buttonTop);
                // buttonTop moves past the VIP button so that the buy button follows it.
                buttonTop += rechargeButton1Bitmap.getHeight();
            }
        }
        int buyTop = buttonTop + SizeUtils.dp2px(20);
        double totalPrice;
        if (!TextUtils.isEmpty(bean.getTotalPrice())) {
            totalPrice = Double.parseDouble(bean.getTotalPrice());
        } else {
            totalPrice = 0.0;
        }
        // The pay label appears when the price exceeds the balance and also exceeds the coupons,
        // each compared alone; otherwise the buy-this-chapter label is used. Example: price 30,
        // balance 20 and coupons 15 give the pay label; balance 40 gives the buy label.
        String buyText = totalPrice > balance && totalPrice > coupon ? bean.getCommon_to_pay_text()
                : MyApp.appContext.getString(R.string.buy_this_chapter);
        getRechargeChapterButton2(buyTop,
                MyApp.appContext.getString(R.string.this_chapter) + bean.getTotalPrice()
                        + mContext.getString(R.string.gold_name), buyText);
        if (rechargeButton2Bitmap != null) {
            int left = mWidth / 2 - rechargeButton2Bitmap.getWidth() / 2;
            canvas.drawBitmap(rechargeButton2Bitmap, left, buyTop, mPaint);
            // The tap area runs from 13dp inside each edge.
            mRectfBuyChapter = new RectF(SizeUtils.dp2px(13), buyTop, mWidth - SizeUtils.dp2px(13),
                    buyTop + rechargeButton2Bitmap.getHeight());
        }
    }

    /**
     * Chooses and paints the bottom line. The app name replaces the tips for VIP users, for
     * chapters that need purchase, for paid free-bean chapters, for cached VIP chapters and when
     * the business ad flag is 2. Otherwise a tip is picked from the variant that matches the
     * business flags.
     */
    private void drawBottomText(Canvas canvas, NoSubReaderBean bean, Vector<String> lines) {
        if (MyApp.user != null && "1".equals(MyApp.user.getVip_status())) {
            showBottomText = false;
        } else if (bean != null) {
            showBottomText = false;
        } else if (activity.bookBeanFree != null && "1".equals(activity.bookBeanFree.getIs_paid())) {
            showBottomText = false;
        } else if (CacheManager.getInstance().isExitChapter(bookId, currentChapter)
                && chaptersList != null && currentChapter < chaptersList.size()
                && "1".equals(chaptersList.get(currentChapter).getIs_vip())) {
            showBottomText = false;
        } else if (MyApp.getBusiness() != null && MyApp.getBusiness().getAd() == 2) {
            showBottomText = false;
        } else {
            showBottomText = true;
        }
        if (showBottomText) {
            if (MyApp.getBusiness() != null) {
                if (MyApp.getBusiness().getVip() == 2 && MyApp.getBusiness().getAd() == 2) {
                    bottomTextList1 = bottomTextListNoAd_VIP;
                } else if (MyApp.getBusiness().getVip() == 2) {
                    bottomTextList1 = bottomTextListNoVip;
                } else if (MyApp.getBusiness().getAd() == 2) {
                    bottomTextList1 = bottomTextListNoAd;
                } else {
                    bottomTextList1 = bottomTextList;
                }
            } else {
                bottomTextList1 = bottomTextList;
            }
            if (bottomTextList1 != null) {
                if (mCurPageNum > 0) {
                    // Tips rotate with the page: page 12 with ten tips shows index (12 - 1) % 10 =
                    // 1, and page 0 shows the first tip.
                    bottomText = bottomTextList1[(mCurPageNum - 1) % bottomTextList1.length];
                } else {
                    bottomText = bottomTextList1[0];
                }
            } else {
                bottomText = activity.getString(R.string.app_name);
            }
        } else {
            bottomText = activity.getString(R.string.app_name);
        }
        float textWidth = mTopBottomPaint.measureText(bottomText);
        mTopBottomPaint.setTextSize(mTextSize_top_bottom);
        mTopBottomPaint.setAntiAlias(true);
        // The text is centred, with its baseline at mHeight - marginBottom, the same baseline as
        // the clock and page number.
        canvas.drawText(bottomText, mWidth / 2 - textWidth / 2.0F, mHeight - marginBottom, mTopBottomPaint);
    }

    /**
     * Chapter title size: the body font size plus 2sp.
     */
    private int getTitleSizeFirstPage() {
        return mFontSize + SizeUtils.sp2px(2);
    }

    /**
     * Paints an ad page in one of two layouts, picked by the activity. The big layout draws the
     * big ad bitmap 50dp from the top and a button below it. The normal layout draws the thanks
     * line, the ad bitmap 104dp from the top, the wifi_load text, the slide text and a button. A
     * button is offered only to non-VIP users on an unpaid chapter whose free bean matches, and
     * the rewarded-video button comes first when the activity allows it.
     */
    private synchronized void drawAdPage(Canvas canvas) {
        if (activity.showBigAd()) {
            if (activity.adPageBigView != null) {
                // The bitmap is fetched again when it is missing or recycled.
                if (adPageBigBitmap == null) {
                    adPageBigBitmap = activity.getAdPageBigBitmap();
                } else if (adPageBigBitmap.isRecycled()) {
                    adPageBigBitmap = activity.getAdPageBigBitmap();
                }
                // A bitmap wider than the page is pinned to the left edge instead of being centred
                // off-screen.
                int left = (mWidth - adPageBigBitmap.getWidth()) / 2;
                if (left < 0) {
                    left = 0;
                }
                canvas.drawBitmap(adPageBigBitmap, left, getBigAdMarginTop(), adPaint);
            }
            if (adPageBigBitmap != null) {
                // The real bitmap height replaces the estimate, so the button sits 20dp below the
                // ad.
                mHeightPageAdBig = adPageBigBitmap.getHeight();
            }
            int buttonTop = mHeightPageAdBig + getBigAdMarginTop() + SizeUtils.dp2px(20);
            // Offers appear only for vipStatus "0", chapterIsPaid "0" and a free bean for this
            // chapter.
            if ("0".equals(activity.vipStatus) && "0".equals(activity.chapterIsPaid) && activity.bookBeanFree != null
                    && activity.bookBeanFree.getChapterid().equals("" + currentChapter)) {
                // The rewarded-video button takes precedence. The recharge button is shown
                // otherwise, and only when no business settings are loaded or the VIP flag is 1.
                if (activity.showLookVideoCloseAd()) {
                    getLookVideoCloseAdBitmap(buttonTop, activity.mAdController.getAd_text().getAd_reward_chapter_one());
                    if (lookVideoCloseAdBitmap != null) {
                        int left = mWidth / 2 - lookVideoCloseAdBitmap.getWidth() / 2;
                        canvas.drawBitmap(lookVideoCloseAdBitmap, left, buttonTop, adPaint);
                        mRectfLookVideoCloseAd = new RectF(left, buttonTop, left + lookVideoCloseAdBitmap.getWidth(),
                                buttonTop + lookVideoCloseAdBitmap.getHeight());
                    }
                } else if (MyApp.getBusiness() == null
                        || MyApp.getBusiness() != null && MyApp.getBusiness().getVip() == 1) {
                    getAdBottomViewBitmap(buttonTop, activity.bookBeanFree);
                    if (freeAd1RmbRechargeBitmap != null) {
                        int left = mWidth / 2 - freeAd1RmbRechargeBitmap.getWidth() / 2;
                        canvas.drawBitmap(freeAd1RmbRechargeBitmap, left, buttonTop, adPaint);
                        mRectfFreeAd1Rmb = new RectF(left, buttonTop, left + freeAd1RmbRechargeBitmap.getWidth(),
                                buttonTop + freeAd1RmbRechargeBitmap.getHeight());
                    }
                }
            }
        } else {
            if (activity.adPageView != null) {
                Log.i("pagefactory123", "drawAdPage: ");
                if (adPageBitmap == null) {
                    LogUtil.i("广告View", "null");
                    adPageBitmap = activity.getAdPageBitmap();
                } else if (adPageBitmap.isRecycled()) {
                    LogUtil.i("广告View", "isRecycled");
                    adPageBitmap = activity.getAdPageBitmap();
                }
                int left = (mWidth - adPageBitmap.getWidth()) / 2;
                if (left < 0) {
                    left = 0;
                }
                canvas.drawBitmap(adPageBitmap, left, getAdMarginTop(), adPaint);
            }
            // reset clears any size, bold style or colour left from earlier text before the paint
            // takes the footer colour.
            adPaint.reset();
            adPaint.setColor(mTopBottomPaint.getColor());
            String thanksText = MyApp.appContext.getString(R.string.thanks_author_ad_to_author);
            adPaint.setTextSize(com.dordara.mofish.util.ScreenUtils.dpToPxInt(15));
            adPaint.setFakeBoldText(true);
            canvas.drawText(thanksText, (int) (mWidth / 2 - adPaint.measureText(thanksText) / 2.0F),
                    getAdMarginTop() - SizeUtils.dp2px(18), adPaint);
            String wifiText = MyApp.appContext.getString(R.string.wifi_load);
            adPaint.setTextSize(com.dordara.mofish.util.ScreenUtils.dpToPxInt(12));
            adPaint.setFakeBoldText(false);
            int wifiLeft = (int) (mWidth / 2 - adPaint.measureText(wifiText) / 2.0F);
            int wifiHeight = getFontHeight2(adPaint, adPaint.getTextSize(), wifiText);
            if (adPageBitmap != null) {
                mHeightPageAd = adPageBitmap.getHeight();
            }
            // Baseline of the wifi_load text: ad top plus ad height plus 7dp plus the text's own
            // height.
            int wifiBottom = getAdMarginTop() + mHeightPageAd + SizeUtils.dp2px(7) + wifiHeight;
            canvas.drawText(wifiText, wifiLeft, wifiBottom, adPaint);
            String slideText = MyApp.appContext.getString(R.string.slide_can_continu_read);
            adPaint.setTextSize(com.dordara.mofish.util.ScreenUtils.dpToPxInt(18));
            adPaint.setFakeBoldText(true);
            int slideLeft = (int) (mWidth / 2 - adPaint.measureText(slideText) / 2.0F);
            int slideHeight = getFontHeight2(adPaint, adPaint.getTextSize(), slideText);
            int slideBottom = SizeUtils.dp2px(30) + wifiBottom + slideHeight;
            // The slide text is pulled up so it never goes below the content bottom.
            int contentBottom = mHeight - marginBottom - heightBottom - mContentMarginBottom;
            if (slideBottom > contentBottom) {
                slideBottom = contentBottom;
            }
            if ("0".equals(activity.vipStatus) && "0".equals(activity.chapterIsPaid) && activity.bookBeanFree != null
                    && activity.bookBeanFree.getChapterid().equals("" + currentChapter)) {
                int buttonTop = SizeUtils.dp2px(24) + slideBottom;
                // If a 36dp button fits 24dp below the slide text, both are drawn. Otherwise the
                // slide text is dropped and the button moves up to 25dp below the wifi_load text.
                if (com.dordara.mofish.util.ScreenUtils.dpToPxInt(36) + buttonTop < contentBottom) {
                    canvas.drawText(slideText, slideLeft, slideBottom, adPaint);
                } else {
                    buttonTop = wifiBottom + SizeUtils.dp2px(25);
                }
                if (activity.showLookVideoCloseAd()) {
                    getLookVideoCloseAdBitmap(buttonTop, activity.mAdController.getAd_text().getAd_reward_chapter_one());
                    if (lookVideoCloseAdBitmap != null) {
                        int left = mWidth / 2 - lookVideoCloseAdBitmap.getWidth() / 2;
                        canvas.drawBitmap(lookVideoCloseAdBitmap, left, buttonTop, adPaint);
                        mRectfLookVideoCloseAd = new RectF(left, buttonTop, left + lookVideoCloseAdBitmap.getWidth(),
                                buttonTop + lookVideoCloseAdBitmap.getHeight());
                    }
                } else if (MyApp.getBusiness() == null
                        || MyApp.getBusiness() != null && MyApp.getBusiness().getVip() == 1) {
                    getAdBottomViewBitmap(buttonTop, activity.bookBeanFree);
                    if (freeAd1RmbRechargeBitmap != null) {
                        int left = mWidth / 2 - freeAd1RmbRechargeBitmap.getWidth() / 2;
                        canvas.drawBitmap(freeAd1RmbRechargeBitmap, left, buttonTop, adPaint);
                        mRectfFreeAd1Rmb = new RectF(left, buttonTop, left + freeAd1RmbRechargeBitmap.getWidth(),
                                buttonTop + freeAd1RmbRechargeBitmap.getHeight());
                    }
                }
            } else {
                // Without an offer, the slide text is drawn at its clamped position.
                canvas.drawText(slideText, slideLeft, slideBottom, adPaint);
            }
        }
    }

    /**
     * Returns a new bitmap of the same size and config, filled with color and with the original
     * drawn on top, so transparent pixels take the fill colour. The source bitmap is not changed.
     */
    public static Bitmap drawBg4Bitmap(int color, Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setColor(color);
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * Measures the view without a size limit, lays it out at its natural size and returns its
     * drawing cache. The old cache is destroyed first, so an earlier render is not returned.
     */
    public Bitmap createBitmapFromView(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view.getDrawingCache(true);
    }

    /**
     * Saves the reading percentage and, for free pages, paints "current/total" at the bottom
     * right. The percentage counts three bytes of the chapter as one word: with 9000 words before
     * the chapter, curEndPos 3000 and wordTotal 100000, (9000 + 1000) / 100000 * 100 = 10%. It is
     * capped at 100, and a non-numeric wordTotal throws NumberFormatException.
     */
    private void drawPageNumber(Canvas canvas, NoSubReaderBean bean) {
        float percent;
        if (!wordTotal.equals("0")) {
            percent = (float) (preChapterFontNums + curEndPos / 3) / Integer.parseInt(wordTotal) * 100.0F;
        } else {
            percent = 0.0F;
        }
        if (percent >= 100.0F) {
            percent = 100.0F;
        }
        // Stored even when no page number is drawn.
        SpUtil.getInstance().putFloat("percent", percent);
        if (bean == null && !isFristPage) {
            mTopBottomPaint.setTextSize(mTextSize_top_bottom);
            mTopBottomPaint.setAntiAlias(true);
            // Both numbers include ad pages, because both come from mPagePosList.
            if (mChapterPageNum != 0 && mCurPageNum != 0) {
                String pageText = mCurPageNum + "/" + mChapterPageNum;
                canvas.drawText(pageText, mWidth - marginWidth - mTopBottomPaint.measureText(pageText),
                        mHeight - marginBottom, mTopBottomPaint);
            }
        }
    }

    /**
     * Paints the strip cut from the background over the bottom-left corner, then the HH:mm time
     * from the system clock and the battery icon. mBookPageBg must be set, because its isRecycled
     * is called directly.
     */
    public void drawBatteryTime(Canvas canvas) {
        int color = mTopBottomPaint.getColor();
        if (!mBookPageBg.isRecycled()) {
            mBookPageBg.getPixel(0, 0);
        }
        if (bitmapBatteryTimeBg == null) {
            getBatteryTimeBgBitmap();
        }
        // The strip starts 15dp above the footer baseline and covers the bottom margin.
        canvas.drawBitmap(bitmapBatteryTimeBg, 0, mHeight - marginBottom - SizeUtils.dp2px(15), null);
        mTopBottomPaint.setColor(color);
        Date date = new Date(System.currentTimeMillis());
        String time = new SimpleDateFormat("HH:mm").format(date);
        mTopBottomPaint.setTextSize(mTextSize_top_bottom);
        mTopBottomPaint.setAntiAlias(true);
        // The time starts after the 22dp battery and an 8dp gap.
        canvas.drawText(time, marginWidth + SizeUtils.dp2px(22) + SizeUtils.dp2px(8), mHeight - marginBottom,
                mTopBottomPaint);
        drawBatter(canvas, time);
    }

    /**
     * Cuts a 90dp-wide strip from the background, from 15dp above the footer baseline down to
     * mHeight. Bitmap.createBitmap throws if that region lies outside the background, so the
     * background must be at least 90dp wide and mHeight tall.
     */
    private void getBatteryTimeBgBitmap() {
        bitmapBatteryTimeBg = Bitmap.createBitmap(mBookPageBg, 0, mHeight - marginBottom - SizeUtils.dp2px(15),
                SizeUtils.dp2px(90), marginBottom + SizeUtils.dp2px(15));
    }

    /**
     * Draws a battery icon at the left of the footer. It has a 22dp by 10dp outlined body whose
     * bottom is the footer baseline, a 2dp by 4dp cap on its right and a filled rectangle inset
     * 2px inside the body. The paint takes the footer colour on each call.
     */
    private void drawBatter(Canvas canvas, String time) {
        mBatteryPaint.setColor(mTopBottomPaint.getColor());
        int bottom = mHeight - marginBottom;
        int batteryWidth = SizeUtils.dp2px(22);
        int batteryHeight = SizeUtils.dp2px(10);
        int headHeight = SizeUtils.dp2px(4);
        int headWidth = SizeUtils.dp2px(2);
        // 电池头
        int headLeft = marginWidth + batteryWidth;
        // The cap is centred on the body. At density 3 the body runs from bottom - 30 to bottom
        // and the cap from bottom - 21 to bottom - 9, both centred at bottom - 15.
        int headTop = bottom - (batteryHeight + headHeight) / 2;
        Rect headRect = new Rect(headLeft, headTop, headWidth + headLeft, headHeight + headTop);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(headRect, mBatteryPaint);
        // 电池外框
        int bodyTop = bottom - batteryHeight;
        int bodyRight = batteryWidth + marginWidth;
        Rect bodyRect = new Rect(marginWidth, bodyTop, bodyRight, bottom);
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        mBatteryPaint.setStrokeWidth(1);
        canvas.drawRect(bodyRect, mBatteryPaint);
        // 电量
        RectF levelRect = new RectF(marginWidth + 2, bodyTop + 2, bodyRight - 2, bottom - 2);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(levelRect, mBatteryPaint);
    }

    /**
     * Removes every whitespace character; the pattern also matches empty runs, which replaceAll
     * replaces with nothing. null stays null.
     */
    private String strTrim(String str) {
        return str != null ? Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("") : null;
    }

    /**
     * true for null, empty or whitespace-only text.
     */
    private boolean isEmptyStr(String str) {
        String trimmed = strTrim(str);
        return trimmed != null ? TextUtils.isEmpty(trimmed) : true;
    }

    /**
     * Rotates the canvas about the text origin, draws, and rotates back so later drawing is
     * unaffected; an angle of 0 skips both rotations.
     */
    private void drawTextRotate(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    /**
     * 绘制作者说中的关键词（打赏、留言、评论、星钻、推荐），并记录其点击位置
     */
    private void AuthorEndPage(Canvas canvas, String line, int y, int index, String word) {
        // Only lines that occur in the author note are considered; any other line clears isReward.
        if (!activity.authorsay.contains(line.substring(0, line.length() - 1))
                && !activity.authorsay.contains(line.substring(0, line.length() - 1).trim())) {
            isReward = false;
        } else if (line.trim().contains(word)) {
            isReward = true;
            float wordLeft = mPaint.measureText(line.substring(0, line.lastIndexOf(word.substring(0, 1))));
            if (word.equals(MyApp.appContext.getString(R.string.book_read_dashang))) {
                if (!isOneReward) {
                    isOneReward = true;
                    rewardX = marginWidth + wordLeft - 20.0F;
                    rewardY = y;
                    canvas.drawText(word, marginWidth + wordLeft, rewardY, mPaintAuthorEndKeyWord);
                }
            } else if (word.equals(MyApp.appContext.getString(R.string.leave_message))) {
                if (!isOneLevae) {
                    isOneLevae = true;
                    leaveX = marginWidth + wordLeft;
                    leaveY = y;
                    canvas.drawText(word, marginWidth + wordLeft, leaveY, mPaintAuthorEndKeyWord);
                }
            } else if (word.equals(MyApp.appContext.getString(R.string.comment))) {
                if (!isOneComment) {
                    isOneComment = true;
                    commentX = marginWidth + wordLeft;
                    commentY = y;
                    canvas.drawText(word, marginWidth + wordLeft, commentY, mPaintAuthorEndKeyWord);
                }
            } else if (word.equals("星钻")) {
                if (!isOneStart) {
                    isOneStart = true;
                    startX = marginWidth + wordLeft;
                    startY = y;
                    canvas.drawText(word, marginWidth + wordLeft, startY, mPaintAuthorEndKeyWord);
                }
            } else if (word.equals("推荐") && !isOneReCommend) {
                isOneReCommend = true;
                reCommendX = marginWidth + wordLeft;
                reCommendY = y;
                canvas.drawText(word, marginWidth + wordLeft, reCommendY, mPaintAuthorEndKeyWord);
            }
        } else {
            // The keyword is split across two lines: head is its first character and tail the
            // rest. The line that ends with head records the Start anchor, and the next line,
            // which starts with tail, records the normal anchor, so initAuthorSpeak can test both
            // halves.
            String head = word.substring(0, 1);
            String tail = word.substring(1, word.length());
            // 关键词被拆到两行：本行结尾是关键词的第一个字
            if (line.trim().endsWith(head) && index + 1 < mLines.size()
                    && mLines.get(index + 1).trim().startsWith(tail)) {
                isReward = true;
                float wordLeft = mPaint.measureText(line.substring(0, line.lastIndexOf(head)));
                if (head.equals("打")) {
                    if (!isOneReward) {
                        rewardStartX = marginWidth + wordLeft;
                        rewardStartY = y;
                        canvas.drawText(head, marginWidth + wordLeft, rewardStartY, mPaintAuthorEndKeyWord);
                    }
                } else if (head.equals("留")) {
                    if (!isOneLevae) {
                        leaveStartX = marginWidth + wordLeft;
                        leaveStartY = y;
                        canvas.drawText(head, marginWidth + wordLeft, leaveStartY, mPaintAuthorEndKeyWord);
                    }
                } else if (head.equals("评")) {
                    if (!isOneComment) {
                        commentStartX = marginWidth + wordLeft;
                        commentStartY = y;
                        canvas.drawText(head, marginWidth + wordLeft, commentStartY, mPaintAuthorEndKeyWord);
                    }
                } else if (head.equals("星")) {
                    if (!isOneStart) {
                        startStartX = marginWidth + wordLeft;
                        startStartY = y;
                        canvas.drawText(head, marginWidth + wordLeft, startStartY, mPaintAuthorEndKeyWord);
                    }
                } else if (head.equals("推") && !isOneReCommend) {
                    reCommendStartX = marginWidth + wordLeft;
                    reCommendStartY = y;
                    canvas.drawText(head, marginWidth + wordLeft, reCommendStartY, mPaintAuthorEndKeyWord);
                }
            }
            // 关键词被拆到两行：本行开头是关键词的剩余部分
            if (index > 0 && line.trim().startsWith(tail)
                    && mLines.get(index - 1).trim().endsWith(head)) {
                isReward = true;
                // The tail's x is measured up to the last occurrence of the keyword's second
                // character on this line.
                float wordLeft = mPaint.measureText(line.substring(0, line.lastIndexOf(word.substring(1, 2))));
                if (tail.equals("赏")) {
                    if (!isOneReward) {
                        rewardX = marginWidth + wordLeft;
                        rewardY = y;
                        canvas.drawText(tail, marginWidth + wordLeft, rewardY, mPaintAuthorEndKeyWord);
                    }
                } else if (tail.equals("言")) {
                    if (!isOneLevae) {
                        leaveX = marginWidth + wordLeft;
                        leaveY = y;
                        canvas.drawText(tail, marginWidth + wordLeft, leaveY, mPaintAuthorEndKeyWord);
                    }
                } else if (tail.equals("论")) {
                    if (!isOneComment) {
                        commentX = marginWidth + wordLeft;
                        commentY = y;
                        canvas.drawText(tail, marginWidth + wordLeft, commentY, mPaintAuthorEndKeyWord);
                    }
                } else if (tail.equals("钻")) {
                    if (!isOneStart) {
                        startX = marginWidth + wordLeft;
                        startY = y;
                        canvas.drawText(tail, marginWidth + wordLeft, startY, mPaintAuthorEndKeyWord);
                    }
                } else if (tail.equals("荐") && !isOneReCommend) {
                    reCommendX = marginWidth + wordLeft;
                    reCommendY = y;
                    canvas.drawText(tail, marginWidth + wordLeft, reCommendY, mPaintAuthorEndKeyWord);
                }
            }
        }
    }

    /**
     * Page width in px, as passed to the constructor.
     */
    public int mWidth;
    /**
     * Page height; it starts as pageFullHeight and is replaced by showReadBottomAd.
     */
    public int mHeight;
    private String bookId = null;
    // 文字字体大小
    private int mFontSize;
    /**
     * Height of the normal ad: it starts at 365dp and takes the real ad bitmap height once a
     * bitmap is drawn.
     */
    private int mHeightPageAd;
    /**
     * Height of the big ad: it starts as the page height less the ad's top offset and 70dp, then
     * takes the bitmap height.
     */
    public int mHeightPageAdBig;
    // 左右与边缘的距离
    public int marginWidth;
    // 上下与边缘的距离
    public int marginTop;
    //底部边缘的距离
    public int marginBottom;
    //第一页第二个方框顶部的距离
    public int firstPageLineMarginTop;
    // 首页 标题上边距和内容 的距离
    private int margin_title2content_firstpage;
    //第一页标题的大小
    private int mNumFontSize;
    // 行间距
    private int mLineSpace;
    // 文字的颜色
    private int mContentColor;
    // 时间,电量信息字体大小
    private int mTextSize_top_bottom;
    //顶部信息头部距离
    private int mContentMarginTop;
    //底部信息距离底部距离
    private int mContentMarginBottom;
    // 顶部高度
    private int heightTop;
    // 底部高度
    private int heightBottom;
    // 控制行数
    private int mVisibleHeight;
    // 控制行数
    private int tempVisibleHeight;
    /**
     * Text width: mWidth minus the left and right margins.
     */
    private int mVisibleWidth;

    // 每页可以显示的行数
    private int mPageLineCount;

    /**
     * Saves the reading position for chapters above 0. On an ad page curBeginPos is negative, so
     * the offsets of the page before it are saved instead, through getPosition.
     */
    private void saverRead(NoSubReaderBean noSubReaderBean) {
        CacheManager.getInstance().getChapterContentFile(bookId, currentChapter);
        if (currentChapter != 0) {
            SettingManager.getInstance().getCurrentChapterLength(bookId, "" + currentChapter);
            int vps = curEndPos;
            if (curBeginPos >= 0) {
                SettingManager.getInstance().saveReadProgress(bookId, currentChapter, curBeginPos, curEndPos);
            } else {
                int[] position = getPosition();
                SettingManager.getInstance().saveReadProgress(bookId, currentChapter, position[1], position[2]);
            }
        }
    }

    // 阅读页面背景
    private Bitmap mBookPageBg;
    // 字体画笔
    private Paint mPaint;
    private Paint mPaintAuthorEnd;
    private Paint mPaintAuthorEndKeyWord;
    // 标题栏画笔
    private Paint mTitlePaint;

    /**
     * Offset in dp that drawline and the month-pay tap area in onTouchEvent add.
     */
    private float tempTop = 100.0F;
    /**
     * Left edge of the purchase panel's thanks text from the last draw.
     */
    private float templeft = 0.0F;
    private float top2;
    /**
     * Background destination; its left and top stay 0.
     */
    private Rect rectF;

    // 底部文字画笔
    private Paint mTopBottomPaint;
    private Paint mBatteryPaint;
    // 电池电量百分比的长度
    private int percentLen = 0;
    // 电池电量
    private int battery = 40;
    private int chapterSize = 0;
    /**
     * Price passed to the activity's purchase calls.
     */
    private String currentPrice = "0";
    private int chargeContentBottomY;

    private ArrayList<String> keyWord;

    /**
     * Draws a 2px rule in the footer colour at iconTop, across the width less 20dp on each side,
     * and stores a computed offset in draLineTop.
     */
    private void drawline(Canvas canvas, int iconTop) {
        draLineTop = (int) (com.dordara.mofish.util.ScreenUtils.getScreenHeight() / 2
                - com.dordara.mofish.util.ScreenUtils.dpToPx(200) / 2.0F)
                + com.dordara.mofish.util.ScreenUtils.dpToPx(10) + com.dordara.mofish.util.ScreenUtils.dpToPx(tempTop);
        float startX = com.dordara.mofish.util.ScreenUtils.dpToPx(20);
        float stopX = com.dordara.mofish.util.ScreenUtils.getScreenWidth() - startX;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setColor(mTopBottomPaint.getColor());
        canvas.drawLine(startX, iconTop, stopX, iconTop, paint);
    }

    private float draLineTop;

    /**
     * Draws two 3px rules at stopY in the author-note colour: one from startX to 30dp before the
     * right edge, the other from 20dp to 19px before a text of width textW centred on the screen.
     */
    private void drawline2(Canvas canvas, float startX, float stopY, float textW) {
        float startX2 = com.dordara.mofish.util.ScreenUtils.dpToPx(20);
        float stopX2 = com.dordara.mofish.util.ScreenUtils.getScreenWidth() / 2 - textW / 2 - 19;
        float startX1 = startX;
        float stopX = com.dordara.mofish.util.ScreenUtils.getScreenWidth() - com.dordara.mofish.util.ScreenUtils.dpToPx(30);

        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setColor(mPaintAuthorEnd.getColor());
        canvas.drawLine(startX1, stopY, stopX, stopY, paint);
        canvas.drawLine(startX2, stopY, stopX2, stopY, paint);
    }

    /**
     * Keyword anchors recorded by AuthorEndPage, where X is the left edge and Y the baseline. The
     * Start pairs hold the first character of a keyword split over two lines. All of them keep
     * their values from earlier draws until overwritten.
     */
    private float reCommendY;
    private float reCommendX;
    private float reCommendStartX;
    private float reCommendStartY;
    private float leaveY;
    private float leaveX;
    private float leaveStartX;
    private float leaveStartY;
    private float startX;
    private float startY;
    private float startStartX;
    private float startStartY;
    private float commentStartX;
    private float commentStartY;
    private float commentY;
    private float commentX;
    private float rewardX;
    private float rewardY;
    private float rewardStartX;
    private float rewardStartY;
    /**
     * Enables the reward marker; the constructor sets it from the business settings.
     */
    public boolean openEndReward = true;
    /**
     * 底部文字
     */
    String bottomText;

    /**
     * Words in the chapters before this one, loaded in onChapterChanged and used for the
     * percentage.
     */
    private int preChapterFontNums = 0;

    /**
     * 当前显示页数
     */
    public int currentPage = 1;

    private float checkheith = 0;
    private float checkwidth = 0;

    /**
     * Stores the comment tap box. It starts 10dp left of the text, which sits 60dp left of the
     * screen centre, and runs 14dp down from commentY, as wide as the drawn string.
     */
    @SuppressLint("ResourceType")
    private void drawComment(Canvas canvas, float commentY) {

        float left1 = com.dordara.mofish.util.ScreenUtils.getScreenWidth() / 2
                - com.dordara.mofish.util.ScreenUtils.dpToPx(100) + com.dordara.mofish.util.ScreenUtils.dpToPx(40);
        float top1 = commentY;

        discussPaint.setTextSize(com.dordara.mofish.util.ScreenUtils.spToPx(15));
        discussPaint.setAntiAlias(true);

        Bitmap bitmap = decodeBitmapFromRes(mContext, R.mipmap.read_pinglun);
        checkheith = bitmap.getHeight();
        checkwidth = bitmap.getWidth();
        discussPaint.setColor(Color.parseColor(mContext.getString(R.color.common)));
        SettingManager.getInstance().getChapterpostscount(bookId, currentChapter + "");
        String str = "";
        int leftspace = 13;
        //阅读器的评论样式
        checkwidth = discussPaint.measureText(str);
        cmLeft = left1 - com.dordara.mofish.util.ScreenUtils.dpToPx(10);
        cmTop = commentY;
        cmRigth = cmLeft + checkwidth;
        cmBottom = cmTop + com.dordara.mofish.util.ScreenUtils.dpToPx(14);
        canvas.drawText(str, left1 + com.dordara.mofish.util.ScreenUtils.dpToPx(leftspace),
                top1 + com.dordara.mofish.util.ScreenUtils.dpToPx(14), discussPaint);
    }

    /**
     * Comment tap box from the last drawComment.
     */
    private float cmLeft;
    private float cmTop;
    private float cmRigth;
    private float cmBottom;

    /**
     * Paints the cover page: frame, shadowed cover image, title and author centred below, then
     * three notice lines at 100, 84 and 68dp above the bottom. The inner try lets the notices
     * appear even when the cover part throws, for example when there is no book info.
     */
    private void drawFirstpage(Canvas canvas) {
        try {
            firstPagePaint.reset();
            firstPagePaint.setTextSize(com.dordara.mofish.util.ScreenUtils.spToPx(15));
            firstPagePaint.setAntiAlias(true);
            try {
                // Cover and frame are built once and reused; onChapterChanged recycles the cover
                // when chapter 2 or a later one opens.
                if (bookBitmap == null) {
                    getFristBitmap();
                }
                if (firstLineBitmap == null) {
                    getFirstCoverLineBitmap();
                }
                firstPagePaint.reset();
                // The frame is centred horizontally at firstPageLineMarginTop, and the cover sits
                // 33dp below it.
                int lineLeft = (mWidth - firstLineBitmap.getWidth()) / 2;
                canvas.drawBitmap(firstLineBitmap, lineLeft, firstPageLineMarginTop, firstPagePaint);
                float coverLeft = ScreenUtils.getScreenWidth() / 2 - bookBitmap.getWidth() / 2;
                float coverTop = firstPageLineMarginTop + SizeUtils.dp2px(33);
                // 封面阴影
                firstPagePaint.reset();
                firstPagePaint.setStyle(Paint.Style.FILL);
                firstPagePaint.setColor(Color.GRAY);
                firstPagePaint.setShadowLayer(SizeUtils.dp2px(10), 0, 0,
                        ContextCompat.getColor(mContext, R.color.shadow));
                // A grey rectangle slightly smaller than the cover (5dp shorter at top and bottom,
                // 3dp narrower) casts a 10dp shadow behind the image.
                canvas.drawRect(new RectF(coverLeft, SizeUtils.dp2px(5) + coverTop,
                        bookBitmap.getWidth() + coverLeft - SizeUtils.dp2px(3),
                        bookBitmap.getHeight() + coverTop - SizeUtils.dp2px(5)), firstPagePaint);
                firstPagePaint.clearShadowLayer();
                firstPagePaint.reset();
                canvas.drawBitmap(bookBitmap, coverLeft, coverTop, firstPagePaint);
                firstPagePaint.setFakeBoldText(true);
                // The field itself is cut to 10 characters plus "...", so later draws keep the
                // shortened title.
                if (bookTitle.length() > 10) {
                    bookTitle = bookTitle.substring(0, 10) + "...";
                }
                float centerX = com.dordara.mofish.util.ScreenUtils.getScreenWidth() / 2;
                float titleTop = coverTop + bookBitmap.getHeight() + com.dordara.mofish.util.ScreenUtils.dpToPx(24);
                firstPagePaint.setColor(ReaderThemeManager.getInstance().getFirstPageTextPaintMainColor());
                firstPagePaint.setTextSize(com.dordara.mofish.util.ScreenUtils.spToPx(22));
                float titleLeft = centerX - firstPagePaint.measureText(bookTitle) / 2.0F;
                float titleBottom = titleTop
                        + getFontHeight2(firstPagePaint, com.dordara.mofish.util.ScreenUtils.spToPx(22), bookTitle);
                canvas.drawText(bookTitle, titleLeft, titleBottom, firstPagePaint);
                // Requires activity.getBookInfo() to be non-null; otherwise the inner catch skips
                // the rest of the cover block.
                String authorText = MyApp.appContext.getString(R.string.author) + "："
                        + activity.getBookInfo().getAuthor();
                firstPagePaint.setTextSize(com.dordara.mofish.util.ScreenUtils.spToPx(14));
                float authorWidth = firstPagePaint.measureText(authorText);
                int authorLeft = (int) (mWidth / 2 - authorWidth / 2.0F);
                int authorHeight = getFontHeight2(firstPagePaint, com.dordara.mofish.util.ScreenUtils.spToPx(14), authorText);
                canvas.drawText(authorText, authorLeft,
                        titleBottom + (com.dordara.mofish.util.ScreenUtils.spToPx(14) + authorHeight), firstPagePaint);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 版权声明
            firstPagePaint.reset();
            firstPagePaint.setAntiAlias(true);
            firstPagePaint.setColor(getFirstPageCopyrightTextColor());
            firstPagePaint.setTextSize(com.dordara.mofish.util.ScreenUtils.spToPx(12));
            String ageText = "【" + MyApp.appContext.getString(R.string.read_to_18years_old) + "】";
            float ageWidth = firstPagePaint.measureText(ageText);
            canvas.drawText(ageText, mWidth / 2 - ageWidth / 2.0F,
                    mHeight - com.dordara.mofish.util.ScreenUtils.dpToPx(100), firstPagePaint);
            String authorizationText = MyApp.appContext.getString(R.string.third_party_authorization);
            float authorizationWidth = firstPagePaint.measureText(authorizationText);
            canvas.drawText(authorizationText, mWidth / 2 - authorizationWidth / 2.0F,
                    mHeight - com.dordara.mofish.util.ScreenUtils.dpToPx(84), firstPagePaint);
            String fictionText = MyApp.appContext.getString(R.string.pure_fiction);
            float fictionWidth = firstPagePaint.measureText(fictionText);
            canvas.drawText(fictionText, mWidth / 2 - fictionWidth / 2.0F,
                    mHeight - com.dordara.mofish.util.ScreenUtils.dpToPx(68), firstPagePaint);
            // Requests a garbage collection after the bitmaps used for the cover.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours the cover info view for a theme and paints it as a bitmap at top. Built-in themes
     * read their colours from assets and other themes from downloaded JSON, each with an eye-care
     * variant. A theme without colour settings first runs this method again for THEME_DEFAULT.
     * Tags get the sub colour and a rounded background in the theme's fourth cover colour.
     */
    private void firstPageTextColor(Canvas canvas, float top, int theme) {
        boolean eye = SpUtil.getInstance().getBoolean("read_theme_eye", false);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(SizeUtils.dp2px(60));
        drawable.setSize(-2, -2);
        int mainColor;
        int subColor;
        if (theme != ReaderThemeManager.THEME_NIGHT && theme != ReaderThemeManager.THEME1 && theme != ReaderThemeManager.THEME2 && theme != ReaderThemeManager.THEME3 && theme != ReaderThemeManager.THEME4 && theme != ReaderThemeManager.THEME5) {
            ReadThemeSettingBean setting = ReadThemeUtils.getThemeSettingFromJson("" + theme);
            if (setting != null && setting.getColor() != null) {
                if (eye) {
                    mainColor = ReaderThemeManager.getInstance().getColorForThemeJsonBean(
                            setting.getColor().getCover_2_eye(), MyApp.appContext, R.color.theme1_text_color_eye);
                } else {
                    mainColor = ReaderThemeManager.getInstance().getColorForThemeJsonBean(
                            setting.getColor().getCover_2(), MyApp.appContext, R.color.theme1_text_color);
                }
                subColor = ReaderThemeManager.getInstance().getColorForThemeJsonBean(
                        eye ? setting.getColor().getCover_3_eye() : setting.getColor().getCover_3(),
                        mContext, R.color.theme1_text_top_bottom_color);
                drawable.setColor(ReaderThemeManager.getInstance().getColorForThemeJsonBean(
                        eye ? setting.getColor().getCover_4_eye() : setting.getColor().getCover_4(),
                        mContext, R.color.theme1_text_top_bottom_color));
            } else {
                firstPageTextColor(canvas, top, ReaderThemeManager.THEME_DEFAULT);
                mainColor = 0;
                subColor = 0;
            }
        } else {
            ReadThemeSettingBean setting = ReadThemeUtils.getThemeSettingFromAssets("" + theme);
            if (setting != null && setting.getColor() != null) {
                if (eye) {
                    mainColor = ReaderThemeManager.getInstance().getColorForThemeJsonBean(
                            setting.getColor().getCover_2_eye(), MyApp.appContext, R.color.theme1_text_color_eye);
                } else {
                    mainColor = ReaderThemeManager.getInstance().getColorForThemeJsonBean(
                            setting.getColor().getCover_2(), MyApp.appContext, R.color.theme1_text_color);
                }
                subColor = ReaderThemeManager.getInstance().getColorForThemeJsonBean(
                        eye ? setting.getColor().getCover_3_eye() : setting.getColor().getCover_3(),
                        mContext, R.color.theme1_text_top_bottom_color);
                drawable.setColor(ReaderThemeManager.getInstance().getColorForThemeJsonBean(
                        eye ? setting.getColor().getCover_4_eye() : setting.getColor().getCover_4(),
                        mContext, R.color.theme1_text_top_bottom_color));
            } else {
                firstPageTextColor(canvas, top, ReaderThemeManager.THEME_DEFAULT);
                mainColor = 0;
                subColor = 0;
            }
        }
        // Runs only once initBookFirstPageInfo has inflated the info view.
        if (mBookFirstPageInfo != null) {
            mCoverAuthor.setTextColor(subColor);
            mCoverState.setTextColor(subColor);
            mCoverTotal_char.setTextColor(subColor);
            mCoverPingfenNum.setTextColor(subColor);
            mCoverIntroduct.setTextColor(mainColor);
            mCovertv1.setTextColor(mainColor);
            for (int i = 0; i < mCoverFlowlayout.getChildCount(); i++) {
                TextView child = (TextView) mCoverFlowlayout.getChildAt(i);
                child.setTextColor(subColor);
                child.setBackground(drawable);
            }
            firstPagePaint.reset();
            canvas.drawBitmap(ImageUtils.view2Bitmap(mBookFirstPageInfo), 0, top, firstPagePaint);
        }
    }

    /**
     * Colour of the cover notices: the theme's third cover colour, in its eye-care variant when
     * that mode is on, or the theme2 footer colour when the theme has no colour settings.
     */
    private int getFirstPageCopyrightTextColor() {
        int readTheme = ReaderThemeManager.getInstance().getReadTheme();
        boolean productEye = ReaderThemeManager.getInstance().isProductEye();
        int color;
        if (readTheme != ReaderThemeManager.THEME_NIGHT && readTheme != ReaderThemeManager.THEME1 && readTheme != ReaderThemeManager.THEME2 && readTheme != ReaderThemeManager.THEME3 && readTheme != ReaderThemeManager.THEME4 && readTheme != ReaderThemeManager.THEME5) {
            ReadThemeSettingBean setting = ReadThemeUtils.getThemeSettingFromJson("" + readTheme);
            color = setting != null && setting.getColor() != null
                    ? ReaderThemeManager.getInstance().getColorForThemeJsonBean(
                    productEye ? setting.getColor().getCover_3_eye() : setting.getColor().getCover_3(),
                    MyApp.appContext, R.color.theme2_text_top_bottom_color)
                    : ContextCompat.getColor(mContext, R.color.theme2_text_top_bottom_color);
        } else {
            ReadThemeSettingBean setting = ReadThemeUtils.getThemeSettingFromAssets("" + readTheme);
            color = setting != null && setting.getColor() != null
                    ? ReaderThemeManager.getInstance().getColorForThemeJsonBean(
                    productEye ? setting.getColor().getCover_3_eye() : setting.getColor().getCover_3(),
                    MyApp.appContext, R.color.theme2_text_top_bottom_color)
                    : ContextCompat.getColor(mContext, R.color.theme2_text_top_bottom_color);
        }
        return color;
    }

    /**
     * Fallback background used when no bitmap is set. Night mode and THEME1 to THEME4 fill the
     * canvas with the asset colour. THEME5 stretches a bundled image. Any other theme stretches
     * its downloaded image and draws nothing when that image is missing.
     */
    private void setFitstPageBgCanvasColor(Canvas canvas) {
        int readTheme = ReaderThemeManager.getInstance().getReadTheme();
        boolean eye = SpUtil.getInstance().getBoolean("read_theme_eye", false);
        if (readTheme != ReaderThemeManager.THEME_NIGHT && readTheme != ReaderThemeManager.THEME1 && readTheme != ReaderThemeManager.THEME2 && readTheme != ReaderThemeManager.THEME3 && readTheme != ReaderThemeManager.THEME4) {
            if (readTheme != ReaderThemeManager.THEME5) {
                rectF.right = canvas.getWidth();
                rectF.bottom = canvas.getHeight();
                Bitmap bg = ReadThemeUtils.getDownloadThemeBgBitmap("" + readTheme,
                        canvas.getWidth(), canvas.getHeight(), eye);
                if (bg != null) {
                    canvas.drawBitmap(bg, null, rectF, null);
                }
            } else {
                rectF.right = canvas.getWidth();
                rectF.bottom = canvas.getHeight();
                Bitmap bg;
                if (eye) {
                    bg = ReadThemeUtils.getAppThemeBgBitmapForResources(R.mipmap.bg_main_eye,
                            canvas.getWidth(), canvas.getHeight());
                } else {
                    bg = ReadThemeUtils.getAppThemeBgBitmapForResources(R.mipmap.bg_main,
                            canvas.getWidth(), canvas.getHeight());
                }
                if (bg != null) {
                    canvas.drawBitmap(bg, null, rectF, null);
                }
            }
        } else {
            ReadThemeSettingBean setting = ReadThemeUtils.getThemeSettingFromAssets("" + readTheme);
            if (setting != null && setting.getColor() != null) {
                canvas.drawColor(ReaderThemeManager.getInstance().getColorForThemeJsonBean(
                        eye ? setting.getColor().getBg_1_eye() : setting.getColor().getBg_1(),
                        MyApp.appContext, R.color.theme1_bg));
            } else if (eye) {
                canvas.drawColor(ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye));
            } else {
                canvas.drawColor(ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg));
            }
        }
    }

    /**
     * Overrides the words-before count until onChapterChanged loads it again.
     */
    public void setPreChapterFontNum(int preChapterFontNums) {
        this.preChapterFontNums = preChapterFontNums;
    }

    /**
     * Moves curBeginPos back by one page of lines. It reads paragraphs backwards, wraps them and
     * drops surplus lines from the front, advancing curBeginPos by their bytes. It ends with
     * curEndPos equal to curBeginPos, both at the start of the new page.
     */
    private synchronized void pageUp() {
        curEndPos = curBeginPos;
        String strParagraph = "";
        Vector<String> lines = new Vector<>();
        byte[] paraBuf = new byte[0];
        mPageLineCount = mVisibleHeight / getLineHeight();
        // Stops at the start of the buffer or once mPageLineCount lines are gathered.
        while (lines.size() < mPageLineCount && curBeginPos > 0) {
            Vector<String> paraLines = new Vector<>();
            if (curBeginPos > 0) {
                paraBuf = readParagraphBack(curBeginPos);
            }
            // Moves the start back by the paragraph just read.
            curBeginPos -= paraBuf.length;
            try {
                strParagraph = new String(paraBuf);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // CRLF becomes two spaces and LF one space, so the text keeps its byte length and the
            // byte counts of lines still match buffer offsets.
            strParagraph = strParagraph.replaceAll("\r\n", "  ").replaceAll("\n", " ");
            while (strParagraph.length() > 0) {
                int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                paraLines.add(strParagraph.substring(0, nSize));
                strParagraph = strParagraph.substring(nSize);
            }
            lines.addAll(0, paraLines);
            while (lines.size() > mPageLineCount) {
                try {
                    // Byte length of a dropped line, in the platform encoding used when the buffer
                    // was filled.
                    curBeginPos += lines.get(0).getBytes().length;
                    lines.remove(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // After the first paragraph, one line space is reserved, and at the chapter start one
            // more line is reserved for the title.
            mPageLineCount = (mVisibleHeight - mLineSpace) / getLineHeight();
            if (curBeginPos == 0) {
                mPageLineCount--;
            }
        }
        curEndPos = curBeginPos;
    }

    /**
     * 计算当前章节每一页的起止位置
     *
     * @param toLastPage  是否定位到章节最后一页
     * @param isLocalFile 是否为本地缓存章节（本地章节不插入广告页）
     */
    private synchronized void initPagePosList(boolean toLastPage, boolean isLocalFile) {
        // Simulates drawing the whole chapter to find page breaks. Each page starts at the y where
        // onDraw starts text, and the first page adds the title block. Paragraphs are then
        // wrapped, and each line adds its measured height plus line or paragraph spacing until y
        // passes contentBottom. Bytes of a paragraph that did not fit are pushed back to the next
        // page.
        mPagePosList.clear();
        String strParagraph = "";
        Vector<String> lines = new Vector<>();
        // Lowest y a line may reach; for example 2000 - 30 - 28 - 36 = 1906.
        int contentBottom = mHeight - marginBottom - heightBottom - mContentMarginBottom;
        int pageEnd;
        for (int pageBegin = 0; pageBegin < mbBufferLen; pageBegin = pageEnd) {
            lines.clear();
            // Starts below the header, using heightTop from the constructor.
            int y = marginTop + heightTop + mContentMarginTop;
            if (pageBegin == 0) {
                int titleSize = getTitleSizeFirstPage();
                mPaint.setTextSize(titleSize);
                mPaint.setFakeBoldText(true);
                // Placeholder title, used only when the chapter index is past the list.
                String title = "章节：标题";
                if (currentChapter < chaptersList.size()) {
                    title = chaptersList.get(currentChapter).getSubhead();
                    if (title.length() > 18) {
                        title = title.substring(0, 17) + "...";
                    }
                }
                while (title.length() > 0) {
                    int count = mPaint.breakText(title, true, mVisibleWidth, null);
                    String part = title.substring(0, count);
                    int partHeight = getFontHeight2(mPaint, titleSize, part);
                    y += partHeight;
                    title = title.substring(count);
                    if (title.length() > 0) {
                        y += getLineSpaceHeight(partHeight);
                    }
                }
                mPaint.setFakeBoldText(false);
                y += margin_title2content_firstpage;
            }
            pageEnd = pageBegin;
            // A page keeps taking paragraphs while there is room and bytes remain.
            while (y <= contentBottom && pageEnd < mbBufferLen) {
                byte[] paraBuf = readParagraphForward(pageEnd);
                pageEnd += paraBuf.length;
                try {
                    strParagraph = new String(paraBuf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These replacements keep the byte count, so the rewind below stays exact.
                String rest = strParagraph.replaceAll("\r\n", "  ").replaceAll("\n", " ");
                while (true) {
                    strParagraph = rest;
                    if (strParagraph.length() <= 0) {
                        break;
                    }
                    mPaint.setTextSize(mFontSize);
                    int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                    String line = strParagraph.substring(0, nSize);
                    // Line height: one-character punctuation uses the sample height, the reward
                    // marker 40dp and anything else its own ink height.
                    int lineHeight = line.trim().length() == 1 && BaseAppUtil.isPunctuation(line.trim())
                            ? getFontHeight2(mPaint, mFontSize, "行高")
                            : TAG_REWARD_STR.equals(line) ? SizeUtils.dp2px(40)
                            : getFontHeight2(mPaint, mFontSize, line);
                    rest = strParagraph.substring(nSize);
                    int breakHeight = getFontHeight2(mPaint, mFontSize, "换行");
                    // The last line of a paragraph gets paragraph spacing and other lines get line
                    // spacing. The height is added before the check, so a line that overflows is
                    // left for the next page.
                    y += lineHeight + (TextUtils.isEmpty(rest) ? getParagraphSpaceHeight(breakHeight)
                            : getLineSpaceHeight(breakHeight));
                    // strParagraph still holds this line and the rest of the paragraph, which the
                    // rewind below returns to the next page.
                    if (y > contentBottom) {
                        break;
                    }
                    lines.add(line);
                }
                // Marks the page's last line; this affects only the local list.
                if (!lines.isEmpty() && !lines.get(lines.size() - 1).endsWith("@")) {
                    lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");
                }
                // 放不下的部分留到下一页
                if (strParagraph.length() != 0) {
                    try {
                        // Example: for a 300-byte paragraph whose last 120 bytes did not fit,
                        // pageEnd moves back by 120, so the next page starts at the first line
                        // that was not placed.
                        pageEnd -= strParagraph.getBytes().length;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Moves leading punctuation, which changes only this local list.
            dealPunctuation(lines);
            // A page that placed no lines is not recorded.
            if (!lines.isEmpty()) {
                mPagePosList.add(new long[]{pageBegin, pageEnd});
            }
        }
        // Cached chapters get no ad pages.
        if (!isLocalFile) {
            insertAdPage();
        }
        // Finds the page that holds the saved position: the first page whose end is past
        // curBeginPos, or, for a negative begin, the ad entry with that exact value. Example:
        // pages [0, 800] and [800, 1650] with curBeginPos 800 select page 2. When nothing matches,
        // mCurPageNum keeps its previous value.
        if (!toLastPage) {
            for (int i = 0; i < mPagePosList.size(); i++) {
                if (curBeginPos >= 0 && mPagePosList.get(i)[1] > curBeginPos) {
                    mCurPageNum = i + 1;
                    break;
                }
                if (curBeginPos < 0 && mPagePosList.get(i)[0] == curBeginPos) {
                    mCurPageNum = i + 1;
                    break;
                }
            }
        } else {
            // Opening at the end selects the last entry, which can be an ad page.
            mCurPageNum = mPagePosList.size();
        }
        // Total number of pages, ad pages included.
        mChapterPageNum = mPagePosList.size();
        mBigPagePosList.clear();
        // Every Nth ad page, with N taken from the activity, is marked for the big ad. With N = 2
        // and ads at pages 4, 8 and 12, only page 8 is marked.
        if (activity != null && activity.ad_page_show_big_ad_number > 0) {
            int adCount = 0;
            for (int i = 0; i < mPagePosList.size(); i++) {
                if (mPagePosList.get(i)[0] < 0 && mPagePosList.get(i)[1] < 0) {
                    adCount++;
                    if (adCount == activity.ad_page_show_big_ad_number) {
                        mBigPagePosList.add(i + 1);
                        adCount = 0;
                    }
                }
            }
        }
    }

    /**
     * For chapters above 0, when the ad controller enables them, inserts mid-chapter ad entries
     * after every ad_page_numbers text pages and an end-of-chapter ad. Mid-chapter entries hold
     * minus their own list index; appended ones hold -2.
     */
    private void insertAdPage() {
        ArrayList<Integer> adPositions = new ArrayList<>();
        // The chapter needs more text pages than the interval, so a 3-page chapter with interval 3
        // gets no mid-chapter ad.
        if (currentChapter > 0 && showAdChapterCenter() && mPagePosList.size() > ad_page_numbers) {
            int page = 0;
            // Collects every multiple of the interval up to the number of text pages.
            while (page < mPagePosList.size()) {
                page++;
                if (page % ad_page_numbers == 0) {
                    adPositions.add(page);
                }
            }
            for (int k = 0; k < adPositions.size(); k++) {
                // Each earlier insert shifts the later positions by one. Example: 7 text pages
                // with interval 3 give positions 3 and 6, and inserts at indices 3 and 7 give T T
                // T A T T T A T, with entries -3 and -7.
                int index = adPositions.get(k) + k;
                if (index < mPagePosList.size()) {
                    mPagePosList.add(index, new long[]{-index, -index});
                } else {
                    // A position at the very end is appended as {-2, -2}. With 6 text pages and
                    // interval 3 the list ends T T T A T T T A, and that last ad also stops the
                    // end-of-chapter ad below.
                    mPagePosList.add(new long[]{-2L, -2L});
                }
            }
        }
        if (!mPagePosList.isEmpty()) {
            long[] lastPage = mPagePosList.get(mPagePosList.size() - 1);
            // The end-of-chapter ad is added only when the last entry is still a text page.
            if (currentChapter > 0 && showAdChapterEnd() && lastPage[1] >= 0) {
                mPagePosList.add(new long[]{-2L, -2L});
            }
        }
    }

    /**
     * Nominal line height from font size and line space, used for line-count estimates; page
     * breaks in initPagePosList use measured heights instead.
     */
    private int getLineHeight() {
        return mFontSize + mLineSpace;
    }

    /**
     * 当前章节的页码
     */
    public int mCurPageNum;
    /**
     * 章节的总页数
     */
    public int mChapterPageNum;

    /**
     * Receives the chapter, page total and current page on every getPageContent call.
     */
    private PageNumberChangeListener mPageNumberChangeListener;

    /**
     * 记录当前的开始指针
     */
    private int tempBeginPos;
    /**
     * 记录当前的书籍位置
     */
    private int tempChapter;
    /**
     * Left edge of the month-pay tap area in onTouchEvent; it starts at 0.
     */
    private float monthLeft;

    /**
     * 章节页显示广告，底部显示，重置高度
     *
     * @param heigth
     */
    public void showReadBottomAd(final int heigth) {

        // Lays the chapter out again for a new page height when a bottom ad appears. It recomputes
        // the visible height, resizes the background through ReaderThemeManager, repaginates
        // (without ad pages when the chapter is cached), snaps the offsets to a page and reads the
        // current page again.
        mHeight = heigth;

        mVisibleHeight = mHeight - marginTop - marginBottom - heightTop - heightBottom - mContentMarginTop - mContentMarginBottom;
        tempVisibleHeight = mVisibleHeight;
        mPageLineCount = tempVisibleHeight / getLineHeight();

        // The background must be replaced after mHeight changes, because setBgBitmap cuts the
        // battery strip relative to mHeight.
        rectF.bottom = mHeight;
        ReaderThemeManager.getInstance().updateBitmapHeight(mHeight);
        setBgBitmap(ReaderThemeManager.getInstance().getBgThemeBitmap(ReaderThemeManager.getInstance().getReadTheme(), this));
        boolean isExist = CacheManager.getInstance().isExitChapter(bookId, currentChapter);
        // Reuses the mapping or buffer from the last openBook.
        initPagePosList(false, isExist);

        // Snaps to the first text page whose end is at or past curBeginPos. A begin of 900 with
        // pages [0, 800] and [800, 1650] gives 800 to 1650, but a begin of 800 gives the first
        // page because the end counts. getPageContent below then loads the offsets from
        // mCurPageNum again when it is in range.
        for (int i = 0; i < mPagePosList.size(); i++) {
            long[] positions = mPagePosList.get(i);
            if (positions[0] >= 0) {
                if (curBeginPos >= 0 && curBeginPos <= positions[1]) {
                    curBeginPos = (int) positions[0];
                    curEndPos = (int) positions[1];
                    break;
                }
            }
        }
        mLines = getPageContent(PAGE_ACTION_CUR);
    }

    /**
     * Moves mCurPageNum according to flag and returns the wrapped lines of the resulting page. The
     * page's bytes are read paragraph by paragraph, with the last paragraph cut at the page end,
     * and each paragraph's last line gets a trailing '@'. Ad pages have negative offsets, so their
     * result is empty; progress is saved only for non-empty pages.
     */
    public synchronized Vector<String> getPageContent(int flag) {
        if (flag == -1) {
            // No move before page 1 or when the index is past the list; the offsets then stay as
            // they were.
            if (mCurPageNum > mPagePosList.size() || mCurPageNum <= 1) {
            } else {
                mCurPageNum--;
                long[] posArray = mPagePosList.get(mCurPageNum - 1);
                curBeginPos = (int) posArray[0];
                curEndPos = (int) posArray[1];
            }
        } else if (flag == 1) {
            // On the last page, flag 1 leaves everything unchanged.
            if (mCurPageNum >= mPagePosList.size()) {

            } else {
                mCurPageNum++;
                long[] posArray = mPagePosList.get(mCurPageNum - 1);
                curBeginPos = (int) posArray[0];
                curEndPos = (int) posArray[1];
            }
        } else if (flag == 0) {
            // Out of range: the current offsets are used as they are.
            if (mCurPageNum <= 0 || mCurPageNum > mPagePosList.size()) {
            } else {
                long[] posArray = mPagePosList.get(mCurPageNum - 1);
                curBeginPos = (int) posArray[0];
                curEndPos = (int) posArray[1];
            }
        }

        int begin = curBeginPos;
        int end = curEndPos;
        // 当前显示内容的行集
        String strParagraph = "";
        Vector<String> lines = new Vector<String>();

        // Negative offsets, as on ad pages, skip the loop.
        while (begin < end && begin >= 0) {
            byte[] paraBuf = readParagraphForward(begin); // 读取一个段落
            // A paragraph that runs past the page end is cut to the page's bytes.
            if ((begin + paraBuf.length) > end) {
                int size = end - begin;
                byte[] temp = new byte[size];
                for (int i = 0; i < size; i++) {
                    temp[i] = paraBuf[i];
                }
                paraBuf = temp;
            }

            // An empty read ends the loop instead of looping again at the same offset.
            if (paraBuf.length == 0) {
                break;
            }
            begin += paraBuf.length;
            strParagraph = new String(paraBuf); // 转换为字符串，读取一个段落

            Log.i("anr_getPageContent", "");

            // The same byte-preserving replacements as in initPagePosList.
            strParagraph = strParagraph.replaceAll("\r\n", "  ");
            strParagraph = strParagraph.replaceAll("\n", " ");

            while (strParagraph.length() > 0) {
                int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                lines.add(strParagraph.substring(0, nSize));
                strParagraph = strParagraph.substring(nSize);
            }

            // Applied after every paragraph read, including one cut at the page end.
            if (lines.size() - 1 >= 0) {
                if (!lines.get(lines.size() - 1).endsWith("@")) {
                    lines.set(lines.size() - 1, new String(lines.get(lines.size() - 1)) + "@");
                }
            }
        }
        dealPunctuation(lines);
        // Notifies the listener with the chapter, page total and current page.
        if (mPageNumberChangeListener != null)
            mPageNumberChangeListener.onPageNumberChange(currentChapter, mChapterPageNum, mCurPageNum);

        // Ad pages and empty chapters do not overwrite the saved progress.
        if (!lines.isEmpty()) {
            saverRead(juedeIsShowPurch());
        }
        return lines;
    }

    /**
     * Keeps a full-width comma, question mark, full stop, colon or exclamation mark from starting
     * a line by moving the previous line's last character down in front of it. Example: "ABCD"
     * followed by "，EF" becomes "ABC" and "D，EF". On the first line, or after an empty line, the
     * mark itself is dropped.
     */
    private void dealPunctuation(Vector<String> lines) {
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            String preline = "";
            if (i != 0) {
                preline = lines.get(i - 1);
            }

            if (line.startsWith("，") || line.startsWith("？") || line.startsWith("。")
                    || line.startsWith("：") || line.startsWith("！")) {
                int pos = preline.length();
                if (pos != 0) {
                    lines.set(i - 1, preline.substring(0, pos - 1));
                    lines.set(i, preline.substring(pos - 1, pos) + line);
                } else {
                    lines.set(i, line.substring(1, line.length()));
                }
            }
        }
    }

    /**
     * Finds the chapter's last page by stepping through it with line counts. It sets curBeginPos
     * to that page's start, with curEndPos equal to it, and returns that page's lines.
     */
    public Vector<String> pageLast() {
        Vector<String> lines = new Vector<>();
        // Starts one line below what fits. After each paragraph it becomes (visible height - line
        // space) / line height, one less on the chapter's first page.
        int lineCount = mVisibleHeight / getLineHeight() - 1;
        String strParagraph = "";
        int lastPageBegin = 0;
        int pageEnd;
        for (int pageBegin = 0; pageBegin < mbBufferLen; pageBegin = pageEnd) {
            lines.clear();
            pageEnd = pageBegin;
            while (lines.size() < lineCount && pageEnd < mbBufferLen) {
                byte[] paraBuf = readParagraphForward(pageEnd);
                pageEnd += paraBuf.length;
                try {
                    strParagraph = new String(paraBuf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                strParagraph = strParagraph.replaceAll("\r\n", "  ").replaceAll("\n", " ");
                while (strParagraph.length() > 0) {
                    int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                    lines.add(strParagraph.substring(0, nSize));
                    strParagraph = strParagraph.substring(nSize);
                    if (lines.size() >= lineCount) {
                        break;
                    }
                }
                // Marks the paragraph's last line.
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");
                if (strParagraph.length() != 0) {
                    try {
                        pageEnd -= strParagraph.getBytes().length;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                lineCount = (mVisibleHeight - mLineSpace) / getLineHeight();
                if (pageBegin == 0) {
                    lineCount--;
                }
            }
            dealPunctuation(lines);
            lastPageBegin = pageBegin;
        }
        // Begin and end are both set to the start of the last page.
        curBeginPos = lastPageBegin;
        curEndPos = curBeginPos;
        return lines;
    }

    /**
     * True while a later chapter exists or the current page ends before the end of the buffer.
     */
    public boolean hasNextPage() {
        return currentChapter < chaptersList.size() - 1
                || curEndPos < mbBufferLen;
    }

    /**
     * Chapter 0 has no earlier page in either case. For SD-card books chapters start at 1, so
     * chapter 1 needs curBeginPos above 0. Otherwise any chapter above 0 has an earlier page.
     */
    public boolean hasPrePage() {
        if (isFromSdcard) {
            return currentChapter > 1 || (currentChapter == 1 && curBeginPos > 0);
        } else {
            if (currentChapter == 0) {
                return false;
            } else {
                return currentChapter > 0 || (currentChapter == 0 && curBeginPos > 0);
            }
        }
    }

    /**
     * True for every chapter of 0 or above: 0 and 1 directly, and higher chapters because the
     * index before them is at least 0. Only a negative chapter depends on the cache.
     */
    public boolean isExitPreChapterFile() {
        if (currentChapter == 0 || currentChapter == 1) {
            return true;
        }
        boolean exist = CacheManager.getInstance().isExitChapter(bookId, currentChapter - 1);
        return exist || currentChapter - 1 >= 0;
    }

    /**
     * True when the next chapter is cached or the current chapter is not the last.
     */
    public boolean isExitNextChapterFile() {
        boolean exist = CacheManager.getInstance().isExitChapter(bookId, currentChapter + 1);
        return exist || currentChapter < chaptersList.size() - 1;
    }

    /**
     * 判断当前章节是否需要购买
     */
    public boolean isNeedPurChapter() {
        // A stored paid-chapter record for this chapter means it must be bought.
        NoSubReaderBean noSubReaderBean = SettingManager.getInstance().getNosubReaderBeanDb(mContext, bookId, currentChapter + "");
        return noSubReaderBean != null;
    }

    /**
     * Advances one page, or loads the next chapter once the current one is used up. With isPlaying
     * false, and only while hasNextPage allows it, the current chapter is repaginated in place and
     * its current page is read again. A failed load of the next chapter returns
     * NEXT_CHAPTER_LOAD_FAILURE and blocks swiping right.
     */
    public BookStatus nextPage(boolean isPlaying) {
        if (!hasNextPage()) {
            return BookStatus.NO_NEXT_PAGE;
        }
        boolean isFailure = false;
        tempChapter = currentChapter;
        tempBeginPos = curBeginPos;
        // Stays in this chapter when content is loaded, the page is neither the last nor the only
        // one, and the chapter is not the cover; a call with isPlaying false also stays.
        if ((mbBufferLen != 0 && curEndPos <= mbBufferLen
                && mPagePosList.size() != mCurPageNum
                && mPagePosList.size() != 1 && currentChapter != 0)
                || !isPlaying) {
        } else {
            // The index moves on only when the next chapter is cached or the current buffer is
            // non-empty.
            if (CacheManager.getInstance().getChapterContentFile(bookId, currentChapter + 1) != null
                    || mbBufferLen != 0) {
                currentChapter++;
            }
            // Reset so that openBook's pagination selects page 1 from offset 0.
            mCurPageNum = 0;
            if (openBook(currentChapter, new int[]{0, 0}) == 0) {
                onLoadChapterFailure(currentChapter, 1);
                // Swiping right stays blocked until a later page turn succeeds.
                baseReadView.allowToRigh = false;
                return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
            }
            isFailure = true;
            currentPage = 0;
        }
        baseReadView.allowToRigh = true;
        mLines.clear();
        // After a chapter change, the new chapter's current page is read; otherwise the next page
        // is read.
        if (isPlaying) {
            currentPage++;
            if (isFailure) {
                mLines = getPageContent(PAGE_ACTION_CUR);         // 新章节的当前页
            } else {
                mLines = getPageContent(PAGE_ACTION_NEXT);        // 下一页
            }
        } else {
            // Repagination on this path includes ad pages, even for cached chapters.
            initPagePosList(false, false);
            mLines = getPageContent(PAGE_ACTION_CUR);             // 重新分页后的当前页
        }
        onPageChanged(currentChapter, currentPage);
        return BookStatus.LOAD_SUCCESS;
    }

    /**
     * Goes back one page, or opens the previous chapter at its last page when on the first page. A
     * failed load may queue the chapter in toChapterPageEndList, so that a later successful load
     * starts at its end; the method then returns PRE_CHAPTER_LOAD_FAILURE and blocks swiping left.
     */
    public BookStatus prePage() {
        if (!hasPrePage()) {
            return BookStatus.NO_PRE_PAGE;
        }
        tempChapter = currentChapter;
        tempBeginPos = curBeginPos;
        // Page 1 or offset 0 counts as the start of the chapter.
        if (mCurPageNum == 1 || curBeginPos == 0) {
            // The index moves back only when the previous chapter is cached or the current buffer
            // is non-empty.
            if (CacheManager.getInstance().getChapterContentFile(bookId, currentChapter - 1) != null
                    || (mbBufferLen != 0)) {
                currentChapter--;
            }
            mCurPageNum = 0;
            // Chapters above 0 open with the -10000 marker so they land on the last page, while
            // the cover opens from the start. A failure on the cover is not reported as a failure.
            if ((currentChapter != 0 ? (openBook(currentChapter, new int[]{-10000, -10000})) : (openBook(currentChapter, new int[]{0, 0}))) == 0 && currentChapter != 0) {
                boolean isTj;
                // The chapter is queued in ad-reading mode, for free chapters and for VIP chapters
                // that are already paid.
                if (ReadActivity.READ_MODEL_AD.equals(activity.read_model)) {
                    isTj = true;
                } else {
                    isTj = false;
                }
                if ((chaptersList != null) && (currentChapter < chaptersList.size())) {
                    if ("0".equals(chaptersList.get(currentChapter).getIs_vip())) {
                        isTj = true;
                    }
                    if ("1".equals(chaptersList.get(currentChapter).getIs_vip()) &&
                            "1".equals(chaptersList.get(currentChapter).getIs_paid())) {
                        isTj = true;
                    }
                }
                if (isTj) {
                    toChapterPageEndList.add(currentChapter);
                }
                onLoadChapterFailure(currentChapter, 0);
                // Swiping left stays blocked until a later page turn succeeds.
                baseReadView.allowToLeft = false;
                return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
            }
            mLines.clear();
            mLines = getPageContent(PAGE_ACTION_CUR);
            baseReadView.allowToLeft = true;
            onPageChanged(currentChapter, currentPage);
            return BookStatus.LOAD_SUCCESS;
        } else {
            mLines.clear();
            // Within the chapter: steps back one page in mPagePosList.
            mLines = getPageContent(PAGE_ACTION_PRE);// 读取前一页
            onPageChanged(currentChapter, currentPage);
            return BookStatus.LOAD_SUCCESS;
        }
    }

    /**
     * 取消翻页
     */
    public void cancelPage() {
        // Restores the chapter and start offset saved by the last nextPage or prePage and reopens
        // it; openBook then selects the first page that ends past that offset.
        currentChapter = tempChapter;
        curBeginPos = tempBeginPos;
        curEndPos = curBeginPos;
        if (openBook(currentChapter, new int[]{curBeginPos, curEndPos}) == 0) {
            onLoadChapterFailure(currentChapter, 2);
            return;
        }
        mLines.clear();
        mLines = getPageContent(PAGE_ACTION_CUR);// 读取当前页面
    }

    /**
     * Returns {chapter, begin, end} for bookmarks and progress, with chapter 0 reported as 1. On
     * an ad page the offsets of the page before it are returned: with pages T1 T2 T3 A, page 4
     * reports the range of T3. Without a valid page the offsets are 0 and 0.
     */
    public int[] getPosition() {
        int[] position = new int[3];
        if (currentChapter > 0) {
            position[0] = currentChapter;
        } else {
            position[0] = 1;
        }
        if (mPagePosList.isEmpty() || mPagePosList.size() < mCurPageNum || mCurPageNum <= 0) {
            position[1] = 0;
            position[2] = 0;
        } else {
            long[] posArray = mPagePosList.get(mCurPageNum - 1);
            // An ad on page 1 keeps its negative values.
            if (posArray[0] < 0 && (mCurPageNum - 2) >= 0) {
                posArray = mPagePosList.get(mCurPageNum - 2);
            }
            position[1] = (int) posArray[0];
            position[2] = (int) posArray[1];
        }
        return position;
    }

    /**
     * Empty unless the page has at least two lines.
     */
    public String getHeadLineStr() {
        if (mLines != null && mLines.size() > 1) {
            return mLines.get(0);
        } else {
            return "";
        }
    }

    /**
     * Applies a new font size to the body and author-note paints, then repaginates through
     * nextPage(false). That keeps curBeginPos, so reading resumes on the page that contains it; if
     * hasNextPage is false, nothing is laid out again.
     */
    public void setTextFontPx(final int fontSize) {
        this.mFontSize = fontSize;
        mPaint.setTextSize(mFontSize);
        mPaintAuthorEndKeyWord.setTextSize(mFontSize);
        mPaintAuthorEnd.setTextSize(mFontSize);
        mPageLineCount = mVisibleHeight / getLineHeight();
        nextPage(false);
    }

    /**
     * mContentColor is applied to the body and footer paints at the start of each draw of a
     * chapter above 0.
     */
    public void setTextColor(int color) {
        mContentColor = color;
        mPaint.setColor(mContentColor);
    }

    /**
     * 设置背景图片
     */
    public void setBgBitmap(Bitmap BG) {
        // Cuts the battery strip again from the new background, so BG must be non-null and at
        // least mHeight tall.
        this.mBookPageBg = BG;
        getBatteryTimeBgBitmap();
    }

    public void setOnReadStateChangeListener(OnReadStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the words-before count for the chapter from preferences, using 0 when it is absent. It
     * frees the cover bitmap from chapter 2 on, except for SD-card books, and notifies the
     * listener.
     */
    void onChapterChanged(int chapter) {

        // The key is the prefix, book id and chapter joined directly; a stored value that is not a
        // number makes parseInt throw.
        String wordsUntil = SpUtil.getInstance().getString("words_until" + bookId + chapter);

        if (TextUtils.isEmpty(wordsUntil)) {
            preChapterFontNums = 0;
        } else {
            preChapterFontNums = Integer.parseInt(wordsUntil);
        }
        if (!isFromSdcard) {
            if (chapter >= 2) {
                if (bookBitmap != null) {
                    bookBitmap.recycle();
                    bookBitmap = null;
                }
            }
        }
        if (listener != null) {
            listener.onChapterChanged(chapter);
        }
    }

    /**
     * The listener receives mCurPageNum, mChapterPageNum and the current lines.
     */
    void onPageChanged(int chapter, int page) {
        if (listener != null) {
            listener.onPageChanged(chapter, mCurPageNum, mChapterPageNum, mLines);
        }
    }

    /**
     * Only the chapter is passed on to the listener.
     */
    void onLoadChapterFailure(int chapter, int failed) {
        if (listener != null) {
            listener.onLoadChapterFailure(chapter);
        }
    }

    /**
     * Rendered cover image; null until getFristBitmap runs and again after recycling.
     */
    private Bitmap bookBitmap = null;
    /**
     * Colour saved by setChapterTitleColor(color, true) and restored by the call with false.
     */
    private int tempcolor = 0;

    /**
     * Decodes a resource as RGB_565, which uses 2 bytes per pixel and has no alpha channel; a new
     * bitmap is decoded on every call.
     */
    @SuppressLint("ResourceType")
    public Bitmap decodeBitmapFromRes(Context context, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(id), null, options);
        return bitmap;
    }

    public void setTextDiscussColor(final int color) {
        discussPaint.setColor(color);
    }

    /**
     * 向后读取一个段落，以\n结尾（包含\n），读到Buff末尾时停止
     *
     * @param curEndPos 段落起始位置
     * @return byte[]
     */
    private byte[] readParagraphForward(int curEndPos) {
        int nParaSize = 0;
        byte buffers[] = null;
        // The network buffer is used only when its limit matches mbBufferLen; otherwise the mapped
        // file is read. The result runs from the offset through the first '\n' inclusive, or to
        // mbBufferLen. In "ab\ncd", offset 0 gives "ab\n" and offset 3 gives "cd"; an offset at or
        // past the end gives an empty array.
        if (mContentBuffer != null && mContentBuffer.limit() == mbBufferLen) {
            int i;
            for (i = curEndPos; i < mbBufferLen; i++) {
                byte b0 = mContentBuffer.get(i);
                if (b0 == '\n') {
                    i++;
                    break;
                }
            }
            nParaSize = i - curEndPos;
            buffers = new byte[nParaSize];
            for (i = 0; i < nParaSize; i++) {
                buffers[i] = mContentBuffer.get(curEndPos + i);
            }
            return buffers;
        } else {
            int i;
            for (i = curEndPos; i < mbBufferLen; i++) {
                byte b0 = mbBuff.get(i);
                if (b0 == '\n') {
                    i++;
                    break;
                }
            }
            nParaSize = i - curEndPos;
            buffers = new byte[nParaSize];
            StringBuilder sb = new StringBuilder();
            for (i = 0; i < nParaSize; i++) {
                buffers[i] = mbBuff.get(curEndPos + i);
                sb.append((char) buffers[i]);
            }
            return buffers;
        }
    }

    /**
     * Copies the bytes from curEndPos through byteCount inclusive out of the mapping; the result
     * is empty when there is no mapping.
     */
    private byte[] readContentByte(int curEndPos, int byteCount) {
        if (mbBuff == null) {
            return new byte[]{};
        } else {
            byte[] buffers = new byte[byteCount - curEndPos + 1];
            StringBuilder sb = new StringBuilder();
            for (int i = curEndPos; i <= byteCount; i++) {
                sb.append(mbBuff.get(i));
                buffers[i - curEndPos] = mbBuff.get(i);
            }
            return buffers;
        }
    }

    /**
     * 向前读取一个段落，以\n 结尾，当buff 为空或开头时，停止
     *
     * @param curBeginPos
     * @return byte[]
     */
    private byte[] readParagraphBack(int curBeginPos) {
        // Finds the paragraph that ends just before curBeginPos. The newline at curBeginPos - 1
        // belongs to that paragraph and is skipped, and the scan stops after the newline before
        // it. Example: in "ab\ncd\n" with curBeginPos 6 the result is "cd\n". Without an earlier
        // newline the scan reaches index 0 and returns everything before curBeginPos. Only mbBuff
        // is read.
        int nFromPos = (curBeginPos - 1);
        int i = nFromPos;
        if (i >= mbBuff.limit())
            i = mbBuff.limit() - 1;
        byte b0;
        for (; i > 0; i--) {
            b0 = mbBuff.get(i);
            if (b0 == '\n' && i != nFromPos) {
                i++;
                break;
            }
        }

        int nParaSize = curBeginPos - i;
        byte[] buf = new byte[nParaSize];
        for (int j = 0; j < nParaSize; j++) {
            // Bytes past the mapping's limit stay 0.
            if (mbBuff.limit() > i + j)
                buf[j] = mbBuff.get(i + j);
        }
        return buf;
    }

    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");//显示的时间格式

    /**
     * 判断当前章节是否结束
     */
    public boolean isLastPage() {
        SettingManager.getInstance().getCurrentChapterLength(bookId, "" + currentChapter);
        // Ad pages count, so an end-of-chapter ad is the last page.
        return mCurPageNum == mPagePosList.size();
    }

    /**
     * 判断当前页面是否为第一页
     */
    public boolean isFirstPage() {
        // Offset 0 is the first text page; ad pages have negative offsets.
        return curBeginPos == 0;
    }

    /**
     * Drops one chapter's decoded text from the worker's map.
     */
    public void removeKey(Integer key) {
        if (aesThrad != null) {
            aesThrad.getMap().remove(key);
        }
    }

    /**
     * Stops the worker when it exists.
     */
    public void setopThread() {
        if (aesThrad != null) {
            aesThrad.stopThread();
        }
    }

    /**
     * Empties the worker's map.
     */
    public void clearMap() {
        if (aesThrad != null) {
            aesThrad.getMap().clear();
        }
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Recycles the cover, frame and background and clears their fields. setBgBitmap must be called
     * again before the next draw, because drawBatteryTime needs the background.
     */
    public void onCloseBitmap() {
        if (bookBitmap != null) {
            bookBitmap.recycle();
            bookBitmap = null;
        }
        if (firstLineBitmap != null) {
            firstLineBitmap.recycle();
            firstLineBitmap = null;
        }
        if (mBookPageBg != null) {
            mBookPageBg.recycle();
            mBookPageBg = null;
        }
    }

    public void setPageNumberChangeListener(PageNumberChangeListener pageNumberChangeListener) {
        this.mPageNumberChangeListener = pageNumberChangeListener;
    }

    /**
     * Callback that getPageContent fires with the chapter, the page total and the current page.
     */
    public interface PageNumberChangeListener {
        void onPageNumberChange(int chapterID, int chapterCount, int pageIndex);
    }

    public void setTime(String time) {
    }

    /**
     * Renders the cover: the book cover is loaded through PicassoUtil into the inflated ImageView,
     * which is turned into a 164dp by 218dp bitmap with 5dp corners; the cover info view is then
     * rebuilt.
     */
    @SuppressLint({"WrongThread", "ResourceType"})
    public void getFristBitmap() {
        View view = ((FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_first_image, null, false));   //需要转bitmap的view
        ImageView imageView = view.findViewById(R.id.first_iv);
        PicassoUtil.setPiscassoLoadImage(mContext, activity.getBookCover(), R.mipmap.ic_def, imageView);
        bookBitmap = BitmapUtil.view2Bitmap(imageView,
                SizeUtils.dp2px(164),
                SizeUtils.dp2px(218),
                mWidth / 2 - SizeUtils.dp2px(164) / 2,
                firstPageLineMarginTop + SizeUtils.dp2px(33),
                0, 0);
        bookBitmap = BitmapUtil.bitmapCorner(bookBitmap, SizeUtils.dp2px(5), 15);
        initBookFirstPageInfo();

    }

    /**
     * Renders the cover frame tinted with the theme's border colour, 15dp in from each side and
     * running from firstPageLineMarginTop down to 5dp above the bottom margin and footer.
     */
    public void getFirstCoverLineBitmap() {
        View view = ((ImageView) LayoutInflater.from(mContext).inflate(R.layout.layout_first_cover_line, null, false));   //需要转bitmap的view
        view.setBackgroundTintList(ColorStateList.valueOf(ReaderThemeManager.getInstance().getFirstPageBorderColor(ReaderThemeManager.getInstance().getReadTheme())));
        firstLineBitmap = BitmapUtil.view2Bitmap(view,
                mWidth - com.dordara.mofish.util.ScreenUtils.dpToPxInt(30),
                mHeight - firstPageLineMarginTop - com.dordara.mofish.util.ScreenUtils.dpToPxInt(5) - marginBottom - heightBottom,
                com.dordara.mofish.util.ScreenUtils.dpToPxInt(15),
                firstPageLineMarginTop,
                0, 0);
    }

    /**
     * Inflated once and reused for every render of the recharge button.
     */
    private View readAdBottomRecharge;

    /**
     * Renders the 227dp by 40dp recharge button for ad pages. Its label is the free bean's third
     * promotion text when present, otherwise the default upgrade text.
     */
    public void getAdBottomViewBitmap(int top, RederBookBean freeBean) {
        if (readAdBottomRecharge == null) {
            readAdBottomRecharge = LayoutInflater.from(mContext).inflate(R.layout.view_read_pagead_bottom_recharge, null, false);
            tv_ad_vip_bt = readAdBottomRecharge.findViewById(R.id.tv_ad_vip_bt);
        }
        if (freeBean != null && freeBean.getCommon_vip_pro_package() != null && freeBean.getCommon_vip_pro_package().getPro_three() != null) {
            tv_ad_vip_bt.setText(freeBean.getCommon_vip_pro_package().getPro_three().getPromotion_text());
        } else {
            tv_ad_vip_bt.setText(MyApp.appContext.getString(R.string.upgrade_vip_free));
        }
        int width = com.dordara.mofish.util.ScreenUtils.dpToPxInt(227);
        int height = com.dordara.mofish.util.ScreenUtils.dpToPxInt(40);
        int tempLeft = (mWidth - width) / 2;
        freeAd1RmbRechargeBitmap = BitmapUtil.view2Bitmap(readAdBottomRecharge, width, height, tempLeft, top, 0, 0);
    }

    /**
     * Renders the 243dp by 46dp rewarded-video button with the given text; the view is inflated
     * once and reused.
     */
    public void getLookVideoCloseAdBitmap(int top, String msg) {
        if (lookVideoCloseAdView == null) {
            lookVideoCloseAdView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_read_pagead_bottom_look_ad, null, false);
            tv_look_video = lookVideoCloseAdView.findViewById(R.id.tv_look_video);
        }
        tv_look_video.setText("" + msg);
        int width = com.dordara.mofish.util.ScreenUtils.dpToPxInt(243);
        int height = com.dordara.mofish.util.ScreenUtils.dpToPxInt(46);
        int tempLeft = (mWidth - width) / 2;
        lookVideoCloseAdBitmap = BitmapUtil.view2Bitmap(lookVideoCloseAdView, width, height, tempLeft, top, 0, 0);
    }

    /**
     * Renders the VIP button of the purchase panel, the page width less 30dp and 55dp tall, with
     * msg as its description.
     */
    public void getRechargeChapterButton1(int top, String msg) {
        if (rechargeButton1 == null) {
            rechargeButton1 = LayoutInflater.from(mContext).inflate(R.layout.view_read_recharge_chapter_button1_layout, null, false);
            tv_recharge_desc1 = rechargeButton1.findViewById(R.id.tv_desc);
        }
        tv_recharge_desc1.setText("" + msg);
        int width = mWidth - SizeUtils.dp2px(30);
        int height = com.dordara.mofish.util.ScreenUtils.dpToPxInt(55);
        int tempLeft = (mWidth - width) / 2;
        rechargeButton1Bitmap = BitmapUtil.view2Bitmap(rechargeButton1, width, height, tempLeft, top, 0, 0);
    }

    /**
     * Renders the buy button, the page width less 26dp and 59dp tall. The VIP tag is hidden when
     * business settings exist and their VIP flag is not 1. When desc is the buy-this-chapter text
     * the plain buy label shows; otherwise the price block shows with desc.
     */
    public void getRechargeChapterButton2(int top, String coin, String desc) {
        if (rechargeButton2 == null) {
            rechargeButton2 = LayoutInflater.from(mContext).inflate(R.layout.view_read_recharge_chapter_button2_layout, null, false);
            tv_vip = rechargeButton2.findViewById(R.id.tv_vip);
            tv_coin = rechargeButton2.findViewById(R.id.tv_coin);
            tv_buy = rechargeButton2.findViewById(R.id.tv_buy);
            tv_button2_desc = rechargeButton2.findViewById(R.id.tv_button2_desc);
            ll = rechargeButton2.findViewById(R.id.ll);
        }
        if (MyApp.getBusiness() != null && (MyApp.getBusiness() == null || MyApp.getBusiness().getVip() != 1)) {
            tv_vip.setVisibility(View.GONE);
        } else {
            tv_vip.setVisibility(View.VISIBLE);
        }
        tv_coin.setText("" + coin);
        if (MyApp.appContext.getString(R.string.buy_this_chapter).equals(desc)) {
            ll.setVisibility(View.GONE);
            tv_buy.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.VISIBLE);
            tv_buy.setVisibility(View.GONE);
            tv_button2_desc.setText(desc);
        }

        int width = mWidth - SizeUtils.dp2px(26);
        int height = com.dordara.mofish.util.ScreenUtils.dpToPxInt(59);
        int tempLeft = (mWidth - width) / 2;
        rechargeButton2Bitmap = BitmapUtil.view2Bitmap(rechargeButton2, width, height, tempLeft, top, 0, 0);
    }

    /**
     * Renders the 130dp by 39dp reward button with the count text, and with the theme's colours
     * for the text and the card.
     */
    public void getRewardGifeBitmap(int top, String msg) {
        if (pageEndRewardView == null) {
            pageEndRewardView = LayoutInflater.from(mContext).inflate(R.layout.view_read_pagead_end_reward_gife_layout, null, false);
            tv_reward_num = pageEndRewardView.findViewById(R.id.tv_reward_num);
            ll_reward = pageEndRewardView.findViewById(R.id.ll_reward);
        }
        tv_reward_num.setText(msg + "");
        int color = ReaderThemeManager.getInstance().getReadPageRewardTextColor(mContext);
        tv_reward_num.setTextColor(color);

        int bgcolor = ReaderThemeManager.getInstance().getReadPageRewardBgColor(mContext);
        CardView cardView = pageEndRewardView.findViewById(R.id.cardView);
        cardView.setCardBackgroundColor(bgcolor);
        int width = com.dordara.mofish.util.ScreenUtils.dpToPxInt(130);
        int height = com.dordara.mofish.util.ScreenUtils.dpToPxInt(39);
        int tempLeft = (mWidth - width) / 2;
        pageEndRewardBitmap = BitmapUtil.view2Bitmap(pageEndRewardView, width, height, tempLeft, top, 0, 0);
    }

    /**
     * Tap area of the VIP badge; null when no badge was drawn.
     */
    private RectF mRectfVipFreeAd;

    /**
     * Built once; later calls do nothing while the bitmap exists.
     */
    public void getVipFreeAdBitmap() {
        if (topVipFreeAdBitmap == null) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_read_vip_free_ad, null, false);
            int width = com.dordara.mofish.util.ScreenUtils.dpToPxInt(100);
            int height = com.dordara.mofish.util.ScreenUtils.dpToPxInt(15);
            int left = mWidth - marginWidth - width;
            int top = marginTop;
            topVipFreeAdBitmap = BitmapUtil.view2Bitmap(relativeLayout, width, height, left, top, 0, 0);
        }
    }

    /**
     * Inflates the ad-page header and gives its text a width of the app screen less 40dp.
     */
    private void initPageAdTopView() {
        mPageAdTop = LayoutInflater.from(mContext).inflate(R.layout.view_read_ad_page_top, null);
        tvAdPageTop = mPageAdTop.findViewById(R.id.tv1);
        tvAdPageTopParams = new LinearLayout.LayoutParams(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40), LinearLayout.LayoutParams.WRAP_CONTENT);
        tvAdPageTop.setLayoutParams(tvAdPageTopParams);
    }

    /**
     * Inflates the cover info view and fills in author, serial state, word count, rating,
     * description and up to three tags from activity.getBookInfo(). A new view is inflated on
     * every call, so tags do not pile up. A non-numeric word total or grade throws.
     */
    private void initBookFirstPageInfo() {
        mBookFirstPageInfo = LayoutInflater.from(mContext).inflate(R.layout.view_read_book_first_page, null);
        LinearLayout linearLayout = mBookFirstPageInfo.findViewById(R.id.ll_1);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50), LinearLayout.LayoutParams.WRAP_CONTENT));
        if (activity.getBookInfo() != null) {
            BookInfoBean info = activity.getBookInfo();
            mCoverAuthor = mBookFirstPageInfo.findViewById(R.id.tv_author);
            mCoverAuthor.setText(info.getAuthor());
            mCoverState = mBookFirstPageInfo.findViewById(R.id.tv_state);             //阅读页面的状态  （连载与完结）
            // A finishflag of "1" shows the finished text; anything else shows the serialising
            // text.
            if (info.getFinishflag().equals("1")) {
                mCoverState.setText(MyApp.appContext.getString(R.string.book_end_alread));
            } else {
                mCoverState.setText(MyApp.appContext.getString(R.string.book_serialize_ing));
            }
            mCoverTotal_char = mBookFirstPageInfo.findViewById(R.id.tv_textNum);      //阅读页面的字数量
            int wordNum = Integer.parseInt(info.getWordtotal());
            String word_num = "";
            // Counts over 10000 show in units of ten thousand, with the thousands digit as one
            // decimal: 123456 shows "12.3万字", 10500 "1.0万字" and 5000 "5000字".
            if (wordNum > 10000) {
                word_num = wordNum / 10000 + "." + wordNum % 10000 / 1000 + MyApp.appContext.getString(R.string.million_words);
            } else {
                word_num = wordNum + MyApp.appContext.getString(R.string.words);
            }
            mCoverTotal_char.setText(word_num);
            mCoverPingfenNum = mBookFirstPageInfo.findViewById(R.id.pingfenNum);   //阅读界面的评分数量
            RatingBar ratingBar = mBookFirstPageInfo.findViewById(R.id.ratingBar);
            // An empty grade or "0" hides both the number and the stars.
            if (!TextUtils.isEmpty(info.getGrade()) && !info.getGrade().equals("0")) {
                mCoverPingfenNum.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
                mCoverPingfenNum.setText("" + Float.parseFloat(info.getGrade()));
                ratingBar.setRating(Float.parseFloat(info.getGrade()));
            } else {
                mCoverPingfenNum.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
            }
            mCovertv1 = mBookFirstPageInfo.findViewById(R.id.tv1);                       //阅读界面的：简介
            mCoverIntroduct = mBookFirstPageInfo.findViewById(R.id.tv_introduct);
            mCoverIntroduct.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50), LinearLayout.LayoutParams.WRAP_CONTENT));
            mCoverIntroduct.setText(info.getDescription());
            mCoverFlowlayout = mBookFirstPageInfo.findViewById(R.id.fl);                 //阅读界面的标签
            List<String> labels = info.getKeyword();
            // Without tags the method returns before adding any, with the earlier fields already
            // set.
            if (labels == null || labels.size() == 0) {
                return;
            }
            int count = labels.size();
            // At most three tags are shown.
            if (count > 3) count = 3;
            for (int i = 0; i < count; i++) {
                String label = labels.get(i);
                TextView textView = new TextView(mContext);
                textView.setText(label);                                             //设置文本
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        SizeUtils.dp2px(22));
                textView.setLayoutParams(layoutParams2);
                layoutParams2.setMargins(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
                textView.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setBackgroundResource(R.drawable.shape_theme1_reader_tag);
                mCoverFlowlayout.addView(textView);
            }
        }
    }

    /**
     * Stores the battery level.
     */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    /**
     * Handles taps on the current page using the areas stored by the last onDraw, and returns true
     * when a tap was consumed. Only ACTION_DOWN on chapters above 0 is handled. Checks run in
     * order: author-note keywords, ad-page recharge, rewarded video, VIP badge, then the purchase
     * panel when a purchase is pending, or the reward and payment areas otherwise.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN || currentChapter <= 0) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean authorSpeak_onTouch = initAuthorSpeak(event);
            if (authorSpeak_onTouch) {
                return authorSpeak_onTouch;
            }
        }

        // 免广告一元购
        if (mRectfFreeAd1Rmb != null && mRectfFreeAd1Rmb.contains(event.getX(), event.getY())) {

            if (MyApp.user != null) {
                activity.freeAdPay1Rmb();
            } else {
                activity.goLogin("finish");
            }

            // Reports the tap, noting whether it happened on the chapter's last page or in the
            // middle of the chapter.
            HashMap<String, Object> mapp = new HashMap<>();
            mapp.put("item_type", "page_ad_up_vipmember");
            mapp.put("book_id", bookId);
            if (mChapterPageNum == mCurPageNum) {
                mapp.put("child_page", "chapter_end");
            } else {
                mapp.put("child_page", "chapter_middle");
            }
            ReportPointUtils.umPoint("reader", mapp);
            return true;
        }

        // 激励视频关闭广告
        if (mRectfLookVideoCloseAd != null && mRectfLookVideoCloseAd.contains(event.getX(), event.getY())) {

            activity.lookVideoCloseAd();

            HashMap<String, Object> mapp = new HashMap<>();
            mapp.put("item_type", "page_ad_look_video");
            mapp.put("book_id", bookId);
            if (mChapterPageNum == mCurPageNum) {
                mapp.put("child_page", "chapter_end");
            } else {
                mapp.put("child_page", "chapter_middle");
            }
            ReportPointUtils.umPoint("reader", mapp);
            return true;
        }

        // 开通VIP免广告
        if (mRectfVipFreeAd != null && mRectfVipFreeAd.contains(event.getX(), event.getY())) {
            if (MyApp.user != null) {
                activity.openVipFreeAd();
            } else {
                activity.goLogin("finish");
            }
            return true;
        }

        if (juedeIsShowPurch() != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Month-pay area: from monthLeft to 100dp right of centre, 50dp tall, starting
                // 150dp plus tempTop dp below the screen centre. A tap there acts only when
                // isMonthUser is "1".
                float top = com.dordara.mofish.util.ScreenUtils.getScreenHeight() / 2
                        - com.dordara.mofish.util.ScreenUtils.dpToPx(200) / 2
                        + com.dordara.mofish.util.ScreenUtils.dpToPx(250) + com.dordara.mofish.util.ScreenUtils.dpToPx(tempTop);
                float left = monthLeft;
                float right = com.dordara.mofish.util.ScreenUtils.getScreenWidth() / 2
                        + com.dordara.mofish.util.ScreenUtils.dpToPx(100);
                float bottom = top + com.dordara.mofish.util.ScreenUtils.dpToPx(50);

                RectF rectf_month = new RectF(left, top, right, bottom);
                // 购买本章
                if (mRectfBuyChapter != null && mRectfBuyChapter.contains(event.getX(), event.getY())) {

                    StatService.onEvent(activity, "1", "阅读器 - 充值按钮", 1);

                    // A buy tap also sends a StatService event and a report.
                    activity.purchCurrentChapter(currentChapter, currentPrice);
                    HashMap<String, Object> mapp = new HashMap<>();
                    mapp.put("item_type", "page_buy_chapter");
                    mapp.put("book_id", bookId);
                    ReportPointUtils.umPoint("reader", mapp);
                    return true;
                }
                // The VIP button calls readPageBut2, or opens login when signed out.
                if (mRectfBut1 != null && mRectfBut1.contains(event.getX(), event.getY())) {
                    if (MyApp.user != null) {

                        activity.readPageBut2(currentChapter, currentPrice);
                    } else {
                        activity.goLogin("finish");
                    }
                    return true;
                }

                if (mRectfOpenVip1Rmb != null && mRectfOpenVip1Rmb.contains(event.getX(), event.getY())) {
                    if (MyApp.user != null) {
                        activity.readPageBut3(currentChapter);
                    } else {
                        activity.goLogin("finish");
                    }
                    return true;
                }
                // 自动购买下一章
                if (mRectfAutoBuyNextChapter != null && mRectfAutoBuyNextChapter.contains(event.getX(), event.getY())) {
                    // Toggles auto-buy according to isSubAuto.
                    if (activity.isSubAuto.equals("1")) {
                        activity.cancleAutoSubInPage();
                    } else {
                        activity.addAutoSubInPage();
                    }
                    HashMap<String, Object> mapp = new HashMap<>();
                    mapp.put("item_type", "page_auto_buy_next");
                    mapp.put("book_id", bookId);
                    ReportPointUtils.umPoint("reader", mapp);

                    return true;
                }

                if (rectf_month.contains(event.getX(), event.getY())) {
                    if (activity.isMonthUser.equals("1")) {
                        if (MyApp.user != null) {
                            activity.goRechageMonthPay();
                        } else {
                            activity.goLogin("finish");
                        }
                        return true;
                    }
                }
            }

        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //打赏
                if (mRectfRewardBut != null && mRectfRewardBut.contains(event.getX(), event.getY())) {
                    activity.rewardChapter();
                    return true;
                }

                // The payment choice areas set payMoney and notify the activity; signed-out users
                // are sent to login instead.
                if (rectf != null && rectf.contains(event.getX(), event.getY())) {
                    if (MyApp.user == null) {
                        activity.goLogin("finish");
                    } else {
                        activity.payMoney = "0";
                        activity.notifyPageFactory("0");
                    }
                    return true;
                }
                if (rectf2 != null && rectf2.contains(event.getX(), event.getY())) {
                    if (MyApp.user == null) {
                        activity.goLogin("finish");
                    } else {
                        activity.payMoney = "1";
                        activity.notifyPageFactory("1");
                    }
                    return true;
                }
                if (rectf3 != null && rectf3.contains(event.getX(), event.getY())) {
                    if (MyApp.user == null) {
                        activity.goLogin("finish");
                    } else {
                        activity.payMoney = "2";
                        activity.notifyPageFactory("2");
                    }
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Tests the tap against keyword areas built from the anchors that AuthorEndPage recorded. Each
     * box starts at the anchor x, is as wide as the keyword, and extends up from the baseline by
     * half that width plus 25px: a 90px keyword at baseline 500 gives 430 to 500. Both halves of a
     * split keyword have boxes. Returns true once a box matches; leave-message and comment both
     * open dialogComment.
     */
    private boolean initAuthorSpeak(MotionEvent event) {
        /**
         * 判断是否点击的是作者说中的打赏、留言、评论、星钻、推荐
         *
         */
        if (isReward) {

            float rewardW = mPaintAuthorEndKeyWord.measureText(MyApp.appContext.getString(R.string.book_read_dashang));
            float left = rewardX;
            float top = rewardY - rewardW / 2 - 25;

            float bottom = top + rewardW / 2 + 25;

            //增加打赏的点击热区
            System.out.println("rewardTop==" + top + "---" + bottom);
            RectF rewardRectf = new RectF(left, top, left + rewardW, bottom);

            float left1 = rewardStartX;
            float top1 = rewardStartY - rewardW / 2 - 25;

            float bottom1 = top1 + rewardW / 2 + 25;
            RectF rewardRectf1 = new RectF(left1, top1, left1 + rewardW, bottom1);

            if (rewardRectf.contains(event.getX(), event.getY()) || rewardRectf1.contains(event.getX(), event.getY())) {

                activity.dialogReWard("reward");

                return true;
            }

            //增加留言的点击热区
            float leaveW = mPaintAuthorEndKeyWord.measureText(MyApp.appContext.getString(R.string.leave_message));
            float left2 = leaveX;
            float top2 = leaveY - leaveW / 2 - 25;
            float bottom2 = top2 + leaveW / 2 + 25;
            RectF rewardRectf3 = new RectF(left2, top2, left2 + leaveW, bottom2);

            float left3 = leaveStartX;
            float top3 = leaveStartY - leaveW / 2 - 25;

            float bottom3 = top3 + leaveW / 2 + 25;
            RectF rewardRectf4 = new RectF(left3, top3, left3 + leaveW, bottom3);
            if (rewardRectf3.contains(event.getX(), event.getY()) || rewardRectf4.contains(event.getX(), event.getY())) {

                activity.dialogComment();
                return true;
            }

            //打开评论的热区
            float commentW = mPaintAuthorEndKeyWord.measureText(MyApp.appContext.getString(R.string.comment));
            float left4 = commentX;
            float top4 = commentY - commentW / 2 - 25;
            float bottom4 = top4 + commentW / 2 + 25;
            RectF commentRectf = new RectF(left4, top4, left4 + commentW, bottom4);

            float left5 = commentStartX;
            float top5 = commentStartY - commentW / 2 - 25;

            float bottom5 = top5 + commentW / 2 + 25;
            RectF commentRectf1 = new RectF(left5, top5, left5 + commentW, bottom5);
            if (commentRectf.contains(event.getX(), event.getY()) || commentRectf1.contains(event.getX(), event.getY())) {

                activity.dialogComment();
                return true;
            }

            //增加星钻的点击热区
            float starW = mPaintAuthorEndKeyWord.measureText("星钻");
            float left6 = startX;
            float top6 = startY - starW / 2 - 25;
            float bottom6 = top6 + starW / 2 + 25;
            RectF startRectf = new RectF(left6, top6, left6 + starW, bottom6);

            float left7 = startStartX;
            float top7 = startStartY - starW / 2 - 25;

            float bottom7 = top7 + starW / 2 + 25;
            RectF startRectf1 = new RectF(left7, top7, left7 + starW, bottom7);
            if (startRectf.contains(event.getX(), event.getY()) || startRectf1.contains(event.getX(), event.getY())) {

                activity.dialogStarReWard("start");
                return true;
            }

            //增加推荐的点击热区
            float reComnmendW = mPaintAuthorEndKeyWord.measureText("推荐");
            float left8 = reCommendX;
            float top8 = reCommendY - reComnmendW / 2 - 25;
            float bottom8 = top8 + reComnmendW / 2 + 25;
            RectF reComnmendRectf = new RectF(left8, top8, left8 + reComnmendW, bottom8);

            float left9 = reCommendStartX;
            float top9 = reCommendStartY - reComnmendW / 2 - 25;

            float bottom9 = top9 + reComnmendW / 2 + 25;
            RectF reComnmendRectf1 = new RectF(left9, top9, left9 + reComnmendW, bottom9);
            if (reComnmendRectf.contains(event.getX(), event.getY()) || reComnmendRectf1.contains(event.getX(), event.getY())) {
                activity.dialogReCommendReWard("reCommend");
                return true;
            }
        }

        RectF cmRectf = new RectF(cmLeft, cmTop, cmRigth, cmBottom);
        return false;
    }

    /**
     * Sets the footer paint colour; on chapters above 0 the next draw replaces it with
     * mContentColor.
     */
    public void setTopBottomPaintColor(int color) {
        mTopBottomPaint.setColor(color);
    }

    /**
     * With onDraw true, the current footer colour is saved and replaced; with false, the saved
     * colour is restored, so calls must pair in that order.
     */
    public void setChapterTitleColor(int color, boolean onDraw) {
        if (onDraw) {
            tempcolor = mTopBottomPaint.getColor();
            mTopBottomPaint.setColor(color);
        } else {
            mTopBottomPaint.setColor(tempcolor);
        }
    }

    public void clearLine() {
        mLines.clear();
    }

    /**
     * Height reserved for the purchase panel, 220dp.
     */
    private int mChargeUIHeight;

    /**
     * 0.窄 1.正常 2.宽
     *
     * @param model
     */
    public void setLineSpace(int model) {
        // Sets a line space of 15, 25 or 35dp for modes 0, 1 and 2; other values change nothing.
        // Nothing is repaginated here.
        switch (model) {
            case 0:
                mLineSpace = (int) com.dordara.mofish.util.ScreenUtils.dpToPxInt(15);
                lineSpaceModel = 0;
                break;
            case 1:
                mLineSpace = (int) com.dordara.mofish.util.ScreenUtils.dpToPxInt(25);
                lineSpaceModel = 1;
                break;
            case 2:
                mLineSpace = (int) com.dordara.mofish.util.ScreenUtils.dpToPxInt(35);
                lineSpaceModel = 2;
                break;
        }
    }

    /**
     * Gap after a wrapped line as a multiple of a reference height: 0.6 for mode 0, 0.8 for mode 1
     * and any unknown mode, and 1.52 for mode 2. With 60px this gives 36, 48 or 91.
     */
    public int getLineSpaceHeight(int targetHeight) {
        switch (lineSpaceModel) {
            case 0:
                return (int) (targetHeight * 0.6);
            case 1:
                break;
            case 2:
                return (int) (targetHeight * 1.52);
            default:
                break;
        }
        return (int) (targetHeight * 0.8);
    }

    /**
     * Gap after a paragraph: 1.1, 1.52 or 2.4 times the height for modes 0, 1 and 2, with unknown
     * modes using 1.52. With 60px this gives 66, 91 or 144.
     */
    public int getParagraphSpaceHeight(int targetHeight) {
        switch (lineSpaceModel) {
            case 0:
                return (int) (targetHeight * 1.1);
            case 1:
                break;
            case 2:
                return (int) (targetHeight * 2.4);
            default:
                break;
        }
        return (int) (targetHeight * 1.52);
    }

    public void setCurrentChapter(int chapter) {
        currentChapter = chapter;
    }

    /**
     * Books that are not from the SD card get a worker started through ThreadManager, whose map
     * supplies chapter text to initLocalFile.
     */
    public void setFromSdCard(boolean fromSdCard) {
        isFromSdcard = fromSdCard;
        if (!isFromSdcard) {
            aesThrad = new AESThread();
            ThreadManager.getInstance().ExecutorServiceThread(aesThrad);
        }

    }

    /**
     * Tap areas that onDraw sets for the elements it painted and clears at the start of every
     * draw, so null means the element is not on screen.
     */
    private RectF mRectfBuyChapter;
    private RectF mRectfOpenVip1Rmb;
    private RectF mRectfLookVideoCloseAd;
    private RectF mRectfAutoBuyNextChapter;
    private RectF mRectfFreeAd1Rmb;
    private RectF mRectfBut1;
    private RectF mRectfRewardBut;

    private Bitmap batteryBitmap;

    private Bitmap bitmapOpenVipGift;
    private Bitmap avatarBitmap;
    private TextView tv_reward_num;

    /**
     * Keeps the controller and, when it gives a positive mid-chapter ad interval, uses that for
     * ad_page_numbers. A non-numeric value throws NumberFormatException; zero or a negative value
     * keeps the current interval.
     */
    public void setAdControllerBean(ReaderAdControllerBean adControllerBean) {
        this.adControllerBean = adControllerBean;
        if (adControllerBean != null &&
                adControllerBean.getNumber() != null &&
                !TextUtils.isEmpty(adControllerBean.getNumber().getAd_read_chapter_middle())) {
            int number = Integer.parseInt(adControllerBean.getNumber().getAd_read_chapter_middle());
            if (number > 0) {
                ad_page_numbers = number;
            }
        }
    }

    /**
     * 章节结束广告开关
     *
     * @return
     */
    public boolean showAdChapterEnd() {

        if (adControllerBean != null && chaptersList != null && !chaptersList.isEmpty() && "1".equals(adControllerBean.getAd_read_chapter_end())) {

            return true;
        }
        return false;
    }

    /**
     * 章节中间广告开关
     *
     * @return
     */
    public boolean showAdChapterCenter() {

        if (adControllerBean != null && chaptersList != null && !chaptersList.isEmpty() && "1".equals(adControllerBean.getAd_read_chapter_middle())) {

            return true;
        }
        return false;
    }


    public int getAdMarginTop() {
        if (Constants.SCREEN_HASNOTCH) {
            return SizeUtils.dp2px(104) + NotchScreenUtils.getNotchScreenHeight(activity);
        } else {
            return SizeUtils.dp2px(104);
        }
    }

    public int getBigAdMarginTop() {
        if (Constants.SCREEN_HASNOTCH) {
            return SizeUtils.dp2px(50) + NotchScreenUtils.getNotchScreenHeight(activity);
        } else {
            return SizeUtils.dp2px(50);
        }
    }


    public void setAdPageBottomTextColor(int textColor) {
        readAdBottomTextColor = textColor;
    }

    public boolean currentPageisAd() {

        if (mCurPageNum > 0 && mCurPageNum <= mPagePosList.size() && mPagePosList.get(mCurPageNum - 1)[0] < 0 && mPagePosList.get(mCurPageNum - 1)[1] < 0 && mLines.isEmpty()) {
            return true;
        }
        return false;
    }
}
