package app.payment

class RefundContinuation(
    private val repository: PaymentRepository
) {
    /**
     * Takes no arguments; each invocation issues a new refund call.
     */
    suspend operator fun invoke(): Any? = repository.apiService.refund()
}
