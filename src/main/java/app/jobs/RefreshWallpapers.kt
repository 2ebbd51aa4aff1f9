package app.jobs

import callbacks.RefreshCallback
import com.prisanex.data.viewmodels.WallpapersDataViewModel
import kotlinx.coroutines.delay

class RefreshWallpapers(
    private val model: WallpapersDataViewModel,
    private val filterFlagOne: Boolean,
    private val filterFlagTwo: Boolean,
    private val filterFlagThree: Boolean,
    private val filterFlagFour: Boolean,
    private val callback: RefreshCallback,
) {
    suspend fun run() {
        // Waits 10 ms before applying filters; filters are always applied with an empty list and
        // true before loading.
        delay(10)
        // Filters must be set first so loadWallpapers reads the updated filter state.
        model.applyFilters(filterFlagOne, filterFlagTwo, emptyList(), filterFlagThree, true)
        WallpapersDataViewModel.loadWallpapers(model, filterFlagOne, filterFlagTwo, filterFlagThree, filterFlagFour, callback)
    }
}
