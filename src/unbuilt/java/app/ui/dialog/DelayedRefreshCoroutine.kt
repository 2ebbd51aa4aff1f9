/*
 * After a delay of 100, refreshes the alerts held by ProgressOwner.
 */
package app.ui.dialog

import coroutines.CoroutineLauncher
import app.ads3.ProgressOwner

suspend fun delayedRefreshCoroutine() {
    CoroutineLauncher.delay(100)
    ProgressOwner.refreshAlerts()
}
