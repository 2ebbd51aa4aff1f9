/*
 * Turns each verification Result emitted by a flow into an action on AppVerifierViewModel.
 * VerifierStateCollect builds it with kind 0, the view model as target and MainActivity as
 * context, and emit casts them back on every emission. A passing AppVerifierModel, an error result
 * or an empty result each lead to verifySignature. A succeeded result holding a non-passing model
 * leads to showVerifyResult.
 */
package ads

import com.belvinex.shared.viewmodel.AppVerifierViewModel
import com.prisanex.app.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import ad.config.AppVerifierModel
import com.belvinex.shared.result.Result
import com.belvinex.shared.result.data
import com.belvinex.shared.result.isEmpty
import com.belvinex.shared.result.isSucceeded

class GuardedCollector : FlowCollector<Any?> {

    /**
     * Only kind 0 has a branch in emit, so for any other value emit returns without acting.
     */
    val kind: Int
    val target: Any?
    val context: Any?

    constructor(kind: Int, target: Any?, context: Any?) {
        this.kind = kind
        this.target = target
        this.context = context
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Verification result: target is the view model, context the activity
                val result = value as Result<*>
                val viewModel = target as AppVerifierViewModel
                val activity = context as MainActivity
                // A succeeded result with null data fails both null checks, so neither
                // verifySignature nor showVerifyResult is called.
                if (result.isSucceeded) {
                    val signature = result.data as AppVerifierModel?
                    if (signature != null && signature.isSuccess) {
                        AppVerifierViewModel.verifySignature(viewModel, activity)
                    } else {
                        val failed = result.data as AppVerifierModel?
                        if (failed != null) {
                            AppVerifierViewModel.showVerifyResult(activity, failed)
                        }
                    }
                } else if (result is Result.Error) {
                    AppVerifierViewModel.verifySignature(viewModel, activity)
                } else if (result.isEmpty) {
                    AppVerifierViewModel.verifySignature(viewModel, activity)
                }
            }
        }
    }
}
