// Stand-in for the GDT (Tencent) ad SDK's SplashAD: only the members this app calls.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * fetchFullScreenAdOnly reports onADLoaded (or onNoAD for an empty position id) on the main
 * looper. showFullScreenAd adds the labelled view to the container; once attached to a window it
 * reports onADPresent and onADExposure. The label reports onADClicked; "Close" removes the view
 * and reports onADDismissed.
 */
public class SplashAD {
    static final int EMPTY_POS_ID = 4001;
    static final long EXPIRE_AFTER_MS = 30 * 60 * 1000L;

    private final String posId;
    private final SplashADListener listener;
    private final String requestId = UUID.randomUUID().toString();
    private boolean loaded;
    private boolean presented;
    private boolean dismissed;
    private View view;

    /**
     * The context and fetchDelayMs are ignored here; the SDK uses the delay as its fetch timeout.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelayMs) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                if (listener != null) {
                    listener.onNoAD(new AdError(EMPTY_POS_ID, "GDT stand-in: position id is empty"));
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onADLoaded(System.currentTimeMillis() + EXPIRE_AFTER_MS);
            }
        });
    }

    /**
     * Unlike the SDK's splash, this view has no countdown: onADTick is never called and the ad
     * stays until "Close" is tapped.
     */
    public void showFullScreenAd(ViewGroup container) {
        if (!loaded || dismissed || view != null || container == null) {
            return;
        }
        view = StandInAdView.create(container.getContext(), "GDT splash ad (id " + posId + ")", this::click, this::close);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!presented && !dismissed) {
                    presented = true;
                    if (listener != null) {
                        listener.onADPresent();
                        listener.onADExposure();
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

    /**
     * Always 100 in this stub, unlike the SDK, which reports the loaded ad's price.
     */
    public int getECPM() {
        return 100;
    }

    /** Holds "request_id". */
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        return info;
    }

    private void click() {
        if (!dismissed && listener != null) {
            listener.onADClicked();
        }
    }

    private void close() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) {
            listener.onADDismissed();
        }
    }
}
