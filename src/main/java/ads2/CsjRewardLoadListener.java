/*
 * Handles the result of one CSJ reward video load. An error goes to the adapter's fail method. A
 * successful load is reported, stored on the adapter, wired to a CsjRewardInteractionListener and
 * shown right away in the activity captured at construction. Cache notifications are not acted on.
 */
package ads2;

import app.download.RewardEventSink;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import admodel.AdNetwork;

public final class CsjRewardLoadListener implements TTAdNative.RewardVideoAdListener {
    public final CsjRewardAd rewardAd;
    public final RewardEventSink listener;
    public final String requestId;
    public final Activity activity;

    public CsjRewardLoadListener(CsjRewardAd rewardAd, RewardEventSink listener, String requestId, Activity activity) {
        this.rewardAd = rewardAd;
        this.listener = listener;
        this.requestId = requestId;
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        Log.d("TAds", "csj reward onError: " + message);
        this.rewardAd.fail(code, message);
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public final void onRewardVideoCached(TTRewardVideoAd ad) {
        Log.d("TAds", "csj reward onRewardVideoCached");
    }

    @Override
    public final void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.d("TAds", "csj reward onRewardVideoAdLoad");
        this.listener.onRewardSuccess(AdNetwork.CSJ, rewardAd.codeId, this.requestId);
        // The ad is stored before the interaction listener is attached and before show, so the
        // listener's show handler can read it for the eCPM report.
        rewardAd.rewardVideoAd = ad;

        if (ad != null) {
            ad.setRewardAdInteractionListener(new CsjRewardInteractionListener(listener, rewardAd, requestId));
        }

        // Reads the stored field back; a null ad from the SDK skips both the listener and the
        // show, though success was already reported.
        TTRewardVideoAd videoAd = rewardAd.rewardVideoAd;
        if (videoAd != null) {
            videoAd.showRewardVideoAd(activity);
        }
    }
}
