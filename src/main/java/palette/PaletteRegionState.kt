package palette

import android.graphics.Bitmap

/**
 * The image and the two regions (left, top, right, bottom) that the card palette samples: the
 * background colour from colorRegion, the text colour from textRegion.
 */
class PaletteRegionState(val picker: PaletteColorPicker) {
    /**
     * picker is shared with PaletteRegionFilter, which reads its fallbackHsl through this state.
     */
    var bitmap: Bitmap? = null
    var colorRegion: IntArray? = null
    var textRegion: IntArray? = null
}
