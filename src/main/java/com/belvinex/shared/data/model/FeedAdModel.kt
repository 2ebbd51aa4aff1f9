/*
 * Serializable feed ad settings whose defaults make absent fields decode as disabled with null ad
 * ids.
 */
package com.belvinex.shared.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedAdModel(
    val isEnable: Boolean = false, val csjAdId: String? = null, val gdtAdId: String? = null
)
