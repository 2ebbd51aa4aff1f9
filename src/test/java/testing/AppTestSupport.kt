package testing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import java.nio.file.Path
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * What the app tests share: the backend stand-in on the port the app's base URL names, waiting
 * with the main looper running, and following the activities the app starts.
 */
object AppTestSupport {
    const val PORT = 8787

    private var server: BackendServer? = null

    /** The stand-in, started once for the test JVM and reset for each test. */
    fun backend(): BackendServer {
        val running = server ?: BackendServer.start(PORT, Path.of("stubs/backend/data")).also { server = it }
        running.reset()
        return running
    }

    /** Runs the main looper until the condition holds, for up to timeoutMillis. */
    fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** The first view under root, itself included, that shows the text. */
    fun viewWithText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /** The next activity the app started, waited for, and brought up to resumed. */
    fun <T : Activity> nextActivity(type: Class<T>, timeoutMillis: Long = 10_000): T {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        var intent: Intent? = null
        waitFor(timeoutMillis) {
            intent = app.nextStartedActivity
            intent?.component?.className == type.name
        }
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
