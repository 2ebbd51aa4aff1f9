package palette

import androidx.palette.graphics.Palette

/**
 * Leaves out colours within 10 degrees of hue of the background the picker chose, so the text
 * colour stands apart from it.
 */
class PaletteRegionFilter(private val state: PaletteRegionState) : Palette.Filter {
    override fun isAllowed(rgb: Int, hsl: FloatArray): Boolean {
        val background = state.picker.fallbackHsl ?: return true
        // Hue wraps at 360, so 355 against 3 gives a difference of 352 and is rejected as too
        // close.
        val difference = Math.abs(hsl[0] - background[0])
        return difference > 10 && difference < 350
    }
}
