/*
 * Callback contract for ad SDK start results, per network and overall.
 */
package com.belvinex.shared.ad

import com.belvinex.shared.enums.AdNet

interface AdSdkInitListener {
    fun onSuccess(adNet: AdNet)

    fun onFailed(adNet: AdNet, code: Int, msg: String?)

    fun onNotEnable()

    fun onAllCompleted()
}
