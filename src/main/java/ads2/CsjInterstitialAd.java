/*
 * Loads a CSJ full-screen video ad as an interstitial and keeps the state that its load listener
 * reads back. loadInterstitial records the request id, event sink and listener, then starts the
 * SDK load with a CsjInterstitialListener bound to this adapter. failure() later routes a failed
 * load to the stored listener. Each new load overwrites the stored request id and callback, so
 * getRequestId and failure() reflect the most recent call.
 */
package ads2;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import app.ads2.AdListener;
import app.ads2.InterstitialAdapter;
import app.download.AdEventSink;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CsjInterstitialAd implements InterstitialAdapter {
    public final String codeId;
    public TTFullScreenVideoAd ad;
    public AdEventSink adEventSink;
    public boolean loading;
    public String requestId;
    public Function0<Unit> loadCallback;

    public CsjInterstitialAd(String codeId) {
        this.codeId = codeId;
        // Defaults to a no-op, so failure() before any load does nothing.
        this.loadCallback = () -> Unit.INSTANCE;
    }

    @Override
    public void loadInterstitial(Activity activity, String requestId, AdEventSink adEventSink, AdListener adListener) {
        // A null or empty code id skips the SDK entirely and invokes the listener at once, with no
        // sink events.
        if (this.codeId != null && this.codeId.length() != 0) {
            // State is stored before the request, so the load listener reads the current request
            // id, sink and callback.
            this.requestId = requestId;
            this.adEventSink = adEventSink;
            this.loadCallback = adListener;
            this.loading = false;
            // Orientation 1, unmuted playback at volume 0.7 and bid notification are fixed for
            // every request.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setOrientation(1)
                    .setSupportDeepLink(true)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setMuted(false)
                            .setVolume(0.7f)
                            .setBidNotify(true)
                            .build())
                    .build();
            TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new CsjInterstitialListener(this, adEventSink, requestId, activity));
            return;
        }
        Log.d("TAds", "csj interstitial not adId");
        adListener.invoke();
    }

    /** The request id of the current load. */
    public String getRequestId() {
        return requestId;
    }

    /** A failed load passes on to the callback of the current load. */
    public void failure() {
        loadCallback.invoke();
    }
}
