// Stand-in for the CSJ (Pangle) ad SDK's TTAdSdk: only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Static entry point: init stores the config, start answers the callback later on the main looper. */
public final class TTAdSdk {
    /** Error code passed to {@link Callback#fail} when no app id was configured. */
    static final int INIT_ERROR_CODE = 4000;

    private static volatile TTAdConfig config;
    private static volatile boolean ready;
    private static final TTAdManager AD_MANAGER = new StandInAdManager();

    private TTAdSdk() {
    }

    /** Result of {@link #start(Callback)}. */
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Reports success, or fail(4000, ...) when init was not called or the app id is empty. */
    public static void start(final Callback callback) {
        final TTAdConfig current = config;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current == null || current.appId == null || current.appId.isEmpty()) {
                    ready = false;
                    if (callback != null) {
                        callback.fail(INIT_ERROR_CODE, "CSJ stand-in: init was not called with an app id");
                    }
                    return;
                }
                ready = true;
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    /** True once start has reported success. */
    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
