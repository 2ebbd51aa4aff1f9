/*
 * Bottom sheet that lists a wallpaper's details and palette through a single lazily built adapter.
 * loadWallpaper, applyPalette and the showPaletteDetails setter push data into that adapter and
 * redraw the whole list. loadWallpaper and applyPalette create the adapter if it does not exist
 * yet, so they may be called before the view exists; onViewCreated later attaches the same
 * adapter.
 */
package com.prisanex.ui.fragments.viewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.SwitchProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lvxingetch.wallhome.R
import com.prisanex.data.models.Wallpaper
import com.prisanex.ui.adapters.WallpaperDetailsAdapter

/**
 * The viewer's bottom sheet: the wallpaper's details and, when showPaletteDetails, its palette
 * colours, listed by detailsAdapter (a WallpaperDetailsAdapter, SwitchProvider kind 26).
 */
class DetailsFragment : BottomSheetDialogFragment() {

    var wallpaper: Wallpaper? = null

    /**
     * Kept as a Lazy so the setter below can check isInitialized without forcing the adapter into
     * existence.
     */
    val detailsAdapter: Lazy<Any?> = lazy(SwitchProvider(this, 26))

    var showPaletteDetails: Boolean = true
        set(value) {
            // The field is stored first; if the adapter is not built yet, only this value is kept.
            field = value
            // The adapter may be built before this is set (SwitchProvider kind 17).
            if (detailsAdapter.isInitialized()) {
                (detailsAdapter.value as WallpaperDetailsAdapter).showPaletteDetails = value
                (detailsAdapter.value as WallpaperDetailsAdapter).notifyDataSetChanged()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the inflated layout lacks details_recycler_view.
        view.findViewById<RecyclerView>(R.id.details_recycler_view)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = detailsAdapter.value as WallpaperDetailsAdapter
        }
    }

    fun loadWallpaper(wallpaper: Wallpaper?) {
        this.wallpaper = wallpaper
        (detailsAdapter.value as WallpaperDetailsAdapter).wallpaper = wallpaper
        (detailsAdapter.value as WallpaperDetailsAdapter).notifyDataSetChanged()
    }

    /**
     * Calls to loadWallpaper and applyPalette can come in either order; each sets its own adapter
     * field and redraws every row, and a null palette is passed on as it is.
     */
    fun applyPalette(palette: Palette?) {
        (detailsAdapter.value as WallpaperDetailsAdapter).palette = palette
        (detailsAdapter.value as WallpaperDetailsAdapter).notifyDataSetChanged()
    }

    companion object {
        const val TAG = "wallpaper_details"
    }
}
