/*
 * Loads one Baidu full screen video per call as an interstitial. loadInterstitial stores the
 * request id, sink and listener before creating the SDK ad, because reportFailure reads them; the
 * SDK listener is built with this adapter, the sink and the request id, and kept in a field beside
 * the ad. Clearing finished per request limits reportFailure to one report and one pass-on for
 * that request.
 */
package app.ads.baidu;

import android.app.Activity;
import android.util.Log;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;

import app.ads2.AdListener;
import app.ads2.InterstitialAdapter;
import app.download.AdEventSink;

import admodel.AdNetwork;

/**
 * Loads a Baidu full screen video as an interstitial and shows it as soon as it loads.
 */
public final class BaiduInterstitialVideoAd implements InterstitialAdapter {
    public final String placementId;
    public FullScreenVideoAd ad;
    public BaiduInterstitialVideoListener listener;
    public boolean finished;
    public String requestId;
    public AdEventSink adEventSink;
    public AdListener adListener;

    public BaiduInterstitialVideoAd(String placementId) {
        this.placementId = placementId;
    }

    /** Reports a failed load once, passes on to the next network and drops the ad. */
    public void reportFailure(int code, String message) {
        if (!finished) {
            finished = true;
            adEventSink.onInterstitialFail(AdNetwork.BAIDU, placementId, requestId, code, message);
            adListener.invoke();
            ad = null;
        }
    }

    @Override
    public void loadInterstitial(Activity activity, String requestId, AdEventSink adEventSink, AdListener adListener) {
        // An absent or empty placement skips the SDK entirely and hands the request to the next
        // network.
        if (placementId == null || placementId.length() == 0) {
            Log.d("TAds", "baidu interstitial video not adId");
            adListener.invoke();
            return;
        }
        this.requestId = requestId;
        this.adEventSink = adEventSink;
        this.adListener = adListener;
        this.finished = false;
        listener = new BaiduInterstitialVideoListener(adEventSink, this, requestId);
        ad = new FullScreenVideoAd(activity, placementId, listener);
        ad.load();
    }
}
