package colors

import androidx.core.graphics.ColorUtils

/**
 * Colour tests of the palette helpers.
 */
object ColorHelpers {

    /** A colour is dark when its luminance is below one half. */
    @JvmStatic
    fun isDark(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5
}
