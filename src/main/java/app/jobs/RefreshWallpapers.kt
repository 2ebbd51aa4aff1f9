/*
 * Reapplies the view model's filters, then reloads wallpapers with the same flags plus save and
 * callback.
 */
package app.jobs

import callbacks.RefreshCallback
import com.prisanex.data.viewmodels.WallpapersDataViewModel
import kotlinx.coroutines.delay

class RefreshWallpapers(
    private val model: WallpapersDataViewModel,
    private val fromNetwork: Boolean,
    private val withCollections: Boolean,
    private val withFavorites: Boolean,
    private val save: Boolean,
    private val callback: RefreshCallback,
) {
    suspend fun run() {
        delay(10)
        // Filters are set before loading starts, with an empty list and true fixed.
        model.applyFilters(fromNetwork, withCollections, emptyList(), withFavorites, true)
        WallpapersDataViewModel.loadWallpapers(model, fromNetwork, withCollections, withFavorites, save, callback)
    }
}
