package com.prisanex.ui.viewholders

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ViewExtensions
import app.ui.binding.ViewLookup
import com.google.android.material.button.MaterialButton

/** A section's title and, when there is one, its subtitle (item_wallpaper_details_header). */
class SectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title by ViewExtensions.lazyView(ViewLookup(view, 5))
    private val subtitle by ViewExtensions.lazyView(ViewLookup(view, 6))

    fun bind(titleText: CharSequence?, subtitleText: CharSequence?) {
        (title as TextView?)?.text = titleText
        (subtitle as TextView?)?.apply {
            text = subtitleText
            // Hidden when null or empty so no blank gap is left; set on every bind because headers
            // are recycled.
            visibility = if (subtitleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}

/** The line between two sections (item_divider). */
class SectionDividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** One detail of the wallpaper: what it is and its value (item_wallpaper_detail). */
class WallpaperDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title by ViewExtensions.lazyView(ViewLookup(view, 8))
    private val description by ViewExtensions.lazyView(ViewLookup(view, 9))

    fun bind(titleText: CharSequence, descriptionText: CharSequence) {
        (title as TextView?)?.text = titleText
        (description as TextView?)?.text = descriptionText
    }
}

/** One colour of the wallpaper's palette, shown in that colour with its hex code (item_wallpaper_palette_color). */
class WallpaperPaletteColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val button by ViewExtensions.lazyView(ViewLookup(view, 10))

    fun bind(swatch: Palette.Swatch) {
        (button as MaterialButton?)?.apply {
            // The alpha byte is masked off and six digits are kept, for example rgb 0xFF3366CC
            // gives "#3366CC" and 0xFF0000FF gives "#0000FF".
            text = String.format("#%06X", 0xFFFFFF and swatch.rgb)
            // Tinting, rather than replacing the background, keeps the button's own shape.
            backgroundTintList = ColorStateList.valueOf(swatch.rgb)
            // bodyTextColor is the text colour Palette chose to be readable on this swatch.
            setTextColor(swatch.bodyTextColor)
        }
    }
}
