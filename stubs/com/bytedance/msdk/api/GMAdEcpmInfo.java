// Plain stand-in for the GroMore ad SDK: GMAdEcpmInfo, the network/price record of a stand-in ad.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String adnName;
    private final String adNetworkRitId;
    private final String preEcpm;

    public GMAdEcpmInfo(String adnName, String adNetworkRitId, String preEcpm) {
        this.adnName = adnName;
        this.adNetworkRitId = adNetworkRitId;
        this.preEcpm = preEcpm;
    }

    /**
     * Fixed at 0 whatever network the record names, whereas the SDK reports that network's
     * platform id.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkPlatformName() {
        return adnName;
    }

    public String getCustomAdNetworkPlatformName() {
        return "";
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public int getReqBiddingType() {
        return 0;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getLevelTag() {
        return "";
    }

    public String getErrorMsg() {
        return "";
    }

    public String getRequestId() {
        return "";
    }
}
