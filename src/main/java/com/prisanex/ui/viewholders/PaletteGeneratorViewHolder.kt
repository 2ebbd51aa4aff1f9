package com.prisanex.ui.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.SwitchLambda

/**
 * A card that takes its colours from its image: paletteCallback, given the loaded drawable,
 * works out a background from the image's lower half and a readable text colour from its top
 * (app.ui.callbacks.SwitchLambda kind 20) and passes them to applyColors while paletteEnabled.
 */
abstract class PaletteGeneratorViewHolder(
    view: View,
    val paletteEnabled: Lazy<Boolean> = lazyOf(true)
) : RecyclerView.ViewHolder(view) {

    /** For ViewExtensions.loadImage/loadWallpaper's callback; needs a drawable while paletteEnabled. */
    val paletteCallback: (Any?) -> Any? = SwitchLambda(this, 20)

    /**
     * Called with the colours worked out from the loaded image; a recycled holder gets the new
     * image's colours over the old ones.
     */
    abstract fun applyColors(backgroundColor: Int, textColor: Int)
}
