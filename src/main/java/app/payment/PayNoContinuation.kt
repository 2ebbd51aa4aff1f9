/*
 * Holds a pay number and, when invoked, queries the matching order through the repository's API
 * service.
 */
package app.payment

import com.belvinex.shared.data.model.BaseModel
import ad.config.OrderQueryModel

class PayNoContinuation(
    private val repository: PaymentRepository,
    private val payNo: String
) {
    suspend operator fun invoke(): BaseModel<OrderQueryModel?> = repository.apiService.queryByPayNo(payNo)
}
