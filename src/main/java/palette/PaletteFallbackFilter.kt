package palette

import androidx.palette.graphics.Palette

/**
 * Leaves near-black and near-white colours out of a palette.
 */
class PaletteFallbackFilter : Palette.Filter {
    /**
     * Index 2 is read as lightness, so hsl must be in hue, saturation, lightness order.
     */
    override fun isAllowed(rgb: Int, hsl: FloatArray): Boolean = !PaletteColorPicker.isInvalidHsl(hsl)
}
