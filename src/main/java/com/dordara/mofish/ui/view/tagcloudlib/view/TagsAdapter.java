/*
 * Abstract contract with no state or code of its own. Every member is left to the subclass, and
 * the tag cloud reads its tags and restyles them only through these five methods.
 */
package com.dordara.mofish.ui.view.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tags of a TagCloudView: how many, the view of each, and its popularity (which sets
 * its colour between the cloud's light and dark colour). onThemeColorChanged is called while the
 * cloud turns, with the tag's depth colour and alpha, so the adapter can restyle the tag view.
 */
public abstract class TagsAdapter {

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    public abstract void onThemeColorChanged(View view, int themeColor, float alpha);
}
