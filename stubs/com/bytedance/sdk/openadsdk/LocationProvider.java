// Plain stand-in for the Pangle (CSJ) ad SDK: LocationProvider (only a return type here).
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
}
