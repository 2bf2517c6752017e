// Plain stand-in for the GroMore ad SDK: GMNetworkRequestInfo, which network and slot a splash load
// falls back to.
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {
    private final String adNetworkFlatFromName;
    private final String appId;
    private final String adNetworkSlotId;

    protected GMNetworkRequestInfo(String adNetworkFlatFromName, String appId, String adNetworkSlotId) {
        this.adNetworkFlatFromName = adNetworkFlatFromName;
        this.appId = appId;
        this.adNetworkSlotId = adNetworkSlotId;
    }

    public String getAdNetworkFlatFromName() {
        return adNetworkFlatFromName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdNetworkSlotId() {
        return adNetworkSlotId;
    }
}
