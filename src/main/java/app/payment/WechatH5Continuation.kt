/*
 * Holds a type number and, when invoked, passes it with the fixed string "wechatpay_h5" to the
 * API's payment creation call.
 */
package app.payment

import com.belvinex.shared.data.model.BaseModel
import ad.config.PayResponseModel

class WechatH5Continuation(
    private val repository: PaymentRepository,
    private val type: Int
) {
    suspend operator fun invoke(): BaseModel<PayResponseModel?> =
        repository.apiService.createPayment(type, "wechatpay_h5")
}
