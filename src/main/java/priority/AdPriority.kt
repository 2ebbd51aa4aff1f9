package priority

import com.belvinex.shared.enums.AdType

/**
 * The ad type of the priority request that LoadAdJob sends.
 */
object AdPriority {
    /**
     * Read from AdType when the object loads, so it follows whatever value AdType.INTERSTITIAL
     * carries.
     */
    @JvmField
    val NORMAL_AD_PRIORITY = AdType.INTERSTITIAL.value
}
