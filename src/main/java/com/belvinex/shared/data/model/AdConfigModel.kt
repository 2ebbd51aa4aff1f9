/*
 * Serializable ad settings: app ids, a mediation flag and one slot entry for each ad format.
 */
package com.belvinex.shared.data.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty object decodes to ads disabled with every slot null.
 */
@Serializable
data class AdConfigModel(
    val isEnable: Boolean = false,
    val csjAppId: String? = null,
    val useMediation: Boolean = false,
    val gdtAppId: String? = null,
    val splashAd: SplashAdModel? = null,
    val interstitialAd: InterstitialAdModel? = null,
    val bannerAd: List<BannerAdModel>? = null,
    val feedAd: FeedAdModel? = null,
)
