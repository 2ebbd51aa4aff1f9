/*
 * Holds ad display switches, a lottie URL and an interval list, each falling back to off, empty or
 * null when missing from the input.
 */
package ad.config

import kotlinx.serialization.Serializable

@Serializable
data class AdControlModel(
    val autoInterval: List<Int> = emptyList(),
    val autoEnable: Boolean = false,
    val enableTransition: Boolean = false,
    val enableFunction: Boolean = false,
    val enableLottie: Boolean = false,
    val lottieUrl: String? = null
)
