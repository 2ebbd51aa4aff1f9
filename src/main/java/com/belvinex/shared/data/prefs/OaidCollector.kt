/*
 * Maps each Preferences snapshot to its stored OAID string for the wrapped collector, emitting an
 * empty string when the key is absent.
 */
package com.belvinex.shared.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class OaidCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceStorage.PreferencesKeys.PREF_OAID] ?: "")
    }
}
