/*
 * Forwards show, close and bar click from one full-screen ad, using the request id captured at
 * construction rather than the adapter's latest one, and on show also reports the eCPM the
 * mediation layer attributes to that impression. It shares the adapter's ad field: show reads it
 * and close clears it, so after a close the adapter holds no ad until one is stored again.
 */
package ads2;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import app.download.AdEventSink;
import admodel.AdNetwork;

/**
 * Relays full-screen interstitial events to the sink, tagged with the CSJ network, code id and
 * request id.
 */
public final class CsjInterstitialInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final AdEventSink listener;
    public final CsjInterstitialAd interstitialAd;
    public final String requestId;

    public CsjInterstitialInteractionListener(AdEventSink listener, CsjInterstitialAd interstitialAd, String requestId) {
        this.listener = listener;
        this.interstitialAd = interstitialAd;
        this.requestId = requestId;
    }

    @Override
    public final void onAdShow() {
        Log.d("TAds", "csj interstitial onAdShow");
        this.listener.onInterstitialShow(AdNetwork.CSJ, interstitialAd.codeId, this.requestId);
        // The eCPM report is sent only when the ad, its mediation manager and its show eCPM are
        // all non-null; otherwise only the show event goes out.
        TTFullScreenVideoAd ad = interstitialAd.ad;
        if (ad != null) {
            MediationBaseManager mediationManager = ad.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    this.listener.onInterstitialReport(AdNetwork.CSJ, interstitialAd.codeId, this.requestId, showEcpm.getEcpm(), showEcpm.getRequestId());
                }
            }
        }
    }

    /**
     * Skip and completion are ignored, so only show, close and bar click reach the sink.
     */
    @Override
    public final void onSkippedVideo() {
    }

    @Override
    public final void onVideoComplete() {
    }

    @Override
    public final void onAdClose() {
        Log.d("TAds", "csj interstitial onAdClose");
        this.listener.onInterstitialClose(AdNetwork.CSJ, interstitialAd.codeId, this.requestId);
        interstitialAd.ad = null;
    }

    @Override
    public final void onAdVideoBarClick() {
        Log.d("TAds", "csj interstitial onAdVideoBarClick");
        this.listener.onInterstitialClick(AdNetwork.CSJ, interstitialAd.codeId, this.requestId);
    }
}
