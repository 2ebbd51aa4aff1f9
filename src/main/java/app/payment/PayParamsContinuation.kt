/*
 * Holds a request model fixed at construction, and each invocation sends that same model to the
 * API's pay-params call, returning the wrapped response.
 */
package app.payment

import com.belvinex.shared.data.model.BaseModel
import ad.config.AdPriorityResponseModel
import ad.config.AdPriorityRequestModel

class PayParamsContinuation(
    private val repository: PaymentRepository,
    private val params: AdPriorityRequestModel
) {
    suspend operator fun invoke(): BaseModel<AdPriorityResponseModel?> = repository.apiService.getPayParams(params)
}
