// Plain stand-in for the GroMore ad SDK: GMDislikeCallback, the user's "not interested" choice.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
