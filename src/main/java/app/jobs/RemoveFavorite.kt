/*
 * Deletes the favorite keyed by the wallpaper's URL and reports success.
 */
package app.jobs

import android.app.Application
import com.prisanex.data.db.WallpaperDatabase
import com.prisanex.data.models.Favorite
import com.prisanex.data.models.Wallpaper
import com.prisanex.data.viewmodels.WallpapersDataViewModel

class RemoveFavorite(
    private val model: WallpapersDataViewModel,
    private val wallpaper: Wallpaper,
) {
    suspend fun run(): Boolean =
        try {
            val fav = WallpaperDatabase.getInstance(model.getApplication<Application>())?.favoriteDao()
            // With a null database or DAO nothing is deleted but true is returned; only an
            // exception gives false.
            fav?.delete(Favorite(wallpaper.url))
            true
        } catch (_: Exception) {
            false
        }
}
