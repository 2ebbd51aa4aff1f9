/*
 * Inserts a favorite keyed by the wallpaper's URL and reports success.
 */
package app.jobs

import android.app.Application
import com.prisanex.data.db.WallpaperDatabase
import com.prisanex.data.models.Favorite
import com.prisanex.data.models.Wallpaper
import com.prisanex.data.viewmodels.WallpapersDataViewModel

class AddFavorite(
    private val model: WallpapersDataViewModel,
    private val wallpaper: Wallpaper,
) {
    suspend fun run(): Boolean {
        return try {
            val fav = WallpaperDatabase.getInstance(model.getApplication<Application>())?.favoriteDao()
            // A null database or DAO skips the insert, yet true is still returned; only a thrown
            // exception gives false.
            fav?.insert(Favorite(wallpaper.url))
            true
        } catch (_: Exception) {
            false
        }
    }
}
