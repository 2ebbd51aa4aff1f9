/*
 * Holds a serializable ad configuration: a global enable switch, per-network app IDs, optional
 * settings for each ad format, and an optional order of networks for splash ads.
 */
package ad.config

import admodel.AdNetwork
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input decode as disabled or null instead
 * of failing.
 */
@Serializable
@SerialName("com.belvinex.shared.data.model.AdConfigModel")
data class AdConfigModel(
	val isEnable: Boolean = false,
	val csjAppId: String? = null,
	val gdtAppId: String? = null,
	val baiduAppId: String? = null,
	val splashAd: SplashAdModel? = null,
	val interstitialAd: InterstitialAdModel? = null,
	val rewardVideoAd: RewardVideoAdModel? = null,
	val bannerAd: List<BannerAdModel>? = null,
	val feedAd: BannerAdModel? = null,
	val adControl: AdControlModel? = null,
	val splashPriority: List<AdNetwork>? = null
)
