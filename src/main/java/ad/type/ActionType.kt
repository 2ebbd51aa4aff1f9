package ad.type

/**
 * What started an interstitial request: the automatic schedule or a click. The type is sent as
 * the priority request's adDisplayScene.
 */
enum class ActionType(val type: Int) {
    /**
     * These numbers are what gets sent, so keep them when adding a value.
     */
    AUTO(1),
    CLICK(2)
}
