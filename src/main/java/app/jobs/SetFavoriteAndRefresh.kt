/*
 * Marks a wallpaper as favorite on the IO dispatcher, writes the outcome into the shared
 * BooleanRef for the caller, then reloads wallpapers.
 */
package app.jobs

import callbacks.RefreshCallback
import com.prisanex.data.viewmodels.WallpapersDataViewModel
import com.prisanex.data.models.Wallpaper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SetFavoriteAndRefresh(
    private val ref: Ref.BooleanRef,
    private val model: WallpapersDataViewModel,
    private val wallpaper: Wallpaper,
    private val callback: RefreshCallback,
) {
    suspend fun run() {
        ref.element = withContext(Dispatchers.IO) { AddFavorite(model, wallpaper).run() }

        delay(10)

        // Reload runs even when the add failed, with fixed flags false, true, true.
        WallpapersDataViewModel.reloadWallpapers(model, false, true, true, callback)
    }
}
