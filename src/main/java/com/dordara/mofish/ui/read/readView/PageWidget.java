/*
 * A reading view that draws the current page through pagefactory and overlays a page-turn effect
 * from an AnimationProvider chosen by the stored "read_turn_way" preference. Touch input goes to
 * pagefactory first unless the book comes from the SD card. onTouchMoveAnim and onTouchUpAnim
 * choose a direction, check whether a neighbouring page can be shown, turn the page and start a
 * Scroller-driven animation. computeScroll then feeds scroller positions to the provider until
 * they reach the final point and clears isRuning. The fields shared across these steps are isMove,
 * isNext, moveX/moveY, cancelPage, noNext and isRuning.
 */
package com.dordara.mofish.ui.read.readView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.ui.read.animatioin.AnimationProvider;
import com.dordara.mofish.ui.read.animatioin.CoverAnimation;
import com.dordara.mofish.ui.read.animatioin.SimulationAnimation;
import com.dordara.mofish.ui.read.animatioin.SlideAnimation;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;

import java.util.List;

/**
 * 阅读控件
 */
public class PageWidget extends BaseReadView {

    /**
     * Corner nearest the drag point; calcCornerXY sets each value to either 0 or the screen
     * width/height.
     */
    private int mCornerX = 1; // 拖拽点对应的页脚
    private int mCornerY = 1;

    private AnimationProvider mAnimationProvider;
    /**
     * Set true when a drag reverses against its direction; onTouchUpAnim then asks pagefactory to
     * cancel the page change.
     */
    private Boolean cancelPage = false;

    /**
     * True when the chosen corner is bottom-left or top-right, as computed in calcCornerXY.
     */
    boolean mIsRTandLB;
    Paint mPaint = new Paint();

    public PageWidget(Context context, String bookId, List<CataLogBean> chapters, OnReadStateChangeListener listener,
                      String fileName, String readUrl, PageFactory.PageNumberChangeListener pageNumListener) {
        super(context, bookId, chapters, listener, fileName, readUrl, 1, pageNumListener);

        mPaint.setStyle(Paint.Style.FILL);

        createDrawable();

        ColorMatrix cm = new ColorMatrix();
        // A 4x5 ColorMatrix in row-major order: each of the first three rows scales one colour
        // channel and adds a constant offset, and the last row scales alpha.
        float array[] = {0.55f, 0, 0, 0, 80.0f, 0, 0.55f, 0, 0, 80.0f, 0, 0, 0.55f, 0, 80.0f, 0, 0, 0, 0.2f, 0};
        cm.set(array);
        mColorMatrixFilter = new ColorMatrixColorFilter(cm);
        mMatrix = new Matrix();
        mTouch.x = 0.01f; // 不让x,y为0,否则在点计算时会有问题
        mTouch.y = 0.01f;

        // A linear interpolator makes the scroller move at constant speed, so each frame's touch
        // point advances evenly.
        mScroller = new Scroller(getContext(), new LinearInterpolator());

        // When no preference is stored, the default of 1 selects the slide effect. Values outside
        // 0-2 fall back to SimulationAnimation here, whereas setPageMode falls back to
        // CoverAnimation.
        int key = SpUtil.getInstance().getInt("read_turn_way", 1);
        switch (key) {
            case 0:
                mAnimationProvider = new SimulationAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                break;
            case 1:
                mAnimationProvider = new SlideAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                break;
            case 2:
                mAnimationProvider = new CoverAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                break;
            default:
                mAnimationProvider = new SimulationAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
        }
    }

    // 触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Books from the SD card skip pagefactory touch handling. For other books, returning false
        // tells the framework that this view did not handle an event pagefactory already consumed.
        if (isFromSdCard) {
            return super.onTouchEvent(event);
        } else if (pagefactory.onTouchEvent(event)) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void calcCornerXY(float x, float y) {
        // Integer halves pick the corner; with a width of 1080, x=540 gives corner 0 and x=541
        // gives corner 1080.
        if (x <= mScreenWidth / 2)
            mCornerX = 0;
        else
            mCornerX = mScreenWidth;
        if (y <= mScreenHeight / 2)
            mCornerY = 0;
        else
            mCornerY = mScreenHeight;

        {
            mIsRTandLB = (mCornerX == 0 && mCornerY == mScreenHeight) || (mCornerX == mScreenWidth && mCornerY == 0);
        }
    }

    @Override
    public void setPageMode(int pageMode) {
        // Each mode is written back under "read_turn_way" so the constructor restores it next
        // time; any unknown mode is stored as 2.
        switch (pageMode) {
            case 0:
                mAnimationProvider = new SimulationAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                SpUtil.getInstance().putInt("read_turn_way", 0);

                break;
            case 1:
                mAnimationProvider = new SlideAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                SpUtil.getInstance().putInt("read_turn_way", 1);
                break;
            case 2:
                mAnimationProvider = new CoverAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                SpUtil.getInstance().putInt("read_turn_way", 2);
                break;
            default:
                mAnimationProvider = new CoverAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                SpUtil.getInstance().putInt("read_turn_way", 2);
        }
    }

    @Override
    public void setLineSpace(int lineSpacePercent) {
        // The new spacing is applied before nextPage(false) and restRefresh() run, so both of them
        // work with the updated value.
        pagefactory.setLineSpace(lineSpacePercent);
        pagefactory.nextPage(false);
        restRefresh();
    }

    @Override
    public void removeKey(Integer key) {
        pagefactory.removeKey(key);
    }

    @Override
    public void setBitmaps(Bitmap cur, Bitmap next) {
        // Only the fields are reassigned. A provider that was already built keeps the bitmap
        // references it was constructed with until setPageMode builds a new one.
        mCurPageBitmap = cur;
        mNextPageBitmap = next;
    }

    int[] mBackShadowColors;
    int[] mFrontShadowColors;
    GradientDrawable mBackShadowDrawableLR;
    GradientDrawable mBackShadowDrawableRL;
    GradientDrawable mFolderShadowDrawableLR;
    GradientDrawable mFolderShadowDrawableRL;

    GradientDrawable mFrontShadowDrawableHBT;
    GradientDrawable mFrontShadowDrawableHTB;
    GradientDrawable mFrontShadowDrawableVLR;
    GradientDrawable mFrontShadowDrawableVRL;

    ColorMatrixColorFilter mColorMatrixFilter;
    Matrix mMatrix;

    /**
     * 创建阴影的GradientDrawable
     */
    @SuppressLint("WrongConstant")
    private void createDrawable() {
        int[] color = {3355443, -1338821837};
        // Each gradient is built once from the constructor; the RL/LR and TB/BT variants share one
        // colour array and differ only in direction.
        mFolderShadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, color);
        mFolderShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mFolderShadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        mFolderShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mBackShadowColors = new int[]{-15658735, 1118481};
        mBackShadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, mBackShadowColors);
        mBackShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mBackShadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
        mBackShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mFrontShadowColors = new int[]{-2146365167, 1118481};
        mFrontShadowDrawableVLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mFrontShadowColors);
        mFrontShadowDrawableVLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mFrontShadowDrawableVRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, mFrontShadowColors);
        mFrontShadowDrawableVRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mFrontShadowDrawableHTB = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mFrontShadowColors);
        mFrontShadowDrawableHTB.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mFrontShadowDrawableHBT = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, mFrontShadowColors);
        mFrontShadowDrawableHBT.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * 有滑动时的当前和背面界面和动画
     * 内容区域被固定，背景与内容分开
     *
     * @param canvas
     */
    @Override
    protected void onDrawCurrentBackArea(Canvas canvas) {
        // Incremented once for every draw pass.
        count++;
        // 内容部分
        canvas.drawColor(mBgColor);
        pagefactory.onDraw(canvas);//绘制内容

        // 翻页动画部分
        if (mAnimationProvider != null) {
            // While isRuning is true, the provider draws the moving frame and the listener gets
            // movePage; otherwise it draws the resting page and the listener gets staticPage.
            if (isRuning) {
                mAnimationProvider.drawMove(canvas);
                if (scrollAnimListener != null) {
                    scrollAnimListener.movePage();
                }
            } else {
                mAnimationProvider.drawStatic(canvas);
                if (scrollAnimListener != null) {
                    scrollAnimListener.staticPage();
                }
            }
        }
    }

    @Override
    public void computeScroll() {

        // 调用startScroll的时候scroller.computeScrollOffset()返回true，
        if (mScroller.computeScrollOffset()) {

            float x = mScroller.getCurrX();
            float y = mScroller.getCurrY();
            mAnimationProvider.setTouchPoint(x, y);

            // Once the scroller reaches its target, isRuning is cleared so the next draw uses
            // drawStatic.
            if (mScroller.getFinalX() == x && mScroller.getFinalY() == y) {
                isRuning = false;
            }
            // Requesting another draw leads back to computeScroll, which keeps producing frames
            // until the scroll ends.
            postInvalidate();

        }
        super.computeScroll();
    }

    @Override
    protected void startAnimation() {
        // Acts only while a scroll is still running: it stops the scroller and snaps the provider
        // to the scroll's final point, so the page is drawn at rest.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            mAnimationProvider.setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());//设置点
            postInvalidate();
        }
    }

    @Override
    public void abortAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            mAnimationProvider.setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
            postInvalidate();
        }
    }

    @Override
    public void restoreAnimation() {
        // Scrolls the touch point to the corner's edge. With a right corner, width 1080 and touch
        // x 700, dx=380 and the scroll ends at 1080; with a left corner, dx=-700 and it ends at 0.
        // For a top corner, y ends at 1 instead of 0, for example touch y 500 gives dy=-499. The
        // scroll lasts 300 ms.
        int dx = (int) (mCornerX > 0 ? mScreenWidth - mTouch.x : -mTouch.x);
        int dy = (int) (mCornerY > 0 ? mScreenHeight - mTouch.y : 1 - mTouch.y);
        mScroller.startScroll((int) mTouch.x, (int) mTouch.y,
                dx, dy, 300);
    }

    @Override
    public synchronized void setTheme(int theme) {
        // The touch point is reset before the corner is recomputed, so the corner reflects the
        // reset position.
        resetTouchPoint();
        calcCornerXY(mTouch.x, mTouch.y);
        Bitmap bitmap = ReaderThemeManager.getInstance().getBgThemeBitmap(theme, pagefactory);
        // A null bitmap leaves the current background unchanged, but the theme is still saved
        // below.
        if (bitmap != null) {
            pagefactory.setBgBitmap(bitmap);
            // Both page canvases are redrawn only once the view is prepared; before that, the
            // bitmap is just stored in pagefactory.
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        }
        SettingManager.getInstance().saveReadTheme(theme);
    }

    @Override
    public void jumpToChapter(int newChapter, int progress) {
        // The corner is refreshed from the current touch point before the base class performs the
        // jump.
        calcCornerXY(mTouch.x, mTouch.y);
        super.jumpToChapter(newChapter, progress);
    }

    @Override
    public void setTitlePaintTheme(int colorId) {
        pagefactory.setTopBottomPaintColor(colorId);
    }

    @Override
    public void setTouchPoint(int x, int y) {
        mAnimationProvider.setTouchPoint(x, y);
    }

    @Override
    void setStartPoint(int x, int y) {
        mAnimationProvider.setStartPoint(x, y);
    }

    @Override
    int onTouchMoveAnim(int x, int y) {
        // A centre touch produces no move animation and returns 0; every other path in this method
        // returns 1.
        if (center) {
            return 0;
        }

        // A move counts as a drag only once x or y is more than the system touch slop away from
        // the down point (dx, dy). After that, isMove stays true for the rest of the gesture.
        final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (!isMove) {
            isMove = Math.abs(dx - x) > slop || Math.abs(dy - y) > slop;
        }
        if (isMove) {
            isMove = true;

            // moveX and moveY are both 0 only on the first drag event, which is when the direction
            // is fixed. For example, dx=500 and x=560 means moving right, which selects the
            // previous page.
            if (moveX == 0 && moveY == 0) {
                if (x - dx > 0) {
                    isNext = false;
                } else {
                    isNext = true;
                }
                cancelPage = false;
                if (isNext) {
                    // hasNext is forced false when the next chapter is not available locally and
                    // either purchase is needed or this is the last page.
                    Boolean hasNext = pagefactory.hasNextPage();
                    boolean needCache = pagefactory.isExitNextChapterFile();
                    boolean isNeedPurChapter = pagefactory.isNeedPurChapter();
                    if (isNeedPurChapter && !needCache) {
                        hasNext = false;
                    }

                    if (isNeedPurChapter == false && needCache == false && pagefactory.isLastPage()) {
                        hasNext = false;
                    }

                    NetType type = NetUtils.checkNet();

                    // Only books not from the SD card are stopped here. The toast depends on
                    // network state, and noNext keeps onTouchUpAnim from starting an animation.
                    if (!hasNext) {
                        //没有数据 网络判断
                        if (!isFromSdCard) {
                            if (type == NetType.TYPE_NONE) {
                                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                            } else {
                                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.loading_wait_retry));
                            }
                            noNext = true;
                            return 1;
                        }

                    }
                    // The direction is set before onFlip and rightTurn so the provider animates
                    // toward the next page.
                    mAnimationProvider.setDirection(AnimationProvider.Direction.next);
                    listener.onFlip();
                    rightTurn();
                    // The animation starts immediately only when the current chapter is 0;
                    // otherwise the method falls through to record the move position.
                    if (pagefactory.getCurrentChapter() == 0) {
                        isRuning = true;
                        mAnimationProvider.startAnimation(mScroller);//这里开始产生动画
                        postInvalidate();
                        return 1;
                    }
                } else {
                    // Mirrors the next-page check using the previous chapter file and isFirstPage.
                    Boolean hasPreviousPage = pagefactory.hasPrePage(); // 是否有上一页
                    boolean needCache = pagefactory.isExitPreChapterFile(); // 上一章文件是否存在
                    boolean isNeedPurChapter = pagefactory.isNeedPurChapter(); // 是否需要购买
                    if (isNeedPurChapter && !needCache) {
                        hasPreviousPage = false;
                    }

                    if (isNeedPurChapter == false && needCache == false && pagefactory.isFirstPage()) {
                        hasPreviousPage = false;
                    }

                    NetType type = NetUtils.checkNet();
                    // Unlike the next-page branch, this branch stops and shows a toast even for
                    // SD-card books.
                    if (!hasPreviousPage) {
                        Log.e("PageWidget", "noPre");
                        //没有数据 网络判断
                        if (type == NetType.TYPE_NONE) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                        } else {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.loading_wait_retry));
                        }
                        noNext = true;
                        return 1;

                    }
                    mAnimationProvider.setDirection(AnimationProvider.Direction.pre);

                    listener.onFlip();
                    leftTurn();

                    if (pagefactory.getCurrentChapter() == 0) {
                        cancelPage = false;
                        mAnimationProvider.setCancel(false);
                        isRuning = true;
                        mAnimationProvider.startAnimation(mScroller);//这里开始产生动画
                        postInvalidate();
                        return 1;
                    }

                }
            } else {
                // On later move events, x is compared with the previous move. When dragging toward
                // the next page, a step back to the right (moveX=400, x=420) marks the turn as
                // cancelled; a step left clears that mark.
                if (isNext) {//下一页
                    if (x - moveX > 0) {//没有超过临界角，往回翻
                        cancelPage = true;
                        mAnimationProvider.setCancel(true);
                    } else {
                        cancelPage = false;
                        mAnimationProvider.setCancel(false);
                    }

                } else {//上一页
                    if (x - moveX < 0) {//没有超过临界角，往回翻
                        cancelPage = true;
                        mAnimationProvider.setCancel(true);
                    } else {
                        cancelPage = false;
                        mAnimationProvider.setCancel(false);
                    }
                }

            }
            // The last position is stored for the next comparison, and isRuning is set so the
            // redraw uses drawMove.
            moveX = x;
            moveY = y;
            isRuning = true;
            postInvalidate();
        }
        return 1;
    }

    @Override
    int onTouchUpAnim(int x, int y) {
        // A tap whose down x lies strictly inside the middle three-fifths counts as a centre
        // click. With a width of 1080, that means 216 < dx < 864.
        if (!isMove) {
            cancelPage = false;
            if (dx > mScreenWidth / 5 && dx < mScreenWidth * 4 / 5) {
                if (listener != null)
                    listener.onCenterClick();
                return 1;
            }

            // Other taps choose the direction by which half of the screen the finger was lifted
            // in: left for the previous page, right for the next.
            if (x < mScreenWidth / 2) {
                isNext = false;
            } else {
                isNext = true;
            }
            if (isNext) {

                Boolean hasNext = pagefactory.hasNextPage();
                boolean needCache = pagefactory.isExitNextChapterFile(); // 下一章文件是否存在
                boolean isNeedPurChapter = pagefactory.isNeedPurChapter(); // 是否需要购买
                if (isNeedPurChapter && !needCache) { // 需要购买且下一章文件不存在时不能翻页
                    hasNext = false;
                }

                if (isNeedPurChapter == false && needCache == false && pagefactory.isLastPage()) {
                    hasNext = false;
                }
                NetType type = NetUtils.checkNet();
                // On a tap, a missing page always shows a toast and returns without animating,
                // whatever the book's source.
                if (!hasNext) {
                    if (type == NetType.TYPE_NONE) {
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                    } else {
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.loading_wait_retry));
                    }
                    return 1;

                }
                cancelPage = false;
                mAnimationProvider.setCancel(false);
                mAnimationProvider.setDirection(AnimationProvider.Direction.next);
                listener.onFlip();
                rightTurn();
            } else {

                Boolean hasPreviousPage = pagefactory.hasPrePage();
                boolean needCache = pagefactory.isExitPreChapterFile(); // 上一章文件是否存在
                boolean isNeedPurChapter = pagefactory.isNeedPurChapter(); // 是否需要购买

                if (isNeedPurChapter && !needCache) {
                    hasPreviousPage = false;
                }

                if (isNeedPurChapter == false && needCache == false && pagefactory.isFirstPage()) {
                    hasPreviousPage = false;
                }
                NetType type = NetUtils.checkNet();

                if (!hasPreviousPage) {
                    if (type == NetType.TYPE_NONE) {
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                    } else {
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.loading_wait_retry));
                    }
                    return 1;

                }
                cancelPage = false;
                mAnimationProvider.setCancel(false);
                mAnimationProvider.setDirection(AnimationProvider.Direction.pre);
                listener.onFlip();
                leftTurn();
            }
        }
        // A turn cancelled during the drag is reverted in pagefactory, but only when a listener is
        // set.
        if (cancelPage && listener != null)
            pagefactory.cancelPage();
        // 没有下一页时不启动翻页动画
        if (!noNext) {
            // noNext, set when a drag found no page, blocks the animation from starting here.
            isRuning = true;
            mAnimationProvider.startAnimation(mScroller);//这里开始产生动画
            postInvalidate();
        }
        return 1;
    }

    /**
     * Optional; while it is null, onDrawCurrentBackArea skips the notifications.
     */
    private ScrollAnimListener scrollAnimListener;

    /**
     * Receives movePage on each frame drawn during an animation and staticPage on each frame drawn
     * at rest.
     */
    public interface ScrollAnimListener {
        void staticPage();

        void movePage();
    }

    /**
     * Passing null stops the per-frame notifications.
     */
    public void setScrollAnimListener(ScrollAnimListener scrollAnimListener) {
        this.scrollAnimListener = scrollAnimListener;
    }

}
