/*
 * Plain holder read by SwipeMenuListView when it builds a row's buttons. Unset fields mean no icon
 * view, no title view, no background and zero width.
 */
package com.dordara.mofish.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: background, optional icon and title, and its width in px.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private String title;
    private Drawable icon;
    private Drawable background;
    /**
     * Button width in px; if every item of a menu keeps 0, the menu measures 0 wide and the row
     * never swipes.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Icon from a drawable resource id.
     */
    public void setIcon(int resId) {
        // The stored context is used only here, to load the drawable.
        this.icon = mContext.getResources().getDrawable(resId);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
