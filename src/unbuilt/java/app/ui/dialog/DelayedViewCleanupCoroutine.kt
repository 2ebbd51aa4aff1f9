/*
 * After a delay of 100, and only while cleanup is enabled, posts an InstallCheckTask for the held
 * view and the given holder to the main thread.
 */
package app.ui.dialog

import alerter.AlertHolder
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.download.InstallCheckTask
import coroutines.CoroutineLauncher
import sdk.ActivityLoadHookManager

suspend fun delayedViewCleanupCoroutine(holder: AlertHolder) {
    CoroutineLauncher.delay(100)
    // Nothing is posted when the view reference is unset or cleared.
    if (ActivityLoadHookManager.cleanupEnabled) {
        (AlertHolder.viewRef?.get() as ViewGroup?)?.let {
            Handler(Looper.getMainLooper()).post(
                InstallCheckTask(
                    it,
                    holder,
                    12,
                    false
                )
            )
        }
    }
}
