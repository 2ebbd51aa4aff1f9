// Stand-in for the Baidu ad SDK's ExpressInterstitialAd: only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * load() reports onADLoaded then onAdCacheSuccess (or onNoAd(3001, ...) for an empty ad place id)
 * on the main looper. show() opens a full-screen dialog over the constructor's context (an
 * Activity in the app): shown -> onADExposed; label -> onAdClick; "Close" -> onAdClose.
 * destroy() closes a showing dialog without reporting onAdClose.
 */
public class ExpressInterstitialAd {
    static final int EMPTY_AD_PLACE_ID = 3001;

    private final Context context;
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean loaded;
    private boolean closed;
    private boolean destroyed;
    private Dialog dialog;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onNoAd(EMPTY_AD_PLACE_ID, "Baidu stand-in: ad place id is empty");
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show() {
        if (!loaded || destroyed || dialog != null || context == null) {
            return;
        }
        dialog = StandInAdView.showDialog(context, "Baidu interstitial ad (id " + adPlaceId + ")",
                () -> {
                    if (listener != null) {
                        listener.onADExposed();
                    }
                },
                () -> {
                    if (!closed && listener != null) {
                        listener.onAdClick();
                    }
                },
                () -> {
                    if (closed || destroyed) {
                        return;
                    }
                    closed = true;
                    if (listener != null) {
                        listener.onAdClose();
                    }
                });
    }

    public String getECPMLevel() {
        // This stub always gives a fixed value, while the Baidu SDK gives the eCPM of the loaded
        // ad.
        return "100";
    }

    public void destroy() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
