/*
 * Loads a splash ad for one code id into a given layout. loadBanner stores the request id, sink
 * and failure callback and resets finished. It then sizes the slot from the real screen size and
 * passes this object and the layout to CsjSplashLoadListener. fail reports to the SplashCallback,
 * runs the failure callback and drops the ad, only once per load.
 */
package ads2

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import app.ads2.BannerCallback
import app.ads2.SplashAdapter
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import callbacks.VoidCallback
import admodel.AdNetwork
import splash2.SplashCallback

class CsjSplashAd(@JvmField val codeId: String?) : SplashAdapter {

    @JvmField internal var splashAd: CSJSplashAd? = null
    internal var finished = false
    internal lateinit var requestId: String
    internal var listener: SplashCallback? = null
    internal var onFailure: () -> Unit = VoidCallback {}

    /**
     * Guarded by finished, so repeated failures for one load report once. It reads requestId,
     * which only a load sets.
     */
    fun fail(code: Int?, message: String?) {
        if (!finished) {
            finished = true
            listener?.reportFail(AdNetwork.CSJ, codeId, requestId, code, message)
            onFailure()
            splashAd = null
        }
    }

    override fun loadBanner(context: Context, layout: FrameLayout, requestId: String, listener: SplashCallback, onFailure: BannerCallback) {
        // A missing or empty code id fails at once, before any state is stored.
        if (codeId.isNullOrEmpty()) {
            Log.d("TAds", "csj interstitial not adSlotId")
            onFailure()
            return
        }
        this.requestId = requestId
        this.listener = listener
        this.onFailure = onFailure
        finished = false
        val mediationParam = MediationAdSlot.Builder().setMuted(false).setSplashPreLoad(true).build()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        // getRealSize gives the full physical screen in pixels, including the system bars.
        windowManager.defaultDisplay.getRealSize(point)
        val width = point.x.toFloat()
        val height = point.y.toFloat()
        // The express size is in dp, rounded to nearest. For example, 1080 px at density 2.75
        // gives 392.7 + 0.5 = 393.2, which becomes 393. The image size stays in raw pixels.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(
                (width / Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat(),
                (height / Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat()
            )
            .setImageAcceptedSize(width.toInt(), height.toInt())
            .setAdLoadType(TTAdLoadType.LOAD)
            .setMediationAdSlot(mediationParam)
            .build()
        // The last argument, 3500, is passed to the SDK as the splash load timeout. The load
        // listener gets the layout so it can place the ad there.
        TTAdSdk.getAdManager().createAdNative(context)
            .loadSplashAd(
                adSlot,
                CsjSplashLoadListener(
                    this,
                    listener,
                    requestId,
                    onFailure,
                    layout
                ),
                3500
            )
    }

}
