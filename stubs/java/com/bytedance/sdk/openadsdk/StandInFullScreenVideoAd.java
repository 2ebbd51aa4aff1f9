// Stand-in for the CSJ (Pangle) ad SDK: the TTFullScreenVideoAd a full-screen video load delivers.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/** Shown once in a dialog: onAdShow when shown, onAdVideoBarClick on the label, onAdClose on "Close". */
final class StandInFullScreenVideoAd implements TTFullScreenVideoAd {
    private final String codeId;
    private final MediationBaseManager mediationManager = StandInAdView.mediationManager();
    private FullScreenVideoAdInteractionListener listener;
    private Dialog dialog;

    StandInFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        if (dialog != null || activity == null) {
            return;
        }
        // No video plays in this stub, so onVideoComplete and onSkippedVideo are never reported,
        // whereas the CSJ SDK reports them when the video ends or is skipped.
        dialog = StandInAdView.showDialog(activity, "CSJ full-screen video ad (id " + codeId + ")",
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
