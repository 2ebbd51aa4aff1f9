/*
 * Binds a list of wallpapers to cards whose holders resolve their views lazily. Each bind loads
 * the image with the holder's palette callback, and applyColors tints the details band and text.
 * Card and heart clicks are forwarded to two optional lambdas set by the owner; while they are
 * null, clicks do nothing.
 */
package com.prisanex.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ViewExtensions
import app.ui.binding.ViewLookup
import com.lvxingetch.wallhome.R
import com.prisanex.data.models.Wallpaper
import com.prisanex.ui.viewholders.PaletteGeneratorViewHolder
import com.prisanex.ui.widgets.FavoriteCheckbox

/**
 * The wallpaper cards: image, name, author and, where favourites can be set, the heart. In
 * favoritesMode the list is the favourites.
 */
class WallpapersAdapter(
    private val canShowFavoritesButton: Boolean,
    val favoritesMode: Boolean
) : RecyclerView.Adapter<WallpapersAdapter.WallpaperViewHolder>() {

    /**
     * Each assignment rebinds all cards, which is how new favourite states reach the hearts.
     */
    var wallpapers: List<Wallpaper> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read at click time, not at bind time, so a lambda set after binding still gets the clicks.
     */
    var onWallpaperClick: ((Wallpaper) -> Unit)? = null
    var onFavoriteClick: ((Wallpaper) -> Unit)? = null

    override fun getItemCount(): Int = wallpapers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder =
        WallpaperViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper, parent, false))

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) = holder.bind(wallpapers[position])

    inner class WallpaperViewHolder(view: View) : PaletteGeneratorViewHolder(view) {
        // Resolved on first access through ViewLookup. Each view is cast and used only when it is
        // not null.
        private val card by ViewExtensions.lazyView(ViewLookup(view, 11))
        private val image by ViewExtensions.lazyView(ViewLookup(view, 12))
        private val name by ViewExtensions.lazyView(ViewLookup(view, 13))
        private val author by ViewExtensions.lazyView(ViewLookup(view, 14))
        private val favButton by ViewExtensions.lazyView(ViewLookup(view, 15))
        private val detailsBackground by ViewExtensions.lazyView(ViewLookup(view, 16))

        fun bind(wallpaper: Wallpaper) {
            (name as TextView?)?.text = wallpaper.name
            (author as TextView?)?.text = wallpaper.author.orEmpty()
            (image as AppCompatImageView?)?.let {
                // Passes the holder's paletteCallback so the loaded image can colour this card.
                ViewExtensions.loadWallpaper(it, wallpaper.thumbnail, wallpaper.url, paletteCallback)
            }
            (card as View?)?.setOnClickListener { onWallpaperClick?.invoke(wallpaper) }
            (favButton as FavoriteCheckbox?)?.apply {
                // GONE rather than hidden, so the heart takes no space where favourites can't be
                // set.
                visibility = if (canShowFavoritesButton) View.VISIBLE else View.GONE
                // Set on every bind because a recycled holder may still show another wallpaper's
                // state.
                isChecked = wallpaper.isInFavorites
                // Reports only the wallpaper, not the new checked state; what to store is left to
                // the owner's lambda.
                setOnClickListener { onFavoriteClick?.invoke(wallpaper) }
            }
        }

        /** The card's details band takes the image's colours (SwitchLambda kind 20). */
        override fun applyColors(backgroundColor: Int, textColor: Int) {
            (detailsBackground as View?)?.setBackgroundColor(backgroundColor)
            (name as TextView?)?.setTextColor(textColor)
            (author as TextView?)?.setTextColor(textColor)
        }
    }
}
