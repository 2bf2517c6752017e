// Stand-in for the ImageCompressor library (com.junt.imagecompressor)'s FileUtils: copies picked
// images (content or file Uris) into the app's private cache so they can be compressed by path.
package com.junt.imagecompressor.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /** Returns the paths of the copies, in order; a Uri that cannot be read is left out. */
    public static List<String> copyImagesToPrivateDir(Context context, List<Uri> uris) {
        List<String> paths = new ArrayList<>();
        if (uris == null) {
            return paths;
        }
        File dir = new File(context.getCacheDir(), "image_compressor_source");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "Cannot create " + dir);
            return paths;
        }
        int index = 0;
        for (Uri uri : uris) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            File target = new File(dir, "img_" + System.currentTimeMillis() + "_" + (index++) + "." + (ext == null ? "jpg" : ext));
            InputStream in = null;
            OutputStream out = null;
            try {
                in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    continue;
                }
                out = new FileOutputStream(target);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                paths.add(target.getAbsolutePath());
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "copy " + uri, e);
                target.delete();
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
        return paths;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
