/*
 * Wraps the API service's argument-free refund call as a suspendable invocable object returning
 * its wrapped result.
 */
package app.payment

import com.belvinex.shared.data.model.BaseModel
import ad.config.AppVerifierModel

class RefundContinuation(
    private val repository: PaymentRepository
) {
    suspend operator fun invoke(): BaseModel<AppVerifierModel?> = repository.apiService.refund()
}
