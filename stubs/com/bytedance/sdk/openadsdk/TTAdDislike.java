// Plain stand-in for the Pangle (CSJ) ad SDK: TTAdDislike (its callback interface).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
