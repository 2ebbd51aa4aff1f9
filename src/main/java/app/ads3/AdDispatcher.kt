/*
 * Routes callbacks from the GDT SDK's interstitial and splash listeners to the app's reporting
 * sinks. The type field decides how the four untyped fields are read. With type 4 the instance
 * acts as an interstitial listener: context is the GdtInterstitialAdapter, extra the AdEventSink,
 * holder a tag string and primary the Activity to show on. With any other type it acts as a splash
 * listener: primary is the BaiduSplashAd, context its SplashCallback, extra a tag string and
 * holder the FrameLayout the ad fills. The fields must hold these types before the SDK calls back,
 * because every handler casts them without checks and a wrong type throws ClassCastException.
 */
package app.ads3

import splash2.SplashCallback
import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import app.download.AdEventSink
import ads.gdt.GdtInterstitialAdapter
import admodel.AdNetwork
import app.ads.baidu.BaiduSplashAd

// The meaning of the four shared fields depends on [type].
class AdDispatcher : UnifiedInterstitialADListener, SplashADListener {

    /**
     * The activity for type 4 (a GDT interstitial's listener), the BaiduSplashAd for any other type (a
     * GDT splash's listener).
     */
    @JvmField
    var primary: Any? = null
    /**
     * In the GDT listeners this is the GdtInterstitialAdapter for type 4 and the SplashCallback
     * for any other type.
     */
    @JvmField
    var context: Any? = null
    /**
     * In the GDT listeners this is the AdEventSink for type 4, and for other types the string
     * passed as the third argument of every splash report.
     */
    @JvmField
    var extra: Any? = null
    /**
     * In the GDT listeners this is the string passed with every interstitial report for type 4,
     * and for other types the FrameLayout the splash is shown in.
     */
    @JvmField
    var holder: Any? = null
    /**
     * This is fixed at construction. In the listeners below, 4 selects the interstitial branches
     * and every other value selects the splash branches.
     */
    @JvmField
    val type: Int

    /**
     * Stores the arguments as given, with no checks, so the caller must pass them in the per-type
     * layout described on the fields.
     */
    constructor(context: Any?, primary: Any?, extra: Any?, holder: Any?, type: Int) {
        this.type = type
        this.context = context
        this.primary = primary
        this.extra = extra
        this.holder = holder
    }

    /**
     * Both listener interfaces declare this callback, so one override serves both, and type picks
     * the branch.
     */
    override fun onADClicked() {
        when (type) {
            4 -> {
                Log.d("TAds", "gdt interstitial onADClicked")
                val gdtInterstitialAd = context as GdtInterstitialAdapter
                (extra as AdEventSink).onInterstitialClick(
                    AdNetwork.GDT,
                    gdtInterstitialAd.slotId,
                    holder as String
                )
            }
            else -> {
                Log.d("TAds", "gdt splash onADClicked")
                val baiduSplashAd = primary as BaiduSplashAd
                (context as SplashCallback).reportClick(
                    AdNetwork.GDT,
                    baiduSplashAd.placementId,
                    extra as String
                )
            }
        }
    }

    /**
     * Only the interstitial listener declares this callback, so it reads the type 4 layout without
     * checking type.
     */
    override fun onADClosed() {
        Log.d("TAds", "gdt interstitial onADClosed")
        val gdtInterstitialAd = context as GdtInterstitialAdapter
        (extra as AdEventSink).onInterstitialClose(
            AdNetwork.GDT,
            gdtInterstitialAd.slotId,
            holder as String
        )
        // The adapter's ad is destroyed and cleared only after the close is reported. A later call
        // finds null, skips destroy, and the exposure handler then skips its ecpm report.
        gdtInterstitialAd.interstitialAd?.destroy()
        gdtInterstitialAd.interstitialAd = null
    }

    /**
     * Only the splash listener declares this callback, so it reads the splash layout without
     * checking type.
     */
    override fun onADDismissed() {
        Log.d("TAds", "gdt splash onADDismissed")
        val baiduSplashAd = primary as BaiduSplashAd
        (context as SplashCallback).reportClose(
            AdNetwork.GDT,
            baiduSplashAd.placementId,
            extra as String
        )
        // Clearing sdkAd makes later exposure or load callbacks skip the ecpm report and the show.
        baiduSplashAd.sdkAd = null
    }

    override fun onADExposure() {
        when (type) {
            4 -> {
                Log.d("TAds", "gdt interstitial onADExposure")
                val gdtInterstitialAd = context as GdtInterstitialAdapter
                (extra as AdEventSink).onInterstitialShow(
                    AdNetwork.GDT,
                    gdtInterstitialAd.slotId,
                    holder as String
                )
                // The ecpm report is sent only while the adapter still holds its ad. Once
                // onADClosed has cleared it, only the show is reported.
                val ad = gdtInterstitialAd.interstitialAd
                if (ad != null) {
                    val ecpm = ad.ecpm.toString()
                    // extraInfo may be null, and calling toString on a nullable value gives the
                    // text "null". So a missing request_id is reported as "null", not as an empty
                    // value.
                    val requestId = ad.extraInfo?.get("request_id").toString()
                    (extra as AdEventSink).onInterstitialReport(
                        AdNetwork.GDT,
                        gdtInterstitialAd.slotId,
                        holder as String,
                        ecpm,
                        requestId
                    )
                }
            }
            else -> {
                Log.d("TAds", "gdt splash onADExposure")
                val baiduSplashAd = primary as BaiduSplashAd
                (context as SplashCallback).reportShow(
                    AdNetwork.GDT,
                    baiduSplashAd.placementId,
                    extra as String
                )
                // The cast is to a nullable type, so sdkAd being null after a dismiss or a failure
                // just skips the ecpm report. A value of any other type throws here.
                val ad = baiduSplashAd.sdkAd as SplashAD?
                if (ad != null) {
                    val ecpm = ad.ecpm.toString()
                    val requestId = ad.extraInfo?.get("request_id").toString()
                    (context as SplashCallback).reportEcpm(
                        AdNetwork.GDT,
                        baiduSplashAd.placementId,
                        extra as String,
                        ecpm,
                        requestId
                    )
                }
            }
        }
    }

    override fun onADLeftApplication() {
        Log.d("TAds", "gdt interstitial onADLeftApplication")
    }

    /**
     * Success is reported before the ad is shown. The ad is shown full-screen inside the holder
     * FrameLayout, and the show is skipped when sdkAd is null.
     */
    override fun onADLoaded(expireTimestamp: Long) {
        Log.d("TAds", "gdt splash onADLoaded $expireTimestamp")
        val baiduSplashAd = primary as BaiduSplashAd
        (context as SplashCallback).reportSuccess(
            AdNetwork.GDT,
            baiduSplashAd.placementId,
            extra as String
        )
        val ad = baiduSplashAd.sdkAd as SplashAD?
        ad?.showFullScreenAd(holder as FrameLayout)
    }

    override fun onADOpened() {
        Log.d("TAds", "gdt interstitial onADOpened")
    }

    override fun onADPresent() {
        Log.d("TAds", "gdt splash onADPresent")
    }

    /**
     * The ad is shown as soon as it is received, full-screen or not according to the adapter's
     * fullScreen flag. Success is reported even when interstitialAd is null and nothing was shown.
     */
    override fun onADReceive() {
        Log.d("TAds", "gdt interstitial onADReceive")
        val gdtInterstitialAd = context as GdtInterstitialAdapter
        val fullScreen = gdtInterstitialAd.fullScreen
        // primary is cast as nullable, so a null Activity is passed through to the SDK's show
        // call.
        val activity = primary as Activity?
        if (fullScreen) {
            gdtInterstitialAd.interstitialAd?.showFullScreenAD(activity)
        } else {
            gdtInterstitialAd.interstitialAd?.show(activity)
        }
        (extra as AdEventSink).onInterstitialSuccess(
            AdNetwork.GDT,
            gdtInterstitialAd.slotId,
            holder as String
        )
    }

    /**
     * Countdown ticks are ignored.
     */
    override fun onADTick(millisUntilFinished: Long) {
    }

    /**
     * adError may be null, so the code and the message passed on can both be null.
     */
    override fun onNoAD(adError: AdError?) {
        when (type) {
            4 -> {
                Log.d("TAds", "gdt interstitial onNoAD error: ${adError?.errorCode} ${adError?.errorMsg}")
                (context as GdtInterstitialAdapter).notifyError(
                    adError?.errorCode,
                    adError?.errorMsg
                )
            }
            else -> {
                Log.d("TAds", "gdt splash onNoAD error: ${adError?.errorCode} ${adError?.errorMsg}")
                val errorCode = adError?.errorCode
                val errorMsg = adError?.errorMsg
                val baiduSplashAd = primary as BaiduSplashAd
                // The finished flag makes only the first failure count. A repeated onNoAD, or one
                // after the splash has already finished, does nothing.
                if (!baiduSplashAd.finished) {
                    baiduSplashAd.finished = true
                    // When there is no callback, the failure report is skipped, but onFinish still
                    // runs and sdkAd is still cleared.
                    val splashCallback = baiduSplashAd.callback as SplashCallback?
                    if (splashCallback != null) {
                        splashCallback.reportFail(
                            AdNetwork.GDT,
                            baiduSplashAd.placementId,
                            baiduSplashAd.requestId,
                            errorCode,
                            errorMsg
                        )
                    }
                    // onFinish runs before sdkAd is cleared, so code it triggers can still see the
                    // ad object.
                    baiduSplashAd.onFinish.invoke()
                    baiduSplashAd.sdkAd = null
                }
            }
        }
    }

    /**
     * Render failure uses the interstitial layout and goes to the same notifyError path as onNoAD,
     * with code 0 and a fixed message.
     */
    override fun onRenderFail() {
        Log.d("TAds", "gdt interstitial onRenderFail")
        (context as GdtInterstitialAdapter).notifyError(0, "onRenderFail")
    }

    override fun onRenderSuccess() {
        Log.d("TAds", "gdt interstitial onRenderSuccess")
    }

    override fun onVideoCached() {
        Log.d("TAds", "gdt interstitial onVideoCached")
    }
}
