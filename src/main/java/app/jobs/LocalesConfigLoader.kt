package app.jobs

import android.app.Application
import com.lvxingetch.wallhome.R
import com.prisanex.data.viewmodels.LocalesViewModel

class LocalesConfigLoader(private val viewModel: LocalesViewModel) {
    suspend fun run() {
        val localeList = mutableListOf<ReadableLocale>()
        val app = viewModel.getApplication<Application>()

        // Any exception, including a partial parse, is swallowed; entries added before the failure
        // stay in the list.
        try {
            val parser = app.resources.getXml(R.xml.locales_config)
            // fills localeList from the entries of locales_config
            parser.use { it.readLocales(localeList) }
        } catch (_: Exception) {
            // xml missing or parse error - keep empty list
        }

        // postValue is used because this runs off the main thread; observers get an empty list
        // when the xml is absent or fails to parse.
        viewModel.locales.postValue(localeList)
    }
}
