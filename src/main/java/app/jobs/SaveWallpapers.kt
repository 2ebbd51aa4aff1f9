/*
 * Replaces the stored wallpapers with the given list: existing rows are cleared on the IO
 * dispatcher, then the new list is inserted.
 */
package app.jobs

import android.app.Application
import com.prisanex.data.db.WallpaperDatabase
import com.prisanex.data.models.Wallpaper
import com.prisanex.data.viewmodels.WallpapersDataViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SaveWallpapers(
    private val model: WallpapersDataViewModel,
    private val wallpapers: List<Wallpaper>,
) {
    @Suppress("TooGenericExceptionCaught", "PrintStackTrace")
    suspend fun run() {
        try {
            // If clearing throws, the insert below is skipped and the error is only printed, never
            // rethrown.
            withContext(Dispatchers.IO) { ClearWallpapers(model).run() }
            delay(10)

            val dao = WallpaperDatabase.getInstance(model.getApplication<Application>())?.wallpaperDao()
            dao?.insertAll(wallpapers)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
