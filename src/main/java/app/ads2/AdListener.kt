package app.ads2

/**
 * Called when an interstitial or rewarded ad could not be shown, so that the next network can be
 * tried.
 */
fun interface AdListener : () -> Unit
