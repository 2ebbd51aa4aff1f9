package testing

import ads.AdManager
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.prisanex.data.db.WallpaperDatabase
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import policy.AdPolicy

/**
 * What the app tests share: the backend stand-in on the port the app's base URL names, waiting
 * with the main looper running, finding views, and following the activities the app starts.
 */
object AppTestSupport {
    const val PORT = 8787

    private var server: BackendServer? = null
    private var serverConfig: String? = null

    /**
     * The stand-in, reset, serving a copy of its data whose config.json the edit may change; the
     * app's singletons are reset too.
     */
    fun backend(editConfig: (String) -> String = { it }): BackendServer {
        resetApp()
        val data = Path.of("stubs/backend/data")
        val config = editConfig(Files.readString(data.resolve("config.json")))
        // The server restarts only when none runs or the config text differs; otherwise it is
        // reused and just reset.
        if (server == null || config != serverConfig) {
            stopBackend()
            // Served from a temp copy, so an edited config.json never touches the data under
            // stubs.
            val dir = Files.createTempDirectory("backend")
            data.toFile().copyRecursively(dir.toFile())
            Files.writeString(dir.resolve("config.json"), config)
            server = BackendServer.start(PORT, dir)
            serverConfig = config
        }
        return server!!.also { it.reset() }
    }

    fun stopBackend() {
        server?.stop()
        server = null
    }

    /** The app's process-wide state back to a fresh start. */
    fun resetApp() {
        AdManager.adConfig = null
        AdManager.providers.clear()
        AdPolicy.listeners.clear()
        AdPolicy.applyPolicy(null)
        // The next getInstance call then builds a new database instance.
        WallpaperDatabase.instance = null
    }

    val app: Application
        get() = ApplicationProvider.getApplicationContext()

    /**
     * Runs the main looper, a frame (16 ms of its clock) at a time so layouts happen, until the
     * condition holds, for up to timeoutMillis of real time.
     */
    fun waitFor(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // 16 ms of looper clock per round lets frames and layouts happen. The 20 ms real sleep
            // lets the backend and worker threads progress.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            if (condition()) return
            // Checked after the condition, so a condition that holds at the deadline still passes.
            // Otherwise this throws IllegalStateException.
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** The first view under root, itself included, that shows the text. */
    fun viewWithText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) {
            // Depth first: the first match in child order wins.
            for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /** Waits for a view showing the text under root and clicks it. */
    fun clickText(root: () -> View, text: String) {
        waitFor { viewWithText(root(), text) != null }
        // Looked up again through root(), since the tree may have been rebuilt while waiting.
        viewWithText(root(), text)!!.performClick()
    }

    /** The showing dialog that holds a view with the text, waited for. */
    fun dialogViewWithText(text: String): View {
        var view: View? = null
        waitFor {
            // Dismissed dialogs stay in the shown list, hence the isShowing filter.
            view = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }
                .firstNotNullOfOrNull { viewWithText(it.window!!.decorView, text) }
            view != null
        }
        return view!!
    }

    /** The next activity the app started, waited for, and brought up to resumed. */
    fun <T : Activity> nextActivity(type: Class<T>): T = Robolectric.buildActivity(type, nextIntent(type)).setup().get()

    /** The next intent that starts the activity type. */
    fun nextIntent(type: Class<*>): Intent {
        var intent: Intent? = null
        waitFor {
            // nextStartedActivity consumes each intent, so intents for other activity types are
            // dropped while waiting.
            intent = shadowOf(app).nextStartedActivity
            intent?.component?.className == type.name
        }
        return intent!!
    }

    /** Draws a window's view into a PNG file. */
    fun screenshot(view: View, file: File) {
        // createBitmap rejects a zero width or height, so an unlaid view still gives a 1x1 image.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Picks the item of the settings' language dialog and OKs it. From Android 13 on the system,
     * not the app, turns the chosen app locales into the activities' configuration; Robolectric
     * does not, so this does it for the host. Activities made after it show the language.
     */
    fun chooseLanguage(dialog: AlertDialog, position: Int) {
        shadowOf(dialog.listView).performItemClick(position)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val locale = AppCompatDelegate.getApplicationLocales()[0]!!
        // zh with country CN gives "+zh-rCN", and a locale with no country gives "+en". The "+"
        // adds to the current qualifiers.
        RuntimeEnvironment.setQualifiers("+" + locale.language + if (locale.country.isEmpty()) "" else "-r" + locale.country)
    }
}
