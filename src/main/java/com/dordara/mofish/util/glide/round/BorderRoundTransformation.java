/*
 * Glide bitmap transformation that redraws an image inside a rounded rectangle, inset by a margin
 * and outlined with a colored border. transform paints the source through a shader onto a bitmap
 * of the same size, filling and then stroking one path from drawRoundRect, whose rounded corners
 * are picked bit by bit from cornerPos. The disk cache key, equals and hashCode all use the same
 * five settings, so requests with equal settings share cached results.
 */
package com.dordara.mofish.util.glide.round;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

/**
 * 带边框的圆角图片
 */

public class BorderRoundTransformation extends BitmapTransformation {

    private static final String ID = "com.hwly.lolita.view.round.BorderRoundTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private int mRadius = 0;
    private int mMargin = 0;
    private int mBorderColor;
    private int mBorderWidth;
    private int mCornerPos;

    public BorderRoundTransformation(Context context, int radius, int margin, int borderWidth, int borderColor, int cornerPos) {
        mRadius = radius;
        mMargin = margin;
        mBorderColor = borderColor;
        mBorderWidth = borderWidth;
        mCornerPos = cornerPos;
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        //获取当前图片宽高
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the input's size rather than outWidth and outHeight, and a pooled
        // bitmap is reused when one is available.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(mBorderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(mBorderWidth);
        drawRoundRect(canvas, paint, width, height, borderPaint);

        // obtain wraps the non-null bitmap, and get() returns that same bitmap.
        return BitmapResource.obtain(bitmap, pool).get();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the settings joined by "_", e.g. radius 8, margin 2, color -1, width 3 and pos
        // 15 give "8_2_-1_3_15".
        messageDigest.update((mRadius + "_" + mMargin + "_" + mBorderColor + "_" + mBorderWidth + "_" + mCornerPos).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BorderRoundTransformation)) {
            return false;
        }
        BorderRoundTransformation other = (BorderRoundTransformation) o;
        return other.mRadius == mRadius && other.mMargin == mMargin && other.mBorderColor == mBorderColor
                && other.mBorderWidth == mBorderWidth && other.mCornerPos == mCornerPos;
    }

    @Override
    public int hashCode() {
        int result = ID.hashCode();
        result = 31 * result + mRadius;
        result = 31 * result + mMargin;
        result = 31 * result + mBorderColor;
        result = 31 * result + mBorderWidth;
        result = 31 * result + mCornerPos;
        return result;
    }

    private void drawRoundRect(Canvas canvas, Paint paint, float width, float height, Paint borderPaint) {
        float right = width - mMargin;
        float bottom = height - mMargin;
        // A stroke is centered on its path, so insetting by half the width keeps the whole border
        // inside the margin; integer division makes width 3 give an offset of 1.
        float borderOffset = mBorderWidth / 2;
        Path path = new Path();
        float[] radius = new float[8];
        int pos = mCornerPos;
        // 每一位对应一个角，从最低位起依次为最后一个角到第一个角
        for (int i = 3; i >= 0; --i) {
            // addRoundRect takes corners in the order top-left, top-right, bottom-right,
            // bottom-left, so bit 3 maps to top-left and bit 0 to bottom-left: 8 rounds only
            // top-left, 3 the two bottom corners, 15 all four, and each corner gets equal x and y
            // radii.
            radius[2 * i + 1] = (pos & 1) > 0 ? mRadius : 0;
            radius[2 * i] = (pos & 1) > 0 ? mRadius : 0;
            pos >>= 1;
        }
        path.addRoundRect(new RectF(mMargin + borderOffset, mMargin + borderOffset, right - borderOffset, bottom - borderOffset), radius, Path.Direction.CW);
        // Filling first and stroking second draws the border over the image's edge, and the area
        // outside the path is left unpainted.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, borderPaint);
    }

}
