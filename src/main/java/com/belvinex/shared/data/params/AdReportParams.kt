/*
 * Immutable value holder for one ad report; error message and ids may be null.
 */
package com.belvinex.shared.data.params

data class AdReportParams(
    val adType: String,
    val adStatus: Int,
    val adErrorCode: Int,
    val adErrorMsg: String?,
    val adId: String?,
    val requestId: String?,
    val adn: String,
)
