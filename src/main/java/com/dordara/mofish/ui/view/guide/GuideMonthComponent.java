/*
 * Supplies the inflated hint view and its placement constants to the Component-based guide code,
 * resizing the arrow box to the target size set beforehand.
 */
package com.dordara.mofish.ui.view.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordara.mofish.R;
import com.dordara.mofish.util.guide.Component;

/**
 * Hint of the monthly-gift guide, shown by GuideBuilder just below the highlighted target and
 * aligned with its left edge. Its layout (guide_month_layout) starts with an arrow box
 * (guide_month_target) that is given the target's size with setWidth/setHeight, so the arrow
 * stands right under the icon it points at; the hint text/artwork follows.
 */
public class GuideMonthComponent implements Component {

    /**
     * Both stay 0 until set, and getView then leaves the arrow box at its XML size.
     */
    private int width;
    private int height;

    /**
     * Width in px of the highlighted target.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Height in px of the highlighted target.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's own layout_ attributes are not turned into layout
        // params.
        View view = inflater.inflate(R.layout.guide_month_layout, null);
        View target = view.findViewById(R.id.guide_month_target);
        // If either size is missing or 0, the XML size is kept.
        if (target != null && width > 0 && height > 0) {
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            // Existing params only get new width and height, so any margins in them stay; without
            // params, plain ones are created.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(width, height);
            } else {
                lp.width = width;
                lp.height = height;
            }
            // Setting the params again is what makes the new size take effect.
            target.setLayoutParams(lp);
        }
        return view;
    }

    @Override
    public int getAnchor() {
        return ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return FIT_START;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
