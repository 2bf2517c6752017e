// Stand-in for the ImageCompressor library (com.junt.imagecompressor)'s CompressConfig: how images are compressed.
// comPressType: 0 = lower the quality until the file fits targetSize, 1 = scale the longer side
// down to maxPixel, 2 = both.
package com.junt.imagecompressor.config;

import android.graphics.Bitmap;

public class CompressConfig {
    public static final int TYPE_QUALITY = 0;
    public static final int TYPE_PIXEL = 1;
    public static final int TYPE_PIXEL_AND_QUALITY = 2;

    private final boolean keepSource;
    private final int compressType;
    private final int maxPixel;
    private final int targetSize;
    private final Bitmap.CompressFormat format;
    private final Bitmap.Config config;
    private final String outputDir;

    private CompressConfig(Builder builder) {
        keepSource = builder.keepSource;
        compressType = builder.compressType;
        maxPixel = builder.maxPixel;
        targetSize = builder.targetSize;
        format = builder.format;
        config = builder.config;
        outputDir = builder.outputDir;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isKeepSource() {
        return keepSource;
    }

    public int getCompressType() {
        return compressType;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    /** Target file size in bytes. */
    public int getTargetSize() {
        return targetSize;
    }

    public Bitmap.CompressFormat getFormat() {
        return format;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public static class Builder {
        private boolean keepSource = true;
        private int compressType = TYPE_PIXEL_AND_QUALITY;
        private int maxPixel = 1280;
        private int targetSize = 200 * 1024;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;
        private String outputDir;

        public Builder keepSource(boolean keepSource) {
            this.keepSource = keepSource;
            return this;
        }

        public Builder comPressType(int compressType) {
            this.compressType = compressType;
            return this;
        }

        public Builder maxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        public Builder targetSize(int targetSize) {
            this.targetSize = targetSize;
            return this;
        }

        public Builder format(Bitmap.CompressFormat format, Bitmap.Config config) {
            this.format = format;
            this.config = config;
            return this;
        }

        public Builder outputDir(String outputDir) {
            this.outputDir = outputDir;
            return this;
        }

        public CompressConfig build() {
            return new CompressConfig(this);
        }
    }
}
