/*
 * Shows a vertical feed of recommendation-ticket entries that appear one at a time and push older
 * ones off the top once the stack would exceed MAX_HEIGHT. setData resets the view and starts a
 * short CountDownTimer. Each tick measures the next entry, fades out top rows until it fits,
 * slides the remaining rows up and then adds the entry, while onFinish restarts the timer until
 * the list is used up. At the end of the list the feed starts over from the first entry only if
 * canShowLoop finds the entries tall enough to fill the view. The timer callbacks and the
 * animation callbacks share mTotalHeight, mNextIndex and the child list, and stop and reStart
 * pause and resume the same timer.
 */
package com.dordara.mofish.ui.read.readView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.ReWardListBean;
import com.dordara.mofish.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class ReCommendBulletView extends LinearLayout {
    /**
     * Dimension resources are read once per instance while the view is constructed; MAX_HEIGHT
     * caps the total height of the stacked rows.
     */
    private final int DEFAULT_TAG_PADDING = getResources().getDimensionPixelOffset(R.dimen.default_tag_padding);
    private final int DEFAULT_TAG_PADDING_TOP = getResources().getDimensionPixelOffset(R.dimen.default_tag_padding_top);
    private final int DEFAULT_LAYOUT_MARGIN_TOP = getResources().getDimensionPixelOffset(R.dimen.default_tag_layout_margin_top);
    private final int MAX_WIDTH = getResources().getDimensionPixelOffset(R.dimen.max_width);
    private final int MAX_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.max_height);
    /**
     * Running sum of top margin plus measured height for every row added by addTag, reduced as top
     * rows are marked for removal; compared against MAX_HEIGHT to decide how many rows to drop.
     */
    private int mTotalHeight;
    private CountDownTimer mTimer;
    private Boolean isDoingReShow = false;
    private Boolean isScreenPause = false;
    /**
     * Set by stop and cleared by reStart or setData; refresh only accepts a new entry into an
     * existing list while this is true.
     */
    private Boolean isPause = false;
    private LinearLayout mLayoutItem;
    private List<ReWardListBean.DataBean.ReclistBean> mComments;
    /**
     * Index in mComments of the next entry to show; incremented after each addTag and reset to 0
     * by setData or when the feed loops.
     */
    private int mNextIndex;
    private Context mContext;


    public ReCommendBulletView(Context context) {
        this(context, null);
    }

    public ReCommendBulletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // mContext is also assigned in the three-argument constructor, before init() runs.
        this.mContext = context;
    }

    public ReCommendBulletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.LEFT);
        init();
    }

    /**
     * Builds one row for an entry by inflating the item layout, filling in the name, the ticket
     * count and the avatar, and wrapping the item in a full-width container of its measured height
     * inside a new top-margined row. The row's margin plus height is added to mTotalHeight so that
     * onTick can tell when the stack overflows.
     */
    @SuppressLint("WrongConstant")
    private void addTag(ReWardListBean.DataBean.ReclistBean comment) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bulletview_item, null);
        TextView name = view.findViewById(R.id.textView);
        TextView song = view.findViewById(R.id.bulletView_tv_songli);
        ImageView imageView = view.findViewById(R.id.bulletView_iv_huo);
        CircleImageView userImg = view.findViewById(R.id.bulletView_civ);

        imageView.setImageResource(R.mipmap.tuijianpiao);

        name.setGravity(Gravity.LEFT);
        name.setText(comment.getSender_username());
        song.setText("送来" + comment.getNum() + "张推荐票");
        // The avatar is only loaded when a logo URL is present; otherwise the image from the
        // layout stays.
        if (!TextUtils.isEmpty(comment.getLogo())) {
            PicassoUtil.setPiscassoLoadImage(mContext, comment.getLogo(), R.mipmap.ic_avatar_def, userImg);
        }
        name.setTextSize(14);
        name.setCompoundDrawablePadding(0);
        int width = ((int) (name.getPaint().measureText(name.getText().toString()) + DEFAULT_TAG_PADDING * 2)) / MAX_WIDTH;
        // Measuring with unspecified specs before the row is attached gives its natural height,
        // which fixes the container height and is counted into mTotalHeight at once.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int viewHeight = view.getMeasuredHeight();
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, viewHeight);
        LinearLayout tagLinearLayout = new LinearLayout(mContext);
        tagLinearLayout.setLayoutParams(layoutParams2);
        tagLinearLayout.addView(view);
        mLayoutItem = new LinearLayout(mContext);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = DEFAULT_LAYOUT_MARGIN_TOP;
        mLayoutItem.setLayoutParams(layoutParams);

        addView(mLayoutItem);
        mLayoutItem.addView(tagLinearLayout, layoutParams2);
        mTotalHeight += layoutParams.topMargin + viewHeight;

        // New rows fade in from 10% to full opacity over 500 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(500L);
        view.setAnimation(alphaAnimation);
        view.startAnimation(alphaAnimation);

    }

    /**
     * Starts from scratch: the timer is cancelled and dropped, the rows and their animations are
     * cleared, the counters are reset and a new timer is started. Lists of four or fewer entries
     * stack from the top and longer lists from the bottom. A null list throws at the size check.
     */
    public void setData(List<ReWardListBean.DataBean.ReclistBean> comments) {
        if (comments.size() <= 4) {
            setGravity(Gravity.TOP | Gravity.LEFT);
        } else setGravity(Gravity.BOTTOM | Gravity.LEFT);

        stop();
        finsh();
        removeAllView();
        mTotalHeight = 0;
        mNextIndex = 0;
        synchronized (isPause) {
            isPause = false;
        }
        mComments = comments;
        startShow();
    }

    /**
     * Each call creates a fresh timer through startTimer, which replaces mTimer.
     */
    public void startShow() {
        if (mTimer != null) {
            synchronized (mTimer) {
                startTimer();
            }
        } else
            startTimer();
    }

    /**
     * Inserts one entry at mNextIndex so it is the next one shown. With no list yet, it creates
     * one and starts the timer. With a list, it takes the entry only while paused and then resumes
     * through reStart; otherwise the entry is not added.
     */
    public void refresh(ReWardListBean.DataBean.ReclistBean comment) {
        if (mComments == null) {
            mComments = new ArrayList<>();
            mComments.add(mNextIndex, comment);
            startShow();
        } else if (isPause) {
            mComments.add(mNextIndex, comment);
            reStart();
        }
    }

    public void startTimer() {
        // With a 401 ms span and a 400 ms interval, the first onTick runs as soon as the timer
        // starts and onFinish follows about 401 ms later. onFinish starts the timer again while
        // entries remain, so entries advance roughly every 400 ms.
        mTimer = new CountDownTimer(401, 400) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A hidden view pauses instead of animating off-screen; show() resumes it.
                if (getVisibility() != VISIBLE) {
                    stop();
                    return;
                }
                if (mComments == null) {
                    finsh();
                    return;
                }
                // Past the end of the list, the feed restarts from index 0 only if the list can
                // fill the view; otherwise this tick does nothing.
                if (mNextIndex > mComments.size() - 1) {
                    if (canShowLoop()) {
                        mNextIndex = 0;
                        reStart();
                    } else {
                        return;
                    }
                }
                // Space the next row needs; for example, a 40 px estimate plus a 10 px margin
                // gives 50.
                int startHeight = calculateHeight(mComments.get(mNextIndex)) + DEFAULT_LAYOUT_MARGIN_TOP;
                ArrayList<Integer> removeIndex = new ArrayList<>();

                // drop top children until the next tag fits
                for (int i = 0; i < getChildCount(); i++) {
                    // For example, with MAX_HEIGHT 200, mTotalHeight 180 and startHeight 50, the
                    // first row (40 + 10) is marked, leaving 130. Because 130 + 50 fits, no
                    // further row is marked.
                    if (mTotalHeight + startHeight > MAX_HEIGHT) {
                        int childHeight = getChildAt(i).getHeight();
                        removeIndex.add(i);
                        mTotalHeight = mTotalHeight - (childHeight + DEFAULT_LAYOUT_MARGIN_TOP);
                    } else break;
                }
                // Removal is chained through animation callbacks, so the marked rows are still
                // attached when the check below runs; the slide and the next addTag happen only
                // after the last fade ends.
                doAnimationRemove(removeIndex, removeIndex.size(), startHeight);
                // An empty view is filled at once with up to four rows, or as many as the list
                // has.
                if (getChildCount() == 0) {
                    if (mComments.size() >= 4) {
                        for (int i = 0; i < 4; i++) {
                            addTag(mComments.get(mNextIndex));
                            mNextIndex++;
                        }
                    } else if (mComments.size() >= 3) {
                        for (int i = 0; i < 3; i++) {
                            addTag(mComments.get(mNextIndex));
                            mNextIndex++;
                        }
                    } else if (mComments.size() == 2) {
                        for (int i = 0; i < 2; i++) {
                            addTag(mComments.get(mNextIndex));
                            mNextIndex++;
                        }
                    } else {
                        addTag(mComments.get(mNextIndex));
                        mNextIndex++;
                    }
                }
            }

            @Override
            public void onFinish() {
                // The timer restarts while unshown entries remain; once they are used up, the feed
                // loops only when canShowLoop allows it.
                if (mComments != null && mNextIndex <= mComments.size() - 1) {
                    mTimer.start();
                }
                if (mComments != null && mNextIndex > mComments.size() - 1) {
                    if (canShowLoop()) {
                        mNextIndex = 0;
                        reStart();
                    }
                }
            }
        };
        mTimer.start();
    }

    /**
     * Fades out and removes the current top child, then calls itself from the animation end until
     * removed is empty, and finally slides the remaining rows up by layoutAdd. The marked indices
     * always form a prefix starting at 0, which is why each step removes child 0.
     */
    private void doAnimationRemove(final ArrayList<Integer> removed, final int listSize, final int layoutAdd) {
        if (removed.size() == 0) {
            doAnimationAdd(layoutAdd);
            return;
        }
        final View view = getChildAt(0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each fade end removes one row and one marker, so the recursion ends after
                // exactly the marked count.
                view.clearAnimation();
                removeView(view);
                removed.remove(0);
                doAnimationRemove(removed, listSize, layoutAdd);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The fade time is split across the batch; for example, 3 rows give 200 / 3 = 66 ms each,
        // about 200 ms in total.
        alphaAnimation.setDuration(200 / listSize);
        view.setAnimation(alphaAnimation);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Translates every child up by layoutAdd over 500 ms. Only the last child's listener appends
     * the next row, so exactly one addTag follows each slide. With no children, nothing is
     * animated and no row is added here.
     */
    private void doAnimationAdd(final int layoutAdd) {
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -layoutAdd);
            if (i == getChildCount() - 1) {
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mComments == null) {
                            finsh();
                            return;
                        }
                        // Guards the list index again before adding, using the same end-of-list
                        // rule as onTick.
                        if (mNextIndex > mComments.size() - 1) {
                            if (canShowLoop()) {
                                mNextIndex = 0;
                                reStart();
                            } else {
                                return;
                            }
                        }
                        view.clearAnimation();
                        addTag(mComments.get(mNextIndex));
                        mNextIndex++;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            if (i != getChildCount() - 1) {
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            translateAnimation.setDuration(500L);
            view.setAnimation(translateAnimation);
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * Cancels the timer but keeps it in mTimer and marks the view paused, so reStart can start the
     * same timer again.
     */
    public void stop() {
        if (mTimer != null) {
            synchronized (mTimer) {
                mTimer.cancel();
                synchronized (isPause) {
                    isPause = true;
                }
            }
        }
    }

    /**
     * Cancels and discards the timer; after this, reStart has nothing to resume, and only
     * startShow or setData starts the feed again.
     */
    private void finsh() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Restarts the existing timer from its full 401 ms span and clears both pause flags. With no
     * timer, nothing starts.
     */
    public void reStart() {
        // stop sets isPause to true first, so the check below always restarts an existing timer.
        stop();
        synchronized (isPause) {
            if (mTimer != null) {
                synchronized (mTimer) {
                    if (isPause) mTimer.start();
                }
                isPause = false;
            }
        }
        synchronized (isScreenPause) {
            if (isScreenPause == true) {
                isScreenPause = false;
            }
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        reStart();
    }

    public void hide() {
        stop();
        setVisibility(GONE);
    }

    private void init() {

    }

    /**
     * Measures a single-line TextView with the given padding, typeface and text size (the value
     * passed as marginRight, in sp) and returns its height. No text is set and the comment is not
     * read, so the same settings always give the same height.
     */
    public int getHeight(Context context, ReWardListBean.DataBean.ReclistBean comment, int marginRight, int maxWidth, Typeface typeface,
                         int hPadding, int vPadding) {
        TextView tv = new TextView(context);
        tv.setPadding(hPadding, vPadding, hPadding, vPadding);
        tv.setTypeface(typeface);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, marginRight);
        int widthMeasure = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.UNSPECIFIED);
        int heightMeasure = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        tv.measure(widthMeasure, heightMeasure);
        return tv.getMeasuredHeight();
    }

    /**
     * onTick and canShowLoop both use this estimate, with 14 sp text, the default typeface and the
     * tag paddings.
     */
    private int calculateHeight(ReWardListBean.DataBean.ReclistBean comment) {
        return getHeight(mContext, comment, 14, MAX_WIDTH, Typeface.DEFAULT, DEFAULT_TAG_PADDING, DEFAULT_TAG_PADDING_TOP);
    }

    /**
     * Sums estimated row heights plus margins from the last entry backward and returns true as
     * soon as the sum reaches MAX_HEIGHT. For example, with 50 px per row and MAX_HEIGHT 200, four
     * entries are enough and three are not. A null or too short list returns false, so the feed
     * stops at its end.
     */
    private boolean canShowLoop() {
        if (mComments == null) {
            return false;
        }
        int totalHeight = 0;
        for (int i = mComments.size() - 1; i >= 0; i--) {
            totalHeight += calculateHeight(mComments.get(i)) + DEFAULT_LAYOUT_MARGIN_TOP;
            if (totalHeight >= MAX_HEIGHT) {
                return true;
            }
        }
        return false;
    }


    /**
     * Stops running animations on the view and on each child, then detaches all rows.
     */
    private void removeAllView() {
        clearAnimation();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.clearAnimation();
        }
        removeAllViews();
    }
}
