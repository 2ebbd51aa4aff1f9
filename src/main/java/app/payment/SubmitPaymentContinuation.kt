/*
 * Holds a report request and, when invoked, hands its fields to the API's payment submission call.
 */
package app.payment

import com.belvinex.shared.data.model.BaseModel
import com.belvinex.shared.data.params.AdReportParams

class SubmitPaymentContinuation(
    private val repository: PaymentRepository,
    private val request: AdReportParams
) {
    /**
     * The seven fields are passed by position, so their order must match the parameter order of
     * submitPayment.
     */
    suspend operator fun invoke(): BaseModel<Boolean?> =
        repository.apiService.submitPayment(
            request.adType,
            request.adStatus,
            request.adErrorCode,
            request.adErrorMsg,
            request.adId,
            request.requestId,
            request.adn
        )
}
