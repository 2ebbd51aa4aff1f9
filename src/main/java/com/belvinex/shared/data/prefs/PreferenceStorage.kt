/*
 * Declares the stored settings: app session and OAID are read as flows, while ad config and
 * privacy consent are read by suspend getters.
 */
package com.belvinex.shared.data.prefs

import kotlinx.coroutines.flow.Flow

interface PreferenceStorage {
    val appSession: Flow<String>
    /**
     * Setter for appSession.
     */
    suspend fun appSession(value: String)
    val oaid: Flow<String>
    suspend fun setOaid(value: String)
    suspend fun getAdConfig(): String
    suspend fun setAdConfig(value: String)
    suspend fun agreePrivacy(value: Boolean)
    suspend fun getAgreePrivacy(): Boolean
}
