package app.payment

class CloseContinuation(
    private val repository: PaymentRepository
) {
    /**
     * Takes no arguments; each invocation issues a new close call.
     */
    suspend operator fun invoke(): Any? = repository.apiService.close()
}
