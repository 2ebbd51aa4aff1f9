/*
 * Serializable banner ad settings; size has no default, so decoding input without it fails.
 */
package com.belvinex.shared.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BannerAdModel(
    val isEnable: Boolean = false,
    val csjAdId: String? = null,
    val gdtAdId: String? = null,
    val size: String,
    val carouselInterval: Int = 15000, // 轮播间隔
)
