/*
 * Reads the image's stored size first, picks a scale from it, then decodes the file once at that
 * scale, so the full-size pixels are never loaded.
 */
package com.dordara.mofish.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes large photos at reduced size.
 */
public class BitmapCompressor {

    /**
     * Decodes the file with the largest power-of-two sample size that keeps both sides at least
     * reqWidth x reqHeight. A 4000x3000 photo asked for 200x200 is decoded at 1/8, i.e. 500x375.
     * Returns null when the file is missing or not an image.
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This flag must be reset, or the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Halves of each side are compared, so the loop stops before either side would drop
            // below the request. For 4000x3000 asked for 200x200, it checks 2000x1500, 1000x750
            // and 500x375, then 250x187 fails and leaves 8. A file that failed to decode reports
            // sizes of -1, so the result stays 1.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
