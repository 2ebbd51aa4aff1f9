/*
 * Serializable pairing of an ad type with platforms; missing fields decode as null.
 */
package com.belvinex.shared.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AdPriorityModel(
    val adType: String? = null,
    val platforms: List<String>? = null,
)
