// Stand-in for the Baidu ad SDK's FullScreenVideoAd: only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * load() reports onAdLoaded then onVideoDownloadSuccess (or onAdFailed for an empty ad place id)
 * on the main looper. show() opens a full-screen dialog over the constructor's context (an
 * Activity in the app): shown -> onAdShow; label -> onAdClick; "Close" -> onAdClose(1f).
 */
public class FullScreenVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;
    private boolean closed;
    private Dialog dialog;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public interface FullScreenVideoAdListener {
        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdShow();

        void onAdSkip(float playScale);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onAdFailed("Baidu stand-in: ad place id is empty");
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    /**
     * This stub never calls playCompletion or onAdSkip, unlike the real SDK, which reports a
     * finished or skipped video.
     */
    public void show() {
        if (!loaded || dialog != null || context == null) {
            return;
        }
        dialog = StandInAdView.showDialog(context, "Baidu full-screen video ad (id " + adPlaceId + ")",
                () -> {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                },
                () -> {
                    if (!closed && listener != null) {
                        listener.onAdClick();
                    }
                },
                () -> {
                    if (closed) {
                        return;
                    }
                    closed = true;
                    if (listener != null) {
                        listener.onAdClose(1f);
                    }
                });
    }

    /**
     * Fixed at "100" in this stub; the real SDK returns the eCPM level of the loaded ad.
     */
    public String getECPMLevel() {
        return "100";
    }
}
