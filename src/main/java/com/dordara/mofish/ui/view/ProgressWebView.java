/*
 * Adds a horizontal ProgressBar as a child of the web view and drives it from a WebChromeClient
 * installed in init, so load progress below 100 shows and advances the bar and 100 hides it. Both
 * constructors run init. The bar is positioned with absolute x/y params, and onScrollChanged moves
 * it to the current scroll offset so it stays at the top of the visible area instead of scrolling
 * away with the page.
 */
package com.dordara.mofish.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.gzsll.jsbridge.WVJBWebView;

/**
 * JsBridge web view (WVJBWebView: registerHandler/callHandler) with a thin loading bar along its
 * top edge. The bar follows the page's load progress and hides when loading is complete.
 */
public class ProgressWebView extends WVJBWebView {

    private static final int BAR_HEIGHT_DP = 3;
    private ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        Drawable background = new ColorDrawable(Color.TRANSPARENT);
        Drawable progress = new ClipDrawable(new ColorDrawable(Color.parseColor("#FF8D19")),
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // The ids tell ProgressBar which layer is the track and which one to clip by the level;
        // the ClipDrawable shows the left fraction progress/100 of its width.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{background, progress});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        mProgressBar.setProgressDrawable(layers);
        int height = (int) (BAR_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        // WebView is an AbsoluteLayout: x 0, y 0 puts the bar on the top edge.
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // WebView holds one chrome client, so a later setWebChromeClient from outside replaces
        // this one and the bar stops following the load.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(GONE);
                } else {
                    // Visibility is only set when it changes, so the frequent progress callbacks
                    // do not each request a layout.
                    if (mProgressBar.getVisibility() != VISIBLE) {
                        mProgressBar.setVisibility(VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                // super keeps WebChromeClient's default handling after the bar has been updated.
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keeps the bar on the visible top edge while the page scrolls.
        LayoutParams lp = (LayoutParams) mProgressBar.getLayoutParams();
        // l and t are scroll offsets in pixels; after scrolling 500px down, the bar sits at y 500
        // in content coordinates, which is the visible top.
        lp.x = l;
        lp.y = t;
        mProgressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
