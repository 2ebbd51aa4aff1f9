package ad.stats

import app.payment.CloseContinuation
import app.payment.PaymentRepository
import app.payment.RefundContinuation
import com.belvinex.shared.domain.FlowUseCase
import com.belvinex.shared.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * The backend calls that take no argument, as use cases: kind 0 fetches the app config (ad config
 * and membership), any other kind the app verification.
 */
class AdStatsStore(
    val repository: PaymentRepository,
    dispatcher: CoroutineDispatcher,
    val kind: Int
) : FlowUseCase<Unit, Any?>(dispatcher) {

    /**
     * The parameter is ignored. Any kind other than 0, negatives included, takes the verification
     * call.
     */
    override fun execute(parameters: Unit): Flow<Result<Any?>> = when (kind) {
        0 -> repository.execute(CloseContinuation(repository)::invoke)
        else -> repository.execute(RefundContinuation(repository)::invoke)
    }
}
