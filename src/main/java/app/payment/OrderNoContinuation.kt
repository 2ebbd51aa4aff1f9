/*
 * Holds an order number and, when invoked, queries that order through the repository's API
 * service.
 */
package app.payment

import com.belvinex.shared.data.model.BaseModel
import ad.config.OrderQueryModel

class OrderNoContinuation(
    private val repository: PaymentRepository,
    private val orderNo: String
) {
    suspend operator fun invoke(): BaseModel<OrderQueryModel?> = repository.apiService.queryByOrderNo(orderNo)
}
