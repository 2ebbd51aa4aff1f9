/*
 * Besides relaying show, click and close, this sends an eCPM report on show when mediation data is
 * available. It shares state with the reward adapter: show reads its current video ad, close
 * clears it, and a video error is handed to the adapter's fail method with code 0. Completion,
 * skip, reward arrival and reward verification only log or do nothing, so no reward event reaches
 * the sink from here.
 */
package ads2;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import app.download.RewardEventSink;
import admodel.AdNetwork;

/**
 * Relays reward video playback events to the sink for one code id and request id.
 */
public final class CsjRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardEventSink listener;
    public final CsjRewardAd rewardAd;
    public final String requestId;

    public CsjRewardInteractionListener(RewardEventSink listener, CsjRewardAd rewardAd, String requestId) {
        this.listener = listener;
        this.rewardAd = rewardAd;
        this.requestId = requestId;
    }

    @Override
    public final void onAdShow() {
        Log.d("TAds", "csj reward onAdShow");
        this.listener.onRewardShow(AdNetwork.CSJ, rewardAd.codeId, this.requestId);
        // The report needs the ad, its mediation manager and a show eCPM all present; it carries
        // both this listener's request id and the one from the eCPM info.
        TTRewardVideoAd rewardVideoAd = rewardAd.rewardVideoAd;
        if (rewardVideoAd != null) {
            MediationBaseManager mediationManager = rewardVideoAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    this.listener.onRewardReport(AdNetwork.CSJ, rewardAd.codeId, this.requestId, showEcpm.getEcpm(), showEcpm.getRequestId());
                }
            }
        }
    }

    @Override
    public final void onAdVideoBarClick() {
        Log.d("TAds", "csj reward onAdVideoBarClick");
        this.listener.onRewardClick(AdNetwork.CSJ, rewardAd.codeId, this.requestId);
    }

    @Override
    public final void onAdClose() {
        Log.d("TAds", "csj reward onAdClose");
        this.listener.onRewardClose(AdNetwork.CSJ, rewardAd.codeId, this.requestId);
        // Cleared after the close event so the adapter no longer holds a closed ad.
        rewardAd.rewardVideoAd = null;
    }

    @Override
    public final void onVideoError() {
        Log.d("TAds", "csj reward onVideoError");
        this.rewardAd.fail(0, "onVideoError");
    }

    @Override
    public void onVideoComplete() {
        Log.d("TAds", "csj reward onVideoComplete");
    }

    @Override
    public final void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        Log.d("TAds", "csj reward onRewardArrived");
    }

    @Override
    public void onSkippedVideo() {
        Log.d("TAds", "csj reward onSkippedVideo");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }
}
