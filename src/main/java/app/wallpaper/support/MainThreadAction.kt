package app.wallpaper.support

import android.os.Looper
import kotlinx.coroutines.CoroutineScope

// Coroutine block: when started on the main thread the action is moved to a new thread
class MainThreadAction(
    private val action: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * The calling thread isn't waited on, so on the main thread the action runs detached and may
     * finish after this returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread { action() }.start()
        } else {
            action()
        }
    }
}
