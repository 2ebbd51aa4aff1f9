/*
 * Drives the whole app in a single Robolectric test, one step after another: launcher and consent,
 * splash ad, the main screen's tabs, a wallpaper viewer, settings with a switch of language, the
 * about screen, the Muzei art source and the store. Screens go through show, which numbers each
 * from the shared screens counter, saves its window as a PNG and prints its visible texts. The
 * main activity's controller is kept in mainScreen so the test can pause and stop it while a
 * viewer is in front, then restart and resume it after. Most steps wait, through waitFor, for what
 * the step before should bring about, so the steps only work in this order. The run ends by
 * reading the ad reports the backend on port 8787 received.
 */
package testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import com.belvinex.shared.subscribe.StoreActivity
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.belvinex.shared.ui.webview.WebViewActivity
import com.google.android.material.appbar.MaterialToolbar
import com.lvxingetch.wallhome.R
import com.prisanex.app.MainActivity
import com.prisanex.app.MuzeiService
import com.prisanex.ui.activities.CollectionActivity
import com.prisanex.ui.activities.AboutActivity
import com.prisanex.ui.activities.SettingsActivity
import com.prisanex.ui.activities.ViewerActivity
import com.prisanex.ui.fragments.SettingsFragment
import com.prisanex.ui.fragments.base.BaseWallpaperFragment
import java.io.File
import java.net.URL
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

    /**
     * Numbers the PNG files in the order screens are shown; %02d pads to two digits so names sort
     * that way, e.g. the fourth screen is 04-wallpapers.png.
     */
    private var screens = 0

    /**
     * Gathers the trimmed, non-empty text of each shown TextView under the view, depth first in
     * child order; isShown is false when the view or any ancestor is hidden, so a hidden group
     * drops its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(name: String, window: View) {
        // The condition holds at once, so this just runs the main looper for one 16 ms frame,
        // letting pending layout and drawing happen before the screenshot.
        waitFor { true }
        // The counter goes up before formatting, so the first screen is 01.
        val file = File("target/screens/%02d-%s.png".format(++screens, name))
        AppTestSupport.screenshot(window, file)
        println("== $name ($file)")
        texts(window).forEach { println("   $it") }
    }

    /**
     * The decor view is the top of the activity's window, so the shot takes in toolbars and bars
     * too.
     */
    private fun show(name: String, activity: Activity) = show(name, activity.window.decorView)

    /**
     * The root view of the view showing the text is the dialog window's decor view, so the whole
     * dialog is saved, not only that text.
     */
    private fun dialog(text: String): View = AppTestSupport.dialogViewWithText(text).rootView

    @Test
    fun start() {
        // A fresh app, so the first-run consent dialog comes up before anything else.
        val splash = StartFlow.launch()
        show("consent", StartFlow.consentDialog().window!!.decorView)
        StartFlow.agree()
        // The ad appears in the splash container only after consent, so it is waited for before
        // the screenshot.
        waitFor { AppTestSupport.viewWithText(splash.container, "Close") != null }
        show("splash-ad", splash)
        StartFlow.closeSplashAd(splash)

        // Built from the intent the splash started, and kept as a controller so its lifecycle can
        // be driven when a viewer opens.
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java, AppTestSupport.nextIntent(MainActivity::class.java)).setup()
        val main = mainScreen.get()
        // Lambdas, so each call finds whatever fragment the bottom navigation has put in the
        // container at that moment rather than one captured earlier.
        val tab = { main.supportFragmentManager.findFragmentById(R.id.fragments_container) as BaseWallpaperFragment }
        val list = { tab().recyclerView!! }
        waitFor { list().childCount > 0 }
        // The dialog holding the OK text is saved as verification; OK is clicked and no showing
        // dialog may remain before the list is shot.
        val warning = dialog(main.getString(R.string.belvinex_ok))
        show("verification", warning)
        AppTestSupport.viewWithText(warning, main.getString(R.string.belvinex_ok))!!.performClick()
        waitFor { ShadowDialog.getShownDialogs().none { it.isShowing } }
        // Waits for the first card's image to be loaded so the screenshot shows pictures rather
        // than empty cards.
        waitFor { list().getChildAt(0).findViewById<ImageView>(R.id.wallpaper_image)!!.drawable != null }
        show("wallpapers", main)

        // This menu is used again later for settings, about and the store.
        val menu = main.requireViewById<MaterialToolbar>(R.id.toolbar).menu
        // The fire item is clicked through its action view, the view shown in the toolbar; the
        // interstitial it opens is found by its Close text.
        menu.findItem(R.id.action_fire).actionView!!.performClick()
        val ad = dialog("Close")
        show("fire-interstitial", ad)
        AppTestSupport.viewWithText(ad, "Close")!!.performClick()

        // Favouriting the second card makes one favourite, which the favourites tab then lists
        // alone.
        list().getChildAt(1).findViewById<View>(R.id.fav_button)!!.performClick()
        waitFor { main.wallpapersViewModel.favorites.value?.size == 1 }
        // Setting the selected item runs the same listener as a tap on the tab.
        main.bottomNavigation.selectedItemId = R.id.nav_favorites
        waitFor { tab().view != null && list().childCount == 1 }
        show("favourites", main)
        main.bottomNavigation.selectedItemId = R.id.nav_collections
        waitFor { tab().view != null && list().childCount > 0 }
        show("collections", main)
        list().getChildAt(0).performClick()
        show("collection", AppTestSupport.nextActivity(CollectionActivity::class.java))
        main.bottomNavigation.selectedItemId = R.id.nav_wallpapers
        waitFor { tab().view != null && list().childCount > 0 }

        // The main screen goes to the back while a viewer is open, and comes back to the front after.
        val openViewer = { position: Int ->
            list().getChildAt(position).findViewById<View>(R.id.card)!!.performClick()
            mainScreen.pause().stop()
            AppTestSupport.nextActivity(ViewerActivity::class.java)
        }
        // Favouriting the first wallpaper here gives two favourites with the earlier one, which
        // the favourites tab checks after the viewer closes.
        val viewer = openViewer(0)
        viewer.requireViewById<View>(R.id.viewer_fav_button).performClick()
        waitFor { viewer.wallpapersViewModel.favorites.value?.size == 2 }
        show("viewer", viewer)
        viewer.requireViewById<View>(R.id.details_button).performClick()
        // The details dialog is found by its palette heading, then dismissed through the viewer's
        // lazily made fragment.
        show("details", dialog(viewer.getString(R.string.wallpaper_palette)))
        (viewer.detailsFragmentLazy.value as DialogFragment).dismiss()
        viewer.requireViewById<View>(R.id.download_button).performClick()
        // The progress dialog is shot right after the click, before the download ends; the Open
        // text then marks it finished.
        show("download-progress", ShadowDialog.getLatestDialog().window!!.decorView)
        waitFor { AppTestSupport.viewWithText(viewer.window.decorView, "Open") != null }
        show("downloaded", viewer)
        viewer.requireViewById<View>(R.id.apply_button).performClick()
        waitFor { AppTestSupport.viewWithText(viewer.window.decorView, "Wallpaper applied") != null }
        show("applied", viewer)
        // Back through the toolbar's arrow, as a user goes back.
        val toolbar = viewer.requireViewById<MaterialToolbar>(R.id.viewer_toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        // Fails the run if going back did not finish the viewer.
        check(viewer.isFinishing)
        // Undoes the pause and stop done when the viewer opened, bringing the main screen back to
        // the front.
        mainScreen.restart().resume()
        main.bottomNavigation.selectedItemId = R.id.nav_favorites
        waitFor { tab().view != null && list().childCount == 2 }
        show("favourites-after-viewer", main)
        main.bottomNavigation.selectedItemId = R.id.nav_wallpapers
        // More than three cards, so the card at index 3 exists.
        waitFor { tab().view != null && list().childCount > 3 }
        val notDownloadable = openViewer(3)
        show("viewer-not-downloadable", notDownloadable)
        // Finished directly, with no toolbar click, then the main screen is brought back in the
        // same way.
        notDownloadable.finish()
        mainScreen.restart().resume()

        // Runs the settings item as if it were tapped in the menu.
        menu.performIdentifierAction(R.id.action_settings, 0)
        val settings = AppTestSupport.nextActivity(SettingsActivity::class.java)
        show("settings", settings)
        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        // The language dialog lists these locales, so it would be empty if opened before they
        // load.
        waitFor { fragment.localesViewModel.locales.value?.isNotEmpty() == true }
        fragment.findPreference<Preference>("app_language")!!.performClick()
        show("language", dialog(settings.getString(R.string.app_language)))
        // 中文 (中国), then the screens as they come up in it; then back to English.
        AppTestSupport.chooseLanguage(ShadowDialog.getLatestDialog() as AlertDialog, 1)
        // Only activities built after chooseLanguage take the new qualifiers; the ones already
        // made keep the old language.
        val chineseSettings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        show("settings-zh", chineseSettings)
        show("main-zh", Robolectric.buildActivity(MainActivity::class.java).setup().get())
        show("about-zh", Robolectric.buildActivity(AboutActivity::class.java).setup().get())
        // The language dialog is opened again from the Chinese settings, and choosing position 0
        // makes the about screen opened next from the menu come up in the first language.
        chineseSettings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
            .findPreference<Preference>("app_language")!!.performClick()
        AppTestSupport.chooseLanguage(ShadowDialog.getLatestDialog() as AlertDialog, 0)
        menu.performIdentifierAction(R.id.action_about, 0)
        show("about", AppTestSupport.nextActivity(AboutActivity::class.java))

        // Muzei asks this app's art source for wallpapers.
        val authority = main.packageName + ".muzei"
        // Creates the provider under this authority and asks it to load as on its first request;
        // the title of the artwork it added is printed, or null if none.
        Robolectric.setupContentProvider(MuzeiService::class.java, authority).onLoadRequested(true)
        println("== Muzei: " + ProviderContract.getProviderClient(main, authority).lastAddedArtwork?.title)

        // The store item is hidden until it turns visible, so it is waited for before being run.
        waitFor { menu.findItem(R.id.action_vip).isVisible }
        menu.performIdentifierAction(R.id.action_vip, 0)
        val store = Robolectric.buildActivity(StoreActivity::class.java, AppTestSupport.nextIntent(StoreActivity::class.java)).setup()
        val products = store.get().requireViewById<ViewGroup>(R.id.product_list)
        waitFor { products.childCount > 0 }
        show("store", store.get())
        // Picking the first product starts the payment web view; its url extra is printed.
        products.getChildAt(0).performClick()
        println("== payment page: " + AppTestSupport.nextIntent(WebViewActivity::class.java).getStringExtra("url"))
        // Pausing and resuming the store, as on coming back from the payment page, is followed by
        // a toast, which is waited for.
        store.pause().resume()
        waitFor { ShadowToast.getLatestToast() != null }
        println("== toast: " + ShadowToast.getTextOfLatestToast())
        // The first restore click only brings up the transaction field; the second, after it is
        // filled, sends the restore.
        store.get().requireViewById<View>(R.id.restore_button).performClick()
        waitFor { store.get().findViewById<EditText>(R.id.transaction_input) != null }
        // TX0000 is not a transaction number the backend gives out (TX, the pay time in
        // milliseconds, then four digits), and no order was paid, so the restore finds no
        // purchase.
        store.get().requireViewById<EditText>(R.id.transaction_input).setText("TX0000")
        // Counting toasts before the click lets the wait notice a new toast even when its text
        // matches the last one.
        val toasts = ShadowToast.shownToastCount()
        store.get().requireViewById<View>(R.id.restore_button).performClick()
        waitFor { ShadowToast.shownToastCount() > toasts }
        show("restore", store.get())
        println("== toast: " + ShadowToast.getTextOfLatestToast())
        // Each report object in the returned JSON holds one adType key, so the pieces minus one
        // are the reports, e.g. two reports split into three pieces.
        println("== the backend received: " + URL("http://127.0.0.1:8787/test/reports").readText().split("adType").size.minus(1) + " ad reports")
    }
}
