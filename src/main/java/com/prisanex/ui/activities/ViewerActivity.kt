package com.prisanex.ui.activities

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import app.extensions.ViewExtensions
import app.ui.ActionLambda
import app.ui.SnackbarUtils
import app.ui.callbacks.SwitchProvider
import app.wallpaper.support.UiEventListener
import coil.drawable.CrossfadeDrawable
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.lvxingetch.wallhome.R
import com.prisanex.data.models.Wallpaper
import com.prisanex.ui.activities.base.BaseFavoritesConnectedActivity
import com.prisanex.ui.fragments.viewer.DetailsFragment
import com.prisanex.ui.widgets.FavoriteCheckbox
import db.SqlDispatchFunction
import java.io.File
import ui.wallpaper.ObserverCallback
import ui.wallpaper.SwitchLambda

/**
 * One wallpaper, whole: its image (the thumbnail, then the full image), its favourite state, its
 * details and palette in a bottom sheet (DetailsFragment), and the download and apply actions.
 * The wallpaper comes in the "wallpaper" extra. A tap on the image hides or shows the bars.
 */
class ViewerActivity : BaseFavoritesConnectedActivity() {

    lateinit var wallpaper: Wallpaper

    /** The details sheet (SwitchProvider kind 17). */
    val detailsFragmentLazy: Lazy<Any?> = lazy(SwitchProvider(this, 17))

    private val favoriteButton by lazy { findViewById<FavoriteCheckbox>(R.id.viewer_fav_button)!! }

    /**
     * Snackbars sit above the action buttons so they don't cover them.
     */
    override val snackbarAnchorId: Int
        get() = R.id.viewer_actions

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_viewer)
        // The cast throws if the extra is missing, so this screen must be started with a
        // wallpaper.
        wallpaper = intent.getSerializableExtra("wallpaper") as Wallpaper

        val toolbar = findViewById<MaterialToolbar>(R.id.viewer_toolbar)!!
        toolbar.title = wallpaper.name
        toolbar.subtitle = wallpaper.author
        toolbar.setNavigationOnClickListener { finish() }

        val image = findViewById<AppCompatImageView>(R.id.viewer_image)!!
        // The callback may get no drawable. Only a loaded one is used for the palette.
        ViewExtensions.loadWallpaper(image, wallpaper.thumbnail, wallpaper.url) { drawable ->
            (drawable as Drawable?)?.let { generatePalette(it) }
        }
        // The toolbar and the actions hide and show with the system bars, so the image can fill
        // the screen.
        image.setOnClickListener {
            toggleSystemUIVisibility()
            val visibility = if (isSystemUIVisible) View.VISIBLE else View.GONE
            toolbar.visibility = visibility
            findViewById<View>(R.id.viewer_actions)!!.visibility = visibility
        }

        (detailsFragmentLazy.value as DetailsFragment).loadWallpaper(wallpaper)
        // The sheet already has the wallpaper, so opening it needs no load.
        findViewById<View>(R.id.details_button)!!.setOnClickListener {
            val fragment = detailsFragmentLazy.value as DetailsFragment
            // Showing a dialog fragment that is already added would throw, so a second tap while
            // it is open does nothing.
            if (!fragment.isAdded) fragment.show(supportFragmentManager, DetailsFragment.TAG)
        }
        findViewById<View>(R.id.download_button)!!.setOnClickListener { startDownload(wallpaper) }
        // A wallpaper marked not downloadable can still be applied; absent counts as downloadable.
        if (wallpaper.downloadable == false) findViewById<View>(R.id.download_button)!!.visibility = View.GONE
        findViewById<View>(R.id.apply_button)!!.setOnClickListener { startApply(wallpaper) }

        // Shows the favourite state the wallpaper came with until the favourites load.
        setFavoriteState(wallpaper.isInFavorites)
        // The checkbox has already toggled when the click listener runs, so isChecked is the
        // wanted new state.
        favoriteButton.setOnClickListener { setFavorite(wallpaper, favoriteButton.isChecked) }
        wallpapersViewModel.favorites.observe(this, ObserverCallback(0, SwitchLambda(2, this, wallpaper)))
        wallpapersViewModel.loadData(false)
    }

    /** Colours the screen and the details from the image (UiEventListener.onGenerated). */
    private fun generatePalette(drawable: Drawable) {
        // A fading-in image comes inside Coil's crossfade, whose first frame is still empty.
        var bitmap = ((drawable as? CrossfadeDrawable)?.end ?: drawable).toBitmap()
        // Palette reads the pixels, which a hardware bitmap does not allow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.config == Bitmap.Config.HARDWARE) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        }
        // Palette works on a background thread and reports to the listener when done.
        Palette.from(bitmap).generate(UiEventListener(this, 0))
    }

    /**
     * Setting isChecked doesn't fire the click listener, so this doesn't store the favourite
     * again.
     */
    fun setFavoriteState(isFavorite: Boolean) {
        wallpaper.isInFavorites = isFavorite
        favoriteButton.isChecked = isFavorite
    }

    override fun onDownloadFinished(file: File, uri: Uri?) {
        // uri is null when the file provider can't give one for the file.
        snackbar = SnackbarUtils.showSnackbar(
            this, getString(R.string.download_success), Snackbar.LENGTH_LONG, snackbarAnchorId, ActionLambda(uri, this, file, 3)
        )
    }

    override fun onDownloadError() {
        snackbar = SnackbarUtils.showSnackbar(
            this, getString(R.string.download_error), Snackbar.LENGTH_LONG, snackbarAnchorId, SqlDispatchFunction(11)
        )
    }

    override fun onWallpaperApplied(applied: Boolean) {
        snackbar = SnackbarUtils.showSnackbar(
            this, getString(if (applied) R.string.apply_success else R.string.apply_error), Snackbar.LENGTH_LONG,
            snackbarAnchorId, SqlDispatchFunction(11)
        )
    }
}
