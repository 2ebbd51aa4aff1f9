/*
 * Receives the load callbacks for a full-screen video ad and shows the ad as soon as it loads. An
 * error reports failure at most once through the shared CsjInterstitialAd state and clears its
 * stored ad. A successful load reports to the event sink, stores the ad on that state, attaches an
 * interaction listener and then shows it on the activity.
 */
package ads2

import android.app.Activity
import android.util.Log
import app.download.AdEventSink
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import admodel.AdNetwork

internal class CsjInterstitialListener(
    private val state: CsjInterstitialAd,
    private val eventSink: AdEventSink,
    private val requestId: String,
    private val activity: Activity,
) : TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, message: String) {
        Log.d("TAds", "csj interstitial onError: $message")
        // The loading flag works as a one-time guard here: the first error sets it, so later
        // errors neither report nor call failure again. The failure goes out through the sink and
        // request id held on state, not the ones given to this listener.
        if (!state.loading) {
            state.loading = true
            state.adEventSink?.onInterstitialFail(AdNetwork.CSJ, state.codeId, state.requestId, code, message)
            state.failure()
            state.ad = null
        }
    }

    override fun onFullScreenVideoCached() {}

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        Log.d("TAds", "csj interstitial onFullScreenVideoAdLoad")
        eventSink.onInterstitialSuccess(AdNetwork.CSJ, state.codeId, requestId)
        state.ad = ad
        // The interaction listener is attached before the show call, so show and close events from
        // the ad reach the sink.
        ad.setFullScreenVideoAdInteractionListener(
            CsjInterstitialInteractionListener(
                eventSink,
                state,
                requestId
            )
        )
        state.ad?.showFullScreenVideoAd(activity)
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        Log.d("TAds", "csj interstitial onFullScreenVideoCached")
    }
}
