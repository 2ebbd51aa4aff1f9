package callbacks

/**
 * A callback without arguments: an ad network's init calls it once when it has finished, whatever
 * the outcome.
 */
fun interface VoidCallback : () -> Unit
