package com.prisanex.ui.activities.base

import androidx.activity.viewModels
import callbacks.RefreshCallback
import com.prisanex.data.models.Wallpaper
import com.prisanex.data.viewmodels.WallpapersDataViewModel
import repository.FavoritesRepository

/**
 * An activity that shows wallpapers with their favourite state: it holds the wallpaper list's
 * view model and adds or removes favourites through it.
 */
abstract class BaseFavoritesConnectedActivity : Hilt_BaseFavoritesConnectedActivity() {

    /** Set by Hilt_BaseFavoritesConnectedActivity.inject(). */
    lateinit var favoritesRepository: FavoritesRepository

    /**
     * viewModels() gives one instance per activity, kept across rotation.
     */
    val wallpapersViewModel: WallpapersDataViewModel by viewModels()

    /** Adds or removes the favourite; the lists reload once it is stored. */
    open fun setFavorite(wallpaper: Wallpaper, favorite: Boolean, callback: RefreshCallback = RefreshCallback {}) {
        // The default callback does nothing, for callers that don't need to know when the
        // favourite is stored.
        if (favorite) {
            wallpapersViewModel.addToFavorites(wallpaper, callback)
        } else {
            wallpapersViewModel.removeFromFavorites(wallpaper, callback)
        }
    }
}
