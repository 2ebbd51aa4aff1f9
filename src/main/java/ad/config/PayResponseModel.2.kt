package ad.config

import kotlinx.serialization.Serializable

/**
 * All three fields lack defaults, so decoding fails when any is absent.
 */
@Serializable
data class PayResponseModel(val payInfo: String, val orderSn: String, val payMethod: String)
