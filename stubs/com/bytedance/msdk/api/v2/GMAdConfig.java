// Plain stand-in for the GroMore ad SDK: GMAdConfig, the init settings (app id and name, debug,
// network options, privacy config).
package com.bytedance.msdk.api.v2;

import java.util.Map;

import org.json.JSONObject;

public class GMAdConfig {

    private GMAdConfig() {
    }

    public static class Builder {

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setPublisherDid(String did) {
            return this;
        }

        public Builder setOpenAdnTest(boolean open) {
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment info) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption option) {
            return this;
        }

        public Builder setGdtOption(GMGdtOption option) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            return this;
        }

        public Builder setLocalExtra(Map<String, Object> extra) {
            return this;
        }

        public Builder setCustomLocalConfig(JSONObject config) {
            return this;
        }

        /**
         * Every setter above drops its argument, so the built config carries no app id, debug flag
         * or privacy settings.
         */
        public GMAdConfig build() {
            return new GMAdConfig();
        }
    }
}
