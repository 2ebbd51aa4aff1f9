// Stand-in for the Baidu ad SDK's BDAdConfig: only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** init() answers the listener later on the main looper: success(), or fail() for an empty app sid. */
public final class BDAdConfig {
    private final String appsid;
    private final BDAdInitListener listener;

    private BDAdConfig(String appsid, BDAdInitListener listener) {
        this.appsid = appsid;
        this.listener = listener;
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    public void init() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (appsid == null || appsid.isEmpty()) {
                listener.fail();
            } else {
                listener.success();
            }
        });
    }

    public static final class Builder {
        private String appsid;
        private BDAdInitListener listener;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            // The context is ignored in this stub, unlike the Baidu SDK, which needs it to start.
            return new BDAdConfig(appsid, listener);
        }
    }
}
