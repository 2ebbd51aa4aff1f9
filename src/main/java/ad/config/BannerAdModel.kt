package ad.config

import kotlinx.serialization.Serializable

/**
 * 横幅广告配置模型
 *
 * 用于定义应用内横幅广告的配置信息，包括：
 * 1. 广告开关状态
 * 2. 穿山甲广告位ID
 * 3. 优量汇广告位ID
 * 4. 广告尺寸
 * 5. 轮播间隔
 *
 * @property isEnable 是否启用广告
 * @property csjAdId 穿山甲广告位ID
 * @property gdtAdId 优量汇广告位ID
 * @property size 广告尺寸
 * @property carouselInterval 轮播间隔
 *
 */
@Serializable(with = BannerAdModelSerializer::class)
data class BannerAdModel(
    val isEnable: Boolean = false,
    val csjAdId: String? = null,
    val gdtAdId: String? = null,
    val size: String,
    val carouselInterval: Int = 15000
) {
    /**
     * The output names the type BannerAdModel.
     */
    override fun toString(): String {
        // Lists all five properties in declaration order. Keep it in step with the constructor
        // when a property is added or renamed.
        return "BannerAdModel(isEnable=$isEnable, csjAdId=$csjAdId, gdtAdId=$gdtAdId, size=$size, carouselInterval=$carouselInterval)"
    }

    /**
     * 横幅广告配置模型的伴生对象
     *
     * 提供序列化器的访问入口。
     *
     */
    companion object
}
