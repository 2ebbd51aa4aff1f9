package ads

import com.belvinex.shared.viewmodel.AppVerifierViewModel
import com.prisanex.app.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import ad.config.AppVerifierModel
import result.Error
import result.Loading
import result.Result
import util.getOrNull
import util.isSuccess

class GuardedCollector : FlowCollector<Any?> {

    val kind: Int
    val target: Any?
    val context: Any?

    constructor(kind: Int, target: Any?, context: Any?) {
        this.kind = kind
        this.target = target
        this.context = context
    }

    constructor(
        downstream: FlowCollector<Any?>,
        transform: suspend (Any?) -> Unit
    ) {
        kind = 3
        target = downstream
        context = transform
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Verification result: target is the view model, context the activity
                val result = value as Result<*>
                val viewModel = target as AppVerifierViewModel
                val activity = context as MainActivity
                if (result.isSuccess()) {
                    val signature = result.getOrNull() as AppVerifierModel?
                    if (signature != null && signature.verified) {
                        AppVerifierViewModel.continueLaunch(viewModel, activity)
                    } else {
                        val failed = result.getOrNull() as AppVerifierModel?
                        if (failed != null) {
                            AppVerifierViewModel.showVerifyResult(activity, failed)
                        }
                    }
                } else if (result is Error) {
                    AppVerifierViewModel.continueLaunch(viewModel, activity)
                } else if (result is Loading && result.value == null) {
                    AppVerifierViewModel.continueLaunch(viewModel, activity)
                }
            }
            1 -> {
                // Records a failure thrown downstream before passing it on
                try {
                    (target as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (context as Ref.ObjectRef<Throwable?>).element = e
                    throw e
                }
            }
            2 -> {
                // Forwards values while the predicate holds, then aborts the flow
                val allowed = (target as suspend (Any?) -> Boolean)(value)
                if (allowed) {
                    (context as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            else -> {
                val inFlight = context as suspend (Any?) -> Unit
                inFlight(value)
                (target as FlowCollector<Any?>).emit(value)
            }
        }
    }
}
