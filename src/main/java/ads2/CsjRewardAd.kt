/*
 * Loads a rewarded video for one code id and reports its failure. loadRewarded stores the request
 * id, sink and failure callback and resets finished before it hands this object to
 * CsjRewardLoadListener, which can call fail or set rewardVideoAd. The finished flag makes fail
 * act only once per load.
 */
package ads2

import callbacks.VoidCallback
import android.app.Activity
import android.util.Log
import app.ads2.AdListener
import app.ads2.RewardAdapter
import app.download.RewardEventSink
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import admodel.AdNetwork

class CsjRewardAd(@JvmField val codeId: String?) : RewardAdapter {

    @JvmField internal var rewardVideoAd: TTRewardVideoAd? = null
    /**
     * Reset to false by each load and set true by the first fail, so a later fail for the same
     * load does nothing.
     */
    internal var finished = false
    /**
     * Only loadRewarded sets this, after the code id check. fail reads it, so fail must not run
     * before a load has stored it.
     */
    internal lateinit var requestId: String
    internal var listener: RewardEventSink? = null
    internal var onFailure: () -> Unit = VoidCallback {}

    fun fail(code: Int?, message: String?) {
        if (!finished) {
            finished = true
            listener?.onRewardFail(AdNetwork.CSJ, codeId, requestId, code, message)
            onFailure()
            rewardVideoAd = null
        }
    }

    override fun loadRewarded(activity: Activity, requestId: String, listener: RewardEventSink, onFailure: AdListener) {
        // A null or empty code id fails at once without touching any stored state or the sink.
        if (codeId.isNullOrEmpty()) {
            Log.d("TAds", "csj reward not adId")
            onFailure()
            return
        }
        this.requestId = requestId
        this.listener = listener
        this.onFailure = onFailure
        // Clearing the flag lets this load report its own failure even after an earlier load
        // failed.
        finished = false
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setOrientation(1)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(
            adSlot,
            CsjRewardLoadListener(
                this,
                listener,
                requestId,
                activity
            )
        )
    }
}
