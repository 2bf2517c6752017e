// Plain stand-in for the Kuaishou ad SDK: KsAdVideoPlayConfig (sound on or off; the stand-in video
// is silent).
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {

    private KsAdVideoPlayConfig() {
    }

    public static class Builder {

        /**
         * The flag is ignored here; the real builder uses it to turn ad video sound on or off.
         */
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
