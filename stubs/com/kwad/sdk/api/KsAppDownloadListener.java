// Plain stand-in for the Kuaishou ad SDK: KsAppDownloadListener (the stand-in ads download nothing,
// so it is never called).
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
