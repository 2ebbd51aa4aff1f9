/*
 * Reads all stored wallpapers via the view model's application context.
 */
package app.jobs

import android.app.Application
import com.prisanex.data.db.WallpaperDatabase
import com.prisanex.data.models.Wallpaper
import com.prisanex.data.viewmodels.WallpapersDataViewModel

class LoadWallpapersFromDb(private val model: WallpapersDataViewModel) {
    suspend fun run(): List<Wallpaper> =
        try {
            val app = model.getApplication<Application>()
            val db = WallpaperDatabase.getInstance(app)
            // A null database or DAO, or any exception, yields an empty list, indistinguishable
            // from no rows.
            db?.wallpaperDao()?.getAll() ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
}
