// Plain stand-in for the Pangle (CSJ) ad SDK: TTAdLoadType.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
