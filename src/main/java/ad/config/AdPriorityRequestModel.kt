/*
 * A request naming an ad type, candidate platforms and a required display scene.
 */
package ad.config

import kotlinx.serialization.Serializable

@Serializable
data class AdPriorityRequestModel(
    // 广告类型
    val adType: String? = null,
    // 广告平台厂商
    val platforms: List<String>? = null,
    val adDisplayScene: Int
)
