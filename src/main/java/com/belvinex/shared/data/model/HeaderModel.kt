/*
 * Holds device, app, session and signing fields in a mutable data class; every property has a
 * default, so an instance can start empty and be filled later.
 */
package com.belvinex.shared.data.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the serializer; fields left at their defaults are omitted from
 * JSON unless encodeDefaults is enabled.
 */
@Serializable
data class HeaderModel(
    var channelId: Int = 0,
    var osVersionCode: Int = 0,
    var appVersionCode: Int = 0,
    var manufacturer: String? = null,
    var brand: String? = null,
    var appId: Int = 0,
    var timestamp: Long = 0,
    var uuid: String? = null,
    var session: String? = null, var adVersion: Int = 0, var model: String? = null,
    var signVersion: String? = null, var sign: String? = null, var isVPN: Boolean = false,
    var networkType: String? = null, var oaid: String? = null,

    )
