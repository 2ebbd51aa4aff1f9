package ad.config

import kotlinx.serialization.Serializable

/**
 * The networks' priority order for an ad type, as network codes.
 */
@Serializable(with = AdPriorityResponseModelSerializer::class)
data class AdPriorityResponseModel(
    val adType: String? = null,
    val priority: List<String>? = null
)
