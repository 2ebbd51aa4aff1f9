package app.payment

class PayNoContinuation(
    private val repository: PaymentRepository,
    private val payNo: String
) {
    /**
     * Passes payNo through unchanged, with no check for empty values.
     */
    suspend operator fun invoke(): Any? = repository.apiService.queryByPayNo(payNo)
}
