// Plain stand-in for the Kuaishou ad SDK: KsInitCallback.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
