package app.jobs

import android.app.Application
import com.prisanex.data.db.WallpaperDatabase
import com.prisanex.data.viewmodels.WallpapersDataViewModel

/**
 * Empties the wallpapers table before a new list is saved.
 */
class ClearWallpapers(private val model: WallpapersDataViewModel) {
    suspend fun run() {
        // Does nothing, and raises no error, when getInstance or wallpaperDao gives null.
        WallpaperDatabase.getInstance(model.getApplication<Application>())?.wallpaperDao()?.deleteAll()
    }
}
