package ads

import ad.config.AdPriorityResponseModel
import ad.config.AppConfigModel
import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.ads2.AdListener
import app.ads2.AdPriorityComparator
import app.ads2.AdProvider
import app.download.AdEventSink
import com.belvinex.shared.result.Result
import com.belvinex.shared.viewmodel.AdViewModel
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import policy.AdPolicy

/**
 * Collects the ad calls' results. Mode 0 gets the networks' priority order and shows an
 * interstitial through the networks it lists, in that order; mode 1 gets the app config, saves it and puts it in
 * force, then signals adState. Loading results are ignored.
 */
class AdResultCollector(private val viewModel: AdViewModel, private val mode: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not a Result throws here.
        val result = value as Result<*>
        if (result is Result.Loading) return
        when (mode) {
            0 -> showInterstitial(result)
            else -> applyConfig(result)
        }
    }

    private fun applyConfig(result: Result<*>) {
        // An error leaves config null, so nothing is saved or applied.
        val config = (result as? Result.Success<*>)?.data as AppConfigModel?
        if (config != null) {
            config.adConfig?.let { adConfig ->
                viewModel.viewModelScope.launch { SaveSettingsJob(viewModel, adConfig).run() }
                // The save runs in the background, so the config is in force before it is stored.
                AdManager.adConfig = adConfig
                AdManager.track(viewModel.getApplication())
            }
            config.memberInfo?.let { memberInfo ->
                viewModel.viewModelScope.launch { SaveConfigJob(viewModel, memberInfo).run() }
            }
            // Runs even when memberInfo is null.
            AdPolicy.applyPolicy(config.memberInfo)
        }
        // adState turns true on success and on error alike.
        viewModel._adState.value = true
    }

    private fun showInterstitial(result: Result<*>) {
        if (result is Result.Error) {
            // An error shows its message and still schedules the next refresh.
            viewModel._adError.value = result.error.message
            viewModel.scheduleAdRefresh(true)
            return
        }
        val response = (result as? Result.Success<*>)?.data as AdPriorityResponseModel? ?: return
        val activity = AdManager.activity
        // A membership that came while the round waited shows nothing (nor is anything scheduled).
        if (activity == null || AdPolicy.isAdsBlocked()) {
            viewModel.scheduleAdRefresh(true)
            return
        }
        // Only the networks that the answer lists, in its order.
        val priority = response.priority ?: emptyList<String>()
        // Leaves out networks that are not initialized or not listed. An empty or null priority
        // leaves none, so loadFrom schedules the refresh at once.
        val providers = AdManager.providers.filter { it.isInitialized() && it.config.code in priority }
            .sortedWith(AdPriorityComparator(priority))
        // Stays true until loadFrom runs out of networks.
        viewModel.pendingRequest = true
        // All networks tried in this round share one request id and one sink.
        loadFrom(providers, 0, activity, UUID.randomUUID().toString(), AdEventSink(activity))
    }

    /** Tries the providers in order; when none could show one, the next refresh is scheduled. */
    private fun loadFrom(providers: List<AdProvider>, index: Int, activity: Activity, requestId: String, sink: AdEventSink) {
        // Checked before each network, so a closing screen ends the chain.
        if (index >= providers.size || activity.isFinishing) {
            viewModel.pendingRequest = false
            viewModel.scheduleAdRefresh(true)
            return
        }
        // The adapters shown call this listener on a missing id or a failed load, which moves on
        // to index + 1.
        providers[index].getInterstitialLoader().loadInterstitial(
            activity, requestId, sink, AdListener { loadFrom(providers, index + 1, activity, requestId, sink) }
        )
    }
}
