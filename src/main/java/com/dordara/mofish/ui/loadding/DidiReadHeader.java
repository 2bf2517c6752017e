/*
 * Pull-to-refresh header for the SmartRefresh layout that shows a frame animation while loading.
 * The constructor inflates didi_read_header into this layout and picks one of two animated
 * backgrounds by the result of PackageNameUtils.getPackageNames. During a refresh the layout calls
 * onStartAnimator, which starts that background, and onFinish when loading ends. The release,
 * start, finish and state-change callbacks each set the layout's primary colors to a fixed light
 * grey, while the movement callbacks only write their arguments to standard output.
 */
package com.dordara.mofish.ui.loadding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordara.mofish.R;
import com.dordara.mofish.util.PackageNameUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class DidiReadHeader extends LinearLayout implements RefreshHeader {
    private View view;
    private LinearLayout linearLayout;
    private AnimationDrawable animationDrawable;
    private ImageView loadingImageView;

    public DidiReadHeader(Context context) {
        this(context, null);
    }

    public DidiReadHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DidiReadHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated layout to this view and returns this, so
        // view and this are the same object.
        view = View.inflate(context, R.layout.didi_read_header, this);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll);


        loadingImageView = (ImageView) view.findViewById(R.id.loadingImageView);
        // Either drawable must be an animation-list, because onStartAnimator casts the background
        // to AnimationDrawable and would throw ClassCastException otherwise.
        if (PackageNameUtils.getPackageNames(context)) {
            loadingImageView.setBackgroundResource(R.drawable.dhld_anye);
        } else {
            loadingImageView.setBackgroundResource(R.drawable.dhld);
        }

    }

    @NonNull
    @Override
    public View getView() {
        // view is assigned in the constructor, so this check passes for any constructed header.
        if (view != null) {
            return this;
        }
        return null;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content while it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Only the first color is used, and an empty array throws ArrayIndexOutOfBoundsException.
        linearLayout.setBackgroundColor(colors[0]);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        System.out.println("DidiReadHeader-onInitialized-" + height + "--" + extendHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        System.out.println("DidiReadHeader-onMoving-" + isDragging + "--" + percent + "--" + offset + "--" + height + "--" + maxDragHeight);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

        // Light grey, parsed from the hex string on each call.
        refreshLayout.setPrimaryColors(Color.parseColor("#EEEEEE"));

        System.out.println("DidiReadHeader-onReleased-" + height + "--" + extendHeight);
    }

    @Override
    public void onStartAnimator(@NonNull final RefreshLayout refreshLayout, int height, int extendHeight) {

        refreshLayout.setPrimaryColors(Color.parseColor("#EEEEEE"));

        //显示加载的那个view 啊
        animationDrawable = (AnimationDrawable) loadingImageView.getBackground();
        // The background is read when the animation starts, so animationDrawable stays null until
        // the first refresh starts, which onFinish checks.
        animationDrawable.start();

    }

    @Override
    public int onFinish(@NonNull final RefreshLayout refreshLayout, boolean success) {

        refreshLayout.setPrimaryColors(Color.parseColor("#EEEEEE"));
        if (animationDrawable != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    animationDrawable.stop();
                }
            });
        }

        // SmartRefresh waits this many milliseconds, here 1000, before it closes the header, so
        // the finished state stays visible for one second.
        return 1000;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        System.out.println("DidiReadHeader-onHorizontalDrag-" + percentX + "--" + offsetMax + "--" + offsetX);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drags are not supported, and onHorizontalDrag only logs its values.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Every state transition resets the layout's primary colors to the same grey.
        refreshLayout.setPrimaryColors(Color.parseColor("#EEEEEE"));
    }
}
