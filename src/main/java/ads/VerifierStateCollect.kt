/*
 * Collects the flow returned by storage(Unit) into a GuardedCollector of kind 0, passing the view
 * model and activity.
 */
package ads

import com.belvinex.shared.viewmodel.AppVerifierViewModel
import com.prisanex.app.MainActivity

class VerifierStateCollect(
    val viewModel: AppVerifierViewModel,
    val activity: MainActivity
) {
    suspend fun run() {
        viewModel.storage.invoke(Unit)
            .collect(GuardedCollector(0, viewModel, activity))
    }
}
