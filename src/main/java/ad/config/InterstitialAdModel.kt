/*
 * Serializable interstitial ad settings; each field has a default, so absent keys decode to
 * disabled with null ids.
 */
package ad.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.belvinex.shared.data.model.InterstitialAdModel")
data class InterstitialAdModel(
    val isEnable: Boolean = false,
    val csjAdId: String? = null,

    val gdtAdId: String? = null,
    val gdtFull: Boolean = true,

    val baiduAdId: String? = null,
    val baiduFullVideo: Boolean = false
)
