/*
 * Serializable order query result carrying payment status, time, amount and device, with optional
 * membership info.
 */
package ad.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only memberInfo may be absent when decoding.
 */
@Serializable
@SerialName("com.belvinex.shared.data.model.OrderQueryModel")
data class OrderQueryModel(
    val orderSn: String,
    val transactionSn: String,  // 交易流水号
    val isPaySuccess: Boolean,
    val payTime: Long,  // 支付时间
    val price: Double,  // 支付金额
    val deviceId: String,
    val memberInfo: MemberInfoModel? = null,
)
