// Plain stand-in for the GroMore ad SDK: GMAdSlotBanner, the request of a banner load.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {

    private GMAdSlotBanner() {
    }

    public static class Builder {

        /**
         * The size is dropped and reaches no banner in this stub, unlike GroMore, which requests a
         * banner of this size.
         */
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner();
        }
    }
}
