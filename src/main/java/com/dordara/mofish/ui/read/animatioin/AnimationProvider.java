/*
 * Holds the state every page-turn animation shares: the two page bitmaps, the page size, the down
 * point, the current point, the direction and the cancel flag. Subclasses read these fields in
 * drawMove and startAnimation, and durationFor gives all of them a common speed.
 */
package com.dordara.mofish.ui.read.animatioin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Scroller;

/**
 * Page-turn animation of the reader's PageWidget. It is given the two page bitmaps: the page that
 * was shown when the finger went down (curPage) and the page being turned to (nextPage: the next
 * page for Direction.next, the previous page for Direction.pre). PageWidget feeds it the touch
 * down point, every touch/scroller point, the direction and whether the turn is being taken back,
 * and asks it to draw the moving pages (drawMove) while the turn runs.
 * <p>
 * PageWidget draws the page content itself before calling the animation, so when no turn runs
 * (drawStatic) the content already on the canvas is the right page: after a completed turn it is
 * the new page, after a cancelled one PageFactory has gone back to the old page.
 */
public abstract class AnimationProvider {

    public enum Direction {
        next, pre
    }

    protected Bitmap mCurPageBitmap;
    protected Bitmap mNextPageBitmap;
    protected int mScreenWidth;
    protected int mScreenHeight;

    /**
     * Where the finger went down.
     */
    protected float mStartX;
    protected float mStartY;
    /**
     * Current finger (or scroller) position.
     */
    protected float mTouchX;
    protected float mTouchY;

    protected Direction mDirection = Direction.next;
    protected boolean isCancel = false;

    public AnimationProvider(Bitmap curPageBitmap, Bitmap nextPageBitmap, int width, int height) {
        this.mCurPageBitmap = curPageBitmap;
        this.mNextPageBitmap = nextPageBitmap;
        this.mScreenWidth = width;
        this.mScreenHeight = height;
    }

    /**
     * Draws one frame of a running turn. It must paint the whole page area.
     */
    public abstract void drawMove(Canvas canvas);

    /**
     * Draws the resting state. The page is already on the canvas (see the class comment), so
     * nothing is added.
     */
    public void drawStatic(Canvas canvas) {
    }

    /**
     * Runs the rest of the turn on the scroller: to the end when the turn goes on, back to the
     * start when it is cancelled. PageWidget passes the scroller points to setTouchPoint.
     */
    public abstract void startAnimation(Scroller scroller);

    /**
     * SimulationAnimation.setDirection reads mStartY, so the start point has to be set before the
     * direction for each turn.
     */
    public void setStartPoint(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    public void setTouchPoint(float x, float y) {
        mTouchX = x;
        mTouchY = y;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    /**
     * true while the finger moves back against the turn: the turn will be taken back.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    /**
     * Duration in ms for a scroll over dx px: a full page width takes 400 ms.
     */
    protected int durationFor(float dx) {
        // Before the view has a size the width is 0; returning a fixed 300 ms avoids dividing by
        // it.
        if (mScreenWidth <= 0) {
            return 300;
        }
        // The duration scales with distance, ignores the sign and is clamped to 100..600 ms. On a
        // 1080 px page, dx -540 gives 200; dx 100 gives 37, raised to 100; dx 2000 gives 740,
        // capped at 600.
        int duration = (int) (400 * Math.abs(dx) / mScreenWidth);
        return Math.max(100, Math.min(duration, 600));
    }
}
