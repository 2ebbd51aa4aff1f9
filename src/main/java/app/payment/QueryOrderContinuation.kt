/*
 * Holds a query model and, when invoked, passes it to the API's order query, returning a wrapped
 * Boolean.
 */
package app.payment

import com.belvinex.shared.data.model.BaseModel
import ad.config.AdEcpmModel

class QueryOrderContinuation(
    private val repository: PaymentRepository,
    private val query: AdEcpmModel
) {
    suspend operator fun invoke(): BaseModel<Boolean?> = repository.apiService.queryOrder(query)
}
