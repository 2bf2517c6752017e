/*
 * Lets each list row be dragged sideways to uncover buttons to its right. setAdapter wraps the
 * caller's adapter so that every row becomes a SwipeRow holding the caller's view plus a menu
 * filled by mMenuCreator. Touches enter onInterceptTouchEvent, where startGesture records the down
 * point and closes any other open row. Once the finger moves sideways past the touch slop,
 * onTouchEvent drives the row's scrollX, and on release it animates the row fully open or closed.
 * mOpenRow tracks the single open row across gestures, and a button tap goes through
 * onMenuButtonClick to the listener.
 */
package com.dordara.mofish.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows slide left to reveal a menu of buttons built by the SwipeMenuCreator. Only
 * one row is open at a time: touching another row closes it. A button tap reports the row's
 * position in the adapter given to setAdapter (header views are not counted), the row's menu and
 * the button index, then closes the row. Header views do not swipe.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Length in milliseconds of each settle animation started by smoothScrollTo.
     */
    private static final long SETTLE_DURATION = 200;

    /**
     * Read only when getView builds a new row, so a creator set later leaves existing and recycled
     * rows with their old menus.
     */
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * Scaled touch slop in px: the horizontal travel needed before a move counts as a swipe.
     */
    private final int mTouchSlop;
    /**
     * Down point in this list's coordinates; move distances during the gesture are measured from
     * it.
     */
    private float mDownX;
    private float mDownY;
    /**
     * The row the current gesture started on, if it is a swipe row.
     */
    private SwipeRow mTouchRow;
    /**
     * The touch row's scrollX at the down event, so dragging an already open row continues from
     * its open offset; for example, 300 open and the finger 100 px right gives a scroll of 200.
     */
    private int mTouchRowStartScroll;
    /**
     * The row whose menu is open, if any.
     */
    private SwipeRow mOpenRow;
    /**
     * True from the move that passes shouldStartSwipe until the gesture's UP or CANCEL.
     */
    private boolean isSwiping;
    /**
     * The gesture started while another row was open; it only closes that row.
     */
    private boolean isClosingGesture;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through unwrapped. ListView puts its own header wrapper around
        // the SwipeMenuAdapter, and header views are not SwipeRows, so rowAt finds no swipe row on
        // them.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    private SwipeRow rowAt(float x, float y) {
        // pointToPosition gives the list position including headers; subtracting the first visible
        // position turns it into a child index. Gaps, headers and footers yield null.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the rest of the gesture away from the child views (row content and
        // menu buttons) and sends it to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                if (isClosingGesture) {
                    // A gesture that closes another row is taken at once, so no child sees a
                    // click.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSwiping || shouldStartSwipe(ev)) {
                    isSwiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        // Other cases keep ListView's own interception for vertical scrolling.
        return super.onInterceptTouchEvent(ev);
    }

    private void startGesture(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        isSwiping = false;
        mTouchRow = rowAt(mDownX, mDownY);
        mTouchRowStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
        isClosingGesture = false;
        // Touching the open row itself leaves it open, so the same gesture can drag it closed or
        // tap it shut.
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            mOpenRow.smoothScrollTo(0);
            mOpenRow = null;
            isClosingGesture = true;
        }
    }

    /**
     * A swipe needs a row with a non-empty measured menu and movement, in either direction, that
     * passes the slop and is mostly sideways; with a slop of 16, dx -20 and dy 5 qualifies, while
     * dx 20 and dy 30 does not.
     */
    private boolean shouldStartSwipe(MotionEvent ev) {
        if (mTouchRow == null || !mTouchRow.hasMenu()) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        return Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // onInterceptTouchEvent has already seen this gesture's ACTION_DOWN (startGesture).
        int action = ev.getActionMasked();
        // All events of a closing gesture are swallowed until it ends, so the list neither scrolls
        // nor clicks.
        if (isClosingGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                isClosingGesture = false;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (!isSwiping && shouldStartSwipe(ev)) {
                    isSwiping = true;
                    // The list must not treat this gesture as a click, long press or scroll.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isSwiping) {
                    // Moving the finger left makes dx negative and scrollX larger; for example,
                    // start 0 and the finger 120 px left gives 120, which scrollMenu clamps to the
                    // menu width.
                    int scroll = (int) (mTouchRowStartScroll - (ev.getX() - mDownX));
                    mTouchRow.scrollMenu(scroll);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSwiping) {
                    isSwiping = false;
                    // Open when more than half the menu shows.
                    if (mTouchRow.getScrollX() > mTouchRow.getMenuWidth() / 2) {
                        // Integer halving: with a 300 px menu, scrollX 151 settles at 300 here,
                        // while 150 settles at 0.
                        mTouchRow.smoothScrollTo(mTouchRow.getMenuWidth());
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.smoothScrollTo(0);
                        // Dragging the open row back past half closes it, so it stops being the
                        // open row.
                        if (mOpenRow == mTouchRow) {
                            mOpenRow = null;
                        }
                    }
                    mTouchRow = null;
                    return true;
                }
                if (mOpenRow != null && mOpenRow == mTouchRow) {
                    // A tap on the content of the open row closes it instead of clicking it.
                    mOpenRow.smoothScrollTo(0);
                    mOpenRow = null;
                    mTouchRow = null;
                    // The cancel event ends ListView's pending press, so the tap does not also
                    // fire an item click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                // A plain tap on a closed row goes on to ListView, which reports an item click as
                // usual.
                mTouchRow = null;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Called by a row's menu button.
     */
    private void onMenuButtonClick(SwipeRow row, int index) {
        if (mOnMenuItemClickListener != null) {
            // The position is the one getView last bound to this row; the listener runs before the
            // row starts closing.
            mOnMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        }
        row.smoothScrollTo(0);
        if (mOpenRow == row) {
            mOpenRow = null;
        }
    }

    /**
     * Converts dp to px using the display density and truncates; 4 dp at density 2.75 gives 11.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One list row: the adapter's view, with the menu buttons laid out to its right. Scrolling the
     * row to the right (scrollX > 0) slides the content out and the menu in.
     */
    private class SwipeRow extends ViewGroup {

        /**
         * Swapped by setContent when the row is recycled; the menu stays fixed for the row's whole
         * life.
         */
        View contentView;
        final LinearLayout menuView;
        final SwipeMenu menu;
        /**
         * Rebound in getView on every bind; it is the position that button taps report.
         */
        int position;
        /**
         * At most one animation runs per row; each scroll call cancels it first, so a drag never
         * fights a running settle.
         */
        private ValueAnimator mAnimator;

        SwipeRow(Context context, View contentView, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                // The loop index becomes the button's index reported on click.
                menuView.addView(createButton(context, menu.getMenuItems().get(i), i));
            }
            addView(menuView);
            setContent(contentView);
            // ListView children need AbsListView.LayoutParams; the real height comes from
            // onMeasure.
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        private View createButton(Context context, SwipeMenuItem item, final int index) {
            LinearLayout button = new LinearLayout(context);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            // Width in px as set on the item; height is the full row height.
            button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                button.addView(icon);
            }
            if (item.getTitle() != null) {
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setTextColor(Color.WHITE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                title.setGravity(Gravity.CENTER);
                if (item.getIcon() != null) {
                    // Puts 4 dp between icon and title only when both are shown.
                    title.setPadding(0, dp(4), 0, 0);
                }
                button.addView(title);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuButtonClick(SwipeRow.this, index);
                }
            });
            return button;
        }

        void setContent(View view) {
            // The wrapped adapter may hand back the same view it was given; then nothing changes.
            if (contentView == view) {
                return;
            }
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = view;
            // A view can have only one parent, so it is detached from any other before addView;
            // index 0 keeps it as the first child, ahead of menuView.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0);
        }

        boolean hasMenu() {
            // False until the row is measured, and whenever the menu has no items or only
            // zero-width ones.
            return getMenuWidth() > 0;
        }

        int getMenuWidth() {
            return menuView.getMeasuredWidth();
        }

        void scrollMenu(int x) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // Clamps to 0..menu width; with a 300 px menu, -40 becomes 0 and 350 becomes 300.
            scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
        }

        void smoothScrollTo(int x) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // Animates from the current scroll to x without clamping; callers pass only 0 or the
            // menu width.
            mAnimator = ValueAnimator.ofInt(getScrollX(), x);
            mAnimator.setDuration(SETTLE_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            mAnimator.start();
        }

        /**
         * Shows the row closed, without animation (a recycled row).
         */
        void reset() {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The content takes the full given width. A fixed positive layout height is used
            // exactly, while MATCH_PARENT or WRAP_CONTENT fall back to an unspecified height,
            // which is the content's own height.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            int childHeightSpec;
            if (lp != null && lp.height > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            int height = contentView.getMeasuredHeight();
            // The menu is as tall as the row.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The row is as wide as the list and as tall as its content; the menu's width does not
            // add to it.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            contentView.layout(0, 0, width, contentView.getMeasuredHeight());
            // The menu sits just past the right edge, out of sight until scrollX grows above 0.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    /**
     * Wraps each row of the given adapter into a SwipeRow with its own menu. Positions, ids, view
     * types and clickability are the given adapter's.
     */
    private class SwipeMenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            // A recycled row is closed first, and its old content is given as convertView so the
            // wrapped adapter can reuse it; the row keeps the menu built when it was created.
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                row.reset();
                View content = mAdapter.getView(position, row.contentView, row);
                row.setContent(content);
            } else {
                // New rows get a fresh menu; with no creator the menu stays empty and the row
                // cannot swipe.
                View content = mAdapter.getView(position, null, parent);
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeRow(getContext(), content, menu);
            }
            row.position = position;
            // A recycled row now shows a different item, closed, so it stops being the open row.
            if (row == mOpenRow) {
                mOpenRow = null;
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its notifyDataSetChanged reaches
            // the list.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        /**
         * View types pass through unchanged, so ListView recycles SwipeRows only among rows of the
         * same type.
         */
        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * position is the row's index in the caller's adapter, menu is the row's SwipeMenu, and index
     * is the button's order in it.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
