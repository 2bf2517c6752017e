/*
 * Each helper returns a new bitmap or writes a file, using Canvas and BitmapFactory, and none
 * changes the bitmap it is given. The helpers share no state and can be called in any order.
 */
package com.dordara.mofish.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dordara.mofish.comstant.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: compression, saving, rounded corners, and rendering a view off screen.
 */
public class BitmapUtil {

    /**
     * The corner flags are separate bits so they can be OR-ed; for example, CORNER_TOP_LEFT |
     * CORNER_TOP_RIGHT is 3 and rounds only the top edge.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_LEFT = 1 << 2;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;

    /**
     * Re-encodes the bitmap as JPEG, lowering quality in steps of 10 from 100 until it is at most
     * maxSizeKb kilobytes (or quality reaches 10), and decodes the result. The pixel size stays.
     */
    public static Bitmap compressImage(Bitmap image, int maxSizeKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        // The first pass is at full quality; if it already fits, the loop never runs.
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Sizes are whole kilobytes by integer division, so 1023 bytes count as 0. Example: with
        // maxSizeKb 100 and a 250 KB first pass, quality goes to 90, 80 and so on until a pass
        // measures 100 KB or less. Quality 10 is kept even if it is still too big.
        while (baos.toByteArray().length / 1024 > maxSizeKb && quality > 10) {
            // reset empties the stream so that each pass measures only its own bytes.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The result carries the JPEG loss, and since JPEG keeps no alpha, transparent pixels come
        // back opaque.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /**
     * The file path behind a picked image: the path itself for file: and scheme-less uris, the
     * MediaStore DATA column for content: uris. Null when it cannot be resolved.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri with no scheme is taken as a bare path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is asked for; a provider that lacks it, or has no row, leaves
            // data null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        // Any other scheme, such as http, also gives null.
        return data;
    }

    /**
     * Writes the bitmap as JPEG at the given quality to Constants.IMGCACHE/fileName, creating the
     * folder and replacing an older file. A null bitmap writes nothing.
     */
    public static void saveBitmapToSd(Bitmap bitmap, String fileName, int quality) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(Constants.IMGCACHE);
        // The mkdirs result is not checked. If the folder cannot be made, opening the stream fails
        // and ends in the catch below.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // FileOutputStream truncates an existing file, and try-with-resources closes it on every
        // exit.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            // Failures are only printed, so the caller gets no sign that nothing was written.
            e.printStackTrace();
        }
    }

    /**
     * A copy with rounded corners of the given pixel radius. corners is a bit mask of
     * CORNER_TOP_LEFT (1), CORNER_TOP_RIGHT (2), CORNER_BOTTOM_LEFT (4) and CORNER_BOTTOM_RIGHT (8);
     * 15 rounds all four. Corners outside the mask stay square.
     */
    public static Bitmap bitmapCorner(Bitmap bitmap, int radius, int corners) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rectF = new RectF(0, 0, width, height);
        // The opaque mask is painted first: a rounded rectangle over the full size.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Each corner left out of the mask is filled back with a radius x radius square, which
        // makes it sharp again. Example: corners = 3 on a 100x60 bitmap with radius 8 adds squares
        // at (0,52)-(8,60) and (92,52)-(100,60), the two bottom corners.
        if ((corners & CORNER_TOP_LEFT) == 0) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if ((corners & CORNER_TOP_RIGHT) == 0) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if ((corners & CORNER_BOTTOM_LEFT) == 0) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if ((corners & CORNER_BOTTOM_RIGHT) == 0) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        // SRC_IN keeps the source only where the mask is already drawn, so the bitmap shows inside
        // the shape and the cut corners stay transparent. That is why the mode is set only after
        // the mask is painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source and destination rects are the same size, so pixels are copied 1:1.
        canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), rectF, paint);
        return output;
    }

    /**
     * Renders a view that is not on screen into a width x height bitmap. The view is measured at
     * exactly that size and laid out at (left, top), its place on the page; the drawing is shifted
     * by (-offsetX, -offsetY), so non-zero offsets show a part further right or down.
     */
    public static Bitmap view2Bitmap(View view, int width, int height, int left, int top, int offsetX, int offsetY) {
        // A detached view has no size until it is measured and laid out; without these two calls,
        // draw() would paint nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(left, top, left + width, top + height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by negative offsets brings a region further right and down into the bitmap; for
        // example, offsetY 300 shows the view from y = 300 onward.
        canvas.translate(-offsetX, -offsetY);
        view.draw(canvas);
        return bitmap;
    }
}
