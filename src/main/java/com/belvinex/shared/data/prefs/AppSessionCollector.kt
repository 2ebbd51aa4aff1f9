/*
 * Maps each Preferences snapshot to its stored app-session string for the wrapped collector.
 */
package com.belvinex.shared.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AppSessionCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the key is absent, an empty string is emitted.
        collector.emit(value[DataStorePreferenceStorage.PreferencesKeys.PREF_APP_SESSION] ?: "")
    }
}
