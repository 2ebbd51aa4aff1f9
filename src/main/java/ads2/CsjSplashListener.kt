package ads2

import android.util.Log
import com.bytedance.sdk.openadsdk.CSJSplashAd
import admodel.AdNetwork
import splash2.SplashCallback

class CsjSplashListener(
    private val listener: SplashCallback,
    private val splashAd: CsjSplashAd,
    private val requestId: String,
) : CSJSplashAd.SplashAdListener {
    override fun onSplashAdShow(ad: CSJSplashAd) {
        Log.d("TAds", "csj splash onSplashAdShow")
        val network = AdNetwork.CSJ
        listener.reportShow(network, splashAd.codeId, requestId)
        // The eCPM event is sent only when mediation data is present; the show itself is always
        // reported.
        val ecpmInfo = ad.mediationManager?.showEcpm
        if (ecpmInfo != null) {
            listener.reportSplashEvent(network, splashAd.codeId, requestId, ecpmInfo.ecpm, ecpmInfo.requestId)
        }
    }

    override fun onSplashAdClose(ad: CSJSplashAd, type: Int) {
        Log.d("TAds", "csj splash onSplashAdClose")
        val network = AdNetwork.CSJ
        listener.reportClose(network, splashAd.codeId, requestId)
        // Cleared on close so a closed splash is not kept or reused.
        splashAd.splashAd = null
    }

    override fun onSplashAdClick(ad: CSJSplashAd) {
        Log.d("TAds", "csj splash onSplashAdClick")
        val network = AdNetwork.CSJ
        listener.reportClick(network, splashAd.codeId, requestId)
    }
}
