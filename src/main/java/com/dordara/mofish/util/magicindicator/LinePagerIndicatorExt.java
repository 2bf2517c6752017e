/*
 * Swaps the paint's shader or color just before the base indicator draws its line, so a gradient
 * spans the line's current width.
 */
package com.dordara.mofish.util.magicindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * LinePagerIndicator whose line is filled with a horizontal gradient from the first to the last of
 * the gradient colors. A single color fills the line flat; null keeps the plain indicator paint.
 */
public class LinePagerIndicatorExt extends LinePagerIndicator {
    private int[] mGradientColors;

    public LinePagerIndicatorExt(Context context) {
        super(context);
    }

    public void setGradientColors(int[] gradientColors) {
        mGradientColors = gradientColors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With null positions the colors are spread evenly from left to right; CLAMP extends the
        // end colors to anything drawn outside the line.
        if (mGradientColors != null && mGradientColors.length >= 2) {
            // The line moves while the pager scrolls, so the shader follows its current bounds.
            RectF rect = getLineRect();
            getPaint().setShader(new LinearGradient(rect.left, 0, rect.right, 0, mGradientColors, null, Shader.TileMode.CLAMP));
        } else if (mGradientColors != null && mGradientColors.length == 1) {
            // The shader is cleared first, because a gradient left from an earlier array would
            // otherwise override the flat color.
            getPaint().setShader(null);
            getPaint().setColor(mGradientColors[0]);
        }
        super.onDraw(canvas);
    }
}
