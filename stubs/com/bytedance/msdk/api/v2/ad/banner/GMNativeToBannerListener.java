// Plain stand-in for the GroMore ad SDK: GMNativeToBannerListener. The stand-in banner is always a
// banner, so nothing is ever asked of it.
package com.bytedance.msdk.api.v2.ad.banner;

public interface GMNativeToBannerListener {
}
