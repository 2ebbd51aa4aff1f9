/*
 * Runs LocalesConfigLoader on the IO dispatcher, suspending the caller until the locales have been
 * posted.
 */
package app.jobs

import com.prisanex.data.viewmodels.LocalesViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadLocalesTask(private val viewModel: LocalesViewModel) {
    suspend fun run() {
        withContext(Dispatchers.IO) { LocalesConfigLoader(viewModel).run() }
    }
}
