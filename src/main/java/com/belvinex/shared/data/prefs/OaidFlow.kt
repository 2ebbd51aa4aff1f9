/*
 * Presents a Preferences flow as a flow of OAID strings; each collect subscribes upstream through
 * a fresh OaidCollector.
 */
package com.belvinex.shared.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OaidFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(OaidCollector(collector))
    }
}
