/*
 * Wraps the API service's argument-free close call as a suspendable invocable object.
 */
package app.payment

import com.belvinex.shared.data.model.BaseModel
import ad.config.AppConfigModel

class CloseContinuation(
    private val repository: PaymentRepository
) {
    suspend operator fun invoke(): BaseModel<AppConfigModel?> = repository.apiService.close()
}
