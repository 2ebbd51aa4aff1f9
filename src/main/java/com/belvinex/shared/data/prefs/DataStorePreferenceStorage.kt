/*
 * Keeps app preference values (privacy agreement, session id, ad config and the oaid string) in
 * one Preferences DataStore and serves them through two storage interfaces. Writes go through
 * dataStore.edit. Reads take the first emission of dataStore.data, giving false or an empty string
 * when a key is unset. Storing the privacy choice also stores a new random session id.
 */
package com.belvinex.shared.data.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import data.prefs.SetMemberConfigContinuation
import preference.PreferenceStorage as AppPreferenceStorage

@Singleton
class DataStorePreferenceStorage @Inject constructor(
    private val dataStore: DataStore<Preferences>,
) : PreferenceStorage, AppPreferenceStorage {

    /**
     * The flag and the new session id are written in two separate edit transactions, with the flag
     * committed first.
     */
    override suspend fun agreePrivacy(value: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.PREF_IS_AGREE_PRIVACY] = value
        }
        // Start a fresh session id once the privacy choice is stored
        appSession(UUID.randomUUID().toString())
    }

    /**
     * first() reads one snapshot, so later changes are not seen. An absent key yields false.
     */
    override suspend fun getAgreePrivacy(): Boolean {
        return dataStore.data
            .map {
                it[PreferencesKeys.PREF_IS_AGREE_PRIVACY] ?: false
            }.first()
    }

    override suspend fun appSession(value: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.PREF_APP_SESSION] = value
        }
    }

    /**
     * Each access builds a new wrapper around dataStore.data, and getSession reads its first
     * emission.
     */
    override val appSession: Flow<String>
        get() = AppSessionFlow(dataStore.data)

    override suspend fun setAdConfig(value: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.PREF_AD_CONFIG] = value
        }
    }

    /**
     * Returns an empty string while no ad config has been stored.
     */
    override suspend fun getAdConfig(): String {
        return dataStore.data
            .map {
                it[PreferencesKeys.PREF_AD_CONFIG] ?: ""
            }.first()
    }

    override suspend fun setOaid(value: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.PREF_OAID] = value
        }
    }

    override val oaid: Flow<String>
        get() = OaidFlow(dataStore.data)

    /**
     * save and saveValue write the same keys as setAdConfig and setOaid.
     */
    override suspend fun save(value: String) = setAdConfig(value)

    override suspend fun saveValue(value: String) = setOaid(value)

    @Suppress("UNCHECKED_CAST")
    override suspend fun saveMemberInfo(value: String) {
        // The edit transform is a SetMemberConfigContinuation built from value and null, cast to
        // the lambda type that edit expects.
        dataStore.edit(SetMemberConfigContinuation(value, null) as suspend (MutablePreferences) -> Unit)
    }

    override suspend fun getSession(): String = appSession.first()

    override suspend fun getOaid(): String = oaid.first()

    /**
     * These key names are the stored identifiers. Renaming one leaves values under the old name
     * unread.
     */
    object PreferencesKeys {
        val PREF_IS_AGREE_PRIVACY = booleanPreferencesKey("pref_is_agree_privacy")
        val PREF_APP_SESSION = stringPreferencesKey("pref_app_session")
        val PREF_AD_CONFIG = stringPreferencesKey("pref_ad_config")
        val PREF_OAID = stringPreferencesKey("pref_oaid")
    }
}
