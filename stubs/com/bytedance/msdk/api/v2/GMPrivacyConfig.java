// Plain stand-in for the GroMore ad SDK: GMPrivacyConfig, what the app lets the SDK read.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public GMAdConstant.ADULT_STATE getAgeGroup() {
        return GMAdConstant.ADULT_STATE.AGE_ADULT;
    }
}
