/*
 * Receives a url's download progress: bytes, percentage and completion.
 */
package com.dordara.mofish.util.glide;

public interface OnProgressListener {
    void onProgress(String url, boolean isComplete, int percentage, long bytesRead, long totalBytes);
}
