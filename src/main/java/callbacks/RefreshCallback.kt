package callbacks

/**
 * Told when a load of the wallpaper list is over; success is false when the network load failed
 * and the cached list was shown instead.
 */
fun interface RefreshCallback {
    /**
     * false does not mean an empty screen: the cached list is shown then.
     */
    fun onRefreshDone(success: Boolean)
}
