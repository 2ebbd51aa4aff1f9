/*
 * Relays a Baidu express interstitial's callbacks to the app. Load, exposure, click and close are
 * sent to the AdEventSink in tertiaryRef, tagged BAIDU with the placementId of the BaiduSplashAd
 * in secondaryRef and the String id in primaryRef. Load, exposure, cache and no-ad failures go to
 * that BaiduSplashAd's notifyError. The SDK ad lives in the BaiduSplashAd's sdkAd field: it is
 * shown on load, read for its eCPM on exposure, and destroyed and cleared on close.
 */
package app.ads

import android.util.Log

import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener

import app.download.AdEventSink
import app.ads.baidu.BaiduSplashAd
import admodel.AdNetwork

import java.util.UUID

/**
 * Listener of a Baidu express interstitial: primaryRef is the request id, secondaryRef the
 * BaiduSplashAd (mode 0) that loads it and tertiaryRef the AdEventSink that gets its events.
 */
class InterstitialAdHandler(
    @JvmField var primaryRef: Any?,
    @JvmField var secondaryRef: Any?,
    @JvmField var tertiaryRef: Any?
) : ExpressInterstitialListener {

    override fun onADExposed() {
        Log.d("TAds", "baidu interstitial onADExposed")
        val baiduSplashAd = secondaryRef as BaiduSplashAd

        (tertiaryRef as AdEventSink).onInterstitialShow(AdNetwork.BAIDU, baiduSplashAd.placementId, primaryRef as String?)
        (baiduSplashAd.sdkAd as ExpressInterstitialAd?)?.let {
            // The eCPM report follows the show event and is sent only when the SDK returns a
            // level, each time with a fresh random UUID.
            val eCPMLevel = it.getECPMLevel()
            if (eCPMLevel != null) {
                (tertiaryRef as AdEventSink).onInterstitialReport(AdNetwork.BAIDU, baiduSplashAd.placementId, primaryRef as String?, eCPMLevel, UUID.randomUUID().toString())
            }
        }
    }

    /**
     * The SDK gives no code for this failure, so 0 is passed along with the callback name.
     * onAdCacheFailed does the same.
     */
    override fun onADExposureFailed() {
        Log.d("TAds", "baidu interstitial onADExposureFailed")
        (secondaryRef as BaiduSplashAd).notifyError(0, "onADExposureFailed")
    }

    override fun onADLoaded() {
        Log.d("TAds", "baidu interstitial onADLoaded")
        val baiduSplashAd = secondaryRef as BaiduSplashAd
        (baiduSplashAd.sdkAd as ExpressInterstitialAd?)?.let {
            // The ad is shown as soon as it loads, before the success event is reported.
            it.show()
        }
        (tertiaryRef as AdEventSink).onInterstitialSuccess(AdNetwork.BAIDU, baiduSplashAd.placementId, primaryRef as String?)
    }

    override fun onAdCacheFailed() {
        Log.d("TAds", "baidu interstitial onAdCacheFailed")
        (secondaryRef as BaiduSplashAd).notifyError(0, "onAdCacheFailed")
    }

    /**
     * Cache success and landing-page close are only logged.
     */
    override fun onAdCacheSuccess() {
        Log.d("TAds", "baidu interstitial onAdCacheSuccess")
    }

    override fun onAdClick() {
        Log.d("TAds", "baidu interstitial onAdClick")
        val baiduSplashAd = secondaryRef as BaiduSplashAd
        (tertiaryRef as AdEventSink).onInterstitialClick(AdNetwork.BAIDU, baiduSplashAd.placementId, primaryRef as String?)
    }

    override fun onAdClose() {
        Log.d("TAds", "baidu interstitial onAdClose")
        val baiduSplashAd = secondaryRef as BaiduSplashAd
        (tertiaryRef as AdEventSink).onInterstitialClose(AdNetwork.BAIDU, baiduSplashAd.placementId, primaryRef as String?)
        (baiduSplashAd.sdkAd as ExpressInterstitialAd?)?.let {
            it.destroy()
        }
        // Clearing sdkAd after destroy makes any later callback skip its ad work, since each one
        // reaches the ad through a null-safe let.
        baiduSplashAd.sdkAd = null
    }

    override fun onAdFailed(code: Int, message: String) {
        Log.d("TAds", "baidu interstitial onAdFailed:$message")
        (secondaryRef as BaiduSplashAd).notifyError(code, message)
    }

    override fun onLpClosed() {
        Log.d("TAds", "baidu interstitial onLpClosed")
    }

    override fun onNoAd(code: Int, message: String) {
        Log.d("TAds", "baidu interstitial onNoAd:$message")
        (secondaryRef as BaiduSplashAd).notifyError(code, message)
    }
}
