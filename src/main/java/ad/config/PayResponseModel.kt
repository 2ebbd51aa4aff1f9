/*
 * Serializable payment response holding payment info, order number and payment method; all three
 * keys are required.
 */
package ad.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.belvinex.shared.data.model.PayResponseModel")
data class PayResponseModel(
    val payInfo: String,  // 支付信息
    val orderSn: String,  // 订单号
    val payMethod: String, // 支付方式
)
