// Stand-in for the GDT (Tencent) ad SDK's GDTAdSdk: only the members this app calls.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** initWithoutStart stores the app id; start answers the listener later on the main looper. */
public final class GDTAdSdk {
    private static volatile String appId;

    private GDTAdSdk() {
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        // The context is unused here, unlike the real SDK, which needs it.
        GDTAdSdk.appId = appId;
    }

    /** onStartSuccess, or onStartFailed(IllegalStateException) without a non-empty app id. */
    public static void start(final OnStartListener listener) {
        final String current = appId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (current == null || current.isEmpty()) {
                listener.onStartFailed(new IllegalStateException("GDT stand-in: initWithoutStart was not called with an app id"));
            } else {
                listener.onStartSuccess();
            }
        });
    }
}
