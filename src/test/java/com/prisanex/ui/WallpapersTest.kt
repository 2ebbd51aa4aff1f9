/*
 * Tests the main screen's three tabs on a tall screen, so every row is laid out. names waits until
 * both the adapter count and the laid-out child count equal the expected number, then reads each
 * row's wallpaper name or, for collection rows, its collection title. Room reads go through
 * offMain because Room refuses the main thread. The tests cover loading from the backend into the
 * database, favourites across tabs, a collection and its activity, a refresh with the backend
 * down, the rules of buildCollections, and back navigation.
 */
package com.prisanex.ui

import app.wallpaper.support.UiEventListener
import com.lvxingetch.wallhome.R
import com.prisanex.app.MainActivity
import com.prisanex.data.db.WallpaperDatabase
import com.prisanex.data.models.Collection
import com.prisanex.data.models.Wallpaper
import com.prisanex.data.viewmodels.WallpapersDataViewModel
import com.prisanex.ui.activities.CollectionActivity
import com.prisanex.ui.fragments.base.BaseWallpaperFragment
import com.prisanex.ui.widgets.StatefulRecyclerView
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.fragment.app.FragmentActivity
import testing.AppTestSupport
import testing.AppTestSupport.waitFor

/** The main screen's tabs: the wallpaper list, favourites and collections; a tall screen shows whole lists. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1800dp")
class WallpapersTest {

    private lateinit var main: MainActivity

    @Before
    fun open() {
        AppTestSupport.backend()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Requires a BaseWallpaperFragment in the container; another fragment type throws here.
     */
    private fun tab(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragments_container) as BaseWallpaperFragment

    private fun list(activity: FragmentActivity): StatefulRecyclerView = tab(activity).recyclerView!!

    /**
     * Both waits are needed: the adapter can already hold the rows before they are laid out as
     * children.
     */
    private fun names(activity: FragmentActivity, count: Int): List<String> {
        waitFor { list(activity).adapter!!.itemCount == count }
        waitFor { list(activity).childCount == count }
        // Rows without a wallpaper_name view fall back to collection_title, so one helper reads
        // both kinds of list.
        return (0 until count).map { list(activity).getChildAt(it) }
            .map { (it.findViewById<android.widget.TextView>(R.id.wallpaper_name) ?: it.findViewById(R.id.collection_title))!!.text.toString() }
    }

    /**
     * Runs the block on a fresh single worker and blocks until its result is ready.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun theListLoadsFromTheBackendIntoTheDatabaseAndOntoTheScreen() {
        val backend = AppTestSupport.backend()
        val shown = names(main, 6)
        // The first row is Morning Meadow.
        assertEquals("Morning Meadow", shown.first())
        val stored = offMain { WallpaperDatabase.getInstance(AppTestSupport.app)!!.wallpaperDao().getAll() }
        assertEquals(shown.toSet(), stored.map { it.name }.toSet())
        // The list also loads the thumbnail from the backend, which the request log shows.
        waitFor { backend.requestPaths().contains("/images/meadow_thumb.png") }
    }

    @Test
    fun aFavouriteAddedFromTheListShowsInTheFavouritesTabAndGoesWhenRemoved() {
        names(main, 6)
        // Position 1 is Deep Ocean.
        list(main).getChildAt(1).findViewById<android.view.View>(R.id.fav_button)!!.performClick()
        waitFor { main.wallpapersViewModel.favorites.value?.size == 1 }
        val stored = offMain { WallpaperDatabase.getInstance(AppTestSupport.app)!!.favoriteDao().getAll() }
        assertEquals(listOf("Deep Ocean"), main.wallpapersViewModel.favorites.value!!.map { it.name })
        assertEquals(listOf(main.wallpapersViewModel.favorites.value!!.single().url), stored.map { it.url })

        main.bottomNavigation.selectedItemId = R.id.nav_favorites
        waitFor { tab(main).view != null }
        assertEquals(listOf("Deep Ocean"), names(main, 1))
        list(main).getChildAt(0).findViewById<android.view.View>(R.id.fav_button)!!.performClick()
        // Unchecking on the favourites tab removes the row and, as the next line checks, the
        // stored row.
        waitFor { list(main).adapter!!.itemCount == 0 }
        assertTrue(offMain { WallpaperDatabase.getInstance(AppTestSupport.app)!!.favoriteDao().getAll() }.isEmpty())
    }

    @Test
    fun aCollectionOpensWithItsWallpapers() {
        names(main, 6)
        main.bottomNavigation.selectedItemId = R.id.nav_collections
        waitFor { tab(main).view != null }
        // The three collections are listed in name order.
        assertEquals(listOf("Blue", "City", "Nature"), names(main, 3))
        list(main).getChildAt(0).performClick()

        val intent = AppTestSupport.nextIntent(CollectionActivity::class.java)
        assertEquals("Blue", intent.getStringExtra("collection_name"))
        // The intent carries the whole collection, which holds three wallpapers.
        assertEquals(3, (intent.getSerializableExtra("collection") as Collection).wallpapers.size)
        val collection = Robolectric.buildActivity(CollectionActivity::class.java, intent).setup().get()
        assertEquals(listOf("Deep Ocean", "Sky Tower", "Midnight Bridge"), names(collection, 3))
    }

    @Test
    fun aRefreshWithTheBackendDownKeepsTheCachedList() {
        names(main, 6)
        AppTestSupport.stopBackend()
        // Calls onRefresh directly on a listener built for the current tab.
        UiEventListener(tab(main), 0).onRefresh()
        waitFor { main.wallpapersViewModel.loading.value == false }
        // The refresh fails, yet the six cached rows stay on screen.
        assertEquals(6, names(main, 6).size)
        // The swipe indicator must stop once loading has ended.
        waitFor { tab(main).swipeRefreshLayout?.isRefreshing == false }
    }

    @Test
    fun collectionsComeFromTheTrimmedNamesOnceEachInNameOrder() {
        // The pieces " blue ", " Nature", "", "blue" are trimmed, the empty one is dropped and the
        // second blue merges, so sea is listed once under blue; plain has no collections and is in
        // none.
        val sea = Wallpaper("Sea", "http://h/sea", collections = " blue , Nature,,blue")
        val hill = Wallpaper("Hill", "http://h/hill", collections = "Nature")
        val plain = Wallpaper("Plain", "http://h/plain")
        val built = WallpapersDataViewModel.buildCollections(listOf(sea, hill, plain))
        // "blue" sorts before "Nature" even though 'N' (78) comes before 'b' (98) in plain string
        // order, so the name order ignores case.
        assertEquals(listOf("blue" to listOf(sea), "Nature" to listOf(sea, hill)), built.map { it.name to it.wallpapers })
    }

    @Test
    fun backReturnsToTheDefaultTabFirst() {
        main.bottomNavigation.selectedItemId = R.id.nav_collections
        // The back callback is enabled only while a tab other than the default is selected.
        assertTrue(main.backCallback.isEnabled)
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.nav_wallpapers, main.selectedItemId)
        assertFalse(main.isFinishing)
        // On the default tab a second back finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
