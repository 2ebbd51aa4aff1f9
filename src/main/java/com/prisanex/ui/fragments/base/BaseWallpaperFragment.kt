/*
 * Shared list screen. It inflates one layout holding a StatefulRecyclerView, an empty view, a
 * loading view and a swipe-to-refresh, then wires them in onViewCreated with the subclass's layout
 * manager and adapter. View references live only between onViewCreated and onDestroyView, while
 * the adapter and the activity-scoped view model outlive the view. Subclasses feed data through
 * setWallpapers, or set their own adapter's data and call setLoading(false).
 */
package com.prisanex.ui.fragments.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.ViewLookup
import app.wallpaper.support.UiEventListener
import com.lvxingetch.wallhome.R
import com.prisanex.data.models.Wallpaper
import com.prisanex.data.viewmodels.WallpapersDataViewModel
import com.prisanex.ui.widgets.StatefulRecyclerView

/**
 * A list screen of wallpapers or collections: a stateful list under a swipe-to-refresh; a swipe
 * reloads the list from the network (UiEventListener.onRefresh).
 */
abstract class BaseWallpaperFragment : Fragment() {

    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var recyclerView: StatefulRecyclerView? = null

    /**
     * Scoped to the activity, so every fragment of that activity gets the same instance and the
     * same loaded data.
     */
    val wallpapersViewModel: WallpapersDataViewModel by activityViewModels()

    /** The list's adapter, kept across view re-creation. */
    abstract val listAdapter: RecyclerView.Adapter<*>

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /** Shows the wallpapers; collection lists ignore it. */
    open fun applyWallpapers(wallpapers: ArrayList<Wallpaper>) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_stateful_recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty and loading views are attached before the adapter because setting the adapter
        // updates the visible state at once.
        recyclerView = ViewLookup(view, 0).invoke() as StatefulRecyclerView?
        recyclerView?.emptyView = view.findViewById(R.id.empty_view)
        recyclerView?.loadingView = view.findViewById(R.id.loading_view)
        recyclerView?.layoutManager = createLayoutManager()
        recyclerView?.adapter = listAdapter
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh)
        swipeRefreshLayout?.setOnRefreshListener(UiEventListener(this, 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so a destroyed view is not kept alive while the fragment stays; callers use ?.
        // because these fields are null outside the view's lifetime.
        recyclerView = null
        swipeRefreshLayout = null
    }

    /** Reloads the list from the network; without it, the cached list stays. */
    open fun refreshData() {
        wallpapersViewModel.loadData(true)
    }

    companion object {
        @JvmStatic
        fun setWallpapers(fragment: BaseWallpaperFragment, wallpapers: ArrayList<Wallpaper>) {
            fragment.applyWallpapers(wallpapers)
            // When there is no view, only the adapter is updated and the loading call is skipped.
            fragment.recyclerView?.setLoading(false)
        }
    }
}
