/*
 * Top-level app config holding optional ad and member settings.
 */
package ad.config

import kotlinx.serialization.Serializable

@Serializable
data class AppConfigModel(
    // 广告配置
    val adConfig: AdConfigModel? = null,
    // 会员信息配置
    val memberInfo: MemberInfoModel? = null
)
