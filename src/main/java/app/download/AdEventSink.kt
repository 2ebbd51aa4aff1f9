package app.download

import admodel.AdNetwork
import com.belvinex.shared.enums.AdStatus
import com.belvinex.shared.enums.AdType
import com.prisanex.app.MainActivity

/**
 * Reports an interstitial ad's events to the ad ViewModel of [builder], the MainActivity that
 * shows the ad.
 */
class AdEventSink {

    /**
     * Any other holder makes the report methods throw ClassCastException.
     */
    var builder: Any? = null

    constructor(activity: Any?) {
        builder = activity
    }

    // --- Interstitial callbacks ---

    fun onInterstitialClick(network: AdNetwork, id: String?, requestId: String?) {
        (builder as MainActivity).adViewModel
            .reportAdEventForNetwork(AdType.INTERSTITIAL, AdStatus.CLICK, id, requestId, network.code)
    }

    fun onInterstitialShow(network: AdNetwork, id: String?, requestId: String?) {
        (builder as MainActivity).adViewModel
            .reportAdEventForNetwork(AdType.INTERSTITIAL, AdStatus.SHOW, id, requestId, network.code)
    }

    /**
     * After the close is reported, the pending request is cleared and a refresh is scheduled.
     */
    fun onInterstitialClose(network: AdNetwork, id: String?, requestId: String?) {
        val activity = builder as MainActivity
        activity.adViewModel.reportAdEventForNetwork(AdType.INTERSTITIAL, AdStatus.CLOSE, id, requestId, network.code)
        activity.adViewModel.pendingRequest = false
        activity.adViewModel.scheduleAdRefresh(true)
    }

    fun onInterstitialSuccess(network: AdNetwork, id: String?, requestId: String?) {
        (builder as MainActivity).adViewModel
            .reportAdEventForNetwork(AdType.INTERSTITIAL, AdStatus.SUCCESS, id, requestId, network.code)
    }

    fun onInterstitialFail(
        network: AdNetwork,
        id: String?,
        requestId: String,
        errorCode: Int?,
        errorMessage: String?,
    ) {
        (builder as MainActivity).adViewModel.reportAdEvent(
            AdType.INTERSTITIAL,
            AdStatus.FAIL,
            errorCode,
            errorMessage,
            id,
            requestId,
            network.code,
        )
    }

    /**
     * The eCPM of a shown interstitial: the SDK's request id goes before the app's, and the ad type
     * is fixed to "interstitial".
     */
    fun onInterstitialReport(
        network: AdNetwork,
        id: String?,
        requestId: String?,
        ecpm: String?,
        sdkRequestId: String?,
    ) {
        (builder as MainActivity).adViewModel.reportEcpm(
            network.code,
            id,
            ecpm,
            sdkRequestId,
            "interstitial",
            requestId,
        )
    }
}
