package ads2;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import app.download.RewardEventSink;
import admodel.AdNetwork;

/**
 * Relays reward video playback events to the sink for one code id and position id.
 */
public final class CsjRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardEventSink listener;
    public final CsjRewardAd rewardAd;
    public final String posId;

    public CsjRewardInteractionListener(RewardEventSink listener, CsjRewardAd rewardAd, String posId) {
        this.listener = listener;
        this.rewardAd = rewardAd;
        this.posId = posId;
    }

    @Override
    public final void onAdShow() {
        Log.d("TAds", "csj reward onAdShow");
        CsjRewardAd rewardAd = this.rewardAd;
        // getClass() throws NullPointerException early if rewardAd is null.
        rewardAd.getClass();
        AdNetwork config = AdNetwork.CSJ;
        // The show event is always sent. The eCPM report needs the video, its mediation manager
        // and the show eCPM to be non-null.
        this.listener.onRewardShow(config, rewardAd.codeId, this.posId);
        TTRewardVideoAd rewardVideoAd = rewardAd.rewardVideoAd;
        if (rewardVideoAd != null) {
            MediationBaseManager mediationManager = rewardVideoAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    rewardAd.getClass();
                    this.listener.onRewardReport(config, rewardAd.codeId, this.posId, showEcpm.getEcpm(), showEcpm.getRequestId());
                }
            }
        }
    }

    @Override
    public final void onAdVideoBarClick() {
        Log.d("TAds", "csj reward onAdVideoBarClick");
        CsjRewardAd rewardAd = this.rewardAd;
        rewardAd.getClass();
        this.listener.onRewardClick(AdNetwork.CSJ, rewardAd.codeId, this.posId);
    }

    @Override
    public final void onAdClose() {
        Log.d("TAds", "csj reward onAdClose");
        CsjRewardAd rewardAd = this.rewardAd;
        rewardAd.getClass();
        this.listener.onRewardClose(AdNetwork.CSJ, rewardAd.codeId, this.posId);
        // Cleared after the close is reported, so the finished video is not shown again.
        rewardAd.rewardVideoAd = null;
    }

    @Override
    public final void onVideoError() {
        Log.d("TAds", "csj reward onVideoError");
        // Playback errors use the load-failure path with code 0.
        this.rewardAd.fail(0, "onVideoError");
    }

    @Override
    public void onVideoComplete() {
        Log.d("TAds", "csj reward onVideoComplete");
    }

    @Override
    public final void onRewardArrived(boolean z, int i, Bundle bundle) {
        // Only logged here; no reward event reaches the listener from this callback or from
        // onRewardVerify.
        Log.d("TAds", "csj reward onRewardArrived");
    }

    @Override
    public void onSkippedVideo() {
        Log.d("TAds", "csj reward onSkippedVideo");
    }

    @Override
    public void onRewardVerify(boolean z, int i, String str, int i2, String str2) {
    }
}
