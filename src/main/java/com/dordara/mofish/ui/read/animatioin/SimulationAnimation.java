/*
 * Each frame places the finger point, builds the fold geometry from it in calcPoints, and then
 * paints five layers in order: the under page, the flat part of the lifted page, the under page
 * again inside the fold, the shadow cast by the flap, and the mirrored back of the flap. The
 * geometry lives in fields that all draw helpers share, so they must run after calcPoints.
 * setDirection picks the corner from the down point. startAnimation scrolls the finger point
 * either to the corner or off the left edge.
 */
package com.dordara.mofish.ui.read.animatioin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.Scroller;

/**
 * Paper-curl turn: the page is lifted at a corner of the right edge and folded towards the finger.
 * The fold is built from two quadratic Bezier curves between the finger and the corner; the lifted
 * part shows the back of the page (mirrored, faded) and the page below appears behind the fold,
 * with shadows along the fold and under the lifted part.
 * <p>
 * Turning to the next page, the current page is the one lifted (from the top or bottom right corner
 * depending on where the finger went down; from the middle band the page is turned flat, along
 * the bottom edge). Turning back, the previous page is the curled one and it is unrolled back onto
 * the current page, always flat.
 */
public class SimulationAnimation extends AnimationProvider {

    private static final int SHADOW = 25;

    /**
     * mCornerX is always the right edge, so only mCornerY varies, between 0 and the page height.
     */
    private int mCornerX;
    private int mCornerY;
    /**
     * Whether the corner is the top-right or bottom-left one, which mirrors the shadow drawables.
     */
    private boolean mIsRTandLB;
    /**
     * Turned flat: the finger height is held just above the bottom corner.
     */
    private boolean mHorizontal;
    /**
     * The page diagonal, about 2203 px on a 1080x1920 page; shadow strips this long cross the
     * whole page at any angle.
     */
    private final float mMaxLength;

    /**
     * mTouch is the finger point the fold actually uses: calcPoints may pull it toward the corner,
     * while mTouchX and mTouchY keep the raw value.
     */
    private final PointF mTouch = new PointF();
    private final PointF mBezierStart1 = new PointF();
    private final PointF mBezierControl1 = new PointF();
    private final PointF mBezierVertex1 = new PointF();
    private PointF mBezierEnd1 = new PointF();
    private final PointF mBezierStart2 = new PointF();
    private final PointF mBezierControl2 = new PointF();
    private final PointF mBezierVertex2 = new PointF();
    private PointF mBezierEnd2 = new PointF();
    private float mMiddleX;
    private float mMiddleY;
    private float mDegrees;
    private float mTouchToCornerDis;

    private final Path mPath0 = new Path();
    private final Path mPath1 = new Path();
    private final Paint mPaint = new Paint();
    private final Matrix mMatrix = new Matrix();
    private final float[] mMatrixArray = {0, 0, 0, 0, 0, 0, 0, 0, 1.0f};
    private final ColorMatrixColorFilter mColorMatrixFilter;

    private GradientDrawable mBackShadowDrawableLR;
    private GradientDrawable mBackShadowDrawableRL;
    private GradientDrawable mFolderShadowDrawableLR;
    private GradientDrawable mFolderShadowDrawableRL;
    private GradientDrawable mFrontShadowDrawableHBT;
    private GradientDrawable mFrontShadowDrawableHTB;
    private GradientDrawable mFrontShadowDrawableVLR;
    private GradientDrawable mFrontShadowDrawableVRL;

    public SimulationAnimation(Bitmap curPageBitmap, Bitmap nextPageBitmap, int width, int height) {
        super(curPageBitmap, nextPageBitmap, width, height);
        mMaxLength = (float) Math.hypot(width, height);
        mPaint.setStyle(Paint.Style.FILL);
        // The back of the page: colours pale and washed out.
        ColorMatrix cm = new ColorMatrix();
        // Each colour channel is scaled by 0.55 and raised by 80, and alpha is scaled by 0.2, so a
        // white pixel becomes 220 per channel at a fifth of its opacity.
        cm.set(new float[]{0.55f, 0, 0, 0, 80.0f, 0, 0.55f, 0, 0, 80.0f, 0, 0, 0.55f, 0, 80.0f, 0, 0, 0, 0.2f, 0});
        mColorMatrixFilter = new ColorMatrixColorFilter(cm);
        createDrawables();
        mCornerX = width;
        mCornerY = height;
    }

    private void createDrawables() {
        int[] folderColors = {0x333333, 0xb0333333};
        mFolderShadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, folderColors);
        mFolderShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mFolderShadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, folderColors);
        mFolderShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        int[] backShadowColors = {0xff111111, 0x111111};
        mBackShadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, backShadowColors);
        mBackShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mBackShadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, backShadowColors);
        mBackShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        int[] frontShadowColors = {0x80111111, 0x111111};
        mFrontShadowDrawableVLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, frontShadowColors);
        mFrontShadowDrawableVLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mFrontShadowDrawableVRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, frontShadowColors);
        mFrontShadowDrawableVRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mFrontShadowDrawableHTB = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, frontShadowColors);
        mFrontShadowDrawableHTB.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mFrontShadowDrawableHBT = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, frontShadowColors);
        mFrontShadowDrawableHBT.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * Picks the lifted corner from where the finger went down.
     */
    @Override
    public void setDirection(Direction direction) {
        super.setDirection(direction);
        mCornerX = mScreenWidth;
        // Every pre turn is flat, and so is a down point strictly inside the middle third. On a
        // 1920 px page, a start y between 640 and 1280 turns flat, y 300 lifts the top corner and
        // y 1500 the bottom one.
        if (direction == Direction.pre
                || (mStartY > mScreenHeight / 3f && mStartY < mScreenHeight * 2f / 3f)) {
            mCornerY = mScreenHeight;
            mHorizontal = true;
        } else {
            mCornerY = mStartY <= mScreenHeight / 2f ? 0 : mScreenHeight;
            mHorizontal = false;
        }
        // Because mCornerX is always the width, this is true exactly when the top-right corner is
        // lifted.
        mIsRTandLB = (mCornerX == 0 && mCornerY == mScreenHeight) || (mCornerX == mScreenWidth && mCornerY == 0);
    }

    /**
     * Height the finger point is held at for a flat turn, or the finger height otherwise.
     */
    private float effectiveTouchY() {
        // Holding y at height - 1 makes the fold almost vertical. On 1080x1920 with the finger at
        // x 600, control1 lands near x 840 and control2 near y -113000, far above the page.
        if (mHorizontal) {
            return mScreenHeight - 1;
        }
        float y = mTouchY;
        // The fold needs the finger off the corner's own height.
        if (Math.abs(y - mCornerY) < 1) {
            // Mapped to 1 or to height - 1: with y at the corner height, mMiddleY would equal
            // mCornerY and the control2 step in calcPoints would divide by zero.
            y = mCornerY == 0 ? 1 : mCornerY - 1;
        }
        return y;
    }

    @Override
    public void drawMove(Canvas canvas) {
        // The page lifted at the corner and the page lying under it.
        Bitmap lifted = mDirection == Direction.next ? mCurPageBitmap : mNextPageBitmap;
        // For pre the lifted page is the previous page, so a finger at the corner shows it whole
        // and a finger off the left edge shows the current page.
        Bitmap under = mDirection == Direction.next ? mNextPageBitmap : mCurPageBitmap;

        mTouch.x = mTouchX;
        mTouch.y = effectiveTouchY();
        // Besides taking a shortcut, this keeps calcPoints away from touch.x == mCornerX, where
        // mMiddleX equals mCornerX and control1's division would be by zero.
        if (mTouch.x >= mCornerX - 1) {
            // Not lifted at all.
            canvas.drawBitmap(lifted, 0, 0, null);
            return;
        }
        if (mTouch.x <= -mScreenWidth + 1) {
            // Turned all the way over.
            canvas.drawBitmap(under, 0, 0, null);
            return;
        }
        calcPoints();
        // The page content already on the canvas depends on the turn's state (PageFactory moves on
        // at the start of a turn and back on a cancel), so the under page is laid first; the slivers
        // between the fold curves and the flap show it.
        canvas.drawBitmap(under, 0, 0, null);
        // drawCurrentBackArea must run after drawNextPageAreaAndShadow, which sets mDegrees; later
        // layers paint over earlier ones.
        drawCurrentPageArea(canvas, lifted);
        drawNextPageAreaAndShadow(canvas, under);
        drawCurrentPageShadow(canvas);
        drawCurrentBackArea(canvas, lifted);
    }

    @Override
    public void startAnimation(Scroller scroller) {
        float fromX = mTouchX;
        float fromY = effectiveTouchY();
        float targetX;
        // For next, a cancel lays the current page flat again and a completed turn curls it off.
        // For pre it is the other way round: the curled page is the previous one, and completing
        // the turn lays it flat.
        boolean toFlat = mDirection == Direction.next ? isCancel : !isCancel;
        // Flat again at the corner, or curled right off the page.
        targetX = toFlat ? mCornerX : -mScreenWidth;
        // The end height is the value effectiveTouchY would hold, one pixel off the corner's edge,
        // so the scroll ends on a fold that calcPoints can compute. The duration follows dx only.
        float targetY = mHorizontal ? mScreenHeight - 1 : (mCornerY == 0 ? 1 : mCornerY - 1);
        int dx = (int) (targetX - fromX);
        int dy = (int) (targetY - fromY);
        scroller.startScroll((int) fromX, (int) fromY, dx, dy, durationFor(dx));
    }

    private void calcPoints() {
        // control1 and control2 are where the perpendicular bisector of the finger–corner segment
        // meets the corner's horizontal and vertical edges. With the corner at (1080,1920) and the
        // finger at (600,1500): middle (840,1710), control1 (656.25,1920), control2 (1080, about
        // 1435.7).
        mMiddleX = (mTouch.x + mCornerX) / 2;
        mMiddleY = (mTouch.y + mCornerY) / 2;
        mBezierControl1.x = mMiddleX - (mCornerY - mMiddleY) * (mCornerY - mMiddleY) / (mCornerX - mMiddleX);
        mBezierControl1.y = mCornerY;
        mBezierControl2.x = mCornerX;
        mBezierControl2.y = mMiddleY - (mCornerX - mMiddleX) * (mCornerX - mMiddleX) / (mCornerY - mMiddleY);

        // start1 lies 1.5 times as far from the corner as control1: 1080 - 1.5 × 423.75 = 444.375.
        mBezierStart1.x = mBezierControl1.x - (mCornerX - mBezierControl1.x) / 2;
        mBezierStart1.y = mCornerY;

        // Keeps the fold's foot on the page: when it would leave the left edge, the finger point is
        // pulled back along its line to the corner.
        if (mTouch.x > 0 && mTouch.x < mScreenWidth) {
            // Example: a finger at (100,1000) gives start1.x ≈ -302.8, taken as 1080 + 302.8 =
            // 1382.8. The finger's offset from the corner is then scaled by 1080 / 1382.8 ≈ 0.78,
            // which moves the finger to about (314.6,1201.4), and the points are recomputed from
            // there.
            if (mBezierStart1.x < 0 || mBezierStart1.x > mScreenWidth) {
                if (mBezierStart1.x < 0) {
                    mBezierStart1.x = mScreenWidth - mBezierStart1.x;
                }
                float f1 = Math.abs(mCornerX - mTouch.x);
                float f2 = mScreenWidth * f1 / mBezierStart1.x;
                mTouch.x = Math.abs(mCornerX - f2);
                float f3 = Math.abs(mCornerX - mTouch.x) * Math.abs(mCornerY - mTouch.y) / f1;
                mTouch.y = Math.abs(mCornerY - f3);

                mMiddleX = (mTouch.x + mCornerX) / 2;
                mMiddleY = (mTouch.y + mCornerY) / 2;
                mBezierControl1.x = mMiddleX - (mCornerY - mMiddleY) * (mCornerY - mMiddleY) / (mCornerX - mMiddleX);
                mBezierControl1.y = mCornerY;
                mBezierControl2.x = mCornerX;
                mBezierControl2.y = mMiddleY - (mCornerX - mMiddleX) * (mCornerX - mMiddleX) / (mCornerY - mMiddleY);
                mBezierStart1.x = mBezierControl1.x - (mCornerX - mBezierControl1.x) / 2;
            }
        }
        // start2 mirrors start1 on the right edge, 1.5 times control2's distance from the corner;
        // in the first example it is at y ≈ 1193.6.
        mBezierStart2.x = mCornerX;
        mBezierStart2.y = mBezierControl2.y - (mCornerY - mBezierControl2.y) / 2;

        // A quarter of this distance sets the width of the shadow under the flap: about 159 px for
        // the distance of about 638 in the first example.
        mTouchToCornerDis = (float) Math.hypot(mTouch.x - mCornerX, mTouch.y - mCornerY);

        // end1 and end2 are where the flap edges, running from the finger through each control
        // point, meet the line start1–start2.
        mBezierEnd1 = getCross(mTouch, mBezierControl1, mBezierStart1, mBezierStart2);
        mBezierEnd2 = getCross(mTouch, mBezierControl2, mBezierStart1, mBezierStart2);

        // (s + 2c + e) / 4 is the quadratic Bezier at t = 0.5, the middle point of each fold
        // curve.
        mBezierVertex1.x = (mBezierStart1.x + 2 * mBezierControl1.x + mBezierEnd1.x) / 4;
        mBezierVertex1.y = (2 * mBezierControl1.y + mBezierStart1.y + mBezierEnd1.y) / 4;
        mBezierVertex2.x = (mBezierStart2.x + 2 * mBezierControl2.x + mBezierEnd2.x) / 4;
        mBezierVertex2.y = (2 * mBezierControl2.y + mBezierStart2.y + mBezierEnd2.y) / 4;
    }

    /**
     * Intersection of line p1-p2 with line p3-p4.
     */
    private static PointF getCross(PointF p1, PointF p2, PointF p3, PointF p4) {
        PointF cross = new PointF();
        // Each line is put in slope-intercept form y = a·x + b, and the two equations are solved
        // together.
        float a1 = (p2.y - p1.y) / (p2.x - p1.x);
        float b1 = ((p1.x * p2.y) - (p2.x * p1.y)) / (p1.x - p2.x);
        float a2 = (p4.y - p3.y) / (p4.x - p3.x);
        float b2 = ((p3.x * p4.y) - (p4.x * p3.y)) / (p3.x - p4.x);
        cross.x = (b2 - b1) / (a1 - a2);
        cross.y = a1 * cross.x + b1;
        return cross;
    }

    /**
     * Clips away the given path (the part outside it stays drawable).
     */
    @SuppressWarnings("deprecation")
    private static void clipOut(Canvas canvas, Path path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(path);
        } else {
            canvas.clipPath(path, Region.Op.XOR);
        }
    }

    /**
     * The part of the lifted page that still lies flat: everything outside the folded region.
     */
    private void drawCurrentPageArea(Canvas canvas, Bitmap bitmap) {
        // mPath0 runs start1, curve to end1, finger, end2, curve to start2, then the corner. It
        // encloses the corner region that the fold has lifted and stays valid for the rest of the
        // frame.
        mPath0.reset();
        mPath0.moveTo(mBezierStart1.x, mBezierStart1.y);
        mPath0.quadTo(mBezierControl1.x, mBezierControl1.y, mBezierEnd1.x, mBezierEnd1.y);
        mPath0.lineTo(mTouch.x, mTouch.y);
        mPath0.lineTo(mBezierEnd2.x, mBezierEnd2.y);
        mPath0.quadTo(mBezierControl2.x, mBezierControl2.y, mBezierStart2.x, mBezierStart2.y);
        mPath0.lineTo(mCornerX, mCornerY);
        mPath0.close();

        canvas.save();
        clipOut(canvas, mPath0);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }

    /**
     * The page underneath, visible where the lifted page has left, with a shadow along the fold.
     */
    private void drawNextPageAreaAndShadow(Canvas canvas, Bitmap bitmap) {
        mPath1.reset();
        // mPath1 cuts the fold region at the line through the two curve midpoints; the under page
        // shows between that line and the corner.
        mPath1.moveTo(mBezierStart1.x, mBezierStart1.y);
        mPath1.lineTo(mBezierVertex1.x, mBezierVertex1.y);
        mPath1.lineTo(mBezierVertex2.x, mBezierVertex2.y);
        mPath1.lineTo(mBezierStart2.x, mBezierStart2.y);
        mPath1.lineTo(mCornerX, mCornerY);
        mPath1.close();

        // The angle that turns a strip hanging down from start1 onto the line from start1 to
        // start2: about -138.8° in the first example.
        mDegrees = (float) Math.toDegrees(Math.atan2(mBezierControl1.x - mCornerX, mBezierControl2.y - mCornerY));
        int leftX;
        int rightX;
        GradientDrawable backShadow;
        // The strip covers a quarter of the finger-to-corner distance on one side of start1;
        // mIsRTandLB picks the side and the matching gradient.
        if (mIsRTandLB) {
            leftX = (int) mBezierStart1.x;
            rightX = (int) (mBezierStart1.x + mTouchToCornerDis / 4);
            backShadow = mBackShadowDrawableLR;
        } else {
            leftX = (int) (mBezierStart1.x - mTouchToCornerDis / 4);
            rightX = (int) mBezierStart1.x;
            backShadow = mBackShadowDrawableRL;
        }
        canvas.save();
        canvas.clipPath(mPath0);
        canvas.clipPath(mPath1, Region.Op.INTERSECT);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.rotate(mDegrees, mBezierStart1.x, mBezierStart1.y);
        backShadow.setBounds(leftX, (int) mBezierStart1.y, rightX, (int) (mMaxLength + mBezierStart1.y));
        backShadow.draw(canvas);
        canvas.restore();
    }

    /**
     * Shadow cast by the lifted part onto the flat part, along both edges of the flap.
     */
    private void drawCurrentPageShadow(Canvas canvas) {
        double degree;
        if (mIsRTandLB) {
            degree = Math.PI / 4 - Math.atan2(mBezierControl1.y - mTouch.y, mTouch.x - mBezierControl1.x);
        } else {
            degree = Math.PI / 4 - Math.atan2(mTouch.y - mBezierControl1.y, mTouch.x - mBezierControl1.x);
        }
        // Offset of the shadow's tip from the finger point.
        double d1 = SHADOW * 1.414 * Math.cos(degree);
        // Both offsets use SHADOW × 1.414 ≈ 35 px as the tip's distance from the finger. The sign
        // of the y offset flips with mIsRTandLB to match the mirrored corner.
        double d2 = SHADOW * 1.414 * Math.sin(degree);
        float x = (float) (mTouch.x + d1);
        float y = mIsRTandLB ? (float) (mTouch.y + d2) : (float) (mTouch.y - d2);

        mPath1.reset();
        // The first shadow shape is the quadrilateral tip, finger, control1, start1 along the
        // flap's control1 edge; clipping out mPath0 keeps it off the folded region.
        mPath1.moveTo(x, y);
        mPath1.lineTo(mTouch.x, mTouch.y);
        mPath1.lineTo(mBezierControl1.x, mBezierControl1.y);
        mPath1.lineTo(mBezierStart1.x, mBezierStart1.y);
        mPath1.close();
        canvas.save();
        clipOut(canvas, mPath0);
        canvas.clipPath(mPath1, Region.Op.INTERSECT);
        int leftX;
        int rightX;
        GradientDrawable shadow;
        if (mIsRTandLB) {
            leftX = (int) mBezierControl1.x;
            rightX = (int) mBezierControl1.x + SHADOW;
            shadow = mFrontShadowDrawableVLR;
        } else {
            leftX = (int) (mBezierControl1.x - SHADOW);
            rightX = (int) mBezierControl1.x + 1;
            shadow = mFrontShadowDrawableVRL;
        }
        // Rotates the strip, which runs up from control1, so it lies along the edge from control1
        // to the finger.
        float rotateDegrees = (float) Math.toDegrees(Math.atan2(mTouch.x - mBezierControl1.x, mBezierControl1.y - mTouch.y));
        canvas.rotate(rotateDegrees, mBezierControl1.x, mBezierControl1.y);
        shadow.setBounds(leftX, (int) (mBezierControl1.y - mMaxLength), rightX, (int) mBezierControl1.y);
        shadow.draw(canvas);
        canvas.restore();

        mPath1.reset();
        mPath1.moveTo(x, y);
        mPath1.lineTo(mTouch.x, mTouch.y);
        mPath1.lineTo(mBezierControl2.x, mBezierControl2.y);
        mPath1.lineTo(mBezierStart2.x, mBezierStart2.y);
        mPath1.close();
        canvas.save();
        clipOut(canvas, mPath0);
        canvas.clipPath(mPath1, Region.Op.INTERSECT);
        if (mIsRTandLB) {
            // leftX and rightX are reused here as the strip's top and bottom, because this strip
            // is horizontal before rotating.
            leftX = (int) mBezierControl2.y;
            rightX = (int) (mBezierControl2.y + SHADOW);
            shadow = mFrontShadowDrawableHTB;
        } else {
            leftX = (int) (mBezierControl2.y - SHADOW);
            rightX = (int) (mBezierControl2.y + 1);
            shadow = mFrontShadowDrawableHBT;
        }
        // Rotates the strip, which runs left from control2, so it points from control2 toward the
        // finger.
        rotateDegrees = (float) Math.toDegrees(Math.atan2(mBezierControl2.y - mTouch.y, mBezierControl2.x - mTouch.x));
        canvas.rotate(rotateDegrees, mBezierControl2.x, mBezierControl2.y);
        // A negative control2.y is pushed a further page height away. When the resulting distance
        // hmg exceeds the diagonal, as in a flat turn with control2.y near -113000, the bounds are
        // shifted by -hmg, and the strip ends at control2.x + mMaxLength - hmg instead of at
        // control2.
        float temp = mBezierControl2.y < 0 ? mBezierControl2.y - mScreenHeight : mBezierControl2.y;
        int hmg = (int) Math.hypot(mBezierControl2.x, temp);
        if (hmg > mMaxLength) {
            shadow.setBounds((int) (mBezierControl2.x - SHADOW) - hmg, leftX,
                    (int) (mBezierControl2.x + mMaxLength) - hmg, rightX);
        } else {
            shadow.setBounds((int) (mBezierControl2.x - mMaxLength), leftX, (int) mBezierControl2.x, rightX);
        }
        shadow.draw(canvas);
        canvas.restore();
    }

    /**
     * The back of the lifted flap: the lifted page mirrored across the fold line, faded, with a
     * shadow along the fold.
     */
    private void drawCurrentBackArea(Canvas canvas, Bitmap bitmap) {
        // f3, the width of the fold shadow, is the smaller of the quarter distances from the
        // corner to each control point. In the first example it is 106.25 px; the casts truncate
        // the midpoints to 550 and 1314.
        int i = (int) (mBezierStart1.x + mBezierControl1.x) / 2;
        float f1 = Math.abs(i - mBezierControl1.x);
        int i1 = (int) (mBezierStart2.y + mBezierControl2.y) / 2;
        float f2 = Math.abs(i1 - mBezierControl2.y);
        float f3 = Math.min(f1, f2);
        mPath1.reset();
        // mPath1 here is the flap beyond the curve midpoints: vertex2, vertex1, end1, finger,
        // end2.
        mPath1.moveTo(mBezierVertex2.x, mBezierVertex2.y);
        mPath1.lineTo(mBezierVertex1.x, mBezierVertex1.y);
        mPath1.lineTo(mBezierEnd1.x, mBezierEnd1.y);
        mPath1.lineTo(mTouch.x, mTouch.y);
        mPath1.lineTo(mBezierEnd2.x, mBezierEnd2.y);
        mPath1.close();
        GradientDrawable folderShadow;
        int left;
        int right;
        if (mIsRTandLB) {
            left = (int) (mBezierStart1.x - 1);
            right = (int) (mBezierStart1.x + f3 + 1);
            folderShadow = mFolderShadowDrawableLR;
        } else {
            left = (int) (mBezierStart1.x - f3 - 1);
            right = (int) (mBezierStart1.x + 1);
            folderShadow = mFolderShadowDrawableRL;
        }
        canvas.save();
        canvas.clipPath(mPath0);
        canvas.clipPath(mPath1, Region.Op.INTERSECT);

        mPaint.setColorFilter(mColorMatrixFilter);
        // Reflection across the fold line through control point 1.
        float dis = (float) Math.hypot(mCornerX - mBezierControl1.x, mBezierControl2.y - mCornerY);
        // f8 and f9 give the unit direction of the line from control1 to control2 (control2.x is
        // the corner's x, control1.y its y), and the matrix reflects across that line. In the
        // first example it maps the bitmap corner (1080,1920) onto the finger at (600,1500).
        float f8 = (mCornerX - mBezierControl1.x) / dis;
        float f9 = (mBezierControl2.y - mCornerY) / dis;
        mMatrixArray[0] = 1 - 2 * f9 * f9;
        mMatrixArray[1] = 2 * f8 * f9;
        mMatrixArray[3] = mMatrixArray[1];
        mMatrixArray[4] = 1 - 2 * f8 * f8;
        mMatrix.reset();
        mMatrix.setValues(mMatrixArray);
        // Translating by -control1 before and +control1 after makes control1 the pivot, since the
        // reflection itself is about a line through the origin.
        mMatrix.preTranslate(-mBezierControl1.x, -mBezierControl1.y);
        mMatrix.postTranslate(mBezierControl1.x, mBezierControl1.y);
        canvas.drawBitmap(bitmap, mMatrix, mPaint);
        mPaint.setColorFilter(null);

        // Uses the same rotation as the under-page shadow, so the fold shadow lies along the line
        // from start1 to start2, f3 wide on the side mIsRTandLB picks.
        canvas.rotate(mDegrees, mBezierStart1.x, mBezierStart1.y);
        folderShadow.setBounds(left, (int) mBezierStart1.y, right, (int) (mBezierStart1.y + mMaxLength));
        folderShadow.draw(canvas);
        canvas.restore();
    }
}
