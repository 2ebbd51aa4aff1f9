package utils

import handlers.MainHandler

/**
 * Posting helpers of the app's UI code.
 */
object PackageUtilsKt {
    /** Runs the task on the main thread after the delay. */
    @JvmStatic
    fun runDelayed(delayMillis: Long, task: Runnable) {
        // A new handler on each call, so the posted task cannot later be removed through this
        // helper.
        MainHandler().postDelayed(task, delayMillis)
    }
}
