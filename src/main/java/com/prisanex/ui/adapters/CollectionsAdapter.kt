/*
 * Adapts a list of collections to cards. Assigning collections rebinds every card. Each holder
 * resolves its views lazily and fills them from one collection in bind, including the click that
 * hands that collection to onClick.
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
import com.prisanex.data.models.Collection

/**
 * The collection cards: the first wallpaper as the cover, the name and the count; a click passes
 * the collection to onClick.
 */
class CollectionsAdapter(private val onClick: (Any?) -> Any?) : RecyclerView.Adapter<CollectionsAdapter.CollectionViewHolder>() {

    /**
     * Each assignment notifies a full data change, so every visible card is rebound; no item
     * diffing is done.
     */
    var collections: List<Collection> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = collections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder =
        CollectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_collection, parent, false))

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) = holder.bind(collections[position])

    inner class CollectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Resolved on first access through ViewLookup. Each view is cast and used only when it is
        // not null, so a layout without it is skipped.
        private val image by ViewExtensions.lazyView(ViewLookup(view, 1))
        private val title by ViewExtensions.lazyView(ViewLookup(view, 2))
        private val count by ViewExtensions.lazyView(ViewLookup(view, 3))

        // Called for every bind, so all fields and the listener are set again on recycled holders.
        fun bind(collection: Collection) {
            (title as TextView?)?.text = collection.displayName
            (count as TextView?)?.text = itemView.resources.getQuantityString(
                R.plurals.wallpapers_count, collection.wallpapers.size, collection.wallpapers.size
            )
            // Null for a collection without wallpapers, and then no image load is started.
            val cover = collection.wallpapers.firstOrNull()
            (image as AppCompatImageView?)?.let {
                if (cover != null) ViewExtensions.loadWallpaper(it, cover.thumbnail, cover.url, null)
            }
            // Reset on each bind, so a recycled card passes the collection it now shows.
            itemView.setOnClickListener { onClick(collection) }
        }
    }
}
