/*
 * Removes a wallpaper from favorites on the IO dispatcher, stores the outcome in the shared
 * BooleanRef, then reloads wallpapers after a short pause.
 */
package app.jobs

import callbacks.RefreshCallback
import com.prisanex.data.models.Wallpaper
import com.prisanex.data.viewmodels.WallpapersDataViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SetFavoriteAndRefreshRemove(
    private val ref: Ref.BooleanRef,
    private val model: WallpapersDataViewModel,
    private val wallpaper: Wallpaper,
    private val callback: RefreshCallback,
) {
    suspend fun run() {
        ref.element = withContext(Dispatchers.IO) { RemoveFavorite(model, wallpaper).run() }

        delay(10)

        // The reload runs whether or not removal succeeded, with the same flags as adding.
        WallpapersDataViewModel.reloadWallpapers(model, false, true, true, callback)
    }
}
