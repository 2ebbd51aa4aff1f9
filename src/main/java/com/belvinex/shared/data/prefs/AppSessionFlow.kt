/*
 * Exposes a Preferences flow as a flow of app-session strings; each collect wraps the downstream
 * collector in AppSessionCollector.
 */
package com.belvinex.shared.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppSessionFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(AppSessionCollector(collector))
    }
}
