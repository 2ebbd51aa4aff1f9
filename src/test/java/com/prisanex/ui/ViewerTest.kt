/*
 * Tests the wallpaper viewer opened from the main list, on a 360x1800 dp screen so all six cards
 * are laid out. The @Before step starts the backend, builds MainActivity and opens position 1,
 * Deep Ocean, a solid #0B3D91 image; main is then paused and stopped, and tests that go back to it
 * restart and resume it. The tests cover the palette background and details sheet, a favourite
 * stored and shown after back, the download and apply buttons, download failures, and the bitmap
 * handed to the WallpaperManager shadow.
 */
package com.prisanex.ui

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.material.progressindicator.CircularProgressIndicator
import androidx.recyclerview.widget.RecyclerView
import com.lvxingetch.wallhome.R
import com.prisanex.app.MainActivity
import com.prisanex.data.db.WallpaperDatabase
import com.prisanex.ui.activities.ViewerActivity
import com.prisanex.ui.fragments.base.BaseWallpaperFragment
import com.prisanex.ui.fragments.viewer.DetailsFragment
import com.prisanex.ui.widgets.FavoriteCheckbox
import android.widget.TextView
import java.io.File
import java.net.URL
import java.util.concurrent.Executors
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.AppTestSupport
import testing.AppTestSupport.waitFor

/** A wallpaper opened from the list: details and palette, favourite, download and apply. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1800dp")
class ViewerTest {

    /**
     * The main screen's controller, kept so tests can restart and resume it after the viewer.
     */
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var viewer: ViewerActivity

    /**
     * Requires a BaseWallpaperFragment in the container with its recycler view created.
     */
    private fun list() = (main.get().supportFragmentManager.findFragmentById(R.id.fragments_container) as BaseWallpaperFragment).recyclerView!!

    /** Opens the wallpaper at the position of the main screen's list; the main screen goes to the back. */
    private fun openFromList(position: Int) {
        // Children are indexed by position, so all six cards must be laid out first.
        waitFor { list().childCount == 6 }
        list().getChildAt(position).findViewById<View>(R.id.card)!!.performClick()
        // Pause and stop follow the lifecycle main goes through when the viewer covers it.
        main.pause().stop()
        viewer = AppTestSupport.nextActivity(ViewerActivity::class.java)
    }

    /** Opens Deep Ocean (solid #0B3D91) from the main screen's list. */
    @Before
    fun open() {
        AppTestSupport.backend()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        openFromList(1)
        assertEquals("Deep Ocean", viewer.wallpaper.name)
    }

    private fun decor() = viewer.window.decorView

    private fun getString(id: Int) = viewer.getString(id)

    /**
     * Looks through the whole view tree for any progress indicator.
     */
    private fun hasProgressIndicator(view: View): Boolean =
        view is CircularProgressIndicator || (view is ViewGroup && view.children.any(::hasProgressIndicator))

    /** The palette's colours are quantised: each channel within a few steps of the image's. */
    private fun assertOcean(color: Int) {
        // 0x0B, 0x3D, 0x91 are 11, 61, 145; with a margin of 8, a red of 16 passes (off by 5) and
        // a red of 20 fails (off by 9).
        val expected = intArrayOf(0x0B, 0x3D, 0x91)
        val actual = intArrayOf(Color.red(color), Color.green(color), Color.blue(color))
        // The failure message is the colour in hex.
        assertTrue("${Integer.toHexString(color)}", expected.indices.all { Math.abs(expected[it] - actual[it]) <= 8 })
    }

    @Test
    fun itShowsTheWallpapersDetailsAndPalette() {
        // Waits for a non-zero colour, since a colour of 0 means the palette has not been applied
        // yet.
        waitFor { (viewer.findViewById<View>(R.id.activity_root_view)!!.background as? ColorDrawable)?.color.let { it != null && it != 0 } }
        val background = (viewer.findViewById<View>(R.id.activity_root_view)!!.background as ColorDrawable).color
        assertOcean(background)

        viewer.findViewById<View>(R.id.details_button)!!.performClick()
        val details = viewer.detailsFragmentLazy.value as DetailsFragment
        // Elvis binds tighter than the comparison, so a missing view or list counts as 0 children.
        waitFor { details.view?.findViewById<RecyclerView>(R.id.details_recycler_view)?.childCount ?: 0 > 0 }
        val sheet = details.dialog!!.window!!.decorView
        // The sheet must show the name, author, resolution and collections.
        for (text in listOf("Deep Ocean", "Marin Blake", "270x480", "Nature,Blue")) {
            waitFor { AppTestSupport.viewWithText(sheet, text) != null }
        }
        val palette = AppTestSupport.viewWithText(sheet, getString(R.string.wallpaper_palette))
        assertTrue(palette != null)
    }

    @Test
    fun theFavouriteSetInTheViewerIsStoredAndOnTheMainScreenAfterBack() {
        viewer.findViewById<View>(R.id.viewer_fav_button)!!.performClick()
        waitFor { viewer.wallpapersViewModel.favorites.value?.map { it.name } == listOf("Deep Ocean") }
        // Room refuses the main thread, so the read runs on a worker.
        val stored = Executors.newSingleThreadExecutor().submit<List<String>> {
            WallpaperDatabase.getInstance(AppTestSupport.app)!!.favoriteDao().getAll().map { it.url }
        }.get()
        assertEquals(listOf(viewer.wallpaper.url), stored)

        // Finishing the viewer and restarting main follows the path of a back press.
        viewer.finish()
        main.restart().resume()
        waitFor { (list().getChildAt(1).findViewById<View>(R.id.fav_button) as FavoriteCheckbox).isChecked }
        // Switching to the favourites tab must list only the stored favourite.
        main.get().bottomNavigation.selectedItemId = R.id.nav_favorites
        // Both counts are checked: the adapter can hold the item before the row is laid out.
        waitFor { list().adapter?.itemCount == 1 && list().childCount == 1 }
        assertEquals("Deep Ocean", list().getChildAt(0).findViewById<TextView>(R.id.wallpaper_name)!!.text.toString())
    }

    @Test
    fun aWallpaperThatIsNotDownloadableOffersApplyButNoDownload() {
        viewer.finish()
        main.restart().resume()
        // Position 3 is Neon Avenue, which is not downloadable.
        openFromList(3)
        assertEquals("Neon Avenue", viewer.wallpaper.name)
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.download_button)!!.visibility)
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.apply_button)!!.visibility)
    }

    @Test
    fun aDownloadSavesTheServedImageAndOffersToOpenIt() {
        viewer.findViewById<View>(R.id.download_button)!!.performClick()
        // A progress dialog is showing while the download runs.
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing && hasProgressIndicator(progress.window!!.decorView))
        // Passes decor as a function, so clickText looks up the view itself each time it needs it.
        AppTestSupport.clickText(::decor, "Open")
        assertFalse(progress.isShowing)

        val file = File(viewer.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ocean.png")
        // URL.readBytes asks the backend again for the same url; the saved file must hold those
        // exact bytes.
        assertArrayEquals(URL(viewer.wallpaper.url).readBytes(), file.readBytes())
        val open = shadowOf(AppTestSupport.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The file is offered to other apps through a content uri rather than a file path.
        assertEquals("content", open.data!!.scheme)
    }

    @Test
    fun aDownloadWithTheBackendDownSaysItFailed() {
        AppTestSupport.stopBackend()
        viewer.findViewById<View>(R.id.download_button)!!.performClick()
        waitFor { AppTestSupport.viewWithText(decor(), getString(R.string.download_error)) != null }
    }

    @Test
    fun aDownloadOfAnImageTheServerDoesNotHaveSaysItFailed() {
        // Swapping "ocean" for "lost" in the url points at an image the server does not have.
        val missing = viewer.wallpaper.copy(url = viewer.wallpaper.url.replace("ocean", "lost"))
        viewer.finish()
        viewer = Robolectric.buildActivity(ViewerActivity::class.java, Intent(AppTestSupport.app, ViewerActivity::class.java).putExtra("wallpaper", missing)).setup().get()
        viewer.findViewById<View>(R.id.download_button)!!.performClick()
        waitFor { AppTestSupport.viewWithText(decor(), getString(R.string.download_error)) != null }
        // length() is 0 for a file that does not exist, so this passes whether no file or an empty
        // one is left.
        assertFalse(File(viewer.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "lost.png").length() > 0)
    }

    @Test
    fun applyHandsTheImageToTheWallpaperManager() {
        viewer.findViewById<View>(R.id.apply_button)!!.performClick()
        waitFor { AppTestSupport.viewWithText(decor(), "Wallpaper applied") != null }
        val bitmap = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM)
        assertTrue(bitmap != null)
        assertNotEquals(0, bitmap!!.width)
        // The top-left pixel must be exactly the image's colour; unlike the palette, no margin is
        // allowed.
        assertEquals(Color.rgb(0x0B, 0x3D, 0x91), bitmap.getPixel(0, 0))
    }
}
