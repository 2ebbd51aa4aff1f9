package app.payment

class OrderNoContinuation(
    private val repository: PaymentRepository,
    private val orderNo: String
) {
    /**
     * Passes orderNo through unchanged, with no check for empty values.
     */
    suspend operator fun invoke(): Any? = repository.apiService.queryByOrderNo(orderNo)
}
