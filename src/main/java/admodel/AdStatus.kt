package admodel

/**
 * The result of an ad network's initialisation.
 */
enum class AdStatus {
    /**
     * Passed with the network to the init result callback.
     */
    SUCCESS,
    FAILURE
}
