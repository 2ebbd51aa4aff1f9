package ad.config

import kotlinx.serialization.Serializable

/**
 * An eCPM report: the network (sdkName), the ad slot, the eCPM, the SDK's request id, the ad
 * type (ritType) and the app's request id.
 */
@Serializable(with = AdEcpmModelSerializer::class)
data class AdEcpmModel(
    val sdkName: String?,
    val slotId: String?,
    val ecpm: String?,
    val reqBiddingType: Int = 0,
    val requestId: String?,
    val ritType: String?,
    val adRequestId: String?
)
