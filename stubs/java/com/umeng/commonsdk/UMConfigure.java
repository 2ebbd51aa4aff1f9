// Stand-in for the Umeng common SDK's UMConfigure: only the members this app calls.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.UUID;

public final class UMConfigure {
    /** SharedPreferences file and key holding the stand-in OAID. */
    static final String PREFS = "umeng_standin";
    static final String KEY_OAID = "oaid";

    private UMConfigure() {
    }

    /** Nothing to record: the stand-in sends no statistics. */
    public static void preInit(Context context, String appKey, String channel) {
    }

    /**
     * Answers on the main looper with a made-up OAID that stays the same for this app install
     * (a UUID kept in SharedPreferences "umeng_standin").
     */
    public static void getOaid(Context context, final OnGetOaidListener listener) {
        final Context appContext = context == null ? null
                : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetOaid(appContext == null ? null : oaid(appContext));
            }
        });
    }

    private static synchronized String oaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String oaid = prefs.getString(KEY_OAID, null);
        if (oaid == null) {
            // Unlike a real OAID, which belongs to the device, this resets with the app's data.
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_OAID, oaid).apply();
        }
        return oaid;
    }
}
