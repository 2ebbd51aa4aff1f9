/*
 * Hands a ProgressBlock to the IO dispatcher, then clears the held dialog. A dismiss failure is
 * printed, not rethrown.
 */
package app.ui.dialog

import coroutines.CoroutineLauncher
import coroutines.IoDispatcherHolder

/**
 * 移除进度弹窗
 */
suspend fun progressCoroutine(progressDialog: ProgressDialogHolder) {
    CoroutineLauncher.runOn(
        ProgressBlock(2, null), IoDispatcherHolder.dispatcher
    )
    try {
        progressDialog.dialog?.dismiss()
        progressDialog.dialog = null
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
