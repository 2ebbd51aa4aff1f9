/*
 * Forwards a splash ad's events (eCPM, success, fail, show, click, close) to the SplashActivity
 * held in target, tagging each report with AdType.SPLASH and the network's code. Each method casts
 * target only when it runs, so a wrong target fails at that call rather than at construction.
 * reportShow also records which network showed the ad. reportClose both reports the close and
 * decides whether the activity moves on.
 */
package splash2

import admodel.AdNetwork
import com.belvinex.shared.enums.AdStatus
import com.belvinex.shared.enums.AdType
import com.prisanex.splash.SplashActivity

/**
 * Reports a splash ad's events for SplashActivity, its target; as the owner of dispatch.AdLoader
 * it holds the payment repository instead, and the report methods then throw ClassCastException.
 */
class SplashCallback(initialTarget: Any) {
    /**
     * Typed Any; each method casts it to the type it needs.
     */
    val target: Any = initialTarget

    /**
     * The argument order differs from this method's parameters: requestId goes last, after the
     * fixed "splash" label.
     */
    fun reportEcpm(
        network: AdNetwork,
        adCode: String?,
        requestId: String,
        ecpm: String,
        sdkRequestId: String
    ) {
        (target as SplashActivity).adViewModel.reportEcpm(network.code, adCode, ecpm, sdkRequestId, "splash", requestId)
    }

    fun reportSuccess(network: AdNetwork, adCode: String?, requestId: String) {
        (target as SplashActivity).adViewModel.reportAdEventForNetwork(AdType.SPLASH, AdStatus.SUCCESS, adCode, requestId, network.code)
    }

    /**
     * A null code or message is passed through unchanged.
     */
    fun reportFail(
        network: AdNetwork,
        adCode: String?,
        requestId: String,
        code: Int?,
        message: String?
    ) {
        (target as SplashActivity).adViewModel.reportAdEvent(AdType.SPLASH, AdStatus.FAIL, code, message, adCode, requestId, network.code)
    }

    fun reportShow(network: AdNetwork, adCode: String?, requestId: String) {
        (target as SplashActivity).apply {
            // Stored before the SHOW report is sent.
            shownNetwork = network
            adViewModel.reportAdEventForNetwork(AdType.SPLASH, AdStatus.SHOW, adCode, requestId, network.code)
        }
    }

    fun reportClick(network: AdNetwork, adCode: String?, requestId: String) {
        (target as SplashActivity).adViewModel.reportAdEventForNetwork(AdType.SPLASH, AdStatus.CLICK, adCode, requestId, network.code)
    }

    fun reportClose(network: AdNetwork, adCode: String?, requestId: String) {
        val activity = target as SplashActivity
        // The CLOSE report is sent on every close, before the proceed decision.
        activity.adViewModel.reportAdEventForNetwork(AdType.SPLASH, AdStatus.CLOSE, adCode, requestId, network.code)
        // For GDT and Baidu the first close only sets the flag; a later one proceeds.
        if (network == AdNetwork.GDT || network == AdNetwork.BAIDU) {
            // If canProceed is already true on the activity, the first GDT or Baidu close proceeds
            // at once.
            if (activity.canProceed) {
                activity.proceed()
            } else {
                activity.canProceed = true
            }
        } else {
            // Other networks proceed on their first close.
            activity.proceed()
        }
    }
}
