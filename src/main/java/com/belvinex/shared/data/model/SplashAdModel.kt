package com.belvinex.shared.data.model

import kotlinx.serialization.Serializable

/**
 * 表示启动广告的配置信息的数据类。
 *
 * @property isEnable 指示启动广告是否启用的标志。
 * @property doudiAdn 标识使用的广告网络的字符串。
 * @property doudiCodeId doudi 广告单元的代码 ID。
 * @property doudiAppId doudi 广告的应用 ID。
 * @property csjAdId 穿山甲广告的广告 ID。
 * @property gdtAdId 广点通广告的广告 ID。
 */
@Serializable
data class SplashAdModel(
    val isEnable: Boolean = false,
    val doudiAdn: String?,
    val doudiCodeId: String?,
    val doudiAppId: String?,
    val csjAdId: String? = null,
    val gdtAdId: String? = null,
)
