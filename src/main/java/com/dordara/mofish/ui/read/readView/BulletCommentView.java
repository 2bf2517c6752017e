package com.dordara.mofish.ui.read.readView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.ReWardListBean;
import com.dordara.mofish.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bullet list of readers' comments, in the style of StartBulletView and ReCommendBulletView: one
 * comment row (avatar and message, row layout bulletview_item) fades in at a time, the oldest row
 * leaves once MAX_ROWS are shown, and the list starts over when every comment has been shown.
 */
public class BulletCommentView extends LinearLayout {

    private static final int MAX_ROWS = 4;
    private static final long INTERVAL = 1500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ReWardListBean.DataBean.CommentListBean> mComments = new ArrayList<>();
    private int mNextIndex;
    private boolean isRunning;

    private final Runnable mShowNext = new Runnable() {
        @Override
        public void run() {
            if (!isRunning || mComments.isEmpty()) {
                isRunning = false;
                return;
            }
            if (mNextIndex >= mComments.size()) {
                mNextIndex = 0;
            }
            // With no more comments than rows, every comment stays on screen and nothing loops.
            if (mComments.size() <= MAX_ROWS && getChildCount() >= mComments.size()) {
                isRunning = false;
                return;
            }
            if (getChildCount() >= MAX_ROWS) {
                removeViewAt(0);
            }
            addRow(mComments.get(mNextIndex));
            mNextIndex++;
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public BulletCommentView(Context context) {
        this(context, null);
    }

    public BulletCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.LEFT);
    }

    /**
     * Replaces the comments and starts showing them from the first. A null list clears the view.
     */
    public void setData(List<ReWardListBean.DataBean.CommentListBean> comments) {
        stop();
        removeAllViews();
        mComments.clear();
        if (comments != null) {
            mComments.addAll(comments);
        }
        mNextIndex = 0;
        // Few comments sit at the top, a longer list grows from the bottom.
        setGravity((mComments.size() <= MAX_ROWS ? Gravity.TOP : Gravity.BOTTOM) | Gravity.LEFT);
        startShow();
    }

    /**
     * Starts (or resumes) showing one comment per interval. Calling it while running does nothing.
     */
    public void startShow() {
        if (isRunning || mComments.isEmpty()) {
            return;
        }
        isRunning = true;
        mHandler.post(mShowNext);
    }

    /**
     * Pauses the bullets; the rows on screen stay.
     */
    public void stop() {
        isRunning = false;
        mHandler.removeCallbacks(mShowNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void addRow(ReWardListBean.DataBean.CommentListBean comment) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bulletview_item, this, false);
        TextView message = view.findViewById(R.id.textView);
        TextView songli = view.findViewById(R.id.bulletView_tv_songli);
        ImageView icon = view.findViewById(R.id.bulletView_iv_huo);
        CircleImageView avatar = view.findViewById(R.id.bulletView_civ);
        message.setGravity(Gravity.LEFT);
        message.setText(comment.getMessage());
        songli.setVisibility(GONE);
        icon.setVisibility(GONE);
        if (!TextUtils.isEmpty(comment.getLogo())) {
            PicassoUtil.setPiscassoLoadImage(getContext(), comment.getLogo(), R.mipmap.ic_avatar_def, avatar);
        } else {
            avatar.setImageResource(R.mipmap.ic_avatar_def);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.default_tag_layout_margin_top);
        addView(view, lp);

        AlphaAnimation fadeIn = new AlphaAnimation(0.1f, 1.0f);
        fadeIn.setDuration(500);
        view.startAnimation(fadeIn);
    }
}
