/*
 * Describes one hint view for the guide overlay: Guide inflates it through getView, then places it
 * by its anchor side, its fit along that side and its dp offsets, which Guide scales by screen
 * density.
 */
package com.dordara.mofish.util.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown next to the highlighted target of a guide (for example an arrow with a hint).
 * {@link #getAnchor()} says on which side of the target it sits, {@link #getFitPosition()} how it
 * is aligned along that side, and the offsets (in dp) move it from there.
 */
public interface Component {

    /**
     * Guide's layout treats any anchor value not listed here as below the target.
     */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    /** Centred over the target. */
    int ANCHOR_OVER = 5;

    /** Aligned with the target's left (or top) edge. */
    int FIT_START = 32;
    /** Aligned with the target's right (or bottom) edge. */
    int FIT_END = 48;
    /** Centred on the target. */
    int FIT_CENTER = 16;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
