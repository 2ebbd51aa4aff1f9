// Stand-in for the CSJ (Pangle) ad SDK's TTAdConfig: only the members this app calls.
package com.bytedance.sdk.openadsdk;

/** Init settings; the stand-in only reads the app id. */
public final class TTAdConfig {
    final String appId;

    private TTAdConfig(Builder builder) {
        this.appId = builder.appId;
    }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
