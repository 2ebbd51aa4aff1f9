/*
 * Wraps the API service's status call, whose wrapped result is a nullable product list, as a
 * suspendable invocable.
 */
package app.payment

import com.belvinex.shared.data.model.BaseModel
import ad.config.ProductsModel

class StatusContinuation(
    private val repository: PaymentRepository
) {
    suspend operator fun invoke(): BaseModel<List<ProductsModel>?> = repository.apiService.getStatus()
}
