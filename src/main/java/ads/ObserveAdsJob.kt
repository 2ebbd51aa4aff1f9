package ads

import com.belvinex.shared.viewmodel.AdViewModel

class ObserveAdsJob(private val viewModel: AdViewModel) {
    suspend fun run() {
        val home = viewModel.adTracker.invoke(Unit)
        // Collects tracker results with mode 1 of AdResultCollector.
        home.collect(AdResultCollector(viewModel, 1))
    }
}
