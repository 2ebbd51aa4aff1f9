// Stand-in for the CSJ (Pangle) ad SDK's MediationAdSlot: only the members this app calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

/** Mediation settings of a request; the stand-in ignores them. */
public final class MediationAdSlot {
    private MediationAdSlot() {
    }

    public static final class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setSplashPreLoad(boolean preload) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
