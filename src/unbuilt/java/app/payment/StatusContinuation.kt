package app.payment

class StatusContinuation(
    private val repository: PaymentRepository
) {
    /**
     * Takes no arguments; each invocation issues a new getStatus call.
     */
    suspend operator fun invoke(): Any? = repository.apiService.getStatus()
}
