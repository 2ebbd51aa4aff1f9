/*
 * Handles Baidu splash callbacks for one request. It displays the loaded ad in the given container
 * and forwards lifecycle events to a SplashCallback tagged with the placement id and request id.
 * The SDK ad is kept in BaiduSplashAd.sdkAd and cast to SplashAd each time it is used. Dismissal
 * destroys it and clears that field. Load failures and cache failures both go through
 * BaiduSplashAd.notifyError with code 0.
 */
package app.ads.baidu;

import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import splash2.SplashCallback;

import java.util.UUID;

import admodel.AdNetwork;

/**
 * Drives the splash view: shows into container on load and reports events with the placement id
 * and request id.
 */
public final class BaiduSplashListener implements SplashInteractionListener {
    public final SplashCallback callback;
    public final FrameLayout container;
    public final BaiduSplashAd splashAd;
    public final String requestId;

    public BaiduSplashListener(BaiduSplashAd splashAd, FrameLayout container, SplashCallback callback, String requestId) {
        this.splashAd = splashAd;
        this.container = container;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override // com.baidu.mobads.sdk.api.SplashInteractionListener
    public void onADLoaded() {
        Log.d("TAds", "baidu splash onADLoaded");
        // When sdkAd is null nothing is shown, but success is still reported to the callback.
        SplashAd splashAd = (SplashAd) this.splashAd.sdkAd;
        if (splashAd != null) {
            splashAd.show(this.container);
        }
        this.callback.reportSuccess(AdNetwork.BAIDU, this.splashAd.placementId, this.requestId);
    }

    @Override // com.baidu.mobads.sdk.api.SplashInteractionListener
    public void onAdCacheFailed() {
        Log.d("TAds", "baidu splash onAdCacheFailed");
        // A cache failure is treated as a load error with a fixed message.
        this.splashAd.notifyError(0, "onAdCacheFailed");
    }

    @Override // com.baidu.mobads.sdk.api.SplashInteractionListener
    public void onAdCacheSuccess() {
        Log.d("TAds", "baidu splash onAdCacheSuccess");
    }

    @Override // com.baidu.mobads.sdk.api.SplashInteractionListener
    public void onAdClick() {
        Log.d("TAds", "baidu splash onAdClick");
        this.callback.reportClick(AdNetwork.BAIDU, this.splashAd.placementId, this.requestId);
    }

    @Override // com.baidu.mobads.sdk.api.SplashInteractionListener
    public void onAdDismissed() {
        Log.d("TAds", "baidu splash onAdDismissed");
        // Close is reported before the SDK ad is destroyed and the field is cleared, so any later
        // exposure callback finds null and skips the eCPM report.
        this.callback.reportClose(AdNetwork.BAIDU, this.splashAd.placementId, this.requestId);
        SplashAd splashAd = (SplashAd) this.splashAd.sdkAd;
        if (splashAd != null) {
            splashAd.destroy();
        }
        this.splashAd.sdkAd = null;
    }

    @Override // com.baidu.mobads.sdk.api.SplashInteractionListener
    public void onAdExposed() {
        Log.d("TAds", "baidu splash onAdExposed");
        this.callback.reportShow(AdNetwork.BAIDU, this.splashAd.placementId, this.requestId);
        SplashAd splashAd = (SplashAd) this.splashAd.sdkAd;
        if (splashAd != null) {
            String ecpmLevel = splashAd.getECPMLevel();
            if (ecpmLevel != null) {
                // Each exposure report gets a new random UUID. Nothing is sent when the SDK
                // returns no eCPM level.
                this.callback.reportEcpm(AdNetwork.BAIDU, this.splashAd.placementId, this.requestId, ecpmLevel, UUID.randomUUID().toString());
            }
        }
    }

    @Override // com.baidu.mobads.sdk.api.SplashInteractionListener
    public void onAdFailed(String message) {
        Log.d("TAds", "baidu splash onAdFailed reason: " + message);
        this.splashAd.notifyError(0, message);
    }

    @Override // com.baidu.mobads.sdk.api.SplashInteractionListener
    public void onAdPresent() {
        // This callback, onAdSkip and onLpClosed are only logged and report nothing to the
        // callback.
        Log.d("TAds", "baidu splash onAdPresent");
    }

    @Override // com.baidu.mobads.sdk.api.SplashInteractionListener
    public void onAdSkip() {
        Log.d("TAds", "baidu splash onAdSkip");
    }

    @Override // com.baidu.mobads.sdk.api.SplashInteractionListener
    public void onLpClosed() {
        Log.d("TAds", "baidu splash onLpClosed");
    }
}
