/*
 * Decorates a ResponseBody: contentType and contentLength pass straight through to the wrapped
 * body. source() returns one buffered stream layered on a ForwardingSource that counts bytes.
 * Every read of that stream adds to a running total and calls onProgress with the percentage of
 * contentLength reached so far.
 */
package com.dordara.mofish.common.http.retrofit;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a download body and reports, while it is read, the percentage of bytes read so far to a
 * ProgressListener. The percentage is -1 when the length of the body is unknown. The callbacks
 * run on the thread that reads the body.
 */
public class DownloadResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    /**
     * Created on the first source() call and reused after that, so all reads share one counter; a
     * second wrapper would restart totalBytesRead at zero.
     */
    private BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read returns -1 at the end of the body.
                if (bytesRead != -1) {
                    totalBytesRead += bytesRead;
                }
                long length = responseBody.contentLength();
                // Example: with a length of 2000 and 500 bytes read so far, 500 * 100 / 2000 gives
                // 25. A length of 0 or -1 gives -1.
                int progress = length > 0 ? (int) (totalBytesRead * 100 / length) : -1;
                if (progressListener != null) {
                    // Fires on every read, including the final one that returns -1, so the last
                    // percentage is reported once more at the end.
                    progressListener.onProgress(progress);
                }
                return bytesRead;
            }
        };
    }

    /**
     * Download callbacks: start, progress in percent, finish and failure with a message.
     */
    public interface ProgressListener {
        void onStartDownload();

        void onProgress(int progress);

        void onFinishdownload();

        void onFail(String errorInfo);
    }
}
