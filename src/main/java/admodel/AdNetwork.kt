package admodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An ad network. The code is its name on the wire: in the config's priority lists, the priority
 * answer and the ad reports' adn.
 */
@Serializable
enum class AdNetwork(val code: String) {
    /**
     * Keep each SerialName equal to its code so both forms give the same string.
     */
    @SerialName("csj")
    CSJ("csj"),

    @SerialName("gdt")
    GDT("gdt"),

    @SerialName("baidu")
    BAIDU("baidu")
}
