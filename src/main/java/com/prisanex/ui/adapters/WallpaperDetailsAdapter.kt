/*
 * Flattens one wallpaper and an optional palette into a list of typed rows and maps each row type
 * to its own view holder. The rows getter rebuilds that list on every read. getItemCount,
 * getItemViewType and onBindViewHolder therefore all see the current wallpaper, palette and
 * showPaletteDetails, once the adapter is told to rebind.
 */
package com.prisanex.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.support.collectSwatches
import com.lvxingetch.wallhome.R
import com.prisanex.data.models.Wallpaper
import com.prisanex.ui.viewholders.SectionDividerViewHolder
import com.prisanex.ui.viewholders.SectionHeaderViewHolder
import com.prisanex.ui.viewholders.WallpaperDetailViewHolder
import com.prisanex.ui.viewholders.WallpaperPaletteColorViewHolder

/**
 * The rows of a wallpaper's details: its name and author, its dimensions, copyright and
 * collections (those it has), then, when showPaletteDetails and a palette is set, the palette's
 * colours. Callers call notifyDataSetChanged after changing a property.
 */
class WallpaperDetailsAdapter(
    var wallpaper: Wallpaper?,
    var showPaletteDetails: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until assigned; with no palette, no colour rows are built even when showPaletteDetails
     * is true.
     */
    var palette: Palette? = null

    /** One row: its view type and what it shows. */
    private class Row(
        val type: Int,
        val title: Int = 0,
        val text: String? = null,
        val subtitle: String? = null,
        val swatch: Palette.Swatch? = null
    )

    private val rows: List<Row>
        get() {
            /**
             * Without a wallpaper the list is empty, so the adapter shows nothing.
             */
            val wallpaper = wallpaper ?: return emptyList()
            val rows = mutableListOf(Row(HEADER, text = wallpaper.name, subtitle = wallpaper.author), Row(DIVIDER))
            /**
             * The details keep this order, and null or empty values are skipped.
             */
            listOf(
                R.string.wallpaper_dimensions to wallpaper.dimensions,
                R.string.wallpaper_copyright to wallpaper.copyright,
                R.string.wallpaper_collections to wallpaper.collections
            ).forEach { (title, value) -> if (!value.isNullOrEmpty()) rows.add(Row(DETAIL, title, value)) }
            /**
             * A missing palette becomes an empty swatch list.
             */
            val swatches = palette?.let { collectSwatches(it) }.orEmpty()
            /**
             * With swatches this adds a divider, a palette header with no text (so it shows its
             * title resource), then one colour row per swatch.
             */
            if (showPaletteDetails && swatches.isNotEmpty()) {
                rows.add(Row(DIVIDER))
                rows.add(Row(HEADER, R.string.wallpaper_palette))
                swatches.forEach { rows.add(Row(COLOR, swatch = it)) }
            }
            return rows
        }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = rows[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than HEADER, DETAIL and COLOR, which here means DIVIDER, gets a divider
        // holder.
        return when (viewType) {
            HEADER -> SectionHeaderViewHolder(inflater.inflate(R.layout.item_wallpaper_details_header, parent, false))
            DETAIL -> WallpaperDetailViewHolder(inflater.inflate(R.layout.item_wallpaper_detail, parent, false))
            COLOR -> WallpaperPaletteColorViewHolder(inflater.inflate(R.layout.item_wallpaper_palette_color, parent, false))
            else -> SectionDividerViewHolder(inflater.inflate(R.layout.item_divider, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        val context = holder.itemView.context
        // Dividers have nothing to bind. A header shows its text, the wallpaper's name, or else
        // its title resource, and colour rows always carry a swatch.
        when (holder) {
            is SectionHeaderViewHolder -> holder.bind(row.text ?: context.getString(row.title), row.subtitle)
            is WallpaperDetailViewHolder -> holder.bind(context.getString(row.title), row.text.orEmpty())
            is WallpaperPaletteColorViewHolder -> holder.bind(row.swatch!!)
        }
    }

    /**
     * View type ids stored in Row.type; onCreateViewHolder maps each one to its layout.
     */
    private companion object {
        const val HEADER = 0
        const val DIVIDER = 1
        const val DETAIL = 2
        const val COLOR = 3
    }
}
