// Plain stand-in for the GroMore ad SDK: the Pangle request info for a splash load (app id, code id).
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class PangleNetworkRequestInfo extends GMNetworkRequestInfo {

    public PangleNetworkRequestInfo(String appId, String adnSlotId) {
        super("pangle", appId, adnSlotId);
    }
}
