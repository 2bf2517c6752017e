// Stand-in for the ImageCompressor library (com.junt.imagecompressor)'s ImageCompressListener: called on the main thread.
package com.junt.imagecompressor.listener;

import com.junt.imagecompressor.bean.ImageInstance;
import com.junt.imagecompressor.exception.CompressException;

import java.util.List;

public interface ImageCompressListener {
    void onStart();

    /** Every image was compressed. */
    void onSuccess(List<ImageInstance> images);

    /** At least one image failed; isAllFail says whether all did. */
    void onFail(boolean isAllFail, List<ImageInstance> images, CompressException e);
}
