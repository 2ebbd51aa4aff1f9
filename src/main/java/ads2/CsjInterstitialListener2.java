package ads2;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import app.download.AdEventSink;
import admodel.AdNetwork;

/**
 * Relays full-screen interstitial events to the sink, tagged with the CSJ network, code id and
 * position id.
 */
public final class CsjInterstitialListener2 implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final AdEventSink listener;
    public final CsjInterstitialAd interstitialAd;
    public final String posId;

    public CsjInterstitialListener2(AdEventSink listener, CsjInterstitialAd interstitialAd, String posId) {
        this.listener = listener;
        this.interstitialAd = interstitialAd;
        this.posId = posId;
    }

    @Override
    public final void onAdShow() {
        Log.d("TAds", "csj interstitial onAdShow");
        CsjInterstitialAd interstitialAd = this.interstitialAd;
        // getClass() throws NullPointerException early if interstitialAd is null.
        interstitialAd.getClass();
        AdNetwork config = AdNetwork.CSJ;
        // The show event is sent first. The eCPM report follows only when the ad, its mediation
        // manager and the show eCPM are all non-null.
        this.listener.onInterstitialShow(config, interstitialAd.codeId, this.posId);
        TTFullScreenVideoAd ad = interstitialAd.ad;
        if (ad != null) {
            MediationBaseManager mediationManager = ad.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    interstitialAd.getClass();
                    this.listener.onSplashReport(config, interstitialAd.codeId, this.posId, showEcpm.getEcpm(), showEcpm.getRequestId());
                }
            }
        }
    }

    /**
     * Skip and completion events are ignored.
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
        CsjInterstitialAd interstitialAd = this.interstitialAd;
        interstitialAd.getClass();
        AdNetwork config = AdNetwork.CSJ;
        // The stored ad is cleared after the close is reported, so a later show needs a new load.
        this.listener.onInterstitialClose(config, interstitialAd.codeId, this.posId);
        interstitialAd.ad = null;
    }

    @Override
    public final void onAdVideoBarClick() {
        Log.d("TAds", "csj interstitial onAdVideoBarClick");
        CsjInterstitialAd interstitialAd = this.interstitialAd;
        interstitialAd.getClass();
        this.listener.onInterstitialClick(AdNetwork.CSJ, interstitialAd.codeId, this.posId);
    }
}
