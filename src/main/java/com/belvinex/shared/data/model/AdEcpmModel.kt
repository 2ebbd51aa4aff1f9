/*
 * Carries one ad's reported eCPM with its slot, channel, test and request identifiers as a
 * serializable record.
 */
package com.belvinex.shared.data.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every key must appear when decoding,
 * even where its value is null.
 */
@Serializable
class AdEcpmModel(
    val sdkName: String?,
    val customSdkName: String?,
    val slotId: String?,
    val levelTag: String?,
    val ecpm: String?,
    val reqBiddingType: Int,
    val errorMsg: String?,
    val requestId: String?,
    val ritType: String?,
    val segmentId: String?,
    val channel: String?,
    val subChannel: String?,
    val abTestId: String?,
    val scenarioId: String?,
    val customData: Map<String, String>?,
    val adRequestId: String?,
)
