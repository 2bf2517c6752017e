// Plain stand-in for the Kuaishou ad SDK: KsScene, the request of a load (position id, count).
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;
    private int adNum;

    private KsScene(Builder b) {
        posId = b.posId;
        adNum = b.adNum;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    int getAdNum() {
        return adNum;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
