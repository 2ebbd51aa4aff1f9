// Stand-in for the GDT (Tencent) ad SDK's UnifiedInterstitialAD: only the members this app calls.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * loadAD/loadFullScreenAD report onADReceive, onVideoCached, onRenderSuccess (or onNoAD for an
 * empty position id) on the main looper. show/showFullScreenAD open a full-screen dialog: shown ->
 * onADOpened, onADExposure; label -> onADClicked; "Close" -> onADClosed. destroy() closes a
 * showing dialog without reporting onADClosed.
 */
public class UnifiedInterstitialAD {
    static final int EMPTY_POS_ID = 4001;

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final String requestId = UUID.randomUUID().toString();
    private boolean loaded;
    private boolean destroyed;
    private boolean closed;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    /** Shows over the given activity, or the constructor's activity when it is null. */
    public void show(Activity activity) {
        show(activity, "GDT interstitial ad (id " + posId + ")");
    }

    public void showFullScreenAD(Activity activity) {
        show(activity, "GDT full-screen interstitial ad (id " + posId + ")");
    }

    public void destroy() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Always 100 in this stub, whereas the SDK reports the price of the ad it actually loaded.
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

    /**
     * No request is made here: any non-empty position id succeeds on the next main-looper turn,
     * while the SDK fetches an ad from its servers and can answer onNoAD for other reasons, such
     * as no fill.
     */
    private void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(EMPTY_POS_ID, "GDT stand-in: position id is empty"));
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    private void show(Activity activity, String label) {
        Activity host = activity != null ? activity : this.activity;
        if (!loaded || destroyed || dialog != null || host == null) {
            return;
        }
        dialog = StandInAdView.showDialog(host, label,
                () -> {
                    if (listener != null) {
                        listener.onADOpened();
                        listener.onADExposure();
                    }
                },
                () -> {
                    if (!closed && listener != null) {
                        listener.onADClicked();
                    }
                },
                () -> {
                    if (closed || destroyed) {
                        return;
                    }
                    closed = true;
                    if (listener != null) {
                        listener.onADClosed();
                    }
                });
    }
}
