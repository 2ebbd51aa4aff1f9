package app.download

import admodel.AdNetwork
import com.belvinex.shared.enums.AdType as AdRequest
import com.belvinex.shared.enums.AdStatus as AdShowType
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

    constructor(o: Any?) {
        builder = o
    }

    // --- Interstitial callbacks ---

    fun onInterstitialClick(network: AdNetwork, id: String?, token: String?) {
        (builder as MainActivity).adViewModel
            .loadAdForNetwork(AdRequest.INTERSTITIAL, AdShowType.CLICK, id, token, network.code)
    }

    fun onInterstitialShow(network: AdNetwork, id: String?, token: String?) {
        (builder as MainActivity).adViewModel
            .loadAdForNetwork(AdRequest.INTERSTITIAL, AdShowType.SHOW, id, token, network.code)
    }

    /**
     * After the close is reported, the pending request is cleared and a refresh is scheduled.
     */
    fun onInterstitialClose(network: AdNetwork, id: String?, token: String?) {
        val activity = builder as MainActivity
        activity.adViewModel.loadAdForNetwork(AdRequest.INTERSTITIAL, AdShowType.CLOSE, id, token, network.code)
        activity.adViewModel.pendingRequest = false
        activity.adViewModel.scheduleAdRefresh(true)
    }

    fun onInterstitialSuccess(network: AdNetwork, id: String?, token: String?) {
        (builder as MainActivity).adViewModel
            .loadAdForNetwork(AdRequest.INTERSTITIAL, AdShowType.SUCCESS, id, token, network.code)
    }

    fun onInterstitialFail(
        network: AdNetwork,
        id: String?,
        requestId: String,
        errorCode: Int?,
        errorMessage: String?,
    ) {
        (builder as MainActivity).adViewModel.loadAd(
            AdRequest.INTERSTITIAL,
            AdShowType.FAIL,
            errorCode,
            errorMessage,
            id,
            requestId,
            network.code,
        )
    }

    /**
     * The arguments are reordered: arg3 and arg4 are passed before arg2, and the placement is
     * fixed to "interstitial".
     */
    fun onSplashReport(
        network: AdNetwork,
        arg1: String?,
        arg2: String?,
        arg3: String?,
        arg4: String?,
    ) {
        (builder as MainActivity).adViewModel.reportEcpm(
            network.code,
            arg1,
            arg3,
            arg4,
            "interstitial",
            arg2,
        )
    }
}
