package app.ads2

/**
 * Called when a splash ad could not be shown, so that the next network can be tried.
 */
fun interface BannerCallback : () -> Unit
