/*
 * Receives Baidu full screen video callbacks for one interstitial request, logs each one, and
 * forwards them to an AdEventSink tagged with the ad's placementId and this requestId. A load
 * shows the ad at once and reports success. An exposure reports the show, plus an eCPM level when
 * the SDK gives one. A close reports the event, then clears the ad and listener references held on
 * the BaiduInterstitialVideoAd. Both failure paths go through that ad's reportFailure with code 0.
 */
package app.ads.baidu;

import android.util.Log;

import app.download.AdEventSink;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;

import java.util.UUID;

import admodel.AdNetwork;

/**
 * Forwards full screen video events to the reporter, tagged with the owning ad's placementId and
 * this requestId.
 */
public final class BaiduInterstitialVideoListener implements FullScreenVideoAd.FullScreenVideoAdListener {
    public final BaiduInterstitialVideoAd interstitial;
    public final AdEventSink reporter;
    public final String requestId;

    public BaiduInterstitialVideoListener(AdEventSink reporter, BaiduInterstitialVideoAd interstitial, String requestId) {
        this.reporter = reporter;
        this.interstitial = interstitial;
        this.requestId = requestId;
    }

    @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
    public void onAdClick() {
        Log.d("TAds", "baidu interstitial video onAdClick");
        this.reporter.onInterstitialClick(AdNetwork.BAIDU, this.interstitial.placementId, this.requestId);
    }

    @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
    public void onAdClose(float progress) {
        Log.d("TAds", "baidu interstitial video onAdClose");
        this.reporter.onInterstitialClose(AdNetwork.BAIDU, this.interstitial.placementId, this.requestId);
        // Cleared after reporting, so later callbacks see a null ad and skip show and the eCPM
        // lookup. The owning ad also drops its link to this listener.
        this.interstitial.ad = null;
        this.interstitial.listener = null;
    }

    @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
    public void onAdFailed(String message) {
        Log.d("TAds", "baidu interstitial video onAdFailed:" + message);
        // The SDK gives only a message, so the code passed is always 0.
        this.interstitial.reportFailure(0, message);
    }

    @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
    public void onAdLoaded() {
        Log.d("TAds", "baidu interstitial video onAdLoaded");
        FullScreenVideoAd fullScreenVideoAd = this.interstitial.ad;
        // Skips show when the owning ad holds no SDK ad, for example after onAdClose has cleared
        // it.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.show();
        }
        // Success is reported even when the ad was null and nothing was shown.
        this.reporter.onInterstitialSuccess(AdNetwork.BAIDU, this.interstitial.placementId, this.requestId);
    }

    @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
    public void onAdShow() {
        Log.d("TAds", "baidu interstitial video onAdShow");
        this.reporter.onInterstitialShow(AdNetwork.BAIDU, this.interstitial.placementId, this.requestId);
        FullScreenVideoAd fullScreenVideoAd = this.interstitial.ad;
        if (fullScreenVideoAd != null) {
            String ecpmLevel = fullScreenVideoAd.getECPMLevel();
            if (ecpmLevel != null) {
                // Each report gets a fresh random UUID string, so two exposures of the same
                // request carry different ids. Nothing is sent when getECPMLevel returns null.
                this.reporter.onInterstitialReport(AdNetwork.BAIDU, this.interstitial.placementId, this.requestId, ecpmLevel, UUID.randomUUID().toString());
            }
        }
    }

    @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
    public void onAdSkip(float progress) {
        // Skip, download success and play completion are only logged and reach no sink.
        Log.d("TAds", "baidu interstitial video onAdSkip");
    }

    @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
    public void onVideoDownloadFailed() {
        Log.d("TAds", "baidu interstitial video onVideoDownloadFailed");
        // A failed video download counts as a load failure with a fixed message.
        this.interstitial.reportFailure(0, "onVideoDownloadFailed");
    }

    @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
    public void onVideoDownloadSuccess() {
        Log.d("TAds", "baidu interstitial video onVideoDownloadSuccess");
    }

    @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
    public void playCompletion() {
        Log.d("TAds", "baidu interstitial video playCompletion");
    }
}
