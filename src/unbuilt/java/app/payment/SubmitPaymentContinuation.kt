package app.payment

import request.PaymentRequest

class SubmitPaymentContinuation(
    private val repository: PaymentRepository,
    private val request: PaymentRequest
) {
    /**
     * Forwards the request fields positionally; their order must match submitPayment's parameter
     * order.
     */
    suspend operator fun invoke(): Any? =
        repository.apiService.submitPayment(
            request.type,
            request.body,
            request.channel,
            request.amount,
            request.currency,
            request.subject,
            request.remark
        )
}
