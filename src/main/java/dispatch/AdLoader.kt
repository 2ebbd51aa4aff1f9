package dispatch

import app.payment.PayParamsContinuation
import app.payment.PaymentRepository
import app.payment.QueryOrderContinuation
import app.payment.SubmitPaymentContinuation
import kotlinx.coroutines.CoroutineDispatcher
import splash2.SplashCallback
import ad.config.AdEcpmModel
import ad.config.AdPriorityRequestModel
import com.belvinex.shared.data.params.AdReportParams
import com.belvinex.shared.domain.FlowUseCase
import com.belvinex.shared.result.Result
import kotlinx.coroutines.flow.Flow

class AdLoader(
    val owner: SplashCallback,
    dispatcher: CoroutineDispatcher,
    val kind: Int
) : FlowUseCase<Any, Any?>(dispatcher) {

    /**
     * kind picks the call: 0 reports an eCPM, 1 reports an ad event, and any other value fetches
     * the networks' priority order. o and owner.target must fit that branch's types, or the casts
     * throw.
     */
    override fun execute(o: Any): Flow<Result<Any?>> = when (kind) {
        0 -> {
            val param = o as AdEcpmModel
            val repo = owner.target as PaymentRepository
            repo.execute(QueryOrderContinuation(repo, param)::invoke)
        }
        1 -> {
            val param = o as AdReportParams
            val repo = owner.target as PaymentRepository
            repo.execute(SubmitPaymentContinuation(repo, param)::invoke)
        }
        else -> {
            val param = o as AdPriorityRequestModel
            val repo = owner.target as PaymentRepository
            repo.execute(PayParamsContinuation(repo, param)::invoke)
        }
    }
}
