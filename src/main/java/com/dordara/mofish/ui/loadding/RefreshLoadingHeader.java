/*
 * Supplies a pull-to-refresh header for the SmartRefreshLayout library that inflates a layout
 * holding a Lottie animation and drives it from the layout's callbacks. While the user drags,
 * onMoving sets the animation frame from the pull fraction until the pull passes the header
 * height, after which the animation plays on its own. onStartAnimator resumes playback when the
 * refresh begins, and onFinish holds the header for 600 ms before it springs back. The
 * lottie_loading view is looked up once in the constructor and shared by these callbacks, so the
 * inflated layout must contain it.
 */
package com.dordara.mofish.ui.loadding;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.dordara.mofish.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshLoadingHeader extends LinearLayout implements RefreshHeader {

    private View view;
    private AnimationDrawable animationDrawable;
    private final LottieAnimationView lottie_loading;

    public RefreshLoadingHeader(Context context) {
        this(context, null);
    }

    public RefreshLoadingHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoadingHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's children to this LinearLayout and
        // returns this, so view ends up being the header itself.
        view = View.inflate(context, R.layout.view_refresh_loading_layout, this);


        lottie_loading = view.findViewById(R.id.lottie_loading);



    }

    @NonNull
    @Override
    public View getView() {
        return view != null ? this : null;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int headHeight, int extendHeight) {
        System.out.println("DidiReadHeader-onInitialized-"+headHeight+"--"+extendHeight);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int heightHeader, int maxDragHeight) {
         System.out.println("DidiReadHeader- onMoving:"+isDragging +"--"+percent +"--"+offset+"--"+heightHeader+"--"+maxDragHeight);
         if(isDragging){
             // percent is the pull offset relative to the header height, so up to 1 the frame
             // follows the finger; a half pull shows the animation's midpoint. Pausing first stops
             // playback from overwriting the frame set by setProgress.
             if(percent <=1){
                 if(lottie_loading.isAnimating()){
                     lottie_loading.pauseAnimation();
                 }
                 lottie_loading.setProgress(percent);
             }else{
                 // Past the full header height the animation runs freely, and the isAnimating
                 // check keeps each move event from calling resumeAnimation again.
                 if(!lottie_loading.isAnimating()){
                     lottie_loading.resumeAnimation();
                 }
             }
             Log.i("12121212", "onMoving: "+lottie_loading.isAnimating());
         }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headHeight, int extendHeight) {
        System.out.println("DidiReadHeader- onReleased:"+headHeight+"--"+extendHeight);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headHeight, int extendHeight) {
        System.out.println("DidiReadHeader-onStartAnimator");
        // resumeAnimation continues from the frame left by the drag, so the refresh animation
        // starts where the pull stopped.
        lottie_loading.resumeAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        System.out.println("DidiReadHeader-onFinish");
        return 600;//延迟600毫秒之后再弹回
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }



}
