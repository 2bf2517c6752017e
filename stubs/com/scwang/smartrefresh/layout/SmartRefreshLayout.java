// Stand-in for SmartRefreshLayout 1.1.x's SmartRefreshLayout: holds one content view laid out at
// full size, with a header above and a footer below it (from the layout's children or from the
// default creators). A vertical pull past the header/footer height, autoRefresh(), or scrolling a
// RecyclerView content to its end starts a refresh or load-more and calls the listener;
// finishRefresh()/finishLoadMore() close it again. No nested scrolling, two-level or
// horizontal-drag support, and no srl* XML attributes.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private static final float HEADER_MAX_DRAG_RATE = 2.5f;
    private static final float FOOTER_MAX_DRAG_RATE = 2.0f;
    private static final float DRAG_RATE = 0.5f;
    /**
     * The real layout's default rebound duration is 300 ms, but this stub animates every spinner
     * move, opening and closing alike, in 250 ms.
     */
    private static final int ANIMATION_DURATION = 250;

    private View mContentView;
    private View mScrollableView;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private int mHeaderHeight = -1;
    private int mFooterHeight = -1;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private ValueAnimator mAnimator;
    private long mLastOpenTime;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mFooterNoMoreData = false;
    private int[] mPrimaryColors;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private float mTouchY;
    private int mDragDirection; // 0 none, 1 header (pull down), 2 footer (pull up)
    private boolean mIsBeingDragged;

    private final RefreshKernel mKernel = new RefreshKernel() {
    };

    private final RecyclerView.OnScrollListener mAutoLoadMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mContentView == null) {
                setContentView(child);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        if (mContentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((mRefreshHeader == null || child != mRefreshHeader.getView())
                        && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
                    setContentView(child);
                    break;
                }
            }
        }
        // With no default creator set, this stub adds no header or footer, so pulls do nothing.
        // The real 1.1.x layout instead falls back to its own built-in header and footer.
        if (mRefreshHeader == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (mRefreshFooter == null && sFooterCreator != null) {
            setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
        }
        if (mPrimaryColors != null) {
            applyPrimaryColors();
        }
        if (mRefreshFooter != null && mFooterNoMoreData) {
            mRefreshFooter.setNoMoreData(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void setContentView(View content) {
        if (mContentView instanceof RecyclerView) {
            ((RecyclerView) mContentView).removeOnScrollListener(mAutoLoadMoreListener);
        }
        mContentView = content;
        mScrollableView = null;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(mAutoLoadMoreListener);
        }
    }

    private void setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mHeaderHeight = -1;
        addEdgeView(header.getView());
    }

    private void setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        mFooterHeight = -1;
        addEdgeView(footer.getView());
    }

    private void addEdgeView(View view) {
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, lp);
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int contentW = 0;
        int contentH = 0;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            contentW = mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentH = mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(Math.max(contentW + paddingH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentH + paddingV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        if (mContentView != null && mContentView.getVisibility() != GONE) {
            // The content fills the layout.
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int w = Math.max(0, width - paddingH - lp.leftMargin - lp.rightMargin);
            int h = Math.max(0, height - paddingV - lp.topMargin - lp.bottomMargin);
            mContentView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        int innerWidth = Math.max(0, width - paddingH);
        if (mRefreshHeader != null) {
            int h = measureEdge(mRefreshHeader.getView(), innerWidth);
            if (h != mHeaderHeight) {
                mHeaderHeight = h;
                mRefreshHeader.onInitialized(mKernel, h, (int) (h * HEADER_MAX_DRAG_RATE));
            }
        }
        if (mRefreshFooter != null) {
            int h = measureEdge(mRefreshFooter.getView(), innerWidth);
            if (h != mFooterHeight) {
                mFooterHeight = h;
                mRefreshFooter.onInitialized(mKernel, h, (int) (h * FOOTER_MAX_DRAG_RATE));
            }
        }
    }

    private int measureEdge(View view, int width) {
        LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        return view.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContentView.layout(cl, ct, cl + mContentView.getMeasuredWidth(), ct + mContentView.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
        boolean animating = mAnimator != null && mAnimator.isRunning();
        if (!animating && !mIsBeingDragged) {
            // An open state reached before the first measure (autoRefresh in onCreate) is shown now.
            if (mState == RefreshState.Refreshing && mSpinner != headerHeight()) {
                moveSpinner(headerHeight(), false);
            } else if (mState == RefreshState.Loading && mSpinner != -footerHeight()) {
                moveSpinner(-footerHeight(), false);
            } else {
                applySpinner();
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    // ---- spinner ----

    private int headerHeight() {
        return Math.max(0, mHeaderHeight);
    }

    private int footerHeight() {
        return Math.max(0, mFooterHeight);
    }

    private void moveSpinner(int spinner, boolean isDragging) {
        mSpinner = spinner;
        applySpinner();
        if (mRefreshHeader != null && spinner >= 0) {
            int h = headerHeight();
            mRefreshHeader.onMoving(isDragging, h == 0 ? 0f : spinner * 1f / h, spinner, h, (int) (h * HEADER_MAX_DRAG_RATE));
        }
        if (mRefreshFooter != null && spinner <= 0) {
            int h = footerHeight();
            mRefreshFooter.onMoving(isDragging, h == 0 ? 0f : -spinner * 1f / h, -spinner, h, (int) (h * FOOTER_MAX_DRAG_RATE));
        }
    }

    private void applySpinner() {
        if (mContentView != null) {
            mContentView.setTranslationY(mSpinner);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setTranslationY(mSpinner);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setTranslationY(mSpinner);
        }
    }

    private void animSpinner(int end, final Runnable endAction) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == end) {
            moveSpinner(end, false);
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, end);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        mAnimator.start();
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
    }

    private void resetToNone() {
        animSpinner(0, new Runnable() {
            @Override
            public void run() {
                notifyStateChanged(RefreshState.None);
            }
        });
    }

    // ---- refresh / load more ----

    private void startRefresh(boolean animated) {
        notifyStateChanged(RefreshState.RefreshReleased);
        final int h = headerHeight();
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, h, (int) (h * HEADER_MAX_DRAG_RATE));
        }
        Runnable open = new Runnable() {
            @Override
            public void run() {
                mLastOpenTime = System.currentTimeMillis();
                notifyStateChanged(RefreshState.Refreshing);
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, h, (int) (h * HEADER_MAX_DRAG_RATE));
                }
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        };
        if (animated) {
            animSpinner(h, open);
        } else {
            moveSpinner(h, false);
            open.run();
        }
    }

    private void startLoadMore(boolean animated) {
        notifyStateChanged(RefreshState.LoadReleased);
        final int h = footerHeight();
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, h, (int) (h * FOOTER_MAX_DRAG_RATE));
        }
        Runnable open = new Runnable() {
            @Override
            public void run() {
                mLastOpenTime = System.currentTimeMillis();
                notifyStateChanged(RefreshState.Loading);
                if (mRefreshFooter != null) {
                    mRefreshFooter.onStartAnimator(SmartRefreshLayout.this, h, (int) (h * FOOTER_MAX_DRAG_RATE));
                }
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        };
        if (animated) {
            animSpinner(-h, open);
        } else {
            moveSpinner(-h, false);
            open.run();
        }
    }

    private boolean isLoadMoreAllowed() {
        return mEnableLoadMore && mRefreshFooter != null;
    }

    private void autoLoadMore() {
        if (mEnableAutoLoadMore && isLoadMoreAllowed() && !mFooterNoMoreData && mState == RefreshState.None && !mIsBeingDragged) {
            startLoadMore(false);
        }
    }

    private int finishDelay() {
        long passTime = System.currentTimeMillis() - mLastOpenTime;
        return (int) Math.min(Math.max(0, 300 - passTime), 300);
    }

    @Override
    public RefreshLayout finishRefresh() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                int closeDelay = mRefreshHeader != null ? mRefreshHeader.onFinish(SmartRefreshLayout.this, true) : 0;
                notifyStateChanged(RefreshState.RefreshFinish);
                if (closeDelay < Integer.MAX_VALUE) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mState == RefreshState.RefreshFinish) {
                                resetToNone();
                            }
                        }
                    }, Math.max(0, closeDelay));
                }
            }
        }, finishDelay());
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading) {
                    return;
                }
                int closeDelay = mRefreshFooter != null ? mRefreshFooter.onFinish(SmartRefreshLayout.this, true) : 0;
                notifyStateChanged(RefreshState.LoadFinish);
                if (closeDelay < Integer.MAX_VALUE) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mState == RefreshState.LoadFinish) {
                                resetToNone();
                            }
                        }
                    }, Math.max(0, closeDelay));
                }
            }
        }, finishDelay());
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        // The real autoRefresh animates the header open before onRefresh is called. This stub sets
        // the spinner to the header height with no animation and calls onRefresh synchronously,
        // before this method returns.
        startRefresh(false);
        return true;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    // ---- settings ----

    @Override
    public RefreshLayout setPrimaryColors(int... primaryColors) {
        mPrimaryColors = primaryColors;
        applyPrimaryColors();
        return this;
    }

    private void applyPrimaryColors() {
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(mPrimaryColors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // A load-more listener turns loading on unless setEnableLoadMore was called.
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    // ---- touch ----

    private View scrollableView() {
        if (mScrollableView == null && mContentView != null) {
            ArrayDeque<View> queue = new ArrayDeque<>();
            queue.add(mContentView);
            while (!queue.isEmpty()) {
                View view = queue.poll();
                if (view instanceof ScrollingView || view instanceof AbsListView
                        || view instanceof ScrollView || view instanceof WebView) {
                    mScrollableView = view;
                    break;
                }
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        queue.add(group.getChildAt(i));
                    }
                }
            }
            if (mScrollableView == null) {
                mScrollableView = mContentView;
            }
        }
        return mScrollableView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragDirection = 0;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (!mIsBeingDragged && mState == RefreshState.None && isEnabled()) {
                    float dy = y - mTouchY;
                    View scrollable = scrollableView();
                    if (dy > mTouchSlop && mEnableRefresh && mRefreshHeader != null
                            && (scrollable == null || !scrollable.canScrollVertically(-1))) {
                        mDragDirection = 1;
                    } else if (dy < -mTouchSlop && isLoadMoreAllowed()
                            && (scrollable == null || !scrollable.canScrollVertically(1))) {
                        mDragDirection = 2;
                    }
                    if (mDragDirection != 0) {
                        mIsBeingDragged = true;
                        mTouchY += mDragDirection == 1 ? mTouchSlop : -mTouchSlop;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mIsBeingDragged) {
                    onDrag(y - mTouchY);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onDrag(float dy) {
        if (mDragDirection == 1) {
            int h = headerHeight();
            // Here the pull grows linearly at DRAG_RATE and stops hard at HEADER_MAX_DRAG_RATE
            // header heights. For a 60 px header, a 100 px finger move gives 50 px, and nothing
            // goes past 150 px. The real layout instead damps the pull more and more as it nears
            // that cap.
            int spinner = (int) Math.min(Math.max(0, dy * DRAG_RATE), h * HEADER_MAX_DRAG_RATE);
            moveSpinner(spinner, true);
            notifyStateChanged(h > 0 && spinner >= h ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int h = footerHeight();
            int spinner = (int) Math.max(Math.min(0, dy * DRAG_RATE), -h * FOOTER_MAX_DRAG_RATE);
            moveSpinner(spinner, true);
            // With no more data the footer can be pulled into view but does not load.
            notifyStateChanged(!mFooterNoMoreData && h > 0 && -spinner >= h ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh(true);
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore(true);
        } else {
            if (mState == RefreshState.PullDownToRefresh) {
                notifyStateChanged(RefreshState.PullDownCanceled);
            } else if (mState == RefreshState.PullUpToLoad) {
                notifyStateChanged(RefreshState.PullUpCanceled);
            }
            resetToNone();
        }
    }
}
