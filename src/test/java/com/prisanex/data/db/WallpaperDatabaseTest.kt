/*
 * Checks the Room wallpaper and favourite DAOs under a plain Application, so none of the app's own
 * startup runs. The database comes from the WallpaperDatabase singleton, and the @After step
 * closes it and clears the instance between tests. Each test body runs on one worker thread
 * through offMain, and any assertion failure there surfaces from Future.get as an
 * ExecutionException.
 */
package com.prisanex.data.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.prisanex.data.models.Favorite
import com.prisanex.data.models.Wallpaper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WallpaperDatabaseTest {

    /**
     * A getter rather than a stored value, so each access goes through getInstance.
     */
    private val db get() = WallpaperDatabase.getInstance(ApplicationProvider.getApplicationContext())!!

    @After
    fun close() {
        // Closing and clearing the singleton keeps one test's database out of the next test.
        WallpaperDatabase.instance?.close()
        WallpaperDatabase.instance = null
    }

    /** Room refuses the main thread, as the app's jobs do, so the calls run on another one. */
    private fun <T> offMain(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun wallpapersAreStoredReadBackReplacedAndDeleted() = offMain {
        val dao = db.wallpaperDao()
        // Positional fields, where the eighth and ninth are downloadable and size, the two the
        // replacement below changes.
        val sea = Wallpaper("Sea", "http://h/sea.png", "Ann", null, "Nature,Blue", "1080x1920", null, true, 42L)
        dao.insert(sea)
        dao.insert(Wallpaper("Hill", "http://h/hill.png"))
        // The order of getAll is not relied on: sorting by name gives Hill, Sea and reversing
        // gives Sea, Hill.
        assertEquals(listOf(sea, Wallpaper("Hill", "http://h/hill.png")), dao.getAll().sortedBy { it.name }.reversed())

        // The url is the key: a second insert of the same url replaces the row.
        dao.insert(sea.copy(name = "Sea 2", downloadable = false, size = null))
        // Still two rows after the third insert, because it replaced the row with the same url.
        assertEquals(2, dao.getAll().size)
        assertEquals(sea.copy(name = "Sea 2", downloadable = false, size = null), dao.getAll().first { it.url == sea.url })

        // Passes the old values while the row holds "Sea 2", so the row is matched by its url key
        // alone.
        dao.delete(sea)
        assertEquals(listOf("Hill"), dao.getAll().map { it.name })
        dao.deleteAll()
        assertTrue(dao.getAll().isEmpty())
    }

    @Test
    fun favoritesAreAddedAndRemovedByUrl() = offMain {
        val dao = db.favoriteDao()
        dao.insert(Favorite("http://h/sea.png"))
        // A duplicate insert does not throw and leaves one row for that url, as the set and list
        // checks below show.
        dao.insert(Favorite("http://h/sea.png"))
        dao.insert(Favorite("http://h/hill.png"))
        assertEquals(setOf("http://h/sea.png", "http://h/hill.png"), dao.getAll().map { it.url }.toSet())
        // Deleting by a fresh Favorite with the same url removes the stored one; the rest is
        // compared by data equality.
        dao.delete(Favorite("http://h/sea.png"))
        assertEquals(listOf(Favorite("http://h/hill.png")), dao.getAll())
    }
}
