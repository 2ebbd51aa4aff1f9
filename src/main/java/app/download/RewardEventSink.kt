/*
 * Writes each rewarded-ad callback as one debug line under the tag TAds, giving the network's
 * code, the ad id and the request id. The fail event adds the error code and message, and the
 * report event adds the eCPM and SDK request id.
 */
package app.download

import admodel.AdNetwork
import android.util.Log

/**
 * Receives a rewarded ad's events. Nothing in the app shows rewarded ads, so they are only logged.
 */
class RewardEventSink {

    fun onRewardSuccess(network: AdNetwork, id: String?, requestId: String?) {
        Log.d("TAds", "reward success ${network.code} $id $requestId")
    }

    fun onRewardShow(network: AdNetwork, id: String?, requestId: String?) {
        Log.d("TAds", "reward show ${network.code} $id $requestId")
    }

    fun onRewardClick(network: AdNetwork, id: String?, requestId: String?) {
        Log.d("TAds", "reward click ${network.code} $id $requestId")
    }

    fun onRewardClose(network: AdNetwork, id: String?, requestId: String?) {
        Log.d("TAds", "reward close ${network.code} $id $requestId")
    }

    /**
     * A null argument appears in the line as the text null, because Kotlin string templates print
     * null that way.
     */
    fun onRewardFail(network: AdNetwork, id: String?, requestId: String?, errorCode: Int?, errorMessage: String?) {
        Log.d("TAds", "reward fail ${network.code} $id $requestId $errorCode $errorMessage")
    }

    fun onRewardReport(network: AdNetwork, id: String?, requestId: String?, ecpm: String?, sdkRequestId: String?) {
        Log.d("TAds", "reward ecpm ${network.code} $id $requestId $ecpm $sdkRequestId")
    }
}
