package ad.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default, so absent keys decode as a non-member with zero times.
 */
@Serializable
@SerialName("com.belvinex.shared.data.model.MemberInfoModel")
data class MemberInfoModel(
    val isMember: Boolean = false,
    val expireTime: Long = 0L,
    val isPermanentMember: Boolean = false,
    val playTime: Long = 0L,
    val isEnablePay: Boolean = false,
) {
    /**
     * The membership store is on offer: the main screen's VIP item shows while payment is enabled.
     */
    val isVip: Boolean
        get() = isEnablePay
}
