/*
 * Shows wallpapers in a two-column grid, either all of them or the favourites, as chosen by the
 * argument that create stores. When observing, each list the shared view model emits is copied and
 * passed to setWallpapers, which fills the adapter and ends loading. With observing turned off,
 * nothing here feeds the adapter, and the list reaches it only through setWallpapers or
 * applyWallpapers called by another class.
 */
package com.prisanex.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.SwitchProvider
import com.prisanex.data.models.Wallpaper
import com.prisanex.ui.adapters.WallpapersAdapter
import com.prisanex.ui.fragments.base.BaseWallpaperFragment

/**
 * The wallpapers tab, or with favoritesMode the favourites tab. Unless it shows a list given from
 * outside (a collection's), it follows the view model's list.
 */
class WallpapersFragment : BaseWallpaperFragment() {

    /**
     * Falls back to false when the fragment has no arguments, for example when it is built without
     * create.
     */
    val favoritesMode: Boolean
        get() = arguments?.getBoolean(ARG_FAVORITES_MODE) ?: false

    /**
     * Falls back to true, so a fragment built without arguments follows the view model.
     */
    private val observesData: Boolean
        get() = arguments?.getBoolean(ARG_OBSERVES_DATA) ?: true

    val wallpapersAdapter by lazy { SwitchProvider(this, 23).invoke() as WallpapersAdapter }

    override val listAdapter: RecyclerView.Adapter<*>
        get() = wallpapersAdapter

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(requireContext(), 2)

    override fun applyWallpapers(wallpapers: ArrayList<Wallpaper>) {
        wallpapersAdapter.wallpapers = wallpapers
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (observesData) {
            val data = if (favoritesMode) wallpapersViewModel.favorites else wallpapersViewModel.wallpapers
            // The ArrayList constructor copies the elements, so the adapter holds its own list
            // rather than the view model's list object.
            data.observe(viewLifecycleOwner) { setWallpapers(this, ArrayList(it)) }
        }
    }

    companion object {
        private const val ARG_FAVORITES_MODE = "favorites_mode"
        private const val ARG_OBSERVES_DATA = "observes_data"

        @JvmStatic
        fun create(favoritesMode: Boolean, observesData: Boolean = true) = WallpapersFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_FAVORITES_MODE, favoritesMode)
                putBoolean(ARG_OBSERVES_DATA, observesData)
            }
        }
    }
}
