package tasks

import com.prisanex.ui.fragments.base.BaseWallpaperFragment

/**
 * Ends a wallpaper list's refresh: kind 0 stops the swipe spinner.
 */
class WallpaperFragmentTask(val fragment: BaseWallpaperFragment, val kind: Int) : Runnable {
    override fun run() {
        // Only the spinner stops. Unlike RefreshErrorRunnable, the list's loading state is left as
        // it is.
        fragment.swipeRefreshLayout?.isRefreshing = false
    }
}
