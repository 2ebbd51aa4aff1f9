/*
 * Carries interstitial ad settings: a master switch, two provider ad IDs, two main-screen
 * intervals, four per-scene switches and an optional URL.
 */
package com.belvinex.shared.data.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding input that lacks any key still succeeds, and every
 * switch starts off except gdtFull.
 */
@Serializable
data class InterstitialAdModel(
    // 插屏广告是否启用
    val isEnable: Boolean = false,
    // CSJ广告ID
    val csjAdId: String? = null,
    // GDT广告ID
    val gdtAdId: String? = null,
    // 是否启用全屏GDT
    val gdtFull: Boolean = true,
    // 主界面首次间隔
    val mainFirstInterval: Long = 30000L,
    // 主界面间隔
    val mainCycleInterval: Long = 30000L,
    // 是否启用主界面插屏
    val isEnableMain: Boolean = false,
    // 是否启用转换界面插屏
    val isEnableTransition: Boolean = false,
    // 是否启用功能插屏
    val isEnableFunction: Boolean = false,
    // 是否启用Fire插屏
    val isEnableFire: Boolean = false,
    // Fire Lottie URL
    val fireLottieUrl: String? = null,
)
