/*
 * Receives Baidu reward video callbacks for one request, logs them, and forwards them to a
 * RewardEventSink tagged with the owning ad's placementId and this requestId. A load shows the
 * video immediately and then reports success. An exposure reports the show, plus an eCPM level
 * when one is available. Ad failures and video download failures both go through the owning ad's
 * reportFailure with code 0. A close reports the event and clears the ad reference.
 */
package app.ads.baidu;

import android.util.Log;

import app.download.RewardEventSink;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.util.UUID;

import admodel.AdNetwork;

/**
 * Forwards reward video events to the reporter, tagged with the owning ad's placementId and this
 * requestId.
 */
public final class BaiduRewardVideoListener implements RewardVideoAd.RewardVideoAdListener {
    public final BaiduRewardVideoAd rewardAd;
    public final RewardEventSink reporter;
    public final String requestId;

    public BaiduRewardVideoListener(RewardEventSink reporter, BaiduRewardVideoAd rewardAd, String requestId) {
        this.reporter = reporter;
        this.rewardAd = rewardAd;
        this.requestId = requestId;
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onAdClick() {
        Log.d("TAds", "baidu reward_video onAdClick");
        this.reporter.onRewardClick(AdNetwork.BAIDU, this.rewardAd.placementId, this.requestId);
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onAdClose(float progress) {
        Log.d("TAds", "baidu reward_video onAdClose");
        this.reporter.onRewardClose(AdNetwork.BAIDU, this.rewardAd.placementId, this.requestId);
        // Only the ad reference is cleared here; the interstitial listener also clears its
        // listener field.
        this.rewardAd.ad = null;
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onAdFailed(String message) {
        Log.d("TAds", "baidu reward_video onAdFailed:" + message);
        // Code is always 0 because the SDK supplies only a message string.
        this.rewardAd.reportFailure(0, message);
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onAdLoaded() {
        Log.d("TAds", "baidu reward_video onAdLoaded");
        RewardVideoAd rewardVideoAd = this.rewardAd.ad;
        // Null when no SDK ad is held, for example after a close. Success below is reported either
        // way.
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
        this.reporter.onRewardSuccess(AdNetwork.BAIDU, this.rewardAd.placementId, this.requestId);
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onAdShow() {
        Log.d("TAds", "baidu reward_video onAdShow");
        this.reporter.onRewardShow(AdNetwork.BAIDU, this.rewardAd.placementId, this.requestId);
        RewardVideoAd rewardVideoAd = this.rewardAd.ad;
        if (rewardVideoAd != null) {
            String ecpmLevel = rewardVideoAd.getECPMLevel();
            if (ecpmLevel != null) {
                // A new random UUID accompanies every eCPM report. The report is skipped when the
                // SDK returns no level.
                this.reporter.onRewardReport(AdNetwork.BAIDU, this.rewardAd.placementId, this.requestId, ecpmLevel, UUID.randomUUID().toString());
            }
        }
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onAdSkip(float progress) {
        Log.d("TAds", "baidu reward_video onAdSkip");
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onRewardVerify(boolean verified) {
        // The verified flag is only logged, so reward verification reaches no sink.
        Log.d("TAds", "baidu reward_video onRewardVerify");
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onVideoDownloadFailed() {
        Log.d("TAds", "baidu reward_video onVideoDownloadFailed");
        // A download failure is reported as a load failure with a fixed message.
        this.rewardAd.reportFailure(0, "onVideoDownloadFailed");
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onVideoDownloadSuccess() {
        Log.d("TAds", "baidu reward_video onVideoDownloadSuccess");
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void playCompletion() {
        Log.d("TAds", "baidu reward_video playCompletion");
    }
}
