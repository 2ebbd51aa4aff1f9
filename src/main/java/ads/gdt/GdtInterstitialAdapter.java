/*
 * Loads one GDT unified interstitial per call, storing the request id, event sink and listener in
 * public fields so that notifyError, and the AdDispatcher built with this adapter, can report the
 * outcome later. The finished flag lets each request's failure be reported and passed on at most
 * once.
 */
package ads.gdt;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.ads2.AdListener;
import app.ads2.InterstitialAdapter;
import app.ads3.AdDispatcher;
import app.download.AdEventSink;

import admodel.AdNetwork;

/**
 * Loads a GDT interstitial, full screen or not; its AdDispatcher (type 4) shows it as soon as it
 * arrives.
 */
public final class GdtInterstitialAdapter implements InterstitialAdapter {
    public final String slotId;
    public final boolean fullScreen;
    public UnifiedInterstitialAD interstitialAd;
    public boolean finished;
    public String requestId;
    public AdEventSink adEventSink;
    public AdListener adListener;

    public GdtInterstitialAdapter(String slotId, boolean fullScreen) {
        this.slotId = slotId;
        this.fullScreen = fullScreen;
    }

    /** Reports a failed load once, passes on to the next network and drops the ad. */
    public void notifyError(Integer code, String message) {
        if (!finished) {
            finished = true;
            adEventSink.onInterstitialFail(AdNetwork.GDT, slotId, requestId, code, message);
            adListener.invoke();
            interstitialAd = null;
        }
    }

    @Override
    public void loadInterstitial(Activity activity, String requestId, AdEventSink adEventSink, AdListener adListener) {
        // Without a slot id nothing is loaded and no field changes; the listener moves the caller
        // straight to the next network.
        if (slotId == null || slotId.length() == 0) {
            Log.d("TAds", "gdt interstitial not adId");
            adListener.invoke();
            return;
        }
        this.requestId = requestId;
        this.adEventSink = adEventSink;
        this.adListener = adListener;
        // Cleared per request, so this request's failure is still reported when an earlier request
        // already set the flag.
        this.finished = false;
        interstitialAd = new UnifiedInterstitialAD(activity, slotId, new AdDispatcher(this, activity, adEventSink, requestId, 4));
        // fullScreen, set at construction, picks the SDK's full screen load over the plain one.
        if (fullScreen) {
            interstitialAd.loadFullScreenAD();
        } else {
            interstitialAd.loadAD();
        }
    }
}
