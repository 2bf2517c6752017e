/*
 * Abstract Android view for a paged book reader. It keeps two off-screen bitmaps, one for the
 * current page and one for the next, each with a canvas that a PageFactory draws text into, and it
 * leaves the page-turn animation to subclasses through abstract hooks. The constructor builds the
 * factory and the bitmaps, and init opens the book at saved or requested progress and sets
 * isPrepared, which most redraw paths check first. Touch events choose a turn direction by screen
 * region and redraw the current page on down; when model is 1, move and up go to the subclass
 * animation. Public setters such as jumpToChapter, setFontSizePx and restRefresh reset the touch
 * point, redraw both canvases through the factory, then call postInvalidate.
 */
package com.dordara.mofish.ui.read.readView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.blankj.utilcode.util.ScreenUtils;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.ReaderAdControllerBean;
import com.dordara.mofish.ui.read.ReadActivity;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.LogUtil;
import com.dordara.mofish.util.ToastUtils;

import java.util.List;

@SuppressLint("WrongConstant")
public abstract class BaseReadView extends View {

    /**
     * Lays out the book text and draws pages into the canvases; it is public so callers and
     * subclasses reach into its state directly.
     */
    public PageFactory pagefactory = null;

    public int count = 0;
    public boolean isPrepared = false;
    /**
     * Set to true when a left turn finds no previous page.
     */
    public boolean isShowFirstPage = false;
    protected boolean allowToRigh = true;
    protected boolean allowToLeft = true;
    //当前坐标
    protected PointF mTouch = new PointF();
    /**
     * Position of the last ACTION_DOWN; touch_down is measured from the x value.
     */
    protected float actiondownX;
    protected float actiondownY;
    //移动
    protected int moveX = 0, moveY = 0;
    /**
     * The same down point as ints; ACTION_MOVE compares against dx to spot a rightward drag on
     * chapter 0.
     */
    protected int dx;
    protected int dy;

    protected Boolean isRuning = false;
    protected Boolean isMove = false;

    /**
     * Signed horizontal drag from the down point, so a positive value means the finger moved
     * right; it is reset to 0 on down and by resetTouchPoint.
     */
    protected float touch_down = 0;

    /**
     * When it is 1, move and up events go to the subclass animation hooks; when it is 0, a move
     * only invalidates.
     */
    private int model = 0;
    protected int mScreenWidth = 0;
    /**
     * Taken from the factory's page height, not the screen height, so it can be smaller than the
     * bitmaps' allocation.
     */
    protected int mScreenHeight = 0;
    /**
     * Allocated at full screen height and then shrunk with setHeight, so the page height can
     * change later without reallocating, as long as it stays within that size.
     */
    protected Bitmap mCurPageBitmap, mNextPageBitmap;
    protected Canvas mCurrentPageCanvas, mNextPageCanvas;
    protected int mBgColor = 0xFFFFFF;
    protected Boolean noNext = false;
    protected Boolean isNext = false;
    public boolean isSpeech = false;
    public boolean isFromSdCard = false;
    /**
     * Direction of the latest turn request, set by leftTurn and rightTurn.
     */
    public TURN_WAY turn_way = TURN_WAY.NONE;
    Scroller mScroller;
    /**
     * True when a touch was taken as a center click because the view was not ready or speech was
     * running; cleared on the next down.
     */
    public boolean center = false;

    private ReadActivity readActivity;
    protected OnReadStateChangeListener listener;
    protected String bookId;

    public enum TURN_WAY {
        NONE, LEFT, RIGHT
    }

    /**
     * The context is cast to ReadActivity, so the view must be created by that activity or the
     * cast throws.
     */
    public BaseReadView(Context context, String bookId, List<CataLogBean> entities,
                        OnReadStateChangeListener listener, String bookPath, String fontPath, int model,
                        PageFactory.PageNumberChangeListener pageNumberChangeListener) {
        super(context);
        readActivity = (ReadActivity) context;
        this.model = model;
        setWillNotDraw(false);
        this.listener = listener;
        this.bookId = bookId;
        pagefactory = new PageFactory(getContext(), bookId, entities, bookPath, fontPath, this);
        mScreenWidth = ScreenUtils.getScreenWidth();
        // The factory must exist before this line because the page height comes from it.
        mScreenHeight = pagefactory.pageFullHeight();
        try {
            mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, ScreenUtils.getScreenHeight(), Bitmap.Config.ARGB_8888);
            mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, ScreenUtils.getScreenHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // On out-of-memory it asks for a GC and tries once more; if the second allocation
            // fails, the error propagates. The current bitmap may already exist when only the
            // second allocation failed.
            System.gc();
            if (null != mCurPageBitmap) {
                mCurPageBitmap.recycle();
            }
            if (null != mNextPageBitmap) {
                mNextPageBitmap.recycle();
            }
            mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, ScreenUtils.getScreenHeight(), Bitmap.Config.ARGB_8888);
            mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, ScreenUtils.getScreenHeight(), Bitmap.Config.ARGB_8888);
        }
        // Shrinks the bitmaps to the page height; the canvases below are then bound to them.
        mCurPageBitmap.setHeight(mScreenHeight);
        mNextPageBitmap.setHeight(mScreenHeight);
        //设置画布，我们来设置该翻页的内容（部分）
        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        //Scroller构造用于动画处理
        mScroller = new Scroller(getContext());
        pagefactory.setOnReadStateChangeListener(listener);
        pagefactory.setPageNumberChangeListener(pageNumberChangeListener);
    }

    /**
     * 设置背景色
     *
     * @param BGColor
     */
    public void setBgColor(int BGColor) {
        // Only stores the color; it does not redraw anything.
        mBgColor = BGColor;
    }

    public void setFromSdCard(boolean isFromSdCard) {
        this.isFromSdCard = isFromSdCard;
        pagefactory.setFromSdCard(isFromSdCard);
    }

    public void setCurrentChapter(int currentChapter) {
        pagefactory.setCurrentChapter(currentChapter);
    }

    public void stopThread() {
        pagefactory.setopThread();
    }

    public void clearReTry() {
        pagefactory.clearReTry();
    }

    public void clearMap() {
        pagefactory.clearMap();
    }

    public void setAuthor(String author) {
        pagefactory.setAuthor(author);
    }

    /**
     * Recycles both page bitmaps and drops their canvases. updateTime and setBattery check the
     * canvases for null, while other redraw paths pass them straight to the factory.
     */
    public void onClose() {
        if (null != mCurPageBitmap) {
            mCurPageBitmap.recycle();
            mCurPageBitmap = null;
        }
        if (null != mNextPageBitmap) {
            mNextPageBitmap.recycle();
            mNextPageBitmap = null;
        }
        if (null != mCurrentPageCanvas) {
            mCurrentPageCanvas = null;
        }
        if (null != mNextPageCanvas) {
            mNextPageCanvas = null;
        }
        if (null != pagefactory) {
            pagefactory.onCloseBitmap();
        }
    }

    public void setAdBean(ReaderAdControllerBean mReaderAdControllerBean) {
        if (pagefactory != null) {
            pagefactory.setAdControllerBean(mReaderAdControllerBean);
            // Redraws only when the factory already has laid-out lines and the current chapter
            // index is above 0.
            if (!pagefactory.mLines.isEmpty()) {
                if (pagefactory.getCurrentChapter() > 0) {
                    restRefresh();
                }
            }
        }
    }

    /**
     * Synchronized and guarded by isPrepared. If openBook returns 0, it reports the failure and
     * returns without setting isPrepared, so a later call can try again. An exception is printed,
     * and the view is still marked prepared.
     */
    public synchronized void init(int currentChapter, int bgtheme, int fontSize) {
        if (isPrepared) {
            return;
        }
        if (pagefactory != null) {
            try {
                int pos;
                pagefactory.setBgBitmap(ReaderThemeManager.getInstance().getBgThemeBitmap(bgtheme, pagefactory));
                // The saved progress holds the chapter at index 0 and two offsets at indexes 1 and
                // 2.
                int[] position = SettingManager.getInstance().getReadProgress(bookId);
                // It opens the smaller of the saved and requested chapters but always uses the
                // saved offsets. For example, with saved progress {5, 120, 0} and requested
                // chapter 3, it calls openBook(3, {120, 0}).
                if (position[0] > currentChapter) {
                    pos = pagefactory.openBook(currentChapter, new int[]{position[1], position[2]});
                } else {
                    pos = pagefactory.openBook(position[0], new int[]{position[1], position[2]});
                }
                if (pos == 0) {
                    // The reported chapter is the one just tried, since min picks the same branch
                    // as above.
                    listener.onLoadChapterFailure(Math.min(position[0], currentChapter));
                    return;
                }
                pagefactory.setPreChapterFontNum(fontSize);
                // Only the current canvas is drawn here; the next canvas is filled by the turn
                // methods.
                pagefactory.onDraw(mCurrentPageCanvas);
                postInvalidate();
                readActivity.disDialogReadInit();
                LogUtil.i("2333", "postInvalidate");
            } catch (Exception e) {
                e.printStackTrace();
            }
            isPrepared = true;
        }
    }

    public int getCurEnds() {
        return pagefactory.getCurEndPos();
    }

    /**
     * Returns 1 only when the previous page loaded and was drawn into the next canvas. For other
     * statuses it still draws the next canvas if the view is prepared and the previous chapter
     * file exists, but it returns 0.
     */
    public int leftTurn() {
        LogUtil.i("Turn", "left");
        turn_way = TURN_WAY.LEFT;
        BookStatus status = pagefactory.prePage();
        if (status == BookStatus.NO_PRE_PAGE) {
            ToastUtils.showSingleToast("没有上一页啦");
            isShowFirstPage = true;
            return 0;
        } else if (status == BookStatus.LOAD_SUCCESS) {
            pagefactory.onDraw(mNextPageCanvas);
            return 1;
        } else if (isPrepared && pagefactory.isExitPreChapterFile()) {
            pagefactory.onDraw(mNextPageCanvas);
        }
        return 0;
    }

    public void goRecommend() {
        readActivity.goRecommend();
    }

    /**
     * Mirrors leftTurn. At the end of the book it opens recommendations unless the book was read
     * from the SD card, and it returns 1 only on LOAD_SUCCESS.
     */
    public int rightTurn() {
        turn_way = TURN_WAY.RIGHT;
        BookStatus status = pagefactory.nextPage(true);
        if (status == BookStatus.NO_NEXT_PAGE) {

            if (!isFromSdCard) {
                goRecommend();
            }
            return 0;
        } else if (status == BookStatus.LOAD_SUCCESS) {
            if (isPrepared) {
                pagefactory.onDraw(mNextPageCanvas);
            }
            return 1;
        } else if (isPrepared && pagefactory.isExitNextChapterFile()) {
            pagefactory.onDraw(mNextPageCanvas);
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // While the view is not prepared or speech is running, every event becomes a center click
        // and is not consumed.
        if (!isPrepared || isSpeech) {
            if (null != listener) {
                center = true;
                listener.onCenterClick();
            }
            return false;
        }
        // The left half needs a previous page, and the rightmost fifth needs a next page or it
        // opens recommendations; the band between passes unchecked. For example, at width 1080, x
        // below 540 is left, x from 864 is right (1080*4/5 = 864), and 540 to 863 is neither.
        if (me.getX() < mScreenWidth / 2) {
            if (!pagefactory.hasPrePage()) {
                return false;
            }
        } else {
            if (me.getX() >= mScreenWidth * 4 / 5) {
                if (!pagefactory.hasNextPage()) {
                    goRecommend();
                    return false;
                }
            }
        }
        int X = (int) me.getX();
        int Y = (int) me.getY();
        // The subclass gets the raw point on every action, before the switch.
        setTouchPoint(X, Y);
        switch (me.getAction()) {
            // Clears drag state, stops any running animation, redraws the current page, computes
            // the turn corner from the down point, and hands both bitmaps to the subclass.
            case MotionEvent.ACTION_DOWN:
                dx = (int) me.getX();
                dy = (int) me.getY();
                moveY = 0;
                moveX = 0;
                isMove = false;
                isRuning = false;
                setStartPoint(dx, dy);
                abortAnimation();
                mTouch.x = dx;
                mTouch.y = dy;
                actiondownX = dx;
                actiondownY = dy;
                touch_down = 0;
                noNext = false;
                isNext = false;
                pagefactory.onDraw(mCurrentPageCanvas);
                center = false;
                calcCornerXY(actiondownX, actiondownY);
                setBitmaps(mCurPageBitmap, mNextPageBitmap);
                break;
            case MotionEvent.ACTION_MOVE:
                int tempX = (int) me.getX();
                int tempY = (int) me.getY();
                // On the activity's chapter 0, a drag to the right of the down point is rejected,
                // which blocks swiping backward from the first chapter.
                if (readActivity.currentChapter == 0 && tempX > dx) {
                    return false;
                }
                mTouch.x = tempX;
                mTouch.y = tempY;
                touch_down = mTouch.x - actiondownX;
                if (model == 1) {
                    if (onTouchMoveAnim(X, Y) == 1) {
                        return true;
                    }
                } else if (model == 0) {
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (model == 1) {
                    if (onTouchUpAnim(X, Y) == 1) {
                        return true;
                    }
                }
                break;
        }
        return true;
    }

    protected abstract void abortAnimation();

    @Override
    protected void onDraw(Canvas canvas) {

        onDrawCurrentBackArea(canvas);
    }


    protected abstract void calcCornerXY(float x, float y);

    protected abstract void onDrawCurrentBackArea(Canvas canvas);

    abstract int onTouchUpAnim(int X, int Y);

    abstract int onTouchMoveAnim(int X, int Y);

    protected abstract void restoreAnimation();

    abstract void setStartPoint(int x, int y);

    protected abstract void setBitmaps(Bitmap curPageBitmap, Bitmap nextPageBitmap);

    protected abstract void startAnimation();

    abstract void setTouchPoint(int mTouchX, int mTouchY);

    public abstract void setTheme(int mitem);

    public abstract void setTitlePaintTheme(int mitem);

    public abstract void setLineSpace(int space);

    public abstract void setPageMode(int mode);

    public abstract void removeKey(Integer mItem);

    /**
     * Puts the touch point just inside the top-left corner, clears touch_down, and recomputes the
     * corner, so the next full redraw does not carry over the last drag.
     */
    public void resetTouchPoint() {
        mTouch.x = 0.1f;
        mTouch.y = 0.1f;
        touch_down = 0;
        calcCornerXY(mTouch.x, mTouch.y);
    }

    /**
     * Starts the chapter at page 0 with offsets {0, 0}. Unlike setPosition, it ignores the
     * openBook result.
     */
    public void jumpToChapter(int chapter, int fontSize) {
        resetTouchPoint();
        pagefactory.mCurPageNum = 0;
        pagefactory.openBook(chapter, new int[]{0, 0});
        pagefactory.mLines = pagefactory.getPageContent(0);
        pagefactory.setPreChapterFontNum(fontSize);
        pagefactory.onDraw(mCurrentPageCanvas);
        // Both canvases get the same page, so whichever one the subclass shows matches.
        pagefactory.onDraw(mNextPageCanvas);
        postInvalidate();
        LogUtil.i("2333", "jumpToChapter");

    }

    public void setPreChapterFontNum(int fontSize) {
        pagefactory.setPreChapterFontNum(fontSize);
    }

    /**
     * A turn without animation: on success both canvases get the new page; at the end it opens
     * recommendations unless the book is from the SD card.
     */
    public void nextPage() {
        BookStatus status = pagefactory.nextPage(true);
        if (status == BookStatus.NO_NEXT_PAGE) {
            if (!isFromSdCard) {
                goRecommend();
            }
            return;
        } else if (status == BookStatus.LOAD_SUCCESS) {
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        }
    }

    /**
     * The mirror of nextPage: when there is no previous page it shows a toast and draws nothing.
     */
    public void prePage() {
        BookStatus status = pagefactory.prePage();
        if (status == BookStatus.NO_PRE_PAGE) {
            ToastUtils.showSingleToast("没有上一页啦");
            return;
        } else if (status == BookStatus.LOAD_SUCCESS) {
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        }
    }


    /**
     * The font size is saved to settings only when the view is prepared.
     */
    public synchronized void setFontSizePx(int fontSizePx) {
        resetTouchPoint();
        pagefactory.setTextFontPx(fontSizePx);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            SettingManager.getInstance().saveFontSizePx(fontSizePx);
            postInvalidate();

        }
    }

    public synchronized void setTextColor(int fontColor) {
        resetTouchPoint();
        pagefactory.setTextColor(fontColor);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    public synchronized void restRefresh() {
        resetTouchPoint();
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }

    }

    /**
     * Redraws only the battery and time area on both canvases, and skips this while the factory
     * reports its first page.
     */
    public void updateTime() {
        if (isPrepared && mCurrentPageCanvas != null && mNextPageCanvas != null) {
            if (!pagefactory.isFristPage) {
                pagefactory.drawBatteryTime(mCurrentPageCanvas);
                pagefactory.drawBatteryTime(mNextPageCanvas);
                postInvalidate();
            }


        }

    }

    /**
     * The level is always passed to the factory; the area is redrawn only under the same
     * conditions as updateTime.
     */
    public void setBattery(int battery) {
        pagefactory.setBattery(battery);
        if (isPrepared && mCurrentPageCanvas != null && mNextPageCanvas != null) {
            if (!pagefactory.isFristPage) {
                pagefactory.drawBatteryTime(mCurrentPageCanvas);
                pagefactory.drawBatteryTime(mNextPageCanvas);
                postInvalidate();
            }

        }

    }


    /**
     * pos holds the chapter at index 0 and the offsets at indexes 1 and 2. On a 0 result it
     * reports the failure and leaves the canvases as they were.
     */
    public void setPosition(int[] pos) {
        //修改当前页为首页
        pagefactory.mCurPageNum = 0;
        int max = pagefactory.openBook(pos[0], new int[]{pos[1], pos[2]});
        if (max == 0) {
            listener.onLoadChapterFailure(pos[0]);
            return;
        }
        // Page 0's lines become the current lines before drawing.
        pagefactory.mLines = pagefactory.getPageContent(0);
        pagefactory.onDraw(mCurrentPageCanvas);
        postInvalidate();
    }

    public int[] getReadPos() {
        return pagefactory.getPosition();
    }

    public String getHeadLine() {
        // Every '@' is removed from the factory's headline.
        return pagefactory.getHeadLineStr().replaceAll("@", "");
    }

    public void setChapterTitleColor(int color, boolean isReset) {
        pagefactory.setChapterTitleColor(color, isReset);
    }

    public void showReadBottomAd(boolean hasAd) {
        // The page height is read again from the factory and applied to both bitmaps within their
        // existing allocation.
        mScreenHeight = pagefactory.pageFullHeight();
        mCurPageBitmap.setHeight(mScreenHeight);
        mNextPageBitmap.setHeight(mScreenHeight);
        // Rebinds each canvas to its resized bitmap so its drawing bounds follow the new height.
        mCurrentPageCanvas.setBitmap(mCurPageBitmap);
        mNextPageCanvas.setBitmap(mNextPageBitmap);
        pagefactory.showReadBottomAd(mScreenHeight);
        // Clears the factory's firstLineBitmap after the height change.
        pagefactory.firstLineBitmap = null;
    }
}
