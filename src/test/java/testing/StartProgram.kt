package testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belvinex.shared.subscribe.StoreActivity
import com.belvinex.shared.ui.webview.WebViewActivity
import com.google.android.material.appbar.MaterialToolbar
import com.lvxingetch.wallhome.R
import com.prisanex.app.MainActivity
import com.prisanex.ui.activities.AboutActivity
import com.prisanex.ui.activities.SettingsActivity
import com.prisanex.ui.activities.ViewerActivity
import com.prisanex.ui.fragments.base.BaseWallpaperFragment
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.AppTestSupport.waitFor

/**
 * The program run from its launcher, as `tools/start.sh` starts it after the backend stand-in:
 * each screen it reaches is saved as a PNG under target/screens and its texts are printed.
 * Not one of the tests (the build's test run leaves it out).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class StartProgram {

    private var screens = 0

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(name: String, window: View) {
        waitFor { true }
        val file = File("target/screens/%02d-%s.png".format(++screens, name))
        AppTestSupport.screenshot(window, file)
        println("== $name ($file)")
        texts(window).forEach { println("   $it") }
    }

    private fun show(name: String, activity: Activity) = show(name, activity.window.decorView)

    private fun dialog(text: String): View = AppTestSupport.dialogViewWithText(text).rootView

    @Test
    fun start() {
        val splash = StartFlow.launch()
        show("consent", StartFlow.consentDialog().window!!.decorView)
        StartFlow.agree()
        waitFor { AppTestSupport.viewWithText(splash.container, "Close") != null }
        show("splash-ad", splash)
        StartFlow.closeSplashAd(splash)

        val main = AppTestSupport.nextActivity(MainActivity::class.java)
        val list = { (main.supportFragmentManager.findFragmentById(R.id.fragments_container) as BaseWallpaperFragment).recyclerView!! }
        waitFor { list().childCount > 0 }
        val warning = dialog(main.getString(R.string.belvinex_ok))
        show("verification", warning)
        AppTestSupport.viewWithText(warning, main.getString(R.string.belvinex_ok))!!.performClick()
        waitFor { ShadowDialog.getShownDialogs().none { it.isShowing } }
        waitFor { list().getChildAt(0).findViewById<ImageView>(R.id.wallpaper_image)!!.drawable != null }
        show("wallpapers", main)
        main.bottomNavigation.selectedItemId = R.id.nav_collections
        waitFor { list().childCount > 0 }
        show("collections", main)
        main.bottomNavigation.selectedItemId = R.id.nav_favorites
        show("favourites", main)
        main.bottomNavigation.selectedItemId = R.id.nav_wallpapers
        waitFor { list().childCount > 0 }

        list().getChildAt(0).findViewById<View>(R.id.card)!!.performClick()
        show("viewer", AppTestSupport.nextActivity(ViewerActivity::class.java))

        val menu = main.requireViewById<MaterialToolbar>(R.id.toolbar).menu
        menu.performIdentifierAction(R.id.action_settings, 0)
        show("settings", AppTestSupport.nextActivity(SettingsActivity::class.java))
        menu.performIdentifierAction(R.id.action_about, 0)
        show("about", AppTestSupport.nextActivity(AboutActivity::class.java))

        waitFor { menu.findItem(R.id.action_vip).isVisible }
        menu.performIdentifierAction(R.id.action_vip, 0)
        val store = Robolectric.buildActivity(StoreActivity::class.java, AppTestSupport.nextIntent(StoreActivity::class.java)).setup()
        val products = store.get().requireViewById<ViewGroup>(R.id.product_list)
        waitFor { products.childCount > 0 }
        show("store", store.get())
        products.getChildAt(0).performClick()
        println("== payment page: " + AppTestSupport.nextIntent(WebViewActivity::class.java).getStringExtra("url"))
        store.pause().resume()
        waitFor { ShadowToast.getLatestToast() != null }
        println("== toast: " + ShadowToast.getTextOfLatestToast())
        store.get().requireViewById<View>(R.id.restore_button).performClick()
        show("restore", store.get())
    }
}
