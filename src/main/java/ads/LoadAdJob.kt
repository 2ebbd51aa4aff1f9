/*
 * Asks the view model's priority loader for normal-priority ads in the action's display scene and
 * hands the flow to AdResultCollector in mode 0. A positive delay runs first, and isRefreshing
 * lets only one delayed job wait at a time. pendingRequest is checked after the wait and skips the
 * load when set.
 */
package ads

import android.util.Log
import ad.type.ActionType
import ad.config.AdPriorityRequestModel
import com.belvinex.shared.viewmodel.AdViewModel
import kotlinx.coroutines.delay
import priority.AdPriority

class LoadAdJob(private val delayMillis: Long, private val viewModel: AdViewModel, private val actionType: ActionType) {
    suspend fun run() {
        // A zero or negative delay bypasses both the wait and the isRefreshing guard.
        if (delayMillis > 0) {
            if (viewModel.isRefreshing) {
                Log.d("TAds", "auto ad waiting return")
                return
            }
            viewModel.isRefreshing = true
            // The flag is reset even when the coroutine is cancelled during the delay.
            try {
                delay(delayMillis)
            } finally {
                viewModel.isRefreshing = false
            }
        }
        if (viewModel.pendingRequest) {
            Log.d("TAds", "auto ad loading return")
            return
        }
        val priorities = viewModel.priorityLoader.invoke(
            AdPriorityRequestModel(
                adType = AdPriority.NORMAL_AD_PRIORITY,
                adDisplayScene = actionType.type
            )
        )
        priorities.collect(AdResultCollector(viewModel, 0))
    }
}
