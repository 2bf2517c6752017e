/*
 * Removes cached data, either every file under the app's cache folders or two named ACache entries
 * for one book.
 */
package com.dordara.mofish.util;

import android.content.Context;

import java.io.File;

/**
 * Cache clearing for the settings and login screens.
 */
public class CacheUtil {

    /**
     * Empties the app's internal and external cache folders (ACache entries, image caches and
     * other temporary files). The folders themselves stay. Book files under Constants.PATH_DATA
     * are not touched; callers delete those separately.
     */
    public static void removeAll(Context context) {
        deleteChildren(context.getCacheDir());
        // getExternalCacheDir can return null when shared storage is unavailable, and
        // deleteChildren then does nothing.
        deleteChildren(context.getExternalCacheDir());
    }

    /**
     * Drops the cover images cached in ACache for a local book, under "coverBitmap_&lt;id&gt;" and
     * "bookShelfSelfcoverBitmap_&lt;id&gt;".
     */
    public static void removeLocalBook(Context context, String articleId) {
        ACache cache = ACache.get(context);
        // articleId is appended as is, so a null id targets keys ending in "null".
        cache.remove("coverBitmap_" + articleId);
        cache.remove("bookShelfSelfcoverBitmap_" + articleId);
    }

    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        // listFiles returns null when dir is not a directory or cannot be read.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are removed first because File.delete cannot remove a folder that still
                // has content.
                deleteChildren(file);
            }
            // Delete results are ignored, so a file that cannot be removed is skipped silently.
            file.delete();
        }
    }
}
