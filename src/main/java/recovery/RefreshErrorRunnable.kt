package recovery

import com.prisanex.ui.fragments.base.BaseWallpaperFragment

/**
 * Undoes a refresh that could not start: kind 0 stops the spinner and the list's loading state.
 */
class RefreshErrorRunnable(val fragment: BaseWallpaperFragment, val kind: Int) : Runnable {
    override fun run() {
        // Either view may be null, and then its step is skipped.
        fragment.swipeRefreshLayout?.isRefreshing = false
        fragment.recyclerView?.setLoading(false)
    }
}
