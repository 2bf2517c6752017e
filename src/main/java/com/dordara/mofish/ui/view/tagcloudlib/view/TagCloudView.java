/*
 * Keeps each tag as a point on a unit sphere and turns the points with a self-reposting frame
 * Runnable. Each frame, rotate moves the points, updateDepth turns depth into scale, alpha and a
 * popularity colour, onLayout projects the points onto the view, and getChildDrawingOrder stacks
 * the children by depth. The frame loop and the touch handlers share the speed fields: a drag sets
 * them from the finger's movement and turns the sphere directly, and after release the loop keeps
 * turning at those speeds while easing them back to the resting speed. The loop runs only while
 * attached and on screen, and each draw restarts it. No tags exist until setAdapter is called.
 */
package com.dordara.mofish.ui.view.tagcloudlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D tag cloud: the adapter's tag views sit on a sphere that turns slowly by itself and follows
 * the finger when dragged. Tags nearer the viewer are drawn larger, more opaque and on top. A tap
 * on a tag calls onItemClick; a drag calls onSlidePlanet once per gesture.
 */
public class TagCloudView extends ViewGroup {

    /**
     * Resting turn in degrees per frame on both axes; a fling decays back towards this value.
     */
    private static final float AUTO_SPEED = 0.4f;
    /**
     * Scale of a tag at the far side of the sphere (z = -1); it grows linearly to 1 at z = 1.
     */
    private static final float MIN_SCALE = 0.45f;
    /**
     * Alpha at the far side, rising linearly to fully opaque at the front.
     */
    private static final float MIN_ALPHA = 0.3f;
    /**
     * Fraction of half the smaller inner side used as the sphere radius, so the outermost tag
     * centres stay inside the padding.
     */
    private static final float RADIUS_PERCENT = 0.9f;
    private static final int LIGHT_COLOR = Color.WHITE;
    /**
     * Colour of the most popular tag; less popular tags blend from LIGHT_COLOR towards it.
     */
    private static final int DARK_COLOR = Color.parseColor("#FF8D19");

    private TagsAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;
    /**
     * One entry per child, added in the same order as addView, so a Tag and its view stay paired
     * until the next rebuild.
     */
    private final List<Tag> mTags = new ArrayList<>();

    /**
     * Current turning speed in degrees per frame around the x and y axes.
     */
    private float mSpeedX = AUTO_SPEED;
    private float mSpeedY = AUTO_SPEED;
    /**
     * Set in onLayout and still 0 before the first layout; onTouchEvent skips rotation while it is
     * 0 so it never divides by zero.
     */
    private float mRadius;
    /**
     * The down point measures the touch slop, while mLastX and mLastY give the per-move delta that
     * turns the sphere.
     */
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    /**
     * True from the moment the slop is passed until up or cancel; while it is set the frame loop
     * does not turn the sphere itself.
     */
    private boolean isDragging;
    private final int mTouchSlop;
    /**
     * Keeps a single frame loop: startTurning posts mFrame only when this is false, and mFrame
     * stops reposting once it is cleared.
     */
    private boolean isRunning;
    /**
     * Reused on every frame so the visibility check does not allocate.
     */
    private final Rect mShown = new Rect();

    /**
     * x, y and z stay on the unit sphere because rotate only applies rotations; y grows downwards
     * on screen and z = 1 is nearest the viewer.
     */
    private static class Tag {
        View view;
        float x;
        float y;
        float z;
        int popularity;
        float scale = 1f;
        float alpha = 1f;
    }

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!isRunning) {
                return;
            }
            // Off screen (a pager page not shown) the cloud rests until it is drawn again.
            if (!getGlobalVisibleRect(mShown)) {
                isRunning = false;
                return;
            }
            // While dragging, each move turns the sphere itself; after release a fling fades back to
            // the slow turn.
            if (!isDragging) {
                rotate(mSpeedX, mSpeedY);
                // Each frame removes 5% of the speed above the resting value; a release at 10
                // degrees per frame gives 0.4 + 9.6 × 0.95 = 9.52 next, and about 0.84 after 60
                // frames.
                mSpeedX = AUTO_SPEED + (mSpeedX - AUTO_SPEED) * 0.95f;
                mSpeedY = AUTO_SPEED + (mSpeedY - AUTO_SPEED) * 0.95f;
            }
            // Reposting on the next animation frame keeps the loop going until isRunning is
            // cleared or the view leaves the screen.
            postOnAnimation(this);
        }
    };

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Lets the tag views draw outside their own bounds.
        setClipChildren(false);
        // Without this, the framework never calls getChildDrawingOrder and children draw in the
        // order they were added.
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Throws away every existing tag view and builds new ones, so calling it again is how the
     * cloud picks up changed adapter data.
     */
    public void setAdapter(TagsAdapter adapter) {
        mAdapter = adapter;
        rebuildTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /**
     * Creates one view per adapter item and spreads them evenly over the sphere.
     */
    private void rebuildTags() {
        removeAllViews();
        mTags.clear();
        if (mAdapter == null) {
            return;
        }
        // With a count of 0 the loop does not run and the cloud stays empty.
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Tag tag = new Tag();
            tag.popularity = mAdapter.getPopularity(i);
            // Even spread: points on a spiral from pole to pole.
            double phi = Math.acos(-1.0 + (2.0 * i + 1.0) / count);
            double theta = Math.sqrt(count * Math.PI) * phi;
            tag.x = (float) (Math.cos(theta) * Math.sin(phi));
            tag.y = (float) (Math.sin(theta) * Math.sin(phi));
            tag.z = (float) Math.cos(phi);
            // A copy of i is needed because the click listener captures it after the loop has
            // moved on.
            final int position = i;
            View view = mAdapter.getView(getContext(), i, this);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onItemClick(TagCloudView.this, v, position);
                    }
                }
            });
            tag.view = view;
            mTags.add(tag);
            addView(view);
        }
        // Works out scale and alpha before the first layout, so tags do not show at full size for
        // a frame.
        updateDepth();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Square by default.
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(width, height) : width;
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        // Children are measured no larger than the cloud itself but may choose any smaller size.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // A 400 × 400 view without padding gives a radius of 200 × 0.9 = 180.
        mRadius = Math.min(width - getPaddingLeft() - getPaddingRight(),
                height - getPaddingTop() - getPaddingBottom()) / 2f * RADIUS_PERCENT;
        float cx = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2f;
        for (Tag tag : mTags) {
            View child = tag.view;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Shrunk tags leave room at the edge, so the sphere radius applies to their centres.
            int left = (int) (cx + tag.x * mRadius - w / 2f);
            int top = (int) (cy + tag.y * mRadius - h / 2f);
            child.layout(left, top, left + w, top + h);
            // Scale and alpha come from the last updateDepth call, so each layout pass applies the
            // depth of the latest rotation.
            child.setScaleX(tag.scale);
            child.setScaleY(tag.scale);
            child.setAlpha(tag.alpha);
        }
    }

    /**
     * Turns the sphere by the given angles (degrees) around the x and y axes.
     */
    private void rotate(float angleX, float angleY) {
        // Sines and cosines are worked out once per call and shared by every tag.
        double ax = Math.toRadians(angleX);
        double ay = Math.toRadians(angleY);
        float sinX = (float) Math.sin(ax);
        float cosX = (float) Math.cos(ax);
        float sinY = (float) Math.sin(ay);
        float cosY = (float) Math.cos(ay);
        for (Tag tag : mTags) {
            // Around x: y and z change.
            float y1 = tag.y * cosX - tag.z * sinX;
            float z1 = tag.y * sinX + tag.z * cosX;
            // Around y: x and z change.
            float x2 = tag.x * cosY + z1 * sinY;
            float z2 = -tag.x * sinY + z1 * cosY;
            tag.x = x2;
            tag.y = y1;
            tag.z = z2;
        }
        // requestLayout moves the children to their new points, and invalidate redraws them in the
        // new depth order.
        updateDepth();
        requestLayout();
        invalidate();
    }

    /**
     * Sets each tag's scale, alpha and colour from its depth (z 1 is nearest the viewer).
     */
    private void updateDepth() {
        // Starting at 1 avoids division by zero; if every popularity is 0 or less, every tag gets
        // mix 0 and LIGHT_COLOR.
        int maxPopularity = 1;
        for (Tag tag : mTags) {
            maxPopularity = Math.max(maxPopularity, tag.popularity);
        }
        for (Tag tag : mTags) {
            // Maps z from -1..1 to 0..1; a tag at z = 0 gets scale 0.45 + 0.55 × 0.5 = 0.725 and
            // alpha 0.3 + 0.7 × 0.5 = 0.65.
            float near = (tag.z + 1f) / 2f;
            tag.scale = MIN_SCALE + (1f - MIN_SCALE) * near;
            tag.alpha = MIN_ALPHA + (1f - MIN_ALPHA) * near;
            // The clamp keeps negative popularities at LIGHT_COLOR.
            float mix = Math.max(0f, Math.min(1f, (float) tag.popularity / maxPopularity));
            int color = blend(LIGHT_COLOR, DARK_COLOR, mix);
            if (mAdapter != null && tag.view != null) {
                // The adapter decides how colour and alpha are shown on its own view; here they
                // are only passed on.
                mAdapter.onThemeColorChanged(tag.view, color, tag.alpha);
            }
        }
    }

    /**
     * Blends each RGB channel linearly and truncates it to an int; ratio 0 returns from, ratio 1
     * returns to, and the result is always fully opaque.
     */
    private static int blend(int from, int to, float ratio) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.rgb(r, g, b);
    }

    /**
     * Draws far tags first, so near tags cover them.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Builds the full order on every call and returns one entry from it; ascending z means
        // drawing position 0 is the farthest child.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            order.add(i);
        }
        java.util.Collections.sort(order, new java.util.Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(depthOf(getChildAt(a)), depthOf(getChildAt(b)));
            }
        });
        return order.get(drawingPosition);
    }

    /**
     * Children that are not tag views count as depth 0, the middle of the sphere.
     */
    private float depthOf(View child) {
        for (Tag tag : mTags) {
            if (tag.view == child) {
                return tag.z;
            }
        }
        return 0f;
    }

    /**
     * A down is never intercepted, so a tap still reaches the tag's click listener; only a move
     * past the slop takes the gesture from the child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    // Returning true here makes the framework send the touched child a cancel, so
                    // no click fires after a drag.
                    startDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && (Math.abs(event.getX() - mDownX) > mTouchSlop
                        || Math.abs(event.getY() - mDownY) > mTouchSlop)) {
                    startDrag();
                }
                if (isDragging && mRadius > 0) {
                    float dx = event.getX() - mLastX;
                    float dy = event.getY() - mLastY;
                    // Dragging right turns the front to the right, dragging down turns it down.
                    mSpeedY = (float) Math.toDegrees(dx / mRadius);
                    mSpeedX = (float) Math.toDegrees(-dy / mRadius);
                    rotate(mSpeedX, mSpeedY);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag lets the frame loop take over again with the last drag speeds.
                isDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The guard means the parent is told and onSlidePlanet fires only once, whichever of the two
     * touch handlers passes the slop first.
     */
    private void startDrag() {
        if (isDragging) {
            return;
        }
        isDragging = true;
        if (getParent() != null) {
            // The pager around the cloud must not take the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onSlidePlanet();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Any draw restarts a loop that stopped while the cloud was off screen; the isRunning
        // check keeps it from starting twice.
        startTurning();
    }

    private void startTurning() {
        if (!isRunning && isAttachedToWindow()) {
            isRunning = true;
            postOnAnimation(mFrame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag also makes a frame that is already queued return at once.
        isRunning = false;
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }

    /**
     * Both callbacks run on the UI thread from touch handling; onItemClick gets the adapter
     * position the view was built for.
     */
    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);

        /**
         * The user started dragging the cloud.
         */
        void onSlidePlanet();
    }
}
