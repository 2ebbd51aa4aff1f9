package app.payment

import ad.config.AdPriorityRequestModel

class PayParamsContinuation(
    private val repository: PaymentRepository,
    private val params: AdPriorityRequestModel
) {
    /**
     * Each invocation issues a new getPayParams call with these params.
     */
    suspend operator fun invoke(): Any? = repository.apiService.getPayParams(params)
}
