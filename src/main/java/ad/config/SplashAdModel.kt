/*
 * Holds a splash ad switch and per-network ad IDs, which default to disabled and null.
 */
package ad.config

import kotlinx.serialization.Serializable

@Serializable
data class SplashAdModel(
	val isEnable: Boolean = false,
	val csjAdId: String? = null,
	val gdtAdId: String? = null,
	val baiduAdId: String? = null,
)
