/*
 * Loads the ad configuration flow and collects it with AdResultCollector in mode 1.
 */
package ads

import com.belvinex.shared.viewmodel.AdViewModel

class ObserveAdsJob(private val viewModel: AdViewModel) {
    suspend fun run() {
        val configs = viewModel.configLoader.invoke(Unit)
        configs.collect(AdResultCollector(viewModel, 1))
    }
}
