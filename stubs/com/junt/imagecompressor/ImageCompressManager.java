// Stand-in for the ImageCompressor library (com.junt.imagecompressor)'s ImageCompressManager:
// compresses the given image files on a background thread with the Bitmap APIs (sampling and
// scaling the longer side down to maxPixel, EXIF rotation, then lowering the quality until the
// file fits targetSize) into outputDir, and reports on the main thread.
package com.junt.imagecompressor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.junt.imagecompressor.bean.ImageInstance;
import com.junt.imagecompressor.config.CompressConfig;
import com.junt.imagecompressor.exception.CompressException;
import com.junt.imagecompressor.listener.ImageCompressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressManager {
    private final List<String> paths;
    private final CompressConfig config;
    private final ImageCompressListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCompressManager(Builder builder) {
        paths = builder.paths == null ? new ArrayList<String>() : new ArrayList<>(builder.paths);
        config = builder.config == null ? CompressConfig.builder().build() : builder.config;
        listener = builder.listener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private List<String> paths;
        private CompressConfig config;
        private ImageCompressListener listener;

        public Builder paths(List<String> paths) {
            this.paths = paths;
            return this;
        }

        public Builder config(CompressConfig config) {
            this.config = config;
            return this;
        }

        public Builder listener(ImageCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public ImageCompressManager compress() {
            ImageCompressManager manager = new ImageCompressManager(this);
            manager.start();
            return manager;
        }
    }

    private void start() {
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageInstance> instances = new ArrayList<>();
                CompressException lastError = null;
                int failed = 0;
                for (String path : paths) {
                    ImageInstance instance = new ImageInstance(path);
                    instances.add(instance);
                    try {
                        instance.setOutPutPath(compressOne(path));
                    } catch (CompressException e) {
                        failed++;
                        lastError = e;
                    }
                }
                final boolean allFail = failed == instances.size();
                final boolean anyFail = failed > 0 || instances.isEmpty();
                final CompressException error = lastError != null ? lastError : new CompressException("No image to compress");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (anyFail) {
                            listener.onFail(allFail, instances, error);
                        } else {
                            listener.onSuccess(instances);
                        }
                    }
                });
            }
        }, "ImageCompressManager").start();
    }

    private String compressOne(String path) throws CompressException {
        File source = new File(path);
        if (TextUtils.isEmpty(path) || !source.isFile()) {
            throw new CompressException("Image not found: " + path);
        }
        int type = config.getCompressType();
        boolean scale = type == CompressConfig.TYPE_PIXEL || type == CompressConfig.TYPE_PIXEL_AND_QUALITY;
        boolean quality = type == CompressConfig.TYPE_QUALITY || type == CompressConfig.TYPE_PIXEL_AND_QUALITY;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new CompressException("Not a decodable image: " + path);
        }
        int maxPixel = config.getMaxPixel();
        int sample = 1;
        if (scale && maxPixel > 0) {
            int longer = Math.max(options.outWidth, options.outHeight);
            while (longer / (sample * 2) >= maxPixel) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config.getConfig();
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new CompressException("Failed to decode image: " + path);
        }

        Matrix matrix = new Matrix();
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale && maxPixel > 0 && longer > maxPixel) {
            float ratio = maxPixel / (float) longer;
            matrix.postScale(ratio, ratio);
        }
        int degree = readDegree(path);
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        Bitmap.CompressFormat format = config.getFormat();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int q = 100;
        bitmap.compress(format, q, out);
        // PNG ignores the quality setting, so only lossy formats are stepped down.
        if (quality && format != Bitmap.CompressFormat.PNG && config.getTargetSize() > 0) {
            while (out.size() > config.getTargetSize() && q > 10) {
                q -= 10;
                out.reset();
                bitmap.compress(format, q, out);
            }
        }
        bitmap.recycle();

        File outFile = outputFile(source, format);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            out.writeTo(fos);
        } catch (IOException e) {
            throw new CompressException("Failed to write " + outFile, e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (!config.isKeepSource() && !source.getAbsolutePath().equals(outFile.getAbsolutePath())) {
            source.delete();
        }
        return outFile.getAbsolutePath();
    }

    private File outputFile(File source, Bitmap.CompressFormat format) throws CompressException {
        File dir = TextUtils.isEmpty(config.getOutputDir()) ? source.getParentFile() : new File(config.getOutputDir());
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            throw new CompressException("Cannot create output dir " + dir);
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        return new File(dir, name + "_" + System.currentTimeMillis() + ext);
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
