// Stand-in for the Baidu ad SDK's SplashAd: only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * load() reports onADLoaded then onAdCacheSuccess (or onAdFailed for an empty ad place id) on the
 * main looper. show(container) adds the labelled view; once attached to a window it reports
 * onAdPresent and onAdExposed. The label reports onAdClick; "Close" removes the view and reports
 * onAdDismissed.
 */
public class SplashAd {
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private boolean loaded;
    private boolean presented;
    private boolean dismissed;
    private boolean destroyed;
    private View view;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onAdFailed("Baidu stand-in: ad place id is empty");
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || destroyed || dismissed || view != null || container == null) {
            return;
        }
        view = StandInAdView.create(container.getContext(), "Baidu splash ad (id " + adPlaceId + ")", this::click, this::close);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!presented && !dismissed && !destroyed) {
                    presented = true;
                    if (listener != null) {
                        listener.onAdPresent();
                        listener.onAdExposed();
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes the view; no further callbacks. */
    public void destroy() {
        destroyed = true;
        removeView();
    }

    /**
     * Fixed at "100" in this stub; the real SDK returns the eCPM level of the loaded ad.
     */
    public String getECPMLevel() {
        return "100";
    }

    private void click() {
        if (!dismissed && !destroyed && listener != null) {
            listener.onAdClick();
        }
    }

    private void close() {
        if (dismissed || destroyed) {
            return;
        }
        dismissed = true;
        removeView();
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    private void removeView() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
