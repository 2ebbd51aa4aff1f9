package app.ads2

import admodel.AdNetwork
import admodel.AdStatus

/**
 * Receives an ad network's init result: code 0 and no message on success, else the SDK's code and
 * message.
 */
fun interface InitResultCallback {
    /**
     * Implementations must accept a null code and a null message from any network.
     */
    fun invoke(network: AdNetwork, status: AdStatus, code: Int?, message: String?)
}
