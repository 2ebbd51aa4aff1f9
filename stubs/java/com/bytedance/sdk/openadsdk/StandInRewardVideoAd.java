// Stand-in for the CSJ (Pangle) ad SDK: the TTRewardVideoAd a reward video load delivers.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/** Shown once in a dialog: onAdShow when shown, onAdVideoBarClick on the label, onAdClose on "Close". */
final class StandInRewardVideoAd implements TTRewardVideoAd {
    private final String codeId;
    private final MediationBaseManager mediationManager = StandInAdView.mediationManager();
    private RewardAdInteractionListener listener;
    private Dialog dialog;

    StandInRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        if (dialog != null || activity == null) {
            return;
        }
        // No video plays and no reward is granted here, so onVideoComplete, onRewardVerify and
        // onRewardArrived are never reported, unlike the CSJ SDK, which reports them when the
        // video finishes.
        dialog = StandInAdView.showDialog(activity, "CSJ reward video ad (id " + codeId + ")",
                () -> {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdVideoBarClick();
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                });
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}
