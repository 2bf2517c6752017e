// Stand-in for the PtrHTFrameLayout subclass of ultra-ptr's PtrFrameLayout (in.srain.cube.views.ptr):
// a pull-down frame whose header is a bookmark icon and a line of text; the text is the "add
// bookmark" text in model 0 and the "delete bookmark" text in any other model. Built in code (no
// resources).
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrHTFrameLayout extends PtrFrameLayout {
    private AddTagHeader mHeader;
    private String mAddTagAddText = "";
    private String mAddTagDeleteText = "";
    private int mAddTagModel = 0;

    public PtrHTFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        mHeader = new AddTagHeader(getContext());
        setHeaderView(mHeader);
        addPtrUIHandler(mHeader);
    }

    public void setAddTagAddText(String text) {
        mAddTagAddText = text == null ? "" : text;
        mHeader.updateText();
    }

    public void setAddTagDeleteText(String text) {
        mAddTagDeleteText = text == null ? "" : text;
        mHeader.updateText();
    }

    /** 0 = a pull adds a bookmark, any other value = a pull deletes the current one. */
    public int getAddTagModle() {
        return mAddTagModel;
    }

    public void setAddTagModel(int model) {
        mAddTagModel = model;
        mHeader.updateText();
    }

    public void setHeaderTextColor(int color) {
        mHeader.mTextView.setTextColor(color);
    }

    public void setHeaderIvColor(int color) {
        mHeader.mImageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    private class AddTagHeader extends LinearLayout implements PtrUIHandler {
        final ImageView mImageView;
        final TextView mTextView;

        AddTagHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

            // A bookmark ribbon: a rectangle with a notch cut into its bottom edge.
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(12, 0);
            path.lineTo(12, 16);
            path.lineTo(6, 12);
            path.lineTo(0, 16);
            path.close();
            ShapeDrawable icon = new ShapeDrawable(new PathShape(path, 12, 16));
            icon.getPaint().setColor(Color.parseColor("#999999"));
            icon.setIntrinsicWidth(dp(12));
            icon.setIntrinsicHeight(dp(16));
            mImageView = new ImageView(context);
            mImageView.setImageDrawable(icon);
            LayoutParams iconParams = new LayoutParams(dp(12), dp(16));
            iconParams.rightMargin = dp(8);
            addView(mImageView, iconParams);

            mTextView = new TextView(context);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTextView.setTextColor(Color.parseColor("#999999"));
            addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        void updateText() {
            mTextView.setText(mAddTagModel == 0 ? mAddTagAddText : mAddTagDeleteText);
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            updateText();
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            updateText();
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        }
    }
}
