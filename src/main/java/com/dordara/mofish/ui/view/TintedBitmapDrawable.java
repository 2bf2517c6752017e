package com.dordara.mofish.ui.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

/**
 * Bitmap multiplied by a tint colour whose alpha byte sets the drawable's opacity.
 */
public final class TintedBitmapDrawable extends BitmapDrawable {
    private int tint;
    private int alpha;

    public TintedBitmapDrawable(Resources res, Bitmap bitmap, int tint) {
        super(res, bitmap);
        this.tint = tint;
        this.alpha = Color.alpha(tint);
    }

    public TintedBitmapDrawable(Resources res, int bitmapRes, int tint) {
        super(res, BitmapFactory.decodeResource(res, bitmapRes));
        this.tint = tint;
        this.alpha = Color.alpha(tint);
    }

    @Override
    public void setTint(int tint) {
        this.tint = tint;
        this.alpha = Color.alpha(tint);
        getPaint().setColorFilter(null);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = getPaint();
        if (paint.getColorFilter() == null) {
            // Multiplies each RGB channel by the tint's, so white leaves the bitmap unchanged. Set
            // while the paint has no filter: at the first draw and after setTint clears it.
            paint.setColorFilter(new LightingColorFilter(tint, 0));
            paint.setAlpha(alpha);
        }
        super.draw(canvas);
    }
}
