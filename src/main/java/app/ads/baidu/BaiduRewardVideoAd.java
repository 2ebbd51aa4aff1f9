/*
 * Loads one Baidu reward video per call, reporting failures to a RewardEventSink rather than the
 * interstitial sink. loadRewarded must run before reportFailure, which reads the sink, request id
 * and listener it stores; the listener given to the SDK is built with this adapter, the sink and
 * the request id. finished is cleared per request, so reportFailure reports and passes on at most
 * once for it.
 */
package app.ads.baidu;

import android.app.Activity;
import android.util.Log;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import app.ads2.AdListener;
import app.ads2.RewardAdapter;
import app.download.RewardEventSink;

import admodel.AdNetwork;

/**
 * Loads a Baidu reward video and shows it as soon as it loads.
 */
public final class BaiduRewardVideoAd implements RewardAdapter {
    public final String placementId;
    public RewardVideoAd ad;
    public boolean finished;
    public String requestId;
    public RewardEventSink rewardEventSink;
    public AdListener adListener;

    public BaiduRewardVideoAd(String placementId) {
        this.placementId = placementId;
    }

    /** Reports a failed load once, passes on to the next network and drops the ad. */
    public void reportFailure(int code, String message) {
        if (!finished) {
            finished = true;
            rewardEventSink.onRewardFail(AdNetwork.BAIDU, placementId, requestId, code, message);
            adListener.invoke();
            ad = null;
        }
    }

    @Override
    public void loadRewarded(Activity activity, String requestId, RewardEventSink rewardEventSink, AdListener adListener) {
        // An absent or empty placement loads nothing and moves on to the next network at once.
        if (placementId == null || placementId.length() == 0) {
            Log.d("TAds", "baidu reward_video not adId");
            adListener.invoke();
            return;
        }
        this.requestId = requestId;
        this.rewardEventSink = rewardEventSink;
        this.adListener = adListener;
        this.finished = false;
        ad = new RewardVideoAd(activity, placementId, new BaiduRewardVideoListener(rewardEventSink, this, requestId));
        ad.load();
    }
}
