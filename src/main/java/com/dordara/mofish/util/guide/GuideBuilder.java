/*
 * Holds the settings a Guide reads when it is shown, and keeps the last guide it created so
 * dismissGuide can close it. The fields are package-private because Guide reads them directly.
 * Guide keeps this builder itself rather than a copy, so settings changed after createGuide still
 * apply to a later show.
 */
package com.dordara.mofish.util.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link Guide}: a dimmed overlay over the whole screen with a rounded hole around one
 * target view and components (hints) placed next to it. Setters return the builder so they can
 * be chained:
 * <pre>
 * builder.setTargetView(button).setAlpha(153).setHighTargetCorner(30).setHighTargetPadding(0).setAutoDismiss(true);
 * builder.addComponent(component);
 * builder.createGuide().show(activity);
 * </pre>
 * The target must be laid out when show() is called, since its position on screen is read then.
 */
public class GuideBuilder {

    View mTargetView;
    /**
     * The default 204 of 255 is about 80 percent opacity.
     */
    int mAlpha = 204;
    /**
     * Corner and padding default to 0, giving a square hole that hugs the target.
     */
    int mCornerDp;
    int mPaddingDp;
    boolean mAutoDismiss = true;
    final List<Component> mComponents = new ArrayList<>();
    OnHighTargeClickListener mOnHighTargeClickListener;
    OnVisibilityChangedListener mOnVisibilityChangedListener;

    private Guide mGuide;

    public GuideBuilder setTargetView(View targetView) {
        mTargetView = targetView;
        return this;
    }

    /** Opacity of the black overlay, 0 (clear) to 255 (black). Out-of-range values are clamped. */
    public GuideBuilder setAlpha(int alpha) {
        mAlpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** Corner radius of the hole around the target, in dp. */
    public GuideBuilder setHighTargetCorner(int cornerDp) {
        mCornerDp = cornerDp;
        return this;
    }

    /** Extra space between the target's bounds and the hole, in dp, on every side. */
    public GuideBuilder setHighTargetPadding(int paddingDp) {
        mPaddingDp = paddingDp;
        return this;
    }

    /** Whether any tap on the overlay closes the guide. Default true. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
        return this;
    }

    /**
     * Components become children in the order they are added, so later ones draw over earlier
     * ones.
     */
    public void addComponent(Component component) {
        mComponents.add(component);
    }

    public void setOnHighTargeClickListener(OnHighTargeClickListener listener) {
        mOnHighTargeClickListener = listener;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mOnVisibilityChangedListener = listener;
    }

    /** A new guide with the current settings; it is not shown until show(Activity). */
    public Guide createGuide() {
        // Each call replaces the remembered guide, so dismissGuide can close only the newest; an
        // older guide still showing must be dismissed directly.
        mGuide = new Guide(this);
        return mGuide;
    }

    /** Closes the guide last created by this builder, if it is showing. */
    public void dismissGuide() {
        if (mGuide != null) {
            mGuide.dismiss();
        }
    }

    /** A tap inside the highlighted target. */
    public interface OnHighTargeClickListener {
        void onHighTargeClick();
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
