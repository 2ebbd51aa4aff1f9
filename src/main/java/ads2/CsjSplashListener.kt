/*
 * Forwards splash show, click and close events to the SplashCallback, tagged with the CSJ network,
 * the code id and the request id. On show it also reports eCPM when the mediation data gives one.
 * On close it clears the ad stored on CsjSplashAd.
 */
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
        listener.reportShow(AdNetwork.CSJ, splashAd.codeId, requestId)
        // Either the mediation manager or its show eCPM may be null. In that case only the show is
        // reported.
        val ecpmInfo = ad.mediationManager?.showEcpm
        if (ecpmInfo != null) {
            listener.reportEcpm(AdNetwork.CSJ, splashAd.codeId, requestId, ecpmInfo.ecpm, ecpmInfo.requestId)
        }
    }

    override fun onSplashAdClose(ad: CSJSplashAd, type: Int) {
        Log.d("TAds", "csj splash onSplashAdClose")
        listener.reportClose(AdNetwork.CSJ, splashAd.codeId, requestId)
        splashAd.splashAd = null
    }

    override fun onSplashAdClick(ad: CSJSplashAd) {
        Log.d("TAds", "csj splash onSplashAdClick")
        listener.reportClick(AdNetwork.CSJ, splashAd.codeId, requestId)
    }
}
